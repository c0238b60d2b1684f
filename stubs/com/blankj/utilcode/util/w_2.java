// Stand-in for UtilCode's R8-renamed PermissionUtils: c(permissions) hands on to PermissionUtils.isGranted.
package com.blankj.utilcode.util;

public class w_2 {

    public static boolean c(String... permissions) {
        return PermissionUtils.isGranted(permissions);
    }
}
