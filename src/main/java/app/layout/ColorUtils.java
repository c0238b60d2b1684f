/*
 * Colour helpers: a name index of CSS system colour keywords, a function that turns one channel
 * computed from a hue position into a 0–255 integer, and a reader that takes a number out of a
 * Styles value according to its type.
 */
package app.layout;

import app.crypto.NameIndex;
import app.crypto.Compression;

public abstract class ColorUtils {
    public static final NameIndex systemColorNames = new NameIndex(
            new String[] {
                    "activeborder", "activecaption", "captiontext", "appworkspace", "background", "buttonface", "threedface", "buttonhighlight", "buttonshadow",
                    "threeddarkshadow", "threedhighlight", "threedlightshadow", "threedshadow", "buttontext", "graytext", "highlight",
                    "highlighttext", "inactiveborder", "inactivecaption", "inactivecaptiontext", "infobackground", "infotext", "menu",
                    "menutext", "scrollbar", "window", "windowframe", "windowtext"
            });

    public static int hslToRgbChannel(double d, double d2, double d3) {
        // The hue position d3 is wrapped once into 0..6 by adding or subtracting 6, so -0.5
        // becomes 5.5 and 6.5 becomes 0.5.
        double d4 = d3 < 0.0 ? d3 + 6.0 : d3;
        double d5 = d4;
        if (d4 > 6.0) {
            d5 = d4 - 6.0;
        }
        // The result depends on the wrapped position. Below 1, and from 3 up to 4, it comes from
        // the helper; from 1 up to 3 it is d2; from 4 on it is d, so 5.5 yields d. The result is
        // then scaled by 255, clamped and rounded.
        d3 = d5 < 1.0 ? androidx.activity.result.a_2.b(d2, d, d5, d) : (d5 < 3.0 ? d2 : (d5 < 4.0 ? androidx.activity.result.a_2.b(4.0, d5, d2 - d, d) : d));
        return (int) Math.round(Compression.clamp(d3 * 255.0, 255.0));
    }

    public static double getRawValue(Styles styles, boolean bl) {
        // The number is returned only when the value's type is 9 (bl true) or 10 (bl false). Any
        // other case returns -Double.MAX_VALUE as the no-value result.
        if (bl || styles.getValue().getType() == 10) {
            Value value = styles.getValue();
            int n = bl ? 9 : 10;
            if (value.getType() == n) {
                return ((DoubleValue) value).number;
            }
        }
        return -1.7976931348623157E308;
    }
}
