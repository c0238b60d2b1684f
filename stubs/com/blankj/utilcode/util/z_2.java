// Stand-in for UtilCode's R8-renamed ShellUtils; a is its line separator (only an unreached branch of a merged class reads it).
package com.blankj.utilcode.util;

public class z_2 {

    public static final String a = System.getProperty("line.separator");
}
