// Stand-in for an R8-synthesized string-builder helper (builders.StringBuilders): a StringBuilder holding a + b.
package builders;

public final class StringBuilders {

    private StringBuilders() {
    }

    public static StringBuilder of(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb;
    }
}
