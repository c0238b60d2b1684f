// Stand-in for UtilCode's R8-renamed ToastUtils (com.blankj): fields a/b/c are the toast-maker internals the merged classes name.
package com.blankj.utilcode.util;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class W_2 {

    /** The default maker (ToastUtils' DEFAULT_MAKER). */
    public static final W_2 b = new W_2();
    /** The toast shown last. */
    public static WeakReference<S_2> c;
    /** Left, top, right, bottom icons of a custom toast. */
    public final Drawable[] a = new Drawable[4];
}
