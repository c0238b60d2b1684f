// Stand-in for UtilCode's R8-renamed ThreadUtils: a(Runnable) hands on to ThreadUtils.runOnUiThread.
package com.blankj.utilcode.util;

public class O_2 {

    public static void a(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }
}
