// Stand-in for UtilCode's R8-renamed window-type toast (only unreached branches of a merged class name it).
package com.blankj.utilcode.util;

public class U_2 extends S_2 {

    public final int windowType;

    public U_2(W_2 maker, int windowType) {
        super(maker);
        this.windowType = windowType;
    }

    public U_2(int windowType) {
        this(W_2.b, windowType);
    }

    /** Cancels the toast. */
    public void a() {
        this.a.cancel();
    }
}
