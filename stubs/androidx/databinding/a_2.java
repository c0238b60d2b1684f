// Stand-in for R8-synthesized string-concatenation helpers placed in androidx.databinding (a_2).
package androidx.databinding;

public final class a_2 {

    private a_2() {
    }

    /** s without its last n characters, from start: s.substring(start, s.length() - n). */
    public static String j(int n, int start, String s) {
        return s.substring(start, s.length() - n);
    }

    /** prefix + a + middle + b */
    public static String k(int a, int b, String prefix, String middle) {
        return prefix + a + middle + b;
    }
}
