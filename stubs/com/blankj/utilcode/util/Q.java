// Stand-in for UtilCode's R8-renamed TimeUtils: field a is its per-thread SimpleDateFormat cache (TimeUtils keeps it private).
package com.blankj.utilcode.util;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class Q {

    /** Per-thread date formats keyed by pattern. */
    public static final ThreadLocal<Map<String, SimpleDateFormat>> a = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        protected Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<>();
        }
    };
}
