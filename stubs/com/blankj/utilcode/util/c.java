// Stand-in for UtilCode's R8-renamed AppUtils.AppInfo (b = name, d = package path), filled from the real AppInfo.
package com.blankj.utilcode.util;

import android.graphics.drawable.Drawable;

public class c {

    public String a;
    public String b;
    public Drawable c;
    public String d;
    public String e;
    public int f;
    public boolean g;

    public c(AppUtils.AppInfo info) {
        this.a = info.getPackageName();
        this.b = info.getName();
        this.c = info.getIcon();
        this.d = info.getPackagePath();
        this.e = info.getVersionName();
        this.f = info.getVersionCode();
        this.g = info.isSystem();
    }
}
