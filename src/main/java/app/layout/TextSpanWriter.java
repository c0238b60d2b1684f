/*
 * Writes paragraph text as OpenDocument text elements, optionally inside a styled text:span.
 * writeText walks the text once. Runs of ordinary characters go out as text, while spaces, tabs
 * and character 11 become text:s, text:tab and text:line-break elements. The output writer, the
 * suppression flag and the span state all come from the shared settings object, and every openSpan
 * must be paired with closeSpan.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.FontNameMatcher;
import app.crypto.MathOps;
import app.crypto.Visitor;
import app.util.StringJoin;

public final class TextSpanWriter {
    /**
     * Matches one of the three special characters alone, or a run containing none of them; the
     * built pattern has the shape (F)|(S)|(T)|([^FST]*).
     */
    public static final FontNameMatcher LINK_PATTERN;
    public ExportContext context;
    public FormatComparer helper;
    public StyleWriter styleWriter;
    public ExportSettings settings;
    public TextStyles textWriter;

    static {
        StringBuilder sb = new StringBuilder("(");
        sb.append(SpecialChars.FIRST);
        sb.append(")|(");
        sb.append(SpecialChars.SECOND);
        sb.append(")|(");
        MathOps.appendAll(sb, SpecialChars.THIRD, ")|([^", SpecialChars.FIRST, SpecialChars.SECOND);
        LINK_PATTERN = new FontNameMatcher(StringJoin.appendAndBuild(sb, SpecialChars.THIRD, "]*)"), 0);
    }

    public final void openSpan() {
        ContentWriter out = settings.out;
        out.openElement("text:span");
        // The span takes its style from the current style name in textWriter.
        out.addAttribute("text:style-name", textWriter.getStyleName());
    }

    public final void closeSpan() {
        settings.out.closeElement("text:span");
    }

    public final void writeText(ParagraphNode paragraphNode) {
        boolean wrapInSpan = true;
        if (settings.suppressText) {
            return;
        }
        ContentBuilder formatting = paragraphNode.getFormatting();
        // A span is opened only when areEqual returns false and no styled span is already open;
        // otherwise the text goes straight to the writer.
        boolean sameFormatting = FormatComparer.areEqual(formatting, formatting);
        if (!sameFormatting) {
            if (settings.spanOpen && settings.spanStyled) {
                wrapInSpan = false;
            }
        } else {
            wrapInSpan = false;
        }
        if (wrapInSpan) {
            openSpan();
        }
        XmlWriter xmlWriter = settings.out;
        String text = paragraphNode.getText();
        if (text != null) {
            // Marker characters become Unicode hyphens: 0x1E becomes a non-breaking hyphen and
            // 0x1F a soft hyphen.
            text = text.replace('\u001e', (char) 8209).replace('\u001f', (char) 173);
        }
        int i = 0;
        while (text != null && i < text.length()) {
            char charAt = text.charAt(i);
            if (charAt != ' ') {
                if (charAt != '\t') {
                    // Character 11, a vertical tab, is written as a line break.
                    if (charAt != 11) {
                        // Write the run of characters up to the next space, tab or line break.
                        int end = i;
                        // end stops at the next space, tab or character 11, or at the text's
                        // length. i then jumps to end, so the next pass handles the delimiter.
                        while (charAt != ' ' && charAt != '\t' && charAt != 11) {
                            end++;
                            if (end >= text.length()) {
                                break;
                            } else {
                                charAt = text.charAt(end);
                            }
                        }
                        xmlWriter.writeText(com.tencent.mm.opensdk.channel.a_2.i(end, i, i, i, text));
                        i = end;
                        continue;
                    } else {
                        settings.out.writeRaw("<text:line-break/>", false);
                    }
                } else {
                    settings.out.writeRaw("<text:tab/>", false);
                }
                i++;
            } else {
                // A run of spaces becomes a single space element carrying the count.
                int i2 = i + 1;
                // For "a   b", this writes "a", then <text:s text:c="3"/>, then "b"; a lone space
                // gives a bare <text:s/>.
                int i3 = 1;
                while (i2 < text.length() && text.charAt(i2) == ' ') {
                    i3++;
                    i2++;
                }
                if (i3 > 0) {
                    settings.out.writeRaw(i3 == 1 ? "<text:s/>" : Bits.format("<text:s text:c=\"{0}\"/>", Integer.valueOf(i3)), false);
                }
                i = i2;
            }
        }
        if (wrapInSpan) {
            closeSpan();
        }
    }

    public static boolean isLinkField(Visitor visitor) {
        // True when any of arguments 1, 2 or 3 has text; each value must be a String or null for
        // the cast to work.
        return Bits.hasText((String) visitor.getArgument(2).value) || Bits.hasText((String) visitor.getArgument(1).value) || Bits.hasText((String) visitor.getArgument(3).value);
    }

    public final boolean isSpanBoundary(int i, ParagraphNode paragraphNode) {
        // True at the last character of a node with no successor or the first character of the
        // first node. It is also true while the current node is a FieldBegin, or when the next
        // node is a FieldSeparator.
        return (i == paragraphNode.getText().length() + -1 && paragraphNode.next == null) || (i == 0 && paragraphNode.isFirst()) || (settings.currentNode instanceof FieldBegin) || (paragraphNode.next instanceof FieldSeparator);
    }
}
