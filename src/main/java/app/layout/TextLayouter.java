/*
 * Lays text out as positioned glyph shapes. The string is split into font runs, each run's glyphs
 * come from a glyph set built for its font, and each drawable character gets a transform for its
 * position, optional vertical rotation and optional italic skew. One x cursor and one character
 * counter carry across runs, so extra spacing and justification gaps build up over the whole
 * string. The configured paint and stroke are set on every glyph produced.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.Cache;
import common.CjkSupport;
import app.crypto.Decoration;
import app.crypto.DocumentStyle;
import app.crypto.FontData;
import common.FontRunIterator;
import app.crypto.FontUtil;
import common.GlyphRequest;
import common.GlyphSet;
import common.Layout;
import app.crypto.Metadata;
import app.crypto.Paint;
import app.crypto.RenderCache;
import common.Stroke;
import common.TextRunIterator;
import app.crypto.XmlSupport;
import java.util.ArrayList;

/**
 * Converts text into an array of positioned {@link Decoration} glyphs.
 */
public final class TextLayouter {
    /**
     * Passed to Layout.createGlyphSet for each run.
     */
    public final Cache fontMetrics;
    public final DocumentStyle fontSource;
    public final Stroke spacingSource;
    public final Paint layoutSettings;
    /**
     * Supplies a substitute font when a run needs fallback; a null answer keeps the base font.
     */
    public final FontFallback glyphSource;
    /**
     * Used only to measure glyph bounds for the italic skew.
     */
    public static final RenderCache FLAGS = new RenderCache(false, false);

    public TextLayouter(DocumentStyle fontSource, Paint layoutSettings, Stroke spacingSource, FontFallback glyphSource,
                        Cache fontMetrics) {
        this.fontSource = fontSource;
        this.glyphSource = glyphSource;
        this.fontMetrics = fontMetrics;
        this.layoutSettings = layoutSettings;
        this.spacingSource = spacingSource;
    }

    /**
     * Converts text into an array of positioned {@link Decoration} glyphs.
     *
     * @param text         the text to lay out.
     * @param packedOffset the packed start position.
     * @param scale        the character spacing scale.
     * @param alignment    the alignment mode; 4 and 5 spread the free space over the line.
     * @param start        the left margin of text area/line.
     * @param end          the right margin of text area/line.
     * @return the array of {@link Decoration} which translated from given value, an empty array if there are not
     * any valid glyphs.
     */
    public final Decoration[] createGlyphs(String text, long packedOffset, float scale, int alignment, float start,
                                           float end, boolean useKerning, boolean firstPageOfBidiFile,
                                           boolean isVertical) {
        // The low 32 bits of packedOffset hold the starting x as float bits; the y offset is read
        // from the high bits further down.
        float x = Float.intBitsToFloat((int) packedOffset);
        int numWhitespace = text.length() - text.replace(" ", "").length();
        int length = text.length();
        // Alignment 5 spreads the width over the spaces, or over every character gap when there
        // are none, while alignment 4 always uses length - 1 gaps. For "a b c" with end - start =
        // 100, the gap is 50 under 5 and 25 under 4.
        int publishedCount = (alignment == 5 ? numWhitespace : 0);
        if (alignment == 4 || (alignment == 5 && publishedCount == 0)) {
            publishedCount = (length - 1);
        }
        // Float division by a zero count gives infinity or NaN rather than throwing, and the check
        // below resets the gap to 0; an empty string's count of -1 is reset the same way.
        float gap = ((end - start) / (float) publishedCount);
        if (publishedCount <= 0) {
            gap = 0.0F;
        }

        ArrayList lst = new ArrayList();
        DocumentStyle base = this.fontSource;
        TextRunIterator parser = new FontRunIterator(text, base);

        // pageIndex counts advanced characters across all runs, starting at 1, and scales the
        // extra spacing.
        for (int pageIndex = 1; parser.next(); ) {
            DocumentStyle fmt = base;
            // The fallback font is chosen from the run's first character and keeps the base size
            // and style.
            if (parser.needsFallback) {
                FontData fontData = base.font;
                char firstChar = parser.getText().charAt(0);
                FontData fallbackFont = this.glyphSource.findFont(fontData, firstChar, true);
                if (fallbackFont != null) {
                    fmt = new DocumentStyle(base.size, base.style, fallbackFont);
                }
            }

            String chars = parser.getText();
            FontData runFont = fmt.font;
            if (runFont.eastAsian || "DFKai-SB".equals(runFont.familyName)) {
                int mode = CjkSupport.mode;
            }
            GlyphRequest request = fmt.font.createRequest(false, false, false);
            request.setText(chars);
            GlyphSet lineInfo = Layout.createGlyphSet(fmt, request, firstPageOfBidiFile, useKerning,
                    this.fontMetrics);
            // Extra spacing is 15 units for each unit of scale above 1, so scale 1.2 adds 3.0
            // units per earlier character and scale 1 adds none.
            float spaceUnits = (scale - 1.0F) * 15.0F;

            for (int iteration = 0; iteration < parser.getText().length(); ++iteration) {
                char c = parser.getText().charAt(iteration);
                float nextUnits = fmt.getAdvance(c);
                // Pilcrow and bullet operator characters, and Java character types unassigned,
                // modifier symbol, private use, surrogate, space, line and paragraph separator,
                // control and format, produce no glyph but still advance the cursor.
                if (c != '\u00b6' && c != '\u2219') {
                    int type = Character.getType(c);
                    if (type != 0 && type != 27 && type != 18 && type != 19) {
                        switch (type) {
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                                break;
                            default:
                                Decoration glyph = (Decoration) lineInfo.get(fmt.font.charMap.lookup(c).glyphIndex);
                                if (glyph != null) {
                                    glyph = glyph.copy();
                                }
                                if (glyph != null) {
                                    Metadata mx = new Metadata();
                                    // Vertical text rotates each glyph by -90 degrees about the
                                    // centre of a box as wide as its advance and as tall as the
                                    // font size. It then centres the glyph within the size and
                                    // advances by the font size instead of the advance width.
                                    if (isVertical) {
                                        mx.translate(-nextUnits * 0.5F, -fmt.size * 0.5F, 1);
                                        mx.rotate(-90.0F, 1);
                                        mx.translate(nextUnits * 0.5F, fmt.size * 0.5F, 1);
                                    }

                                    // For the third advanced character with spaceUnits 3, posX is
                                    // 2 * 3 + x, where x already includes the earlier advances and
                                    // gaps.
                                    float posX = (float) (pageIndex - 1) * spaceUnits + x;
                                    if (isVertical) {
                                        posX += (fmt.size - nextUnits) * 0.5F;
                                    }

                                    // The glyph is offset from the packed y by the font size minus
                                    // its descent.
                                    float posY = fmt.size - fmt.getDescent();

                                    mx.translate(posX, BitConverter.highBitsToFloat(packedOffset) + posY, 1);
                                    // Italic is imitated by a shear applied about the centre of
                                    // the glyph's bounds.
                                    if (fmt.isItalic()) {
                                        FontUtil doublePair = FLAGS.getBounds(glyph);
                                        Metadata skewTransform = new Metadata();
                                        skewTransform.translate(-doublePair.width / 2.0F, -doublePair.height / 2.0F, 1);
                                        skewTransform.multiply(1,
                                                new Metadata(1.0F, 0.0F, -0.34906584F, 1.0F, 0.0F, 0.0F));
                                        skewTransform.translate(doublePair.width / 2.0F, doublePair.height / 2.0F, 1);
                                        mx.concat(skewTransform);
                                    }

                                    glyph.transform(mx);
                                    glyph.paint = this.layoutSettings;
                                    glyph.stroke = this.spacingSource;
                                    XmlSupport.addAndGetIndex(lst, glyph);
                                    break;
                                }
                                // A character without a glyph does not advance the position
                                continue;
                        }
                    }
                }

                ++pageIndex;
                x += isVertical ? fmt.size : nextUnits;
                // The gap follows the same rule as the count: after every character for 4, only
                // after spaces for 5, or after every character for 5 when the text has no spaces.
                if (alignment == 5 && (numWhitespace == 0 || c == ' ') || alignment == 4) {
                    x += gap;
                }
            }
        }

        // Empty when no character produced a glyph.
        return (Decoration[]) lst.toArray(new Decoration[0]);
    }
}
