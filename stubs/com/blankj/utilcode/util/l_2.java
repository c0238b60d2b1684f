// Stand-in for UtilCode's R8-renamed LogUtils internals the merged classes read: a the level letters, b the line separator, e the formatter.
package com.blankj.utilcode.util;

public class l_2 {

    public static final char[] a = {'V', 'D', 'I', 'W', 'E', 'A'};
    public static final String b = System.getProperty("line.separator");
    public static Object e;
}
