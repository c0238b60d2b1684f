// Stand-in for UtilCode's R8-renamed PermissionUtils.SingleCallback (callback(allGranted, granted, deniedForever, denied)).
package com.blankj.utilcode.util;

public interface v_2 extends PermissionUtils.SingleCallback {
}
