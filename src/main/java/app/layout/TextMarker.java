package app.layout;

import app.crypto.Chars;

public abstract class TextMarker implements Comparable {
    public int column;

    public boolean inside;

    public int kind;

    public int line = -1;

    public final TextBuffer buffer;

    public TextMarker(TextBuffer tb, ContentSource idb, int codepoint) {
        this.buffer = tb;
        this.inside = idb == null ? false : CharClassifier.matches(idb, codepoint);
    }

    /**
     * Inserts the marker text after the last non-space character, searching
     * earlier lines when the current one holds only spaces.
     */
    public final void insertBreak() {
        TextBuffer tb = this.buffer;
        int i = tb.lineCount;
        StringBuilder sb = tb.currentLine();
        int nonNeutral;
        if (sb == null) {
            nonNeutral = -1;
        }
        else {
            nonNeutral = -1;
            for (int j = sb.length() - 1; j >= 0; j--) {
                if (!Chars.isSpace(sb.charAt(j))) {
                    nonNeutral = j;
                    break;
                }
            }
        }
        while (nonNeutral == -1 && i > 0) {
            i--;
            sb = tb.lineAt(i);
            if (sb == null) {
                nonNeutral = -1;
            }
            else {
                nonNeutral = -1;
                for (int j = sb.length() - 1; j >= 0; j--) {
                    if (!Chars.isSpace(sb.charAt(j))) {
                        nonNeutral = j;
                        break;
                    }
                }
            }
        }
        sb.insert(nonNeutral + 1, this.text());
        this.line = -1;
        this.kind = 0;
    }

    public final boolean isPlaced() {
        return this.line != -1;
    }

    public final void replaceText(String newText) {
        if (this.isPlaced()) {
            StringBuilder sb = this.buffer.lineAt(this.line);
            sb.delete(this.column, this.column + newText.length());
            sb.insert(this.column, newText);
        }
    }

    public abstract String text();

    public abstract int width();

    @Override
    public final int compareTo(Object that) {
        return this.comparePosition((TextMarker) that);
    }

    public final int comparePosition(TextMarker b) {
        if (this != b) {
            if (this.line < b.line) {
                return -1;
            }
            else if (this.line > b.line) {
                return 1;
            }
            else if (this.column < b.column) {
                return -1;
            }
            else if (this.column > b.column) {
                return 1;
            }
            else {
                return 0;
            }
        }
        return 0;
    }

    public final int boundaryClass() {
        char prev = '\u000b';
        int prevIdx = this.column - 1;
        int end = this.column + this.text().length();
        StringBuilder lineBuf = this.buffer.lineAt(this.line);
        if (prevIdx >= 0) {
            prev = lineBuf.charAt(prevIdx);
        }

        char next = '\u000b';
        if (end < lineBuf.length()) {
            next = lineBuf.charAt(end);
        }

        return StringMatcher.classify(prev, next);
    }

    public final boolean isSingleUnplaced() {
        return this.kind == 1 && !this.isPlaced();
    }

    public boolean isFixed() {
        return false;
    }
}
