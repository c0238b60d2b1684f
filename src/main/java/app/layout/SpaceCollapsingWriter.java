/*
 * Line writer that lets adjacent items merge unless the right one is a line break or an
 * InlineMarker, and otherwise defers to the base writer.
 */
package app.layout;

import app.crypto.Chars;

/**
 * Line writer that writes whitespace characters as plain spaces.
 */
public class SpaceCollapsingWriter extends LineWriter {
    @Override
    public boolean canMerge(Link left, Link right) {
        return !CharClassifier.isLineBreak(right) && !(right instanceof InlineMarker);
    }

    @Override
    public StringBuilder append(char ch, int face,
            StringBuilder sb) {
        return super.append(Chars.isSpace(ch) ? ' ' : ch, face, sb);
    }

    public SpaceCollapsingWriter(ShapeParent root, boolean breakWords,
            boolean stripSpaces) {
        super(root, breakWords, stripSpaces);
    }
}
