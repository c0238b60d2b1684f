// Stand-in for R8-merged UtilCode helpers named c0: f() = SDCardUtils.isSDCardEnableByEnvironment, g(s) = StringUtils.isSpace.
package com.blankj.utilcode.util;

public class c0 {

    public static boolean f() {
        return SDCardUtils.isSDCardEnableByEnvironment();
    }

    public static boolean g(String s) {
        return StringUtils.isSpace(s);
    }
}
