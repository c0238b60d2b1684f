package app.layout;

import app.crypto.CharScanner;

public final class NullScanner
extends CharScanner {
    public boolean seenAny;

    @Override
    public final boolean matchChar(char c) {
        this.seenAny = true;
        return false;
    }

    @Override
    public final int length() {
        return 0;
    }

    @Override
    public final boolean isValid() {
        return false;
    }

    @Override
    public final char current() {
        return '\u0000';
    }

    @Override
    public final boolean matchRange(char c, char c2) {
        this.seenAny = true;
        return false;
    }
}
