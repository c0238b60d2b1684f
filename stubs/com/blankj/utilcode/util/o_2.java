// Stand-in for UtilCode's R8-renamed NetworkUtils. a() would be NetworkUtils.getIPAddress(true); under the project's rule (no traffic except loopback) this build's own address is always 127.0.0.1.
package com.blankj.utilcode.util;

public class o_2 {

    /** NetworkUtils' network-type flag field (unreached branch of a merged class reads it). */
    public static int a;

    /** The device's IP address to advertise: loopback only, so transfers never leave this machine. */
    public static String a() {
        return "127.0.0.1";
    }
}
