// Stand-in for an R8-synthesized string-concatenation helper (textutil.MessageFormats): a + b.
package textutil;

public final class MessageFormats {

    private MessageFormats() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
