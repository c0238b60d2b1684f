// Stand-in for UtilCode's R8-renamed ToastUtils toast wrapper (only an unreached branch of a merged class names it).
package com.blankj.utilcode.util;

import android.view.View;
import android.widget.Toast;

public class S_2 {

    public Toast a;
    public W_2 b;
    public View c;

    public S_2(W_2 maker) {
        this.b = maker;
        this.a = new Toast(Utils.getApp());
    }

    /** Applies the maker's settings to the toast. */
    public void c() {
    }

    /** Shows the toast. */
    public void d() {
        a.show();
    }
}
