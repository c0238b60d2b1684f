/*
 * Turns number-format style strings into colors. A format is split on ';' into sections, one
 * section is picked by the sign of the value, and a bracketed token in it is looked up by name in
 * a shared table. Any lookup that finds nothing falls back to the default color. The table is
 * filled once during class initialization, before the bracket pattern is built.
 */
package app.layout;

import app.crypto.Color2;
import app.crypto.ColorMap;
import app.crypto.FontMatch;
import app.crypto.FontNameMatcher;
import app.crypto.MathUtil;
import app.crypto.StringUtil;

public abstract class ColorPalette {
    /**
     * Shared static table filled only in the static block below; several numbered names map to the
     * same constants as the plain names, such as Color5 and Blue both giving BLUE.
     */
    public static final ColorMap NAMED_COLORS = new ColorMap(false);
    /**
     * Matches a bracket holding word characters, optional whitespace and digits, so both a plain
     * name and a name followed by a space and a number fit.
     */
    public static final FontNameMatcher BRACKET_PATTERN;

    /**
     * Finds the first bracketed token, strips the brackets, passes the name through the key filter
     * and looks it up. Example: "[Red]0.00" yields the token "[Red]" and the name "Red" before
     * filtering. A string with no bracket gives an empty key, and that filtered key is looked up
     * in the same way.
     */
    public static Color2 parseColor(String text) {
        FontMatch match = BRACKET_PATTERN.find(text);
        // Takes the text after the first '[' and then before the following ']' of the matched
        // token.
        String key = match.length() == 0 ? "" : StringUtil.substringBefore(']', StringUtil.substringAfter('[', match.getValue()));
        String name = ChartUtil.keyFilter.apply(key, "");

        Color2 color;
        if ((color = (Color2)NAMED_COLORS.get(name)) != null) {
            return color;
        } else {
            return Color2.DEFAULT_COLOR;
        }
    }

    /**
     * Zero uses the third section when there are at least three, else the first. A negative value
     * with a single section parses the whole format string. Example: format "[Green];[Red]" with
     * -3 picks "[Red]", and with 0 picks "[Green]" because only two sections exist.
     */
    public static Color2 colorForValue(double value, String format) {
        // Sections are separated by ';': positive, negative, zero
        String[] sections = StringUtil.split(';', format);
        if (MathUtil.isZero(value)) {
            return sections.length > 2 ? parseColor(sections[2]) : parseColor(sections[0]);
        } else if (value > 0.0D) {
            return parseColor(sections[0]);
        } else {
            return sections.length > 1 ? parseColor(sections[1]) : parseColor(format);
        }
    }

    static {
        // Runs once at class initialization; each put passes the name, the flag true and a Color2
        // value.
        NAMED_COLORS.put("Black", true, Color2.BLACK);
        NAMED_COLORS.put("Green", true, Color2.GREEN);
        NAMED_COLORS.put("White", true, Color2.WHITE);
        NAMED_COLORS.put("Blue", true, Color2.BLUE);
        NAMED_COLORS.put("Magenta", true, Color2.MAGENTA);
        NAMED_COLORS.put("Yellow", true, Color2.YELLOW);
        NAMED_COLORS.put("Cyan", true, Color2.CYAN);
        NAMED_COLORS.put("Red", true, Color2.RED);
        NAMED_COLORS.put("Color1", true, Color2.BLACK);
        NAMED_COLORS.put("Color2", true, Color2.WHITE);
        NAMED_COLORS.put("Color3", true, Color2.RED);
        NAMED_COLORS.put("Color4", true, Color2.COLOR_4);
        NAMED_COLORS.put("Color5", true, Color2.BLUE);
        NAMED_COLORS.put("Color6", true, Color2.YELLOW);
        NAMED_COLORS.put("Color7", true, Color2.MAGENTA);
        NAMED_COLORS.put("Color8", true, Color2.CYAN);
        NAMED_COLORS.put("Color9", true, Color2.COLOR_9);
        NAMED_COLORS.put("Color10", true, Color2.GREEN);
        NAMED_COLORS.put("Color11", true, Color2.COLOR_11);
        NAMED_COLORS.put("Color12", true, Color2.COLOR_12);
        NAMED_COLORS.put("Color13", true, Color2.COLOR_13);
        NAMED_COLORS.put("Color14", true, Color2.COLOR_14);
        NAMED_COLORS.put("Color15", true, Color2.COLOR_15);
        // Each nested call takes the map, a key and an inner value plus further arguments, and its
        // result is the value argument of the call around it. The innermost call, for Color16, is
        // evaluated first, and the outermost result is stored under Color22.
        NAMED_COLORS.put("Color22", true,
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color21",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color20",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color19",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color18",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color17",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color16", Color2.COLOR_16, true, -6710785), true, -6737050), true, -52),
                true, -3342337), true, -10092442), true, -32640));
        NAMED_COLORS.put("Color23", true, new Color2(-16750900));
        NAMED_COLORS.put("Color25", true, com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color24", new Color2(-3355393), true, -16777088));
        NAMED_COLORS.put("Color26", true, Color2.MAGENTA);
        NAMED_COLORS.put("Color27", true, Color2.YELLOW);
        NAMED_COLORS.put("Color28", true, Color2.CYAN);
        NAMED_COLORS.put("Color29", true, Color2.COLOR_13);
        NAMED_COLORS.put("Color30", true, Color2.COLOR_9);
        NAMED_COLORS.put("Color31", true, Color2.COLOR_14);
        NAMED_COLORS.put("Color47", true,
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color46",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color45",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color44",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color43",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color42",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color41",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color40",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color39",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color38",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color37",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color36",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color35",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color34",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color33",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color32", Color2.BLUE, true, -16724737), true, -3342337), true, -3342388),
                true, -103), true, -6697729), true, -26164), true, -3368449), true, -13159), true, -13408513), true,
                -13382452), true, -6697984), true, -13312), true, -26368), true, -39424), true, -10066279));
        NAMED_COLORS.put("Color48", true, new Color2(-6908266));
        NAMED_COLORS.put("Color56", true,
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color55",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color54",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color53",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color52",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color51",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color50",
                com.tencent.mm.opensdk.channel.a_2.n(NAMED_COLORS, "Color49", new Color2(-16764058), true, -13395610), true,
                -16764160), true, -13421824), true, -6737152), true, -6737050), true, -13421671), true, -13421773));
        // Built after the table is filled, both during class initialization, so any call to
        // parseColor sees the complete table.
        BRACKET_PATTERN = new FontNameMatcher("\\[\\w*\\s*\\d*\\]", 32);
    }
}
