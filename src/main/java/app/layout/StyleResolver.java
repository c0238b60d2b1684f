/*
 * Finds or creates the document style for the element being converted, for paragraph (1),
 * character (2) and table (3) types. getStyle tries its sources in a fixed order: an explicit
 * -aw-style-name, the most specific matching selector, the element's class name, the enclosing
 * character style, heading tags, and finally the default for the type. Selector results go through
 * resolveStyle, which caches each selector and type pair, misses included, and may create, format
 * and then deduplicate a new style. The value 12287 serves throughout as the marker for no style
 * identifier.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.Bits;
import app.crypto.FloatConverter;
import app.crypto.IntStack;
import app.crypto.NameIndex;
import common.ObjectSet;
import core.DocumentWrapper;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Resolves style for nodes.
 *
 * @see StyleContext
 */
public final class StyleResolver extends ResolverBase {
    /**
     * Holds resolveStyle results keyed by selector and style type; it must be set before
     * resolveStyle runs.
     */
    public StyleCache cache;
    /**
     * Base and default identifiers for paragraph and character styles, returned by getLevelIndex
     * for types 1 and 2.
     */
    public int paragraphIndex;
    /**
     * Once set, every later createStyle call returns null without asking for another identifier.
     */
    public boolean creationFailed;
    public int characterIndex;
    /**
     * Set only by the class-name branch of getStyle and cleared at the start of each getStyle
     * call, so it is null when any other source supplied the style.
     */
    public StyleRef currentStyle;

    /**
     * Registers a new style under a unique variant of the given name with a fresh identifier.
     * Tables get base 11 and other types get getLevelIndex. After the identifier source has thrown
     * IllegalStateException once, this and every later call return null.
     */
    public final StyleRef createStyle(int styleType, String styleName) {
        DocumentModel document = ((DocumentContext) this.document);
        if (creationFailed) {
            return null;
        }

        int styleId;
        try {
            styleId = document.styles.nextIdentifier();
        } catch (IllegalStateException e) {
            creationFailed = true;
            return null;
        }

        StyleRef style = StyleRef.create(styleType, styleId, 4094, document.styles.uniqueName(styleName));
        document.styles.add(style);
        style.setBaseIdentifier(styleType != 3 ? this.getLevelIndex(styleType) : 11);
        return style;
    }

    public static final NameIndex HEADING_NAMES = new NameIndex(new String[]{"h1", "h2", "h3", "h4", "h5", "h6"});

    /**
     * Any type other than 1 or 2, including table type 3, yields the 12287 marker.
     */
    public final int getLevelIndex(int styleType) {
        switch (styleType) {
            case 1:
                return this.paragraphIndex;
            case 2:
                return this.characterIndex;
            default:
                return 12287;
        }
    }

    public StyleResolver(DocumentContext docContext, StyleContext styleContext, StyleHandler styleHandler,
                         DocumentHelper helper) {
        super(docContext, styleContext, styleHandler, helper);
    }

    /**
     * Does nothing when no built-in rule block exists for the identifier.
     */
    public final void applyStyleById(int styleId) {
        DeclarationBlock op = ((DeclarationBlock) ((StyleContext) this.context).builtInRules.get(styleId));
        if (op != null) {
            this.applyStyleFormat(((DocumentContext) this.document).styles.getByIdentifier(styleId, true), op);
        }
    }

    @Override
    public final StyleRef getCurrentStyle() {
        return this.currentStyle;
    }

    /**
     * Applies system pre-defined styles for specific styleIdentifier.
     */
    @Override
    public final void initDefaults() {
        DeclarationBlock op;
        // Identifiers 1 through 9 get their built-in rules. For each one that has rules, the font
        // becomes Times New Roman when no font family is declared, and italic is switched off when
        // no font style is declared.
        for (int i = 1; i <= 9; i++) {
            op = ((DeclarationBlock) ((StyleContext) this.context).builtInRules.get(i));
            if (op != null) {
                StyleRef style = ((DocumentContext) this.document).styles.getByIdentifier(i, true);
                this.applyStyleFormat(style, op);
                PropertyMap atts = op.properties;
                if (atts.get("font-family") == null) {
                    DocumentWrapper fmt = style.getFont();
                    synchronized (((FontProperties) SubstitutionTableLoader.INSTANCE.loader.fonts).lock) {
                    }

                    fmt.setName("Times New Roman");
                }

                if (atts.get("font-style") == null) {
                    style.getFont().setItalic(false);
                }
            }
        }

        // After the loop, style 1's font gets attribute 220 set to the integer form of 18.0, and
        // then the built-in rules for 0, 85, 87 and 88 are applied where they exist.
        DocumentWrapper defaultFont = ((DocumentContext) this.document).styles.getByIdentifier(1, true).getFont();
        Integer size = FloatConverter.toInteger(18.0);
        ((NodeLike) defaultFont.attributes).set(220, size);
        this.applyStyleById(0);
        this.applyStyleById(85);
        this.applyStyleById(87);
        this.applyStyleById(88);
    }

    /**
     * Gets the {@link StyleRef} that is active for specific styleIdentifier.
     */
    @Override
    public final StyleRef getStyle(int styleType) {
        // Cleared so a value from an earlier element cannot carry over to this one.
        this.currentStyle = null;
        StyleContext context = (StyleContext) this.context;
        DashArrayProperty attribute = context.currentDeclarations().properties.get("-aw-style-name");
        DocumentModel document = (DocumentContext) this.document;
        int styleId;
        StyleRef style;
        Selector selector;

        // Check for an explicit style
        if (attribute != null) {
            styleId = LengthConverter.parseIdentifier(attribute.value);
            // Identifiers 85, 87 and 88 are accepted only for character requests, and all others
            // only for paragraph requests. For example, 85 with type 1 gives null and falls
            // through to the selectors; table requests never use this attribute.
            if (styleId == 85 || styleId == 87 || styleId == 88 ? styleType == 2 : styleType == 1) {
                style = document.styles.getByIdentifier(styleId, true);
            } else {
                style = null;
            }

            if (style != null) {
                return style;
            }
        }

        // Find the right selector
        ArrayList<Selector> selectors = context.matcher.match(1).selectors;
        selector = null;

        for (Selector current : selectors) {
            // compareTo must return exactly 1 to replace the current pick, so on equal specificity
            // the earliest selector in the list is kept.
            if (selector == null || current.getSpecificity().compareTo(selector.getSpecificity()) == 1) {
                selector = current;
            }
        }

        // Once a selector matches, its result is returned even when resolveStyle gives null, and
        // the later sources are not tried.
        if (selector != null) {
            return this.resolveStyle(selector, styleType);
        }

        // Attempt to resolve the class name for an explicit style
        style = null;

        // Check for class name
        String nodeName = context.getElement().getName();
        String className = context.getElement().getAttribute("class", "");
        // Class names are honored only on p, span and table elements whose class attribute is
        // non-empty.
        if ("p".equals(nodeName) || "span".equals(nodeName) || "table".equals(nodeName)) {
            if (!Bits.areEqual(className, "")) {
                style = document.styles.getByName(className, true);
                // A same-named style of another type is not used. The name gets a type suffix
                // instead, so a class Note wanted as a character style tries "Note Character" and
                // creates it if it is missing.
                if (style != null && style.getType() != styleType) {
                    style = null;
                    String suffix = "";
                    switch (styleType) {
                        case 1:
                            suffix = "Paragraph";
                            break;
                        case 2:
                            suffix = "Character";
                            break;
                        case 3:
                            suffix = "Table";
                    }

                    className = Bits.format("{0} {1}", className, suffix);
                    style = document.styles.getByName(className, true);
                    if (style != null && style.getType() != styleType) {
                        style = null;
                    }
                }

                // A class that matches no style creates one under the class name itself. If
                // creation fails, the result is null and no later fallback is tried.
                if (style == null) {
                    style = this.createStyle(styleType, className);
                }

                this.currentStyle = style;
                return style;
            }
        }


        // Use the enclosing character style
        if (styleType == 2) {
            // For character styles, the top of styleStack, if there is one, is reused before the
            // heading or default lookups.
            IntStack elementStyles = (IntStack) this.styleStack;
            if (elementStyles.size() > 0) {
                style = (StyleRef) elementStyles.peek();
            }

            if (style != null) {
                return style;
            }
        }

        // Map heading elements to heading styles
        Node3 element = context.getElement();
        styleId = 12287;
        if (styleType == 1) {
            // Tag names are lowercased, so H2 and h2 both map to identifier 2.
            String tagName = Bits.toLowerCase(element.getName());
            switch (HEADING_NAMES.indexOf(tagName)) {
                case 0:
                    styleId = 1;
                    break;
                case 1:
                    styleId = 2;
                    break;
                case 2:
                    styleId = 3;
                    break;
                case 3:
                    styleId = 4;
                    break;
                case 4:
                    styleId = 5;
                    break;
                case 5:
                    styleId = 6;
            }
        }

        // Use default style for style type
        if (styleId == 12287) {
            // Without a heading match, the type's level index is used; for tables that is 12287,
            // so they end with null.
            styleId = this.getLevelIndex(styleType);
        }

        if (styleId != 12287) {
            return document.styles.getDefault(styleId, true);
        }
        return null;
    }

    /**
     * Returns the cached answer for the selector and type when there is one. Otherwise it builds
     * the answer and stores it, misses included, so each pair is worked out only once. Every
     * non-null result is marked used, whether it came from the cache or not.
     */
    public final StyleRef resolveStyle(Selector selector, int styleType) {
        StyleCache cache = this.cache;
        StyleKey key = new StyleKey(selector, styleType);
        StyleRef style = (StyleRef) FloatConverter.get(cache.map, key);
        if (style == null) {
            style = null;
            DocumentModel document = ((DocumentContext) this.document);
            // For paragraphs, a heading tag h1 to h6 picks built-in identifier 1 to 6 before any
            // name lookup.
            if (styleType == 1) {
                String tagName = selector.getTagName();
                int styleId;
                switch (HEADING_NAMES.indexOf(tagName)) {
                    case 0:
                        styleId = 1;
                        break;
                    case 1:
                        styleId = 2;
                        break;
                    case 2:
                        styleId = 3;
                        break;
                    case 3:
                        styleId = 4;
                        break;
                    case 4:
                        styleId = 5;
                        break;
                    case 5:
                        styleId = 6;
                        break;
                    default:
                        styleId = 12287;
                }

                if (styleId != 12287) {
                    style = document.styles.getByIdentifier(styleId, true);
                }
            }

            if (style == null) {
                String styleName = selector.getName();
                style = document.styles.getByName(styleName, true);
                String typeString;
                // A same-named style of the wrong type is dropped and the name gets a type suffix,
                // so a new style does not clash with it.
                if (style != null && style.getType() != styleType) {
                    style = null;
                    typeString = "";
                    switch (styleType) {
                        case 1:
                            typeString = "Paragraph";
                            break;
                        case 2:
                            typeString = "Character";
                            break;
                        case 3:
                            typeString = "Table";
                    }

                    styleName = Bits.format("{0} {1}", styleName, typeString);
                }

                StyleContext context = (StyleContext) this.context;
                String key1 = selector.getTagName();
                Object info = null;
                boolean hasKey = false;
                // Declarations are looked up in rulesByName by the selector's tag name. A missing
                // key and a stored null both count as having no declarations.
                if (key1 != null) {
                    HashMap rules = context.rulesByName;
                    if (rules.containsKey(key1)) {
                        info = rules.get(key1);
                        hasKey = true;
                    }
                }

                DeclarationBlock declarations = (DeclarationBlock) (hasKey ? info : null);
                if (declarations != null) {
                    // A new style is made when the block declares something or no usable style was
                    // found. An empty block with an existing style keeps that style unchanged and
                    // unformatted.
                    if (declarations.getCount() != 0 || style == null) {
                        style = this.createStyle(styleType, styleName);
                        if (style != null) {
                            int levelId = 12287;
                            if (style.getType() == 3) {
                                levelId = 11;
                            } else {
                                // For a pair of a type selector and a class selector, the style
                                // resolved for the type part becomes the base, recursing through
                                // resolveStyle and its cache.
                                if (selector instanceof PairSpec) {
                                    PairSpec pair = (PairSpec) selector;
                                    if (pair.left instanceof TypeSelector && pair.right instanceof ClassSelector) {
                                        StyleRef parent = this.resolveStyle(pair.left, style.getType());
                                        if (parent != null) {
                                            levelId = parent.identifier;
                                        }
                                    }
                                }

                                if (levelId == 12287) {
                                    levelId = this.getLevelIndex(style.getType());
                                }
                            }

                            style.setBaseIdentifier(levelId);
                            this.applyStyleFormat(style, declarations);
                            String key2 = styleName;
                            int fallback = 0;

                            // Reuse an existing equivalent style instead of the new one
                            StyleRef ref;
                            // Probes styleName, then styleName_0, styleName_1 and so on. It skips
                            // the new style itself, built-in styles and styles that are not
                            // equivalent, and stops at the first equivalent style or at the first
                            // name with no style.
                            do {
                                ref = document.styles.getByName(key2, false);
                                key2 = Bits.format("{0}_{1}", styleName, fallback++);
                            } while (ref != null && (ref == style || ref.isBuiltIn() || !ref.isEquivalent(style, new ObjectSet())));

                            // An equivalent existing style replaces the one just created, which is
                            // removed from the document so no duplicate is left.
                            if (ref != null) {
                                document.styles.remove(style);
                                style = ref;
                            }
                        }
                    }
                } else {
                    // Without declarations, the type's default replaces any name match unless the
                    // level index is 12287, in which case the name match, if any, is kept.
                    int levelId = this.getLevelIndex(styleType);
                    if (levelId != 12287) {
                        style = document.styles.getDefault(levelId, true);
                    }
                }
            }

            key = new StyleKey(selector, styleType);

            // Misses are stored as NONE, which is turned back into null before returning.
            StyleRef defaultStyle = style != null ? style : StyleCache.NONE;

            BitConverter.put(cache.map, key, defaultStyle);
        }

        style = (style != StyleCache.NONE ? style : null);
        if (style != null) {
            style.markUsed();
        }

        return style;
    }

    /**
     * Only paragraph and character styles are changed: paragraph formatting for type 1, then text
     * formatting for both types. Table styles are left as they are.
     */
    public final void applyStyleFormat(StyleRef styleRef, DeclarationBlock declarationBlock) {
        if (styleRef.getType() == 1 || styleRef.getType() == 2) {
            DeclarationBlock combined = DeclarationBlock.EMPTY;
            if (styleRef.getType() == 1) {
                ((StyleHandler) this.handler).applyParagraphStyle(styleRef.getParagraphFormat(), declarationBlock);
            }

            DocumentWrapper fmt = styleRef.getFont();
            int type = styleRef.getType();
            ((DocumentHelper) this.helper).applyTextStyle(fmt, type, declarationBlock);
        }
    }
}
