// Stand-in for UtilCode's R8-renamed system toast (only an unreached branch of a merged class names it).
package com.blankj.utilcode.util;

public class V_2 extends S_2 {

    public V_2(W_2 maker) {
        super(maker);
    }
}
