/*
 * A token of type 24 and priority 1 that accepts '-', '+' or '*' as operators. A match needs the
 * base match to hold, non-empty text, a prefix measuring at most 3, and text that either reaches
 * the end of the input or ends in a delimiter. On success it sets state 3 and a code taken from
 * the first text character.
 */
package app.layout;

import common.CharCategory;

public final class OperatorToken extends Token {
    @Override
    public final int getWidth() {
        // Width is the prefix width plus a text width of at least 2, plus the first child's length
        // unless isEmpty() holds or that child has token type 22; prefix 1, text 1 and child
        // length 4 give 1 + 2 + 4 = 7.
        return StringMatcher.measure(this.prefix) + Math.max(2, StringMatcher.measure(this.text)) + (isEmpty() || this.getChild(0).getTokenType() == 22 ? 0 : this.getChild(0).getLength());
    }

    @Override
    public final boolean isOperator(char c) {
        return c == '-' || c == '+' || c == '*';
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public final byte getTokenType() {
        return 24;
    }

    @Override
    public final boolean matches(int nStart, String str) {
        if (!matchesAt(nStart, str)) {
            return false;
        }
        if (this.text.length() == 0) {
            return false;
        }

        if (StringMatcher.measure(this.prefix) > 3) {
            return false;
        }

        if (this.text.length() + nStart >= str.length()) {
            this.state = 3;
            this.code = StringMatcher.toCode(this.text.charAt(0));
        } else {
            char lastChar = this.text.charAt(this.text.length() - 1);
            if (CharCategory.isDelimiter(lastChar)) {
                this.state = 3;
                this.code = StringMatcher.toCode(this.text.charAt(0));
            } else {
                return false;
            }
        }

        return true;
    }
}
