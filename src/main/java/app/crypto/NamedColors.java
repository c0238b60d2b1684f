/*
 * Builds one shared lookup table from color names to Color2 constants and fills it once, in a
 * static initializer, when the class is first initialized. Reading the public colors field from
 * outside triggers that initialization, so every entry is in place before the first lookup.
 * Several spellings reach the same constant: gray and grey variants, and the short dk, lt and med
 * prefixes alongside dark, light and medium. Every put passes true as its middle argument, and the
 * map is built with false; what those flags mean is decided inside ColorMap.
 */
package app.crypto;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated and only serves
 * as the holder of the colors table. Every class that reads the field shares the same map
 * instance.
 */
public abstract class NamedColors {
   // preset color names, including their abbreviated aliases
   public static final ColorMap colors = new ColorMap(false);

   static {
      // Entries run in case-insensitive alphabetical order, which is why medOrchid sits after
      // mediumVioletRed and seaShell after seaGreen. No key appears twice. A new name placed by
      // the same order lands next to any existing spelling of it, where a duplicate is easy to
      // spot.
      colors.put("aliceBlue", true, Color2.ALICE_BLUE);
      colors.put("antiqueWhite", true, Color2.ANTIQUE_WHITE);
      colors.put("aqua", true, Color2.AQUA);
      colors.put("aquamarine", true, Color2.AQUAMARINE);
      colors.put("azure", true, Color2.AZURE);
      colors.put("beige", true, Color2.BEIGE);
      colors.put("bisque", true, Color2.BISQUE);
      colors.put("black", true, Color2.BLACK);
      colors.put("blanchedAlmond", true, Color2.BLANCHED_ALMOND);
      colors.put("blue", true, Color2.BLUE);
      colors.put("blueViolet", true, Color2.BLUE_VIOLET);
      colors.put("brown", true, Color2.BROWN);
      colors.put("burlyWood", true, Color2.BURLY_WOOD);
      colors.put("cadetBlue", true, Color2.CADET_BLUE);
      colors.put("chartreuse", true, Color2.CHARTREUSE);
      colors.put("chocolate", true, Color2.CHOCOLATE);
      colors.put("coral", true, Color2.CORAL);
      colors.put("cornflowerBlue", true, Color2.CORNFLOWER_BLUE);
      colors.put("cornsilk", true, Color2.CORNSILK);
      colors.put("crimson", true, Color2.CRIMSON);
      // aqua and cyan are stored as the separate constants AQUA and CYAN, not as aliases of one
      // another.
      colors.put("cyan", true, Color2.CYAN);
      colors.put("darkBlue", true, Color2.DARK_BLUE);
      colors.put("darkCyan", true, Color2.DARK_CYAN);
      colors.put("darkGoldenrod", true, Color2.DARK_GOLDENROD);
      colors.put("darkGray", true, Color2.DARK_GRAY);
      colors.put("darkGreen", true, Color2.DARK_GREEN);
      // darkGrey is a second spelling that stores the same DARK_GRAY constant as darkGray two
      // lines above, so both keys resolve to one color.
      colors.put("darkGrey", true, Color2.DARK_GRAY);
      colors.put("darkKhaki", true, Color2.DARK_KHAKI);
      colors.put("darkMagenta", true, Color2.DARK_MAGENTA);
      colors.put("darkOliveGreen", true, Color2.DARK_OLIVE_GREEN);
      colors.put("darkOrange", true, Color2.DARK_ORANGE);
      colors.put("darkOrchid", true, Color2.DARK_ORCHID);
      colors.put("darkRed", true, Color2.DARK_RED);
      colors.put("darkSalmon", true, Color2.DARK_SALMON);
      colors.put("darkSeaGreen", true, Color2.DARK_SEA_GREEN);
      colors.put("darkSlateBlue", true, Color2.DARK_SLATE_BLUE);
      colors.put("darkSlateGray", true, Color2.DARK_SLATE_GRAY);
      // As with darkGray and darkGrey, both slate spellings store DARK_SLATE_GRAY.
      colors.put("darkSlateGrey", true, Color2.DARK_SLATE_GRAY);
      colors.put("darkTurquoise", true, Color2.DARK_TURQUOISE);
      colors.put("darkViolet", true, Color2.DARK_VIOLET);
      colors.put("deepPink", true, Color2.DEEP_PINK);
      colors.put("deepSkyBlue", true, Color2.DEEP_SKY_BLUE);
      colors.put("dimGray", true, Color2.DIM_GRAY);
      colors.put("dimGrey", true, Color2.DIM_GRAY);
      // The dk block repeats each dark name one for one with a shorter prefix and points at the
      // same constant; for example, dkBlue and darkBlue both yield DARK_BLUE. It also carries both
      // dkGray and dkGrey, so DARK_GRAY is reachable through four keys.
      colors.put("dkBlue", true, Color2.DARK_BLUE);
      colors.put("dkCyan", true, Color2.DARK_CYAN);
      colors.put("dkGoldenrod", true, Color2.DARK_GOLDENROD);
      colors.put("dkGray", true, Color2.DARK_GRAY);
      colors.put("dkGreen", true, Color2.DARK_GREEN);
      colors.put("dkGrey", true, Color2.DARK_GRAY);
      colors.put("dkKhaki", true, Color2.DARK_KHAKI);
      colors.put("dkMagenta", true, Color2.DARK_MAGENTA);
      colors.put("dkOliveGreen", true, Color2.DARK_OLIVE_GREEN);
      colors.put("dkOrange", true, Color2.DARK_ORANGE);
      colors.put("dkOrchid", true, Color2.DARK_ORCHID);
      colors.put("dkRed", true, Color2.DARK_RED);
      colors.put("dkSalmon", true, Color2.DARK_SALMON);
      colors.put("dkSeaGreen", true, Color2.DARK_SEA_GREEN);
      colors.put("dkSlateBlue", true, Color2.DARK_SLATE_BLUE);
      colors.put("dkSlateGray", true, Color2.DARK_SLATE_GRAY);
      colors.put("dkSlateGrey", true, Color2.DARK_SLATE_GRAY);
      colors.put("dkTurquoise", true, Color2.DARK_TURQUOISE);
      colors.put("dkViolet", true, Color2.DARK_VIOLET);
      colors.put("dodgerBlue", true, Color2.DODGER_BLUE);
      colors.put("firebrick", true, Color2.FIREBRICK);
      colors.put("floralWhite", true, Color2.FLORAL_WHITE);
      colors.put("forestGreen", true, Color2.FOREST_GREEN);
      colors.put("fuchsia", true, Color2.FUCHSIA);
      colors.put("gainsboro", true, Color2.GAINSBORO);
      colors.put("ghostWhite", true, Color2.GHOST_WHITE);
      colors.put("gold", true, Color2.GOLD);
      colors.put("goldenrod", true, Color2.GOLDENROD);
      // gray here and grey three lines below both store GRAY.
      colors.put("gray", true, Color2.GRAY);
      colors.put("green", true, Color2.GREEN);
      colors.put("greenYellow", true, Color2.GREEN_YELLOW);
      colors.put("grey", true, Color2.GRAY);
      colors.put("honeydew", true, Color2.HONEYDEW);
      colors.put("hotPink", true, Color2.HOT_PINK);
      colors.put("indianRed", true, Color2.INDIAN_RED);
      colors.put("indigo", true, Color2.INDIGO);
      colors.put("ivory", true, Color2.IVORY);
      colors.put("khaki", true, Color2.KHAKI);
      colors.put("lavender", true, Color2.LAVENDER);
      colors.put("lavenderBlush", true, Color2.LAVENDER_BLUSH);
      colors.put("lawnGreen", true, Color2.LAWN_GREEN);
      colors.put("lemonChiffon", true, Color2.LEMON_CHIFFON);
      colors.put("lightBlue", true, Color2.LIGHT_BLUE);
      colors.put("lightCoral", true, Color2.LIGHT_CORAL);
      colors.put("lightCyan", true, Color2.LIGHT_CYAN);
      colors.put("lightGoldenrodYellow", true, Color2.LIGHT_GOLDENROD_YELLOW);
      // lightGray and lightGrey share LIGHT_GRAY; with ltGray and ltGrey further down, four keys
      // reach it.
      colors.put("lightGray", true, Color2.LIGHT_GRAY);
      colors.put("lightGreen", true, Color2.LIGHT_GREEN);
      colors.put("lightGrey", true, Color2.LIGHT_GRAY);
      colors.put("lightPink", true, Color2.LIGHT_PINK);
      colors.put("lightSalmon", true, Color2.LIGHT_SALMON);
      colors.put("lightSeaGreen", true, Color2.LIGHT_SEA_GREEN);
      colors.put("lightSkyBlue", true, Color2.LIGHT_SKY_BLUE);
      colors.put("lightSlateGray", true, Color2.LIGHT_SLATE_GRAY);
      colors.put("lightSlateGrey", true, Color2.LIGHT_SLATE_GRAY);
      colors.put("lightSteelBlue", true, Color2.LIGHT_STEEL_BLUE);
      colors.put("lightYellow", true, Color2.LIGHT_YELLOW);
      colors.put("lime", true, Color2.LIME);
      colors.put("limeGreen", true, Color2.LIME_GREEN);
      colors.put("linen", true, Color2.LINEN);
      // The lt block mirrors the light names one for one, so ltGoldenrodYellow returns the same
      // LIGHT_GOLDENROD_YELLOW constant as lightGoldenrodYellow.
      colors.put("ltBlue", true, Color2.LIGHT_BLUE);
      colors.put("ltCoral", true, Color2.LIGHT_CORAL);
      colors.put("ltCyan", true, Color2.LIGHT_CYAN);
      colors.put("ltGoldenrodYellow", true, Color2.LIGHT_GOLDENROD_YELLOW);
      colors.put("ltGray", true, Color2.LIGHT_GRAY);
      colors.put("ltGreen", true, Color2.LIGHT_GREEN);
      colors.put("ltGrey", true, Color2.LIGHT_GRAY);
      colors.put("ltPink", true, Color2.LIGHT_PINK);
      colors.put("ltSalmon", true, Color2.LIGHT_SALMON);
      colors.put("ltSeaGreen", true, Color2.LIGHT_SEA_GREEN);
      colors.put("ltSkyBlue", true, Color2.LIGHT_SKY_BLUE);
      colors.put("ltSlateGray", true, Color2.LIGHT_SLATE_GRAY);
      colors.put("ltSlateGrey", true, Color2.LIGHT_SLATE_GRAY);
      colors.put("ltSteelBlue", true, Color2.LIGHT_STEEL_BLUE);
      colors.put("ltYellow", true, Color2.LIGHT_YELLOW);
      // magenta and fuchsia likewise use the two distinct constants MAGENTA and FUCHSIA.
      colors.put("magenta", true, Color2.MAGENTA);
      colors.put("maroon", true, Color2.MAROON);
      // The case-insensitive ordering splits the med aliases around the medium names.
      // medAquamarine and medBlue sort before mediumAquamarine, while medOrchid and the names
      // after it sort after mediumVioletRed. Each med key matches exactly one medium key and
      // stores the same constant.
      colors.put("medAquamarine", true, Color2.MEDIUM_AQUAMARINE);
      colors.put("medBlue", true, Color2.MEDIUM_BLUE);
      colors.put("mediumAquamarine", true, Color2.MEDIUM_AQUAMARINE);
      colors.put("mediumBlue", true, Color2.MEDIUM_BLUE);
      colors.put("mediumOrchid", true, Color2.MEDIUM_ORCHID);
      colors.put("mediumPurple", true, Color2.MEDIUM_PURPLE);
      colors.put("mediumSeaGreen", true, Color2.MEDIUM_SEA_GREEN);
      colors.put("mediumSlateBlue", true, Color2.MEDIUM_SLATE_BLUE);
      colors.put("mediumSpringGreen", true, Color2.MEDIUM_SPRING_GREEN);
      colors.put("mediumTurquoise", true, Color2.MEDIUM_TURQUOISE);
      colors.put("mediumVioletRed", true, Color2.MEDIUM_VIOLET_RED);
      colors.put("medOrchid", true, Color2.MEDIUM_ORCHID);
      colors.put("medPurple", true, Color2.MEDIUM_PURPLE);
      colors.put("medSeaGreen", true, Color2.MEDIUM_SEA_GREEN);
      colors.put("medSlateBlue", true, Color2.MEDIUM_SLATE_BLUE);
      colors.put("medSpringGreen", true, Color2.MEDIUM_SPRING_GREEN);
      colors.put("medTurquoise", true, Color2.MEDIUM_TURQUOISE);
      colors.put("medVioletRed", true, Color2.MEDIUM_VIOLET_RED);
      colors.put("midnightBlue", true, Color2.MIDNIGHT_BLUE);
      colors.put("mintCream", true, Color2.MINT_CREAM);
      colors.put("mistyRose", true, Color2.MISTY_ROSE);
      colors.put("moccasin", true, Color2.MOCCASIN);
      colors.put("navajoWhite", true, Color2.NAVAJO_WHITE);
      colors.put("navy", true, Color2.NAVY);
      colors.put("oldLace", true, Color2.OLD_LACE);
      colors.put("olive", true, Color2.OLIVE);
      colors.put("oliveDrab", true, Color2.OLIVE_DRAB);
      colors.put("orange", true, Color2.ORANGE);
      colors.put("orangeRed", true, Color2.ORANGE_RED);
      colors.put("orchid", true, Color2.ORCHID);
      colors.put("paleGoldenrod", true, Color2.PALE_GOLDENROD);
      colors.put("paleGreen", true, Color2.PALE_GREEN);
      colors.put("paleTurquoise", true, Color2.PALE_TURQUOISE);
      colors.put("paleVioletRed", true, Color2.PALE_VIOLET_RED);
      colors.put("papayaWhip", true, Color2.PAPAYA_WHIP);
      colors.put("peachPuff", true, Color2.PEACH_PUFF);
      colors.put("peru", true, Color2.PERU);
      colors.put("pink", true, Color2.PINK);
      colors.put("plum", true, Color2.PLUM);
      colors.put("powderBlue", true, Color2.POWDER_BLUE);
      colors.put("purple", true, Color2.PURPLE);
      colors.put("red", true, Color2.RED);
      colors.put("rosyBrown", true, Color2.ROSY_BROWN);
      colors.put("royalBlue", true, Color2.ROYAL_BLUE);
      colors.put("saddleBrown", true, Color2.SADDLE_BROWN);
      colors.put("salmon", true, Color2.SALMON);
      colors.put("sandyBrown", true, Color2.SANDY_BROWN);
      colors.put("seaGreen", true, Color2.SEA_GREEN);
      colors.put("seaShell", true, Color2.SEA_SHELL);
      colors.put("sienna", true, Color2.SIENNA);
      colors.put("silver", true, Color2.SILVER);
      colors.put("skyBlue", true, Color2.SKY_BLUE);
      colors.put("slateBlue", true, Color2.SLATE_BLUE);
      // slateGray and slateGrey both map to SLATE_GRAY, the last of the gray/grey pairs in the
      // table.
      colors.put("slateGray", true, Color2.SLATE_GRAY);
      colors.put("slateGrey", true, Color2.SLATE_GRAY);
      colors.put("snow", true, Color2.SNOW);
      colors.put("springGreen", true, Color2.SPRING_GREEN);
      colors.put("steelBlue", true, Color2.STEEL_BLUE);
      colors.put("tan", true, Color2.TAN);
      colors.put("teal", true, Color2.TEAL);
      colors.put("thistle", true, Color2.THISTLE);
      colors.put("tomato", true, Color2.TOMATO);
      colors.put("turquoise", true, Color2.TURQUOISE);
      colors.put("violet", true, Color2.VIOLET);
      colors.put("wheat", true, Color2.WHEAT);
      colors.put("white", true, Color2.WHITE);
      colors.put("whiteSmoke", true, Color2.WHITE_SMOKE);
      colors.put("yellow", true, Color2.YELLOW);
      colors.put("yellowGreen", true, Color2.YELLOW_GREEN);
   }
}
