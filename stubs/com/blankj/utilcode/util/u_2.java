// Stand-in for UtilCode's R8-renamed PermissionUtils.SimpleCallback (onGranted / onDenied).
package com.blankj.utilcode.util;

public interface u_2 extends PermissionUtils.SimpleCallback {
}
