// Stand-in for R8-synthesized string-concatenation helpers placed in androidx.activity.result (a_2).
package androidx.activity.result;

public final class a_2 {

    private a_2() {
    }

    /** value + suffix, e.g. i(50, "%") gives "50%". */
    public static String i(int value, String suffix) {
        return value + suffix;
    }

    /** prefix + value + suffix */
    public static String j(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix + value */
    public static String k(long value, String prefix) {
        return prefix + value;
    }

    /** a + b */
    public static String m(String a, String b) {
        return a + b;
    }
}
