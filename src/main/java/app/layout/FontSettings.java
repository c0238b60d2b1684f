/*
 * Holds theme font, format, list and language settings, and answers font-name queries for theme
 * font codes. getFontName uses the code to pick between asciiFonts and otherFonts and to choose a
 * slot. It then prefers a per-script typeface, found through the language id, over the slot's
 * default typeface. A single built-in instance is loaded lazily from an embedded document
 * resource. processProperties rewrites selected attribute values against a given theme. copy()
 * gives the nested tables and font sets their own copies, while getTableBuffer and getListTable
 * create their containers on first use.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.ColorMap;
import app.crypto.FloatConverter;
import app.crypto.MapUtil;
import app.crypto.PartName;
import app.crypto.ResourceLoader;
import app.crypto.ResourceLoaders;
import app.crypto.ResourceStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class FontSettings
implements Cloneable {
    /**
     * Written once under LOCK and declared volatile, so the unlocked first check in
     * getBuiltInTheme sees a fully set reference.
     */
    public static volatile FontSettings builtInTheme;
    public static final Object LOCK = new Object();
    public listFormats_t listFormats;
    public String styleName;
    public StyleTable numbering;
    public BaseRenderer asciiFonts;
    public BaseRenderer otherFonts;
    public String lang;
    public StyleRule shadingDef;
    public ColorMap themeFonts;
    public LanguageIds frames;
    public PartName languageTags;
    public String fontFamilyName;
    public HashMap properties = new HashMap<>();

    /**
     * Two settings are equal when they are the same reference, or when both are non-null and
     * getFontName agrees for every key in NodeRef.THEME_FONT_KEYS; one null and one non-null are
     * unequal.
     */
    public static boolean fontsEqual(FontSettings first, FontSettings second) {
        if (first == second) {
            return true;
        }
        if (first == null) {
            return false;
        }
        if (second == null) {
            return false;
        }
        for (int key : NodeRef.THEME_FONT_KEYS) {
            if (!Bits.areEqual(first.getFontName(key), second.getFontName(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Double-checked locking: the outer null test skips the lock once loading is done, and the
     * inner test inside LOCK stops two threads from both loading. A failure while opening or
     * reading the resource is rethrown as IllegalStateException and leaves builtInTheme null, so a
     * later call tries again.
     */
    public static FontSettings getBuiltInTheme() {
        if (builtInTheme == null) {
            synchronized (LOCK) {
                if (builtInTheme == null) {
                    FontSettings theme;
                    try {
                        ResourceLoader loader = ResourceLoaders.DEFAULT_LOADER;
                        ResourceStream stream = Bits.openResource("Aspose.Words.Resources.AllStyles2007.docx", DocumentContext.class);
                        try {
                            theme = new DocumentContext(stream, null).theme;
                        } finally {
                            stream.close();
                        }
                    } catch (Exception e) {
                        throw new IllegalStateException("Cannot load built in theme from an embedded resource.", e);
                    }
                    builtInTheme = theme;
                }
            }
        }
        return builtInTheme;
    }

    /**
     * Values under keys 230, 235, 240 or 270 are resolved against the theme and collected
     * separately, then copied back over attributes after the walk. Other keys are kept, except
     * that key 500, if present, is removed at the end.
     */
    public static void processProperties(FontSettings theme, NodeRef attributes) {
        AttributeCollection resolved = new NodeRef();
        boolean hasKey500 = false;
        for (int index = 0; index < attributes.getCount(); index++) {
            int key = attributes.getKey(index);
            Object value = attributes.getValue(index);
            if (key != 230 && key != 235 && key != 240 && key != 270) {
                if (key == 500) {
                    hasKey500 = true;
                }
            } else {
                resolved.set(key, ThemeFontResolver.toAttributeValue(ThemeFontResolver.resolve(value, theme)));
            }
        }
        resolved.copyTo(attributes, null);
        if (hasKey500) {
            attributes.remove(500);
        }
    }

    /**
     * Returns a new FormatEntry holding copy() results of entry n's fill, line and effect styles;
     * parts that are null in the stored entry stay unset in the result.
     */
    public final FormatEntry getFontInfo(int n) {
        FormatEntry entry = this.getTableBuffer().getEntry(n);
        FormatEntry copy = new FormatEntry();
        FillStyle fillStyle = entry.fill;
        if (fillStyle != null) {
            copy.fill = fillStyle.copy();
        }
        LineStyle lineStyle = entry.line;
        if (lineStyle != null) {
            copy.line = lineStyle.copy();
        }
        EffectStyle effectStyle = entry.effect;
        if (effectStyle != null) {
            copy.effect = effectStyle.copy();
        }
        return copy;
    }

    /**
     * Returns null when the chosen font set is null. Otherwise it returns the script typeface when
     * the language id maps to a script tag with a non-empty typeface, else the slot font's
     * typeface. Example: 65538 masked with 0xff0000 gives 65536, so asciiFonts is used, and its
     * low 16 bits give slot 2, the east Asian font.
     */
    public final String getFontName(int themeFont) {
        BaseRenderer fonts;
        if ((0xff0000 & themeFont) == 65536) {
            fonts = this.asciiFonts;
        } else {
            fonts = this.otherFonts;
        }
        if (fonts == null) {
            return null;
        }
        int slot = themeFont & 0xffff;
        int languageId;
        FontEntry font;
        // A slot outside 1 to 4 takes language id 1024 and no font; 1024's low byte is 0, which
        // matches no script, so the result is null.
        if (slot != 1) {
            if (slot == 2) {
                languageId = this.frames.eastAsian;
                font = fonts.eastAsian;
            } else if (slot == 3) {
                languageId = this.frames.complexScript;
                font = fonts.complexScript;
            } else if (slot != 4) {
                languageId = 1024;
                font = null;
            } else {
                languageId = this.frames.latin;
                font = fonts.latin;
            }
        } else {
            languageId = this.frames.latin;
            font = fonts.latin;
        }
        // The low byte is the primary language id, which selects the script tag.
        int primary = languageId & 0xff;
        String script;
        if (primary == 1) {
            script = "Arab";
        } else if (primary == 4) {
            // Primary id 4 maps to "Hant" only for the three listed full ids, and to "Hans" for
            // every other id with that low byte.
            if (languageId != 3076 && languageId != 1028 && languageId != 5124) {
                script = "Hans";
            } else {
                script = "Hant";
            }
        } else if (primary == 13) {
            script = "Hebr";
        } else if (primary == 30) {
            script = "Thai";
        } else if (primary == 42) {
            script = "Viet";
        } else if (primary == 57) {
            script = "Deva";
        } else if (primary == 101) {
            script = "Thaa";
        } else if (primary == 115) {
            script = "Ethi";
        } else if (primary == 120) {
            script = "Yiii";
        } else if (primary == 17) {
            script = "Jpan";
        } else if (primary == 18) {
            script = "Hang";
        } else if (primary == 80) {
            script = "Mong";
        } else if (primary == 81) {
            script = "Tibt";
        } else if (primary == 83) {
            script = "Khmr";
        } else if (primary == 84) {
            script = "Laoo";
        } else if (primary == 69) {
            script = "Beng";
        } else if (primary == 70) {
            script = "Guru";
        } else if (primary == 71) {
            script = "Gujr";
        } else if (primary == 72) {
            script = "Orya";
        } else if (primary == 73) {
            script = "Taml";
        } else if (primary == 74) {
            script = "Telu";
        } else if (primary == 75) {
            script = "Knda";
        } else if (primary == 76) {
            script = "Mlym";
        } else if (primary == 89) {
            script = "Deva";
        } else if (primary == 90) {
            script = "Syrc";
        } else if (primary == 91) {
            script = "Sing";
        } else if (primary == 92) {
            script = "Cher";
        } else if (primary == 93) {
            script = "Cans";
        } else {
            script = null;
        }
        if (Bits.hasText(script)) {
            ScriptFont scriptFont = (ScriptFont) FloatConverter.getOrNull(fonts.scriptFonts, script);
            if (scriptFont != null) {
                String typeface = scriptFont.typeface;
                if (Bits.hasText(typeface)) {
                    return typeface;
                }
            }
        }
        if (font != null) {
            return font.typeface;
        }
        return null;
    }

    /**
     * Creates the style table on first use with empty fill, line, effect and background lists, and
     * keeps it in numbering for later calls.
     */
    public final StyleTable getTableBuffer() {
        if (this.numbering == null) {
            StyleTable table = new StyleTable();
            table.fills = new ArrayList<>();
            table.lines = new ArrayList<>();
            table.effects = new ArrayList<>();
            table.backgrounds = new ArrayList<>();
            this.numbering = table;
        }
        return this.numbering;
    }

    /**
     * Creates the list table on first use with 17 empty slots and an owner reference back to these
     * settings.
     */
    public final listFormats_t getListTable() {
        if (this.listFormats == null) {
            listFormats_t table = new listFormats_t();
            table.entries = new Paint2[17];
            table.owner = this;
            this.listFormats = table;
        }
        return this.listFormats;
    }

    /**
     * Starts from a shallow clone, then replaces languageTags, listFormats, numbering, both font
     * sets, the property values, frames and themeFonts with copies. styleName, lang, shadingDef
     * and fontFamilyName keep the references taken by the clone.
     */
    public final FontSettings copy() {
        Object object;
        try {
            object = this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        FontSettings settings = (FontSettings) object;
        PartName tags = this.languageTags.copy();
        String family = this.fontFamilyName;
        settings.languageTags = tags;
        settings.fontFamilyName = family;
        listFormats_t formats = this.listFormats;
        // The copied list table's owner is repointed to the new settings, so it does not refer
        // back to the source.
        if (formats != null) {
            (settings.listFormats = formats.copy()).owner = settings;
        }
        StyleTable table = this.numbering;
        if (table != null) {
            settings.numbering = table.copy();
        }
        BaseRenderer ascii = this.asciiFonts;
        if (ascii != null) {
            settings.asciiFonts = ascii.copy();
        }
        BaseRenderer other = this.otherFonts;
        if (other != null) {
            settings.otherFonts = other.copy();
        }
        // A fresh map is built so the two settings do not share one map, and each PartName value
        // in it is copied.
        if (this.properties != null) {
            settings.properties = new HashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) this.properties.entrySet()) {
                MapUtil.put(settings.properties, entry.getKey(), ((PartName) entry.getValue()).copy());
            }
        }
        LanguageIds ids = this.frames;
        if (ids != null) {
            settings.frames = ids.copy();
        }
        settings.themeFonts = FieldResult.copyColorMap(this.themeFonts);
        return settings;
    }
}
