// Stand-in for an R8-synthesized string-concatenation helper (B0.MessageFormats): prefix + number.
package B0;

public final class MessageFormats {

    private MessageFormats() {
    }

    public static String appendNumber(int value, String prefix) {
        return prefix + value;
    }
}
