// Stand-in for the ByteDance SDK's R8-renamed logger (ads/crash service; only an unreached branch of a merged class names it).
package com.bytedance.sdk.component.utils;

public class pl {

    public static void xj(Throwable t) {
    }
}
