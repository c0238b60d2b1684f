// Stand-in for ZXingLite's R8-renamed CameraScan class; only unreached branches of the merged classes name it.
package com.king.zxing;

public class h_2 {
    public boolean i;
}
