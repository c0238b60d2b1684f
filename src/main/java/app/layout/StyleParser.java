/*
 * Builds one style object from the XML element under the shared cursor and hands it to the
 * registry. The family attribute picks which model object is created, and some kinds get a
 * non-zero starting value. The element's own attributes are applied next. Each nested property
 * element is then routed to a block that fills it in only when the object has the matching type.
 * Everything is read through s.cursor, which moves forward as attributes and children are
 * consumed, so the steps follow document order. Attributes that are recognised but not imported go
 * to s.skip, while unrecognised ones go to s.reportUnknown.
 */
package app.layout;

import app.common.Strings;
import app.crypto.Bits;
import app.crypto.FloatFormatter;
import app.crypto.MathUtil;
import app.crypto.NameIndex;
import app.crypto.XmlTokenReader;

/**
 * Has no instance state; it serves as a holder for the shared name table and the static import
 * routine.
 */
public abstract class StyleParser
{
    /**
     * Each case label in importStyle is a position in this array, as returned by indexOf.
     * Inserting, removing or reordering an entry shifts every case that follows it. Positions 0 to
     * 10 are nested property element names, 11 to 23 are family values and element names, and 24
     * to 34 are attribute names of the style element. For example, "table" sits at 15, so
     * family="table" creates a TableStyle, and "family" sits at 24.
     */
    public static final NameIndex styleNames = new NameIndex(new String[] {
            "text-properties", "paragraph-properties", "section-properties", "table-properties", "table-column-properties", "table-row-properties", "table-cell-properties",
            "graphic-properties", "chart-properties", "ruby-properties", "drawing-page-properties", "map", "text", "paragraph", "section", "table",
            "table-column", "table-row", "table-cell", "graphic", "chart", "ruby", "presentation", "drawing-page", "family", "master-page-name",
            "default-outline-level", "parent-style-name", "data-style-name", "auto-update", "class", "list-level", "list-style-name", "next-style-name",
            "percentage-data-style-name"
    });

    /**
     * The cursor must be positioned on the style element itself when this is called, because the
     * element name and the family attribute are read before anything moves the cursor.
     * hasListLevel is only passed through to the registry at the end.
     */
    public static void importStyle(ConvertState s, boolean hasListLevel)
    {
        ObjectBase styleObj;
        // The name is captured up front because the cursor moves on to attributes and children. It
        // is reused as the end marker for the child loop and as the element label in reports and
        // skips.
        String elementName = ((XmlTokenReader)s.cursor.reader).getName();

        // The family is needed before the attributes loop, since the object it selects is the
        // target of every later assignment.
        String family = s.cursor.attribute("family", null);
        switch (styleNames.indexOf(family))
        {
        // Index 12 is "text", which yields a ParagraphStyle, while "paragraph" at 13 yields a
        // ParagraphInfo.
        case 12:
            styleObj = new ParagraphStyle();
            break;
        case 13:
            styleObj = new ParagraphInfo();
            break;
        case 14:
        {
            // Section styles start visible. Only an explicit "false" in section-properties turns
            // this off.
            NoteStyle ns = new NoteStyle();
            styleObj = ns;
            ns.visible = true;
            break;
        }
        case 15:
            styleObj = new TableStyle();
            break;
        case 16:
            styleObj = new ColumnStyle();
            break;
        case 17:
        {
            // Flags start at -1 and only become 1 or 0 when table-row-properties carries the
            // boolean attribute. This lets -1 mark "not given" apart from an explicit false.
            FrameState fs = new FrameState();
            styleObj = fs;
            fs.flags = -1;
            break;
        }
        case 18:
            styleObj = new CellStyle();
            break;
        case 19:
            styleObj = new GraphicStyle();
            break;
        case 20:
            styleObj = new ChartStyle();
            break;
        case 21:
        {
            // Alignment 0 is also what ruby-properties stores when ruby-align is missing or
            // unrecognised, so the two cases match.
            RubyStyle rs = new RubyStyle();
            styleObj = rs;
            rs.alignment = 0;
            break;
        }
        case 22:
        // Families "presentation" and "drawing-page" produce no object. The method then returns at
        // the null check without registering anything or walking the nested elements.
        case 23:
            Bits.format("'style:style' and 'style:default-style' elements are not imported when their 'style:family' attribute is equal to: '{0}'.", new Object[] {
                family
            });
            styleObj = null;
            break;
        // Any other index throws, whether it is an entry in the table that is not a family (such
        // as "map" or a property element name) or a value not in the table at all. The offending
        // family text is put in the message.
        default:
            throw new IllegalStateException(Bits.format("Unknown style family '{0}'.", new Object[] {
                family
            }));
        }
        if (styleObj == null)
        {
            return;
        }

        // attributes of the style element
        InputHolder c = s.cursor;
        // mark() is called before next(true) walks the style element's attributes one at a time.
        // The common handler gets the first chance at each one, and anything it accepts is not
        // looked at again.
        for (c.mark(); c.next(true);)
        {
            if (ConvertState.handleCommon(c, styleObj))
            {
                continue;
            }
            XmlTokenReader r = (XmlTokenReader)c.reader;
            String value = r.getValue();
            // Attribute names share the family table, so only positions 24 to 34 are meaningful
            // here. Any other match falls to the default report.
            switch (styleNames.indexOf(r.getName()))
            {
            case 24:
                styleObj.family = value;
                break;
            case 25:
                // The master page, parent style and data style references are each stored as the
                // result of CharTable.parseInt on the raw attribute text.
                styleObj.masterPage = CharTable.parseInt(value);
                break;
            case 26:
                // Only ParagraphInfo objects take an outline level, and only when the value has
                // text. The number read by the cursor is decremented, so a level written as 3 is
                // stored as 2.
                if ((styleObj instanceof ParagraphInfo) && Bits.hasText(value))
                {
                    ((ParagraphInfo)styleObj).outlineLevel = c.readInt() - 1;
                }
                break;
            case 27:
                styleObj.parentStyle = CharTable.parseInt(value);
                break;
            case 28:
                styleObj.dataStyle = CharTable.parseInt(value);
                break;
            case 29:
            // The attributes at positions 29 to 34, from auto-update through
            // percentage-data-style-name, are recognised but not imported. They are skipped with
            // the element name so they are not reported as unknown.
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                s.skip(256, elementName, false);
                break;
            default:
                // Unrecognised attributes are reported together with the element name captured at
                // the start. Parsing carries on.
                s.reportUnknown(elementName, r.getName());
                break;
            }
        }

        // property elements nested in the style
        while (c.isAt(0, elementName))
        {
            // Child names are matched against the same table. Positions 0 to 11 select a branch,
            // and any other name goes to the default branch and is stepped over with c.skip().
            int elementType = styleNames.indexOf(((XmlTokenReader)c.reader).getName());
            switch (elementType)
            {
            case 0:
            {
                // The ParagraphInfo block further down assigns a ParagraphInfo to a ParagraphStyle
                // variable, so text-properties applies to both the "text" and "paragraph"
                // families. The properties are read even when ps is null, which still moves the
                // cursor past the element.
                ParagraphStyle ps = (ParagraphStyle)(ParagraphStyle.class.isInstance(styleObj) ? styleObj : null);
                TextProperties props = TextParser.readTextProperties(s, ps);
                // An empty result leaves any existing properties untouched. Otherwise the old set
                // is copied into the freshly read one before the old set is replaced, so entries
                // set earlier are carried over.
                if (ps != null && props.getCount() > 0)
                {
                    PropertySet old = ps.properties;
                    if (old != null)
                    {
                        old.copyTo(props, null);
                    }
                    ps.properties = props;
                }
                break;
            }
            case 1:
            {
                // Paragraph properties are parsed only for ParagraphInfo objects, the "paragraph"
                // family.
                ParagraphInfo pi = (ParagraphInfo)(ParagraphInfo.class.isInstance(styleObj) ? styleObj : null);
                if (pi != null)
                {
                    ParagraphParser.readParagraphProperties(s, pi);
                }
                break;
            }
            case 2:
            {
                // Section properties apply only to the NoteStyle created for the "section" family.
                NoteStyle ns = (NoteStyle)(NoteStyle.class.isInstance(styleObj) ? styleObj : null);
                if (ns != null)
                {
                    // Options found in child elements are gathered here. They are attached to the
                    // style only if at least one was imported.
                    SectionContainer sections = new SectionContainer();
                    InputHolder sc = s.cursor;
                    while (sc.next(true))
                    {
                        XmlTokenReader sr = (XmlTokenReader)sc.reader;
                        // Attribute index 0 controls visibility. Only the exact string "false"
                        // clears it, and any other value leaves the default of true.
                        switch (NoteNames.names.indexOf(sr.getName()))
                        {
                        case 0:
                            if ("false".equals(sr.getValue()))
                            {
                                ns.visible = false;
                            }
                            break;
                        case 1:
                        // Indices 1 to 6 of the note name table are known attributes that are
                        // skipped rather than reported.
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            s.skip(256, "style:section-properties", false);
                            break;
                        default:
                            s.reportUnknown("style:section-properties", sr.getName());
                            break;
                        }
                    }
                    // Children of section-properties: index 7 adds note options to the local
                    // container, index 8 is skipped with a level of 1, index 9 is skipped with
                    // 256, and anything else is stepped over.
                    while (sc.isAt(0, "section-properties"))
                    {
                        int childType = NoteNames.names.indexOf(((XmlTokenReader)sc.reader).getName());
                        if (childType == 7)
                        {
                            NoteHelper.importNoteOptions(s, sections);
                        } else
                        if (childType == 8)
                        {
                            s.skip(1, "style:section-properties", true);
                        } else
                        if (childType == 9)
                        {
                            s.skip(256, "style:section-properties", true);
                        } else
                        {
                            sc.skip();
                        }
                    }
                    // When no note options were imported, bodies keeps whatever it held before
                    // instead of being set to an empty container.
                    if (sections.getCount() > 0)
                    {
                        ns.bodies = sections;
                    }
                }
                break;
            }
            case 3:
            {
                // Table properties apply only to TableStyle objects from the "table" family.
                TableStyle ts = (TableStyle)(TableStyle.class.isInstance(styleObj) ? styleObj : null);
                if (ts != null)
                {
                    InputHolder tc = s.cursor;
                    while (tc.next(true))
                    {
                        // Background attributes are consumed into ts.background first, so they
                        // never reach the switch below.
                        if (ConvertState.handleBackground(tc, ts.background))
                        {
                            continue;
                        }
                        XmlTokenReader tr = (XmlTokenReader)tc.reader;
                        String value = tr.getValue();
                        switch (TableNames.names.indexOf(tr.getName()))
                        {
                        case 0:
                            // Break settings are kept as the raw attribute text.
                            ts.breakBefore = value;
                            break;
                        case 1:
                            ts.breakAfter = value;
                            break;
                        case 2:
                            // Alignment maps "right" to 2 and "center" to 1, and everything else
                            // to 0, including "left" and "margins". alignMargins is true only for
                            // "margins", so align="margins" gives alignMargins=true and
                            // alignment=0.
                            ts.alignMargins = "margins".equals(value);
                            ts.alignment = "right".equals(value) ? 2 : "center".equals(value) ? 1 : 0;
                            break;
                        case 3:
                            // An absolute width is ignored once a relative width is in place. A
                            // percentage therefore wins whichever order the two attributes appear
                            // in: if it comes first, the absolute width is skipped, and if it
                            // comes second, it overwrites.
                            if (!ts.width.isRelative())
                            {
                                ts.width = TableWidth.fromLength(ValueParser.parseLength(value));
                            }
                            break;
                        case 4:
                            // width given as a percentage
                            ts.width = TableWidth.fromPercent(Bits.endsWith(5, value, "%") ? FloatFormatter.parse(value.replace("%", "")) : Double.NaN);
                            break;
                        case 5:
                            // The writing mode is stored even when it is reported as unsupported.
                            // Only "rl-tb" and "lr-tb" pass without a report.
                            ts.writingMode = value;
                            if (!"rl-tb".equals(value) && !"lr-tb".equals(value))
                            {
                                s.reportUnsupportedValue("style:table-properties", "style:writing-mode", ts.writingMode);
                            }
                            break;
                        case 6:
                        // Indices 6 to 12 of the table name table are recognised and skipped
                        // without being imported.
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            s.skip(256, "style:table-properties", false);
                            break;
                        default:
                            s.reportUnknown("style:table-properties", tr.getName());
                            break;
                        }
                    }
                    // Among the children of table-properties, background-image is skipped with a
                    // level of 1 and the loop restarts. Every other child is stepped over.
                    while (tc.isAt(0, "table-properties"))
                    {
                        if ("background-image".equals(((XmlTokenReader)tc.reader).getName()))
                        {
                            s.skip(1, "style:table-properties", true);
                            continue;
                        }
                        tc.skip();
                    }
                }
                break;
            }
            case 4:
            {
                // Column properties apply only to ColumnStyle objects from the "table-column"
                // family.
                ColumnStyle column = (ColumnStyle)(ColumnStyle.class.isInstance(styleObj) ? styleObj : null);
                if (column != null)
                {
                    InputHolder cc = s.cursor;
                    while (cc.next(true))
                    {
                        XmlTokenReader cr = (XmlTokenReader)cc.reader;
                        int attrType = TableNames.names.indexOf(cr.getName());
                        // Indices 0 and 1 (the two break attributes) drop through to the skip
                        // after the switch. Every case inside the switch uses continue, so it
                        // never reaches that skip.
                        if (attrType != 0 && attrType != 1)
                        {
                            switch (attrType)
                            {
                            case 38:
                                // The column width is stored as the length returned by
                                // ValueParser.parseLength.
                                column.width = ValueParser.parseLength(cr.getValue());
                                continue;
                            case 39:
                            {
                                String value = cr.getValue();
                                // Relative widths must end in "*". "3*" is trimmed to "3" and
                                // stored as 3. Text without the star stores Integer.MIN_VALUE,
                                // which cannot be a real relative width.
                                column.relativeWidth = !Bits.endsWith(5, value, "*") ? Integer.MIN_VALUE : FloatFormatter.parseInt(Bits.trimEnd('*', value));
                                continue;
                            }
                            case 40:
                                // The boolean is stored as a byte, 1 or 0.
                                column.optimalWidth = cc.readBoolean() ? (byte)1 : (byte)0;
                                continue;
                            default:
                                s.reportUnknown("style:table-column-properties", cr.getName());
                                continue;
                            }
                        }
                        // Reached only for the two break attributes.
                        s.skip(256, "style:table-column-properties", false);
                    }
                }
                break;
            }
            case 5:
            {
                // Row properties apply only to FrameState objects from the "table-row" family.
                FrameState fs = (FrameState)(FrameState.class.isInstance(styleObj) ? styleObj : null);
                if (fs != null)
                {
                    // A fresh RowFormat is attached before parsing so each attribute writes
                    // straight into it. It is removed again further down if nothing was stored.
                    RowFormat format = new RowFormat();
                    fs.rowFormat = format;
                    InputHolder rc = s.cursor;
                    while (rc.next(true))
                    {
                        XmlTokenReader rr = (XmlTokenReader)rc.reader;
                        int attrType = TableNames.names.indexOf(rr.getName());
                        // The break attributes at 0 and 1, and the entry at 6, fall through to the
                        // skip after the switch.
                        if (attrType != 0 && attrType != 1 && attrType != 6)
                        {
                            switch (attrType)
                            {
                            case 13:
                            {
                                // Both height attributes write the RowHeight entry under key 4120.
                                // They differ only in the rule, 0 for this attribute and 1 for the
                                // next. If both appear, the later one decides height and rule.
                                int height = ValueParser.parseLength(rr.getValue());
                                ((RowHeight)format.getOrCreate(4120)).setHeight(height);
                                ((RowHeight)format.getOrCreate(4120)).setRule(0);
                                continue;
                            }
                            case 14:
                            {
                                int height = ValueParser.parseLength(rr.getValue());
                                ((RowHeight)format.getOrCreate(4120)).setHeight(height);
                                ((RowHeight)format.getOrCreate(4120)).setRule(1);
                                continue;
                            }
                            case 15:
                                // Only the exact value "always" stores Boolean.FALSE under key
                                // 4360. Any other value leaves the format unchanged.
                                if ("always".equals(rr.getValue()))
                                {
                                    format.set(4360, Boolean.FALSE);
                                }
                                continue;
                            case 16:
                                // This replaces the -1 given at creation with 1 or 0.
                                fs.flags = rc.readBoolean() ? (byte)1 : (byte)0;
                                continue;
                            default:
                                s.reportUnknown("style:table-row-properties", rr.getName());
                                continue;
                            }
                        }
                        s.skip(256, "style:table-row-properties", false);
                    }
                    // Among the children of row-properties, background-image is skipped with a
                    // level of 1. Everything else is stepped over.
                    while (rc.isAt(0, "table-row-properties"))
                    {
                        if ("background-image".equals(((XmlTokenReader)rc.reader).getName()))
                        {
                            s.skip(1, "style:table-row-properties", true);
                            continue;
                        }
                        rc.skip();
                    }
                    // An empty format, for example one from a row that only carried break
                    // attributes, is dropped so rowFormat stays null.
                    if (fs.rowFormat.getCount() == 0)
                    {
                        fs.rowFormat = null;
                    }
                }
                break;
            }
            case 6:
            {
                // Cell properties apply only to CellStyle objects from the "table-cell" family.
                CellStyle cell = (CellStyle)(CellStyle.class.isInstance(styleObj) ? styleObj : null);
                if (cell != null)
                {
                    // Cell attributes collect in this format. It is attached to the style only if
                    // it ends up holding at least one entry.
                    CellFormat format = new CellFormat();
                    InputHolder cc = s.cursor;
                    PaddingSet padding;
                    BorderSet borders;
                    // padding and borders are re-read from the cell on every pass, including the
                    // final one where next() returns false. This guarantees both are assigned
                    // before they are used after the loop, even when the element has no
                    // attributes.
                    while (true)
                    {
                        boolean more = cc.next(true);
                        padding = cell.padding;
                        borders = cell.borders;
                        if (!more)
                        {
                            break;
                        }
                        // Background and border attributes are taken by their handlers first and
                        // go no further.
                        if (ConvertState.handleBackground(cc, cell.background) || ConvertState.handleBorders(cc, borders))
                        {
                            continue;
                        }
                        XmlTokenReader cr = (XmlTokenReader)cc.reader;
                        String value = cr.getValue();
                        // Padding is handled by the shared handler. A non-zero left padding also
                        // raises the document's compatibility level to at least 15 and never
                        // lowers it: a level of 12 becomes 15, while 16 stays 16.
                        if (ConvertState.handlePadding(cc, padding))
                        {
                            if ("padding-left".equals(cr.getName()) && !MathUtil.isZero(ValueParser.parseMeasure(value)))
                            {
                                CompatibilitySettings compat = s.document.settings.compatibility;
                                if (compat.level < 15)
                                {
                                    compat.level = 15;
                                }
                            }
                            continue;
                        }
                        switch (TableNames.names.indexOf(cr.getName()))
                        {
                        case 5:
                        {
                            // The mode is read from s.cursor, the same cursor as cc. Only "tb-rl"
                            // and "lr" pass without a report. Positions 110, 111 and 112 in the
                            // alignment table map to directions 1, 4 and 5, and any other value
                            // stores nothing.
                            String mode = ((XmlTokenReader)s.cursor.reader).getValue();
                            if (!"tb-rl".equals(mode) && !"lr".equals(mode))
                            {
                                s.reportUnsupportedValue("style:table-cell-properties", "style:writing-mode", mode);
                            }
                            int direction;
                            switch (Alignment.alignNames.indexOf(mode))
                            {
                            case 110:
                                direction = 1;
                                break;
                            case 111:
                                direction = 4;
                                break;
                            case 112:
                                direction = 5;
                                break;
                            default:
                                direction = 0;
                                break;
                            }
                            if (direction != 0)
                            {
                                format.set(3050, direction);
                            }
                            break;
                        }
                        case 6:
                            // The current entry under key 3170 is passed to the parser along with
                            // the text, and the result replaces it.
                            format.set(3170, CharTable.parseCellOption(value, (CellOption)format.get(3170)));
                            break;
                        case 17:
                            // Only the value "0" sets key 3050 to 3. This is the same key the
                            // writing-mode branch writes, so whichever attribute comes later wins.
                            if ("0".equals(value))
                            {
                                format.set(3050, 3);
                            }
                            break;
                        case 18:
                            // Vertical placement: "middle" is 1, "bottom" is 2, and anything else,
                            // including "top", is 0.
                            format.set(3060, "middle".equals(value) ? 1 : "bottom".equals(value) ? 2 : 0);
                            break;
                        case 19:
                            // Wrapping is true only for the exact value "wrap".
                            format.set(3180, "wrap".equals(value));
                            break;
                        case 10:
                        // This list of indices, 10 and 20 to 37, is recognised and skipped without
                        // being imported.
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                            s.skip(256, "style:table-cell-properties", false);
                            break;
                        default:
                            s.reportUnknown("style:table-cell-properties", cr.getName());
                            break;
                        }
                    }
                    // Among the children of cell-properties, background-image is skipped with a
                    // level of 1. Other children are stepped over.
                    while (cc.isAt(0, "table-cell-properties"))
                    {
                        if ("background-image".equals(((XmlTokenReader)cc.reader).getName()))
                        {
                            s.skip(1, "style:table-cell-properties", true);
                            continue;
                        }
                        cc.skip();
                    }
                    // Each side passes its border line and padding to TableNames.applyBorder with
                    // a fixed pair of format keys: left uses 3110 and 3070, right 3130 and 3080,
                    // top 3120 and 3090, bottom 3140 and 3100.
                    TableNames.applyBorder(format, (BorderLine)borders.left, 3110, padding.left, 3070);
                    TableNames.applyBorder(format, (BorderLine)borders.right, 3130, padding.right, 3080);
                    TableNames.applyBorder(format, (BorderLine)borders.top, 3120, padding.top, 3090);
                    TableNames.applyBorder(format, (BorderLine)borders.bottom, 3140, padding.bottom, 3100);
                    if (format.getCount() > 0)
                    {
                        cell.format = format;
                    }
                }
                break;
            }
            // Graphic properties go to GraphicParser for GraphicStyle objects. For ParagraphInfo
            // objects only fill, color and opacity are read here. For any other kind the element
            // is left unread.
            case 7:
                if (styleObj instanceof GraphicStyle)
                {
                    GraphicParser.readGraphicProperties(s, (GraphicStyle)styleObj);
                    break;
                }
                if (styleObj instanceof ParagraphInfo)
                {
                    // The ParagraphInfo is held as a ParagraphStyle so its properties field can
                    // receive the fill.
                    ParagraphStyle ps = (ParagraphInfo)styleObj;
                    InputHolder gc = s.cursor;
                    // Color and opacity are collected first and applied after the loop, because
                    // they may come before or after the fill attribute that creates the fill
                    // object.
                    FillFormat fill = null;
                    String color = null;
                    String opacity = null;
                    while (gc.next(true))
                    {
                        XmlTokenReader gr = (XmlTokenReader)gc.reader;
                        // Indices 52, 53 and 54 in the paragraph name table select color, opacity
                        // and fill. Any other attribute is reported as an unsupported draw:fill
                        // value, using its own value.
                        switch (ParagraphParser.names.indexOf(gr.getName()))
                        {
                        case 52:
                            color = gr.getValue();
                            break;
                        case 53:
                            opacity = gr.getValue();
                            break;
                        case 54:
                        {
                            // Positions 91, 92 and 95 in the alignment table give fill types 0, 1
                            // and 3. Any other value, including one not in the table, gives type
                            // 5, which builds a SolidFill.
                            int fillIndex = Alignment.alignNames.indexOf(gr.getValue());
                            int fillType;
                            if (fillIndex == 91)
                            {
                                fillType = 0;
                            } else
                            if (fillIndex == 92)
                            {
                                fillType = 1;
                            } else
                            if (fillIndex == 95)
                            {
                                fillType = 3;
                            } else
                            {
                                fillType = 5;
                            }
                            switch (fillType)
                            {
                            case 0:
                                fill = new NoFill();
                                break;
                            case 1:
                                fill = new GradientFill();
                                break;
                            case 2:
                                fill = new HatchFill();
                                break;
                            case 3:
                                fill = new BitmapFill();
                                break;
                            case 4:
                                fill = new TextureFill();
                                break;
                            case 5:
                                fill = new SolidFill();
                                break;
                            case 6:
                                fill = new GroupFill();
                                break;
                            default:
                                throw new IllegalArgumentException(Strings.concat(fillType, "null\r\nParameter name: type\r\nParameter value: "));
                            }
                            break;
                        }
                        default:
                            s.reportUnsupportedValue("graphic-properties", "draw:fill", gr.getValue());
                            break;
                        }
                    }
                    if (fill != null)
                    {
                        // The color is applied only when the fill reports type 5, the solid fill,
                        // and the color text is not empty.
                        if (Bits.hasText(color) && fill.getType() == 5)
                        {
                            fill.setColor(CharTable.parseColor(color));
                        }
                        if (Bits.hasText(opacity))
                        {
                            // The parsed opacity is divided by 65536, so a parsed value of 32768
                            // becomes a transparency of 0.5.
                            fill.setTransparency(CharTable.parseFraction(opacity, true) / 65536.0);
                        }
                    }
                    if (fill != null)
                    {
                        // The text property set is created on demand so that a fill can be stored
                        // even when no text-properties element came first. The fill goes under key
                        // 830.
                        if (ps.properties == null)
                        {
                            ps.properties = new TextProperties();
                        }
                        ps.properties.put(830, fill);
                    }
                }
                break;
            case 8:
            {
                // Chart properties apply only to ChartStyle objects from the "chart" family. Each
                // attribute writes a numbered slot in the style's defaults.
                ChartStyle cs = (ChartStyle)(ChartStyle.class.isInstance(styleObj) ? styleObj : null);
                if (cs != null)
                {
                    InputHolder ch = s.cursor;
                    NameIndex chartNames;
                    XmlTokenReader cr;
                    // chartNames and cr are assigned on every pass, including the last one, so
                    // both hold a value when the child loop after this one reads them.
                    while (true)
                    {
                        boolean more = ch.next(true);
                        chartNames = ChartNames.names;
                        cr = (XmlTokenReader)ch.reader;
                        if (!more)
                        {
                            break;
                        }
                        // The case index is the attribute's position in ChartValues' name table
                        // for chart attributes, not the slot it writes. Several cases write a slot
                        // one or more higher than their own index.
                        switch (chartNames.indexOf(cr.getName()))
                        {
                        case 0:
                            // The fixed-point result is divided by 65536, so a parsed 98304
                            // becomes 1.5 in slot 0.
                            cs.getDefaults().setValue(0, (double)CharTable.parseFixed(cr.getValue()) / 65536D);
                            break;

                        case 1:
                            // Cases like this pass the cursor, the style's defaults and a slot
                            // number to a shared helper in place of parsing the value here. The
                            // slot argument is the only thing that differs between these calls.
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 1);
                            break;

                        case 2:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 2);
                            break;

                        case 3:
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            String value = cr.getValue();
                            // Positions 1, 2 and 3 in the chart value table map to 1, 2 and 3 in
                            // slot 3. Any other value, or one missing from the table, stores 0.
                            int idx = ChartValues.names.indexOf(value);
                            int x = 0;
                            if (idx == 1)
                            {
                                x = 1;
                            } else
                            if (idx == 2)
                            {
                                x = 2;
                            } else
                            if (idx == 3)
                            {
                                x = 3;
                            }
                            pd.setValue(3, x);
                            break;
                        }

                        case 4:
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            String value = cr.getValue();
                            int idx = ChartValues.names.indexOf(value);
                            double x;
                            if (idx == 4)
                            {
                                // Position 4 stores Double.MAX_VALUE and position 5 stores its
                                // negative in slot 4. Any other text is parsed as a number.
                                x = 1.7976931348623157E+308D;
                            } else
                            if (idx == 5)
                            {
                                x = -1.7976931348623157E+308D;
                            } else
                            {
                                x = FloatFormatter.parse(value);
                            }
                            pd.setValue(4, x);
                            break;
                        }

                        case 5:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 5);
                            break;

                        case 6:
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            String value = cr.getValue();
                            int idx = ChartValues.names.indexOf(value);
                            // Positions 7, 8 and 9 store 1, 2 and 3 in slot 6. Anything else
                            // stores 0.
                            int x = 0;
                            if (idx == 7)
                            {
                                x = 1;
                            } else
                            if (idx == 8)
                            {
                                x = 2;
                            } else
                            if (idx == 9)
                            {
                                x = 3;
                            }
                            pd.setValue(6, x);
                            break;
                        }

                        case 7:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 7);
                            break;

                        case 8:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 8);
                            break;

                        case 9:
                            // From this case on, the slot is one higher than the case index: case
                            // 9 writes slot 10 and case 10 writes slot 11.
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 10);
                            break;

                        case 10:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 11);
                            break;

                        case 11:
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            String value = cr.getValue();
                            int idx = ChartValues.names.indexOf(value);
                            int x = 0;
                            // Slot 12 mapping: positions 10 to 12 give 1 to 3, 13 to 15 give 5 to
                            // 7, and position 7 gives 4. So a value at position 14 stores 6, and
                            // unknown values store 0.
                            if (idx == 10)
                            {
                                x = 1;
                            } else
                            if (idx == 11)
                            {
                                x = 2;
                            } else
                            if (idx == 12)
                            {
                                x = 3;
                            } else
                            if (idx == 13)
                            {
                                x = 5;
                            } else
                            if (idx == 14)
                            {
                                x = 6;
                            } else
                            if (idx == 15)
                            {
                                x = 7;
                            } else
                            if (idx == 7)
                            {
                                x = 4;
                            }
                            pd.setValue(12, x);
                            break;
                        }

                        case 12:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 13);
                            break;

                        case 13:
                            // Slot 14 is also written by case 16 from a fixed-point value, so
                            // whichever attribute comes later in the element decides it.
                            cs.getDefaults().setValue(14, ((ch).readDouble()));
                            break;

                        case 14:
                            // This slot keeps the raw attribute text instead of a number.
                            cs.getDefaults().setValue(15, cr.getValue());
                            break;

                        case 15:
                            cs.getDefaults().setValue(16, ((ch).readDouble()));
                            break;

                        case 16:
                            // The fixed-point value is scaled down by 65536 before being stored,
                            // the same conversion used for slots 0 and 66.
                            cs.getDefaults().setValue(14, (double) CharTable.parseFixedPoint(cr.getValue()) / 65536D);
                            break;

                        case 17:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 18);
                            break;

                        case 18:
                            cs.getDefaults().setValue(19, ((ch).readDouble()));
                            break;

                        case 19:
                            cs.getDefaults().setValue(20, cr.getValue());
                            break;

                        case 20:
                            // Some slots are integers read by the cursor, others doubles read the
                            // same way.
                            cs.getDefaults().setValue(21, ((ch).readInt()));
                            break;

                        case 21:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 22);
                            break;

                        case 22:
                            cs.getDefaults().setValue(23, (double) CharTable.parseFixedPoint(cr.getValue()) / 65536D);
                            break;

                        case 23:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 24);
                            break;

                        case 24:
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            String value = cr.getValue();
                            int idx = ChartValues.names.indexOf(value);
                            int x = 0;
                            // Positions 16 and 17 store 1 and 2 in slot 25. Anything else stores
                            // 0.
                            if (idx == 16)
                            {
                                x = 1;
                            } else
                            if (idx == 17)
                            {
                                x = 2;
                            }
                            pd.setValue(25, x);
                            break;
                        }

                        case 25:
                            cs.getDefaults().setValue(26, ((ch).readDouble()));
                            break;

                        case 26:
                            cs.getDefaults().setValue(27, ((ch).readInt()));
                            break;

                        case 27:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 28);
                            break;

                        case 28:
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            String value = cr.getValue();
                            int idx = ChartValues.names.indexOf(value);
                            int x = 0;
                            // Positions 19 and 20 store 1 and 2 in slot 29. Anything else stores
                            // 0.
                            if (idx == 19)
                            {
                                x = 1;
                            } else
                            if (idx == 20)
                            {
                                x = 2;
                            }
                            pd.setValue(29, x);
                            break;
                        }

                        case 29:
                            // Slots 30 and 31 hold the result of ChartValues.parseChartValue on
                            // the raw text.
                            cs.getDefaults().setValue(30, ChartValues.parseChartValue(cr.getValue()));
                            break;

                        case 30:
                            cs.getDefaults().setValue(31, ChartValues.parseChartValue(cr.getValue()));
                            break;

                        case 31:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 32);
                            break;

                        case 32:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 33);
                            break;

                        case 33:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 34);
                            break;

                        case 34:
                            cs.getDefaults().setValue(35, ((ch).readDouble()));
                            break;

                        case 35:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 36);
                            break;

                        case 36:
                            cs.getDefaults().setValue(37, ((ch).readDouble()));
                            break;

                        case 37:
                            cs.getDefaults().setValue(38, ((ch).readDouble()));
                            break;

                        case 38:
                            cs.getDefaults().setValue(39, ((ch).readInt()));
                            break;

                        case 39:
                            // Case 39 writes slot 41, while the next case, 40, writes slot 40, so
                            // the two are swapped relative to their indices.
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 41);
                            break;

                        case 40:
                            cs.getDefaults().setValue(40, ((ch).readInt()));
                            break;

                        case 41:
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            String value = cr.getValue();
                            int idx = ChartValues.names.indexOf(value);
                            int x = 0;
                            // Positions 34 to 37 store 1 to 4 in slot 42. Anything else stores 0.
                            if (idx == 34)
                            {
                                x = 1;
                            } else
                            if (idx == 35)
                            {
                                x = 2;
                            } else
                            if (idx == 36)
                            {
                                x = 3;
                            } else
                            if (idx == 37)
                            {
                                x = 4;
                            }
                            pd.setValue(42, x);
                            break;
                        }

                        case 42:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 43);
                            break;

                        case 43:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 44);
                            break;

                        case 44:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 45);
                            break;

                        case 45:
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            String value = cr.getValue();
                            int idx = ChartValues.names.indexOf(value);
                            int x = 0;
                            // Only position 39 stores 1 in slot 46. Every other value stores 0.
                            if (idx == 39)
                            {
                                x = 1;
                            }
                            pd.setValue(46, x);
                            break;
                        }

                        case 46:
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            String value = cr.getValue();
                            int idx = ChartValues.names.indexOf(value);
                            int x = 0;
                            // Position 40 stores 1, 42 stores 2 and 43 stores 3 in slot 48.
                            // Position 41 is not mapped and stores 0.
                            if (idx == 40)
                            {
                                x = 1;
                            } else
                            if (idx == 42)
                            {
                                x = 2;
                            } else
                            if (idx == 43)
                            {
                                x = 3;
                            }
                            pd.setValue(48, x);
                            break;
                        }

                        case 47:
                            // Case 47 writes slot 47, its own index, unlike the neighbouring
                            // cases.
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 47);
                            break;

                        case 48:
                            cs.getDefaults().setValue(49, ((ch).readInt()));
                            break;

                        case 49:
                            cs.getDefaults().setValue(50, ((ch).readInt()));
                            break;

                        case 50:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 51);
                            break;

                        case 51:
                            // The boolean is parsed from the raw text by
                            // ValueParser.parseBoolValue.
                            cs.getDefaults().setValue(52, (ValueParser.parseBoolValue(cr.getValue())));
                            break;

                        case 52:
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            String value = cr.getValue();
                            int idx = ChartValues.names.indexOf(value);
                            int x = 0;
                            // Positions 44 to 58 map in order to 1 to 15 in slot 53. For example,
                            // position 50 stores 7, and unknown values store 0.
                            if (idx == 44)
                            {
                                x = 1;
                            } else
                            if (idx == 45)
                            {
                                x = 2;
                            } else
                            if (idx == 46)
                            {
                                x = 3;
                            } else
                            if (idx == 47)
                            {
                                x = 4;
                            } else
                            if (idx == 48)
                            {
                                x = 5;
                            } else
                            if (idx == 49)
                            {
                                x = 6;
                            } else
                            if (idx == 50)
                            {
                                x = 7;
                            } else
                            if (idx == 51)
                            {
                                x = 8;
                            } else
                            if (idx == 52)
                            {
                                x = 9;
                            } else
                            if (idx == 53)
                            {
                                x = 10;
                            } else
                            if (idx == 54)
                            {
                                x = 11;
                            } else
                            if (idx == 55)
                            {
                                x = 12;
                            } else
                            if (idx == 56)
                            {
                                x = 13;
                            } else
                            if (idx == 57)
                            {
                                x = 14;
                            } else
                            if (idx == 58)
                            {
                                x = 15;
                            }
                            pd.setValue(53, x);
                            break;
                        }

                        case 53:
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            String value = cr.getValue();
                            int idx = ChartValues.names.indexOf(value);
                            int x = 0;
                            // Positions 59, 60 and 61 store 1, 2 and 3 in slot 54. Anything else
                            // stores 0.
                            if (idx == 59)
                            {
                                x = 1;
                            } else
                            if (idx == 60)
                            {
                                x = 2;
                            } else
                            if (idx == 61)
                            {
                                x = 3;
                            }
                            pd.setValue(54, x);
                            break;
                        }

                        case 54:
                            cs.getDefaults().setValue(55, (ValueParser.parseBoolValue(cr.getValue())));
                            break;

                        case 55:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 56);
                            break;

                        case 56:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 57);
                            break;

                        case 57:
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            String value = cr.getValue();
                            int idx = ChartValues.names.indexOf(value);
                            int x = 0;
                            // Positions 62 and 63 store 1 and 2 in slot 62. Anything else stores
                            // 0.
                            if (idx == 62)
                            {
                                x = 1;
                            } else
                            if (idx == 63)
                            {
                                x = 2;
                            }
                            pd.setValue(62, x);
                            break;
                        }

                        case 58:
                            // Cases 58 to 61 each pass a slot equal to their own index.
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 58);
                            break;

                        case 59:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 59);
                            break;

                        case 60:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 60);
                            break;

                        case 61:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 61);
                            break;

                        case 62:
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            String value = cr.getValue();
                            int idx = ChartValues.names.indexOf(value);
                            int x = 0;
                            // Positions 66 and 67 store 1 and 2 in slot 63. Anything else stores
                            // 0.
                            if (idx == 66)
                            {
                                x = 1;
                            } else
                            if (idx == 67)
                            {
                                x = 2;
                            }
                            pd.setValue(63, x);
                            break;
                        }

                        case 63:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 64);
                            break;

                        case 64:
                            com.tencent.mm.opensdk.channel.a_2.t(ch, cs.getDefaults(), 65);
                            break;

                        case 65:
                            // Slot 66 uses the same fixed-point conversion as slot 0.
                            cs.getDefaults().setValue(66, (double) CharTable.parseFixed(cr.getValue()) / 65536D);
                            break;

                        case 66:
                        // Indices 66 and 67 are recognised chart attributes that are skipped
                        // without import.
                        case 67:
                            s.skip(256, "style:chart-properties", false);
                            break;

                        default:
                            s.reportUnknown("style:chart-properties", cr.getName());
                            break;
                        }
                    }
                    // Once the attributes are done, the children of chart-properties are walked.
                    // Index 68 supplies the label separator text and index 69 is skipped with a
                    // level of 1.
                    ch.mark();
                    while (ch.isAt(0, "chart-properties"))
                    {
                        int chartChildType = chartNames.indexOf(cr.getName());
                        if (chartChildType == 68)
                        {
                            PropertyDefaults pd = cs.getDefaults();
                            // A single space is the separator stored when no text is found.
                            String labelsep = " ";
                            while (s.cursor.isAt(0, "label-separator"))
                            {
                                if (chartNames.indexOf(((XmlTokenReader)s.cursor.reader).getName()) != 70)
                                {
                                    s.cursor.skip();
                                    continue;
                                }
                                labelsep = ((XmlTokenReader)s.cursor.reader).getText();
                            }
                            // The separator goes into slot 9, which no attribute case writes.
                            pd.setValue(9, labelsep);
                        } else
                        if (chartChildType == 69)
                        {
                            s.skip(1, "chart:chart-properties", true);
                        } else
                        {
                            ch.skip();
                        }
                    }
                }
                break;
            }
            case 9:
            {
                // Ruby properties apply only to RubyStyle objects from the "ruby" family.
                RubyStyle rs = (RubyStyle)(RubyStyle.class.isInstance(styleObj) ? styleObj : null);
                if (rs != null)
                {
                    String rubyAlign = s.cursor.attribute("ruby-align", null);
                    // Positions 0 to 3 in the alignment table map to 1 to 4. A missing or
                    // unrecognised ruby-align stores 0, the same value set at creation.
                    int ralign = Alignment.alignNames.indexOf(rubyAlign);
                    int align;
                    if (ralign == 0)
                    {
                        align = 1;
                    } else
                    if (ralign == 1)
                    {
                        align = 2;
                    } else
                    if (ralign == 2)
                    {
                        align = 3;
                    } else
                    if (ralign == 3)
                    {
                        align = 4;
                    } else
                    {
                        align = 0;
                    }
                    rs.alignment = align;
                    s.cursor.attribute("ruby-position", null);
                }

                // This runs for every style kind, so the rest of the ruby-properties element is
                // consumed even when the object is not a RubyStyle.
                s.skipNested("style:ruby-properties", "style:ruby-position", 256, false);
                break;
            }
            case 10:
            // drawing-page-properties and map children are skipped with the style's element name
            // and a true flag. Nothing is imported from them.
            case 11:
                s.skip(256, elementName, true);
                break;
            default:
                // Unmatched child elements are stepped over so the loop can advance.
                c.skip();
                break;
            }
        }

        // Every family that built an object reaches this point, whether or not any nested
        // properties were imported. The object is registered under the current style index with
        // the caller's list-level flag.
        s.registry.register(styleObj, s.styleIndex, hasListLevel);
    }
}
