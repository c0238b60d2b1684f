// Stand-in for UtilCode's R8-renamed ActivityUtils: a(Class) hands on to ActivityUtils.finishActivity(Class) (closes the open screens of that class).
package com.blankj.utilcode.util;

import android.app.Activity;

public class a_2 {

    public static void a(Class<? extends Activity> clz) {
        ActivityUtils.finishActivity(clz);
    }
}
