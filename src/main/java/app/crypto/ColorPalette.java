/*
 * Builds a fixed set of opaque ARGB colors once, when the class is initialized, and exposes them
 * as static int constants for drawing code. The static block parses hex strings with
 * Color.parseColor into a 26-slot array, then copies chosen slots into the named fields.
 */
package app.crypto;

import android.graphics.Color;

public abstract class ColorPalette {

    public static final int BLACK;
    public static final int BLACK_ALT;
    public static final int BLACK_LINE;
    public static final int BLACK_TEXT;
    public static final int GRAY;
    public static final int GRAY_DISABLED;
    public static final int GRAY_SHADOW;
    public static final int LIGHT_GRAY;
    public static final int LIGHT_GRAY_2;
    public static final int NAVY;
    public static final int NAVY_SELECTION;
    public static final int SILVER;
    public static final int SILVER_BORDER;
    public static final int SILVER_FACE;
    public static final int SILVER_HIGHLIGHT;
    public static final int SILVER_SHADOW;
    public static final int WHITE;
    public static final int WHITE_FACE;
    public static final int WHITE_SELECTION;

    static {
        // Slots 0 to 13 are parsed directly and slots 14 to 25 go through local variables. The
        // field assignments below read slots by index, so inserting or reordering an entry shifts
        // which color each constant receives.
        int[] result = new int[26];
        // Color.parseColor reads #AARRGGBB, so the FF prefix makes every entry fully opaque; for
        // example #FF808080 becomes the int 0xFF808080.
        result[0] = Color.parseColor("#FF005C5C");
        result[1] = Color.parseColor("#FF000080");
        result[2] = Color.parseColor("#FFFFFFFF");
        result[3] = Color.parseColor("#FFC0C0C0");
        result[4] = Color.parseColor("#FF808080");
        result[5] = Color.parseColor("#FFC0C0C0");
        result[6] = Color.parseColor("#FFC0C0C0");
        result[7] = Color.parseColor("#FFFFFFFF");
        result[8] = Color.parseColor("#FF000000");
        result[9] = Color.parseColor("#FF000000");
        result[10] = Color.parseColor("#FFC0C0C0");
        result[11] = Color.parseColor("#FF000000");
        result[12] = Color.parseColor("#FFC0C0C0");
        result[13] = Color.parseColor("#FF000000");

        int navy = Color.parseColor("#FF000080");
        int white = Color.parseColor("#FFFFFFFF");
        int gray = Color.parseColor("#FF808080");
        int silver = Color.parseColor("#FFC0C0C0");
        int black = Color.parseColor("#FF000000");
        int white2 = Color.parseColor("#FFFFFFFF");
        int lightGray = Color.parseColor("#FFE0E0E0");
        int gray2 = Color.parseColor("#FF808080");
        int black2 = Color.parseColor("#FF000000");
        int lightGray2 = Color.parseColor("#FFE0E0E0");
        int yellow = Color.parseColor("#FFE0E000");
        int black3 = Color.parseColor("#FF000000");

        // These locals are plain copies into slots 14 to 25; a local affects only the slot it is
        // stored in.
        result[14] = navy;
        result[15] = white;
        result[16] = gray;
        result[17] = silver;
        result[18] = black;
        result[19] = white2;
        result[20] = lightGray;
        result[21] = gray2;
        result[22] = black2;
        result[23] = lightGray2;
        result[24] = yellow;
        result[25] = black3;

        // Several constants hold the same value through different slots. NAVY reads slot 1 and
        // NAVY_SELECTION reads slot 14, both parsed from #FF000080. SILVER, SILVER_BORDER,
        // SILVER_FACE, SILVER_HIGHLIGHT and SILVER_SHADOW all hold #FFC0C0C0.
        NAVY = result[1];
        SILVER = result[3];
        GRAY = result[4];
        SILVER_BORDER = result[5];
        SILVER_FACE = result[6];
        WHITE = result[7];
        BLACK = result[8];
        BLACK_ALT = result[9];
        SILVER_HIGHLIGHT = result[10];
        BLACK_LINE = result[11];
        BLACK_TEXT = result[13];
        NAVY_SELECTION = result[14];
        WHITE_FACE = result[15];
        GRAY_DISABLED = result[16];
        SILVER_SHADOW = result[17];
        WHITE_SELECTION = result[19];
        LIGHT_GRAY = result[20];
        GRAY_SHADOW = result[21];
        LIGHT_GRAY_2 = result[23];
    }
}
