// Stand-in for an R8-synthesized string-builder helper (text.MessageFormats): a StringBuilder holding a + b.
package text;

public final class MessageFormats {

    private MessageFormats() {
    }

    public static StringBuilder builder(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb;
    }
}
