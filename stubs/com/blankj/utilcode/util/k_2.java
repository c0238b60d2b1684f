// Stand-in for UtilCode's R8-renamed GsonUtils: c(Object) hands on to GsonUtils.toJson.
package com.blankj.utilcode.util;

public class k_2 {

    public static String c(Object object) {
        return GsonUtils.toJson(object);
    }
}
