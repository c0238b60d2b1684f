/*
 * Builds a tree of MathElement objects from OMML markup that it reads through the XmlCursor of a
 * ReadContext. readMathPara and readElement look up each child's local name in mathTagNames and
 * switch on that index. Operands go back into readElement, so nesting is handled by recursion
 * through readScript, readLimit, readElementProps and the inline fraction, function, matrix, n-ary
 * and radical branches. Most element readers take a ReadMark and wrap their child loop in
 * ctx.begin and ctx.end, and a ctrlPr child rewinds the context to that mark. Character values and
 * run text go through decodeWithCharset, which can set doc.codePage, a value shared by all later
 * calls.
 */
package app.layout;

import app.crypto.FloatFormatter;
import app.crypto.NameIndex;
import app.crypto.XmlTokenReader;
import app.crypto.CodePage;
import app.crypto.Bits;
import app.xml.XmlCursor;
import java.util.ArrayList;

/// Omml reader.
///
/// Reads OMML elements from the XML cursor of a [ReadContext] and assembles
/// the resulting [MathElement] tree.
///
/// Each element reader follows the same structure:
/// - properties are read with a separate cursor; `ctrlPr` rewinds the
///   context to the mark of the element
/// - sub-elements are read while the cursor stays inside the element's tag
/// - unknown children are skipped
public abstract class OmmlReader
{
    /// Tag names of the OMML elements and properties; the readers switch on
    /// their index.
    public static final NameIndex mathTagNames = new NameIndex(new String[] {
        "oMath",             // 00
        "oMathParaPr",
        "jc",
        "acc",
        "bar",
        "borderBox",
        "box",
        "d",
        "eqArr",
        "f",
        "func",      // 10
        "groupChr",
        "limLow",
        "limUpp",
        "m",
        "nary",
        "oMathPara",
        "phant",
        "rad",
        "sPre",
        "sSub",      // 20
        "sSubSup",
        "sSup",
        "argPr",
        "ctrlPr",
        "e",
        "fPr",
        "den",
        "num",
        "type",
        "funcPr",    // 30
        "fName",
        "lim",
        "limUppPr",
        "limLowPr",
        "mr",
        "mPr",
        "baseJc",
        "cGp",
        "cGpRule",
        "cSp",       // 40
        "mcs",
        "plcHide",
        "rSp",
        "rSpRule",
        "mc",
        "mcPr",
        "count",
        "mcJc",
        "naryPr",
        "sub",       // 50
        "sup",
        "chr",
        "grow",
        "limLoc",
        "subHide",
        "supHide",
        "deg",
        "radPr",
        "degHide",
        "sPrePr",    // 60
        "sSubPr",
        "sSubSupPr",
        "sSupPr",
        "alnScr",
        "argSz",
        "pos",
        "hideBot",
        "hideLeft",
        "hideRight",
        "hideTop",   // 70
        "strikeBLTR",
        "strikeH",
        "strikeTLBR",
        "strikeV",
        "aln",
        "brk",
        "diff",
        "noBreak",
        "opEmu",
        "begChr",    // 80
        "endChr",
        "sepChr",
        "shp",
        "maxDist",
        "objDist",
        "vertJc",
        "show",
        "transp",
        "zeroAsc",
        "zeroDesc",  // 90
        "zeroWid"
    });

    // _Math symbols_

    /// Reads operand e as sub-element.
    public static void readOperand(ReadContext ctx) {
        // Every e child, whether under a script, limit, function, n-ary, radical, matrix row or
        // single-property element, arrives here and becomes an Operand(8) read through readElement
        // with open set. A change to this call therefore affects the base operand of every
        // structure.
        readElement(ctx, new Operand(8), "e", true);
    }

    /// Reads script properties and operands. Sub and sup operands are
    /// skipped for the script kinds that do not have them.
    public static void readScript(
        ReadContext ctx, MathElement element,
        String tag)
    {
        // The mark is taken before begin. Any later ctrlPr, whether it sits directly in the
        // sSubSupPr block or reaches readCtrlProps, rewinds to this same position rather than to a
        // point inside a property block.
        ReadMark mark = ctx.mark();
        ctx.begin(element, mark);

        final XmlCursor cursor = ctx.cursor();
        // Each pass hands the current child either to a reader or to cursor.skip. Every loop in
        // this class follows that pattern.
        while (cursor.matches(0, tag))
        {
            final String name = ((XmlTokenReader) cursor.current).localName();

            // The case labels are fixed positions in mathTagNames, so reordering or inserting
            // names in that array shifts every label in this class. A name with no label goes to
            // default and is skipped.
            switch (mathTagNames.indexOf(name))
            {
                case 25: // mathTagNames.indexOf("e")
                    readOperand(ctx);
                    break;
                case 50: // mathTagNames.indexOf("sub")
                    // When the element's kind is 29, a sub child is skipped without being read.
                    // Every other kind reads it as Operand(24) through readElement.
                    if (element.kind() == 29) {
                        cursor.skip(); // sub operand is not allowed
                        break;
                    }
                    readElement(ctx, new Operand(24), "sub", true);
                    break;
                case 51: // mathTagNames.indexOf("sup")
                    // The same check for sup: when the kind is 27 the child is skipped, and
                    // otherwise it becomes Operand(25).
                    if (element.kind() == 27) {
                        cursor.skip(); // sup operand is not allowed
                        break;
                    }
                    readElement(ctx, new Operand(25), "sup", true);
                    break;
                // These three property blocks are read only for ctrlPr, through readCtrlProps with
                // this element's mark. They are accepted whatever the element's kind, unlike
                // sSubSupPr below.
                case 60: // mathTagNames.indexOf("sPrePr")
                    readCtrlProps(ctx, mark, "sPrePr");
                    break;
                case 61: // mathTagNames.indexOf("sSubPr")
                    readCtrlProps(ctx, mark, "sSubPr");
                    break;
                case 62: // mathTagNames.indexOf("sSubSupPr")
                    // Only kind 28 reads sSubSupPr. For any other kind the whole block is skipped,
                    // so an alnScr or ctrlPr inside it has no effect.
                    if (element.kind() != 28) {
                        cursor.skip();
                        break;
                    }
                    // The cast relies on every element of kind 28 being a SubSupScript. Any other
                    // class with that kind would throw ClassCastException here.
                    PropertyHolder props = (SubSupScript)element;
                    PropertyCursor pcur = ctx.cursor();
                    while (pcur.matches(0, "sSubSupPr"))
                    {
                        switch (mathTagNames.indexOf(((XmlTokenReader) pcur.current).localName()))
                        {
                            case 64: // mathTagNames.indexOf("alnScr")
                                // alnScr is stored under 15550 with its own value as both value
                                // and flag, so an explicit false is recorded with a false flag.
                                final boolean alnScr = pcur.readBool();
                                props.setProperty(15550, alnScr, alnScr);
                                break;
                            case 24: // m:ctrlPr - inside props
                                // The rewind goes to the mark taken at the top of readScript, the
                                // same target that readCtrlProps uses for the other script
                                // property blocks.
                                ctx.rewind(mark);
                                break;
                            default:
                                pcur.skip();
                                break;
                        }
                    }
                    break;
                case 63: // mathTagNames.indexOf("sSupPr")
                    readCtrlProps(ctx, mark, "sSupPr");
                    break;
                default:
                    cursor.skip();
                    break;
            } // switch
        } // while
        // Pairs with ctx.begin at the top. Each nested reader called from the loop makes its own
        // begin/end pairs, so this end belongs to the script element.
        ctx.end();
    }

    /**
     * Every oMath becomes a fresh OMathElement read with open set, so it gets its own begin/end
     * around its children. readMathPara calls this once for each oMath child of a paragraph.
     */
    public static void readMath(ReadContext ctx) {
        readElement(ctx, new OMathElement(), "oMath", true);
    }

    /// Reads a lower or upper limit element.
    public static void readLimit(
        ReadContext ctx, MathElement element,
        String tag)
    {
        // This uses the same mark pattern as readScript. limUppPr and limLowPr both rewind to this
        // mark when they hold a ctrlPr.
        ReadMark mark = ctx.mark();
        ctx.begin(element, mark);

        final XmlCursor cursor = ctx.cursor();
        while (cursor.matches(0, tag))
        {
            final String name = ((XmlTokenReader) cursor.current).localName();

            // Both limUppPr and limLowPr are accepted whether the element is a LimLow or a LimUpp.
            // The lim child is always read as Operand(16) and e as the base operand.
            switch (mathTagNames.indexOf(name))
            {
                case 25: // mathTagNames.indexOf("e")
                    readOperand(ctx);
                    break;
                case 32: // mathTagNames.indexOf("lim")
                    readElement(ctx, new Operand(16), "lim", true);
                    break;
                case 33: // mathTagNames.indexOf("limUppPr")
                    readCtrlProps(ctx, mark, "limUppPr");
                    break;
                case 34: // mathTagNames.indexOf("limLowPr")
                    readCtrlProps(ctx, mark, "limLowPr");
                    break;
                default:
                    cursor.skip();
                    break;
            } // switch
        } // while
        // Closes the limit element opened by begin above.
        ctx.end();
    }

    /// Reads the character of attribute val. A value longer than one
    /// character is decoded first.
    ///
    /// - See also: [#decodeWithCharset]
    public static char readCharValue(
        ReadContext ctx,
        boolean canAccent)
    {
        // A missing val gives the empty string rather than null, so the length checks below need
        // no null test.
        String val = ctx.cursor().attr("val", "");

        // A one-character value is used as it is. Only values of two or more characters go through
        // decodeWithCharset, which may also set the document's code page as a side effect.
        if (val.length() > 1)
            val = decodeWithCharset(val, canAccent, ctx.document());

        // An empty or missing val gives '\0'. Otherwise the result is the first character of
        // either the raw value or the decoded text.
        return (val.length() > 0) ? val.charAt(0) : '\0';
    }

    /// Encodes the value with a Windows code page and decodes the bytes as
    /// UTF-8; the first code page that does this without errors gives the
    /// result and may become the code page of the document.
    ///
    /// - See also: [#readCharValue]
    public static String decodeWithCharset(
        String value,
        boolean canAccent,
        MathDocument doc)
    {
        // Code pages to try, in this order.
        final ArrayList<Integer> codePages = new ArrayList<>();
        // These are the Windows code pages tried, in this order: Western European first, then
        // Central European, Cyrillic, Greek, Turkish, Hebrew, Arabic, Baltic, Vietnamese and Thai.
        final int[] decoders = { 1252, 1250, 1251, 1253, 1254, 1255, 1256, 1257, 1258, 874 };
        // The ints are boxed into a list so that an entry can be moved to the front with remove
        // and add.
        for (int i = 0; i < decoders.length; i++)
            codePages.add(decoders[i]);

        // UTF-8 goes first if it is in the list.
        final int    corner_id = CodePage.forCodePage(65001).info.id;
        // indexOf returns -1 when the id is not in the list, and the test needs an index above 0.
        // An id that is absent or already first leaves the order unchanged.
        final int corner_index = codePages.indexOf(corner_id);
        if (corner_index > 0)
        {
            codePages.remove(corner_index);
            codePages.add(0, corner_id);
        }

        // The code page of the document, if known, goes first.
        CodePage cporig = doc.codePage;
        // The document's code page is promoted after the UTF-8 step, so when it applies it ends up
        // first of all. Example: a document code page whose info.id is 1251 is found at index 2,
        // removed and reinserted at 0, giving 1251, 1252, 1250, 1253 and so on. An id at index 0
        // or absent from the list leaves the order as declared.
        if (cporig != null)
        {
            final int    doc_id = cporig.info.id;
            final int doc_index = codePages.indexOf(doc_id);
            if(doc_index > 0)
            {
                codePages.remove(doc_index);
                codePages.add(0, doc_id);
            }
        }

        // Candidates are tried in list order, and the first one whose round trip is accepted ends
        // the search.
        final int len = codePages.size();
        for (int i = 0; i < len; i++)
        {
            final int decoder = codePages.get(i);
            String decoded = null;

            try
            {
                // The flag starts as a failure and is cleared only when both checks below pass.
                boolean decode_fail = true;
                // A fresh tracker and a fresh NullScanner are made for each candidate, so errors
                // recorded for one code page cannot make the next one fail.
                DecoderOptions options = new DecoderOptions(1);
                ErrorTracker tracker = new ErrorTracker();
                options.errors  = tracker;
                StreamOptions strict = new StreamOptions(1);
                NullScanner null_seek = new NullScanner();
                strict.scanner = null_seek;
                // The CodePage from forCodePage is copied before the strict options and
                // error-tracking decoder are attached, so the settings go on the copy and not on
                // the object forCodePage returned.
                CodePage m00 = CodePage.forCodePage(decoder);
                if (m00 != null)
                {
                    m00 = m00.copy();
                    m00.options = strict;
                    m00.decoder = options;
                }
                // Encode with the candidate code page.
                byte[] bytes = m00.encode(value);
                // Decode the bytes as UTF-8.
                CodePage m01 = CodePage.forCodePage(65001);
                // The UTF-8 side gets the same copy-and-configure treatment and shares the same
                // tracker and scanner, so failures on either side of the round trip count against
                // this candidate.
                if (m01 != null)
                {
                    m01 = m01.copy();
                    m01.options = strict;
                    m01.decoder = options;
                }
                // An exception from encode or decode jumps to the catch below, which leaves
                // decoded null for this candidate.
                String m = m01.decode(bytes);
                // The text is accepted only when the tracker recorded no failure and the scanner's
                // seenAny is still false. Otherwise decoded stays null.
                if (!tracker.failed && !null_seek.seenAny)
                    decode_fail = false;
                if (!decode_fail)
                    decoded = m;
            }
            catch(Exception except)
            {
                // A code page that fails is passed over.
            }
            // A result counts only when Bits.isBlank does not report it as blank. Anything else
            // moves the loop on to the next code page.
            if(!Bits.isBlank(decoded))
            {
                // When the document already has a code page, doc.codePage stays as it is unless
                // canAccent is set and the first decoded character falls in one of the ranges
                // tested below.
                if (doc.codePage != null)
                {
                    if (!canAccent || decoded == null)
                        return decoded;
                    // With canAccent set, a first character in U+0300–U+036F, U+20D0–U+20EF,
                    // U+2190–U+21FF or U+2300–U+23FF does not return here. It falls through and
                    // replaces the document's code page with the current candidate.
                    final char decoded_c = decoded.charAt(0);
                    final int accentFlag = Accent.hiddenFlag;
                    // A first character outside the combining marks, arrows
                    // and technical symbols keeps the code page of the document.
                    if ((decoded_c < 0x0300 || decoded_c > 0x036f) &&
                        (decoded_c < 0x20d0 || decoded_c > 0x20ef) &&
                        (decoded_c < 0x2190 || decoded_c > 0x21ff) &&
                        (decoded_c < 0x2300 || decoded_c > 0x23ff))
                    {
                        return decoded;
                    }
                }
                // Reached when the document had no code page yet, or when accent-range text was
                // decoded. The accepted candidate becomes the document's code page, and the
                // promotion step above then tries it first on later calls.
                doc.codePage = CodePage.forCodePage(decoder);
                return decoded;
            }
        }
        // When no candidate is accepted, the input comes back unchanged and doc.codePage keeps its
        // previous value.
        return value;
    }

    /// Reads a math paragraph.
    public static void readMathPara(ReadContext ctx) {
        // The paragraph is opened with ctx.open instead of begin, so no mark is taken. A ctrlPr
        // child here has no case and is skipped by default.
        final MathPara mathpara = new MathPara();
        ctx.open(mathpara);

        final XmlCursor cursor = ctx.cursor();
        // The cursor is advanced once before the child loop. None of the other readers in this
        // class do this before calling matches.
        cursor.advance();
        while(cursor.matches(0, "oMathPara"))
        {
            final XmlTokenReader token = (XmlTokenReader) cursor.current;
            final String name = token.localName();

            switch (mathTagNames.indexOf(name))
            {
                // Each oMath child becomes its own OMathElement inside the paragraph, through
                // readMath.
                case 0: // mathTagNames.indexOf("oMath")
                    readMath(ctx);
                    break;
                case 1: // mathTagNames.indexOf("oMathParaPr")
                    // oMathParaPr is walked with the same cursor. jc is the only property read,
                    // and every other child is skipped.
                    while (cursor.matches(0, "oMathParaPr"))
                    {
                        switch (mathTagNames.indexOf(((XmlTokenReader) cursor.current).localName()))
                        {
                            case 2: // mathTagNames.indexOf("jc")
                                final String str = cursor.attr("val", null);
                                // parse is given 1 as its first argument, and the flag passed to
                                // setProperty is false exactly when the parsed justification
                                // equals that 1.
                                final int jc = FontFamilyTable.justification.parse(1, str);

                                mathpara.setProperty(
                                    15010, jc,
                                    jc != 1);
                                break;
                            default:
                                cursor.skip();
                                break;
                        }
                    }
                    break;
                default:
                    cursor.skip();
                    break;
            } // switch
        } // while
        // Closes the paragraph opened with ctx.open above.
        ctx.end();
    }

    /// Reads an element whose properties are held in a single property
    /// element (accPr, barPr, borderBoxPr, boxPr, dPr, eqArrPr, groupChrPr,
    /// phantPr), along with its operand.
    public static void readElementProps(
        ReadContext ctx, MathElement element,
        String tag)
    {
        // One mark covers the element and its property block, so every ctrlPr case below rewinds
        // to the same position.
        ReadMark mark = ctx.mark();
        ctx.begin(element, mark);

        final XmlCursor cursor = ctx.cursor();
        while (cursor.matches(0, tag))
        {
            final String name = ((XmlTokenReader) cursor.current).localName();

            // Only e has a fixed case. Every other child, including the property block of each
            // kind, goes to default, where the element's kind and the child's name are tested
            // together.
            switch (mathTagNames.indexOf(name))
            {
                case 25: // mathTagNames.indexOf("e")
                    readOperand(ctx);
                    break;
                default:
                    // A child is read as properties only when its name matches the block for the
                    // element's kind. The pairs are kind 2 with accPr, 3 with barPr, 4 with
                    // borderBoxPr, 5 with boxPr, 6 with dPr, 9 with eqArrPr, 15 with groupChrPr
                    // and 22 with phantPr. Any other pairing reaches the final else and is skipped
                    // whole.
                    final XmlCursor skip = ctx.cursor();
                    if (element.kind() == 2 &&
                        "accPr".equals(((XmlTokenReader) skip.current).localName()))
                    {
                        // The cast relies on kind 2 belonging to Accent. Each branch below relies
                        // on its own kind in the same way.
                        Accent acc = (Accent)element;
                        XmlCursor pcur = ctx.cursor();
                        while (pcur.matches(0, "accPr"))
                        {
                            switch (mathTagNames.indexOf(((XmlTokenReader) pcur.current).localName()))
                            {
                                case 52: // mathTagNames.indexOf("chr")
                                    // This is the only readCharValue call in the class with
                                    // canAccent true. Only an accent's chr can therefore replace a
                                    // code page the document already has, and only when it decodes
                                    // to a character in the ranges tested in decodeWithCharset.
                                    acc.setChar(readCharValue(ctx, true));
                                    break;
                                case 24: // m:ctrlPr - inside props
                                    // A ctrlPr inside accPr rewinds to the mark taken at the top
                                    // of this method, not to the start of accPr.
                                    ctx.rewind(mark);
                                    break;
                                default:
                                    pcur.skip();
                                    break;
                            } // switch
                        }
                    }
                    else if (element.kind() == 3 &&
                            "barPr".equals(((XmlTokenReader) skip.current).localName()))
                    {
                        PropertyHolder bar = (Bar)element;
                        XmlCursor pcur = ctx.cursor();
                        while (pcur.matches(0, "barPr"))
                        {
                            switch (mathTagNames.indexOf(((XmlTokenReader) pcur.current).localName()))
                            {
                                case 66: // mathTagNames.indexOf("pos")
                                    final String str = pcur.attr("val", null);
                                    // parse is called with 1, and the flag is false exactly when
                                    // the position equals 1.
                                    final int position = FontFamilyTable.position.parse(1, str);

                                    bar.setProperty(
                                        15030, position,
                                        position != 1);
                                    break;
                                case 24: // m:ctrlPr - inside props
                                    ctx.rewind(mark);
                                    break;
                                default:
                                    pcur.skip();
                                    break;
                            } // switch
                        } //while
                    }
                    else if (element.kind() == 4 &&
                            "borderBoxPr".equals(((XmlTokenReader) skip.current).localName()))
                    {
                        PropertyHolder props = (BorderBox)element;
                        PropertyCursor pcur = ctx.cursor();
                        while (pcur.matches(0, "borderBoxPr"))
                        {
                            switch (mathTagNames.indexOf(((XmlTokenReader) pcur.current).localName()))
                            {
                                case 67: // mathTagNames.indexOf("hideBot")
                                    // Each border flag is stored with its boolean as both value
                                    // and flag, so an explicit false is recorded with a false
                                    // flag. The ids do not follow tag order (hideBot is 15050,
                                    // hideTop 15060, hideLeft 15070), so match them by name.
                                    final boolean hideBot = pcur.readBool();
                                    props.setProperty(15050, hideBot, hideBot);
                                    break;
                                case 68: // mathTagNames.indexOf("hideLeft")
                                    final boolean hideLeft = pcur.readBool();
                                    props.setProperty(15070, hideLeft, hideLeft);
                                    break;
                                case 69: // mathTagNames.indexOf("hideRight")
                                    final boolean hideRight = pcur.readBool();
                                    props.setProperty(15080, hideRight, hideRight);
                                    break;
                                case 70: // mathTagNames.indexOf("hideTop")
                                    final boolean hideTop = pcur.readBool();
                                    props.setProperty(15060, hideTop, hideTop);
                                    break;
                                case 71: // mathTagNames.indexOf("strikeBLTR")
                                    final boolean strikeBLTR = pcur.readBool();
                                    props.setProperty(15090, strikeBLTR, strikeBLTR);
                                    break;
                                case 72: // mathTagNames.indexOf("strikeH")
                                    final boolean strikeH = pcur.readBool();
                                    props.setProperty(15100, strikeH, strikeH);
                                    break;
                                case 73: // mathTagNames.indexOf("strikeTLBR")
                                    final boolean strikeTLBR = pcur.readBool();
                                    props.setProperty(15110, strikeTLBR, strikeTLBR);
                                    break;
                                case 74: // mathTagNames.indexOf("strikeV")
                                    final boolean strikeV = pcur.readBool();
                                    props.setProperty(15120, strikeV, strikeV);
                                    break;
                                case 24: // m:ctrlPr - inside props
                                    ctx.rewind(mark);
                                    break;
                                default:
                                    pcur.skip();
                                    break;
                            } // switch
                        } // while
                    } // borderBoxPr
                    else if (element.kind() == 5 &&
                            "boxPr".equals(((XmlTokenReader) skip.current).localName()))
                    {
                        PropertyHolder props = (Box)element;
                        PropertyCursor pcur = ctx.cursor();
                        while (pcur.matches(0, "boxPr"))
                        {
                            switch (mathTagNames.indexOf(((XmlTokenReader) pcur.current).localName()))
                            {
                                case 75: // mathTagNames.indexOf("aln")
                                    final boolean aln = pcur.readBool();
                                    props.setProperty(15140, aln, aln);
                                    break;
                                case 76: // mathTagNames.indexOf("brk")
                                    // brk stores the Alignment built by readAlignment from alnAt,
                                    // always with flag true, even when alnAt is missing and the
                                    // value is 0.
                                    props.setProperty(15150, readAlignment(pcur), true);
                                    break;
                                case 77: // mathTagNames.indexOf("diff")
                                    final boolean diffBox = pcur.readBool();
                                    props.setProperty(15170, diffBox, diffBox);
                                    break;
                                case 78: // mathTagNames.indexOf("noBreak")
                                    final boolean noBreak = pcur.readBool();
                                    props.setProperty(15160, noBreak, noBreak);
                                    break;
                                case 79: // mathTagNames.indexOf("opEmu")
                                    // The clear happens at the moment opEmu is read. An aln that
                                    // comes after opEmu false in boxPr is still stored, so the
                                    // result depends on the order of the children.
                                    final boolean opEmu = pcur.readBool();
                                    props.setProperty(15130, opEmu, opEmu);
                                    if (!opEmu)
                                        // Without operator emulation the aln property is dropped.
                                        props.clearProperty(15140);
                                    break;
                                case 24: // m:ctrlPr - inside props
                                    ctx.rewind(mark);
                                    break;
                                default:
                                    pcur.skip();
                                    break;
                            } // switch
                        }
                    }
                    else if (element.kind() == 6 &&
                            "dPr".equals(((XmlTokenReader) skip.current).localName()))
                    {
                        Delimiter dlm = (Delimiter)element;
                        PropertyCursor pcur = ctx.cursor();
                        while (pcur.matches(0, "dPr"))
                        {
                            switch (mathTagNames.indexOf(((XmlTokenReader) pcur.current).localName()))
                            {
                                case 80: // mathTagNames.indexOf("begChr")
                                    // The delimiter characters are read with canAccent false. Once
                                    // the document has a code page they never change it, and they
                                    // only set one when it is still unset.
                                    dlm.setBegChar(readCharValue(ctx, false));
                                    break;
                                case 81: // mathTagNames.indexOf("endChr")
                                    dlm.setEndChar(readCharValue(ctx, false));
                                    break;
                                case 82: // mathTagNames.indexOf("sepChr")
                                    dlm.setSepChar(readCharValue(ctx, false));
                                    break;
                                case 53: // mathTagNames.indexOf("grow")
                                    // Unlike grow in naryPr, the flag here is the inverse of the
                                    // value: grow true gives a false flag, and grow false a true
                                    // one.
                                    final boolean grow = pcur.readBool();
                                    dlm.setProperty(
                                        15210, grow,
                                        !grow);
                                    break;
                                case 83: // mathTagNames.indexOf("shp")
                                    final String v = pcur.attr("val", null);
                                    // shp is parsed with 0, and the flag is false exactly when the
                                    // shape equals 0.
                                    final int shp = FontFamilyTable.shape.parse(0, v);

                                    dlm.setProperty(15220, shp, shp != 0);
                                    break;
                                case 24: // m:ctrlPr - inside props
                                    ctx.rewind(mark);
                                    break;
                                default:
                                    pcur.skip();
                                    break;
                            } // switch
                        }
                    }
                    else if (element.kind() == 9 &&
                            "eqArrPr".equals(((XmlTokenReader) skip.current).localName()))
                    {
                        PropertyHolder props = (EqArray)element;
                        PropertyCursor pcur = ctx.cursor();
                        while (pcur.matches(0, "eqArrPr"))
                        {
                            switch (mathTagNames.indexOf(((XmlTokenReader) pcur.current).localName()))
                            {
                                case 37: // mathTagNames.indexOf("baseJc")
                                    // featureLog may be null. It is touched only for index 51, and
                                    // only after a null check.
                                    final FeatureLog featureLog = ctx.document().featureLog;
                                    final String jc = pcur.attr("val", null);
                                    int jcValue;
                                    // The table index maps to 0, 1 or 2. Index 50 gives 0, and 51
                                    // and 52 give 1, with 51 first calling featureLog.record().
                                    // Any other index gives 2, the one value that makes the flag
                                    // false.
                                    switch (FontFamilyTable.baseJust.indexOf(jc))
                                    {
                                        case 50:
                                            jcValue = 0;
                                            break;
                                        case 51:
                                            if (featureLog != null)
                                                featureLog.record();
                                            // fall through
                                        case 52:
                                            jcValue = 1;
                                            break;
                                        default:
                                            jcValue = 2;
                                            break;
                                    }

                                    props.setProperty(
                                        15230, jcValue,
                                        jcValue != 2);
                                    break;
                                case 84: // mathTagNames.indexOf("maxDist")
                                    final boolean distAsMax = pcur.readBool();
                                    props.setProperty(15240, distAsMax, distAsMax);
                                    break;
                                case 85: // mathTagNames.indexOf("objDist")
                                    final boolean objectDist = pcur.readBool();
                                    props.setProperty(15250, objectDist, objectDist);
                                    break;
                                case 43: // mathTagNames.indexOf("rSp")
                                    // rSp is stored unclamped, with a flag only when it is
                                    // nonzero.
                                    final int rSp = pcur.readInt();
                                    props.setProperty(15260, rSp, rSp != 0);
                                    break;
                                case 44: // mathTagNames.indexOf("rSpRule")
                                    // rSpRule is clamped to 0..4 before it is stored: 7 becomes 4,
                                    // -3 becomes 0 and 2 stays 2. The flag is false only for 0.
                                    int rSpRule = pcur.readInt();
                                    if (rSpRule < 0)
                                        rSpRule = 0;
                                    else if (rSpRule > 4)
                                        rSpRule = 4;

                                    props.setProperty(15270, rSpRule, rSpRule != 0);
                                    break;
                                case 24: // m:ctrlPr - inside props
                                    ctx.rewind(mark);
                                    break;
                                default:
                                    pcur.skip();
                                    break;
                            } // switch
                        } // while
                    }
                    else if (element.kind() == 15 &&
                            "groupChrPr".equals(((XmlTokenReader) skip.current).localName()))
                    {
                        PropertyHolder gchr = (GroupChr)element;
                        XmlCursor pcur = ctx.cursor();
                        while (pcur.matches(0, "groupChrPr"))
                        {
                            switch (mathTagNames.indexOf(((XmlTokenReader) pcur.current).localName()))
                            {
                                case 52: // mathTagNames.indexOf("chr")
                                    // The flag is false only when the character is U+23DF. A
                                    // missing val gives '\0', which makes the flag true.
                                    final char chr = readCharValue(ctx, false);
                                    gchr.setProperty(15280, chr, chr != '\u23df');
                                    break;
                                case 66: // mathTagNames.indexOf("pos")
                                    final String pos = pcur.attr("val", null);
                                    // This reads the same position table and stores it the same
                                    // way as barPr, with parse given 1 and the flag false at 1.
                                    final int posValue = FontFamilyTable.position.parse(1, pos);

                                    gchr.setProperty(15290, posValue, posValue != 1);
                                    break;
                                case 86: // mathTagNames.indexOf("vertJc")
                                    final String jc = pcur.attr("val", null);
                                    // parse is given 1 here, but the flag is false only when the
                                    // parsed value is 0.
                                    final int jcValue = FontFamilyTable.verticalJust.parse(1, jc);

                                    gchr.setProperty(15300, jcValue, jcValue != 0);
                                    break;
                                case 24: // m:ctrlPr - inside props
                                    ctx.rewind(mark);
                                    break;
                                default:
                                    pcur.skip();
                                    break;
                            } // switch
                        }
                    }
                    else if (element.kind() == 22 &&
                             "phantPr".equals(((XmlTokenReader) skip.current).localName()))
                    {
                        PropertyHolder props = (Phantom)element;
                        PropertyCursor pcur = ctx.cursor();
                        while (pcur.matches(0, "phantPr"))
                        {
                            switch (mathTagNames.indexOf(((XmlTokenReader) pcur.current).localName()))
                            {
                                case 87: // mathTagNames.indexOf("show")
                                    final boolean show = pcur.readBool();
                                    // show is stored with its inverse as the flag, so show true
                                    // gives a false flag and show false a true one.
                                    props.setProperty(15310, show, !show);
                                    break;
                                case 88: // mathTagNames.indexOf("transp")
                                    final boolean transp = pcur.readBool();
                                    props.setProperty(15320, transp, transp);
                                    break;
                                case 89: // mathTagNames.indexOf("zeroAsc")
                                    final boolean zeroAsc = pcur.readBool();
                                    props.setProperty(15330, zeroAsc, zeroAsc);
                                    break;
                                case 90: // mathTagNames.indexOf("zeroDesc")
                                    final boolean zeroDesc = pcur.readBool();
                                    props.setProperty(15340, zeroDesc, zeroDesc);
                                    break;
                                case 91: // mathTagNames.indexOf("zeroWid")
                                    final boolean zeroWid = pcur.readBool();
                                    // zeroWid uses id 15450, outside the 15310–15340 run of the
                                    // other phantom properties.
                                    props.setProperty(15450, zeroWid, zeroWid);
                                    break;
                                case 24: // m:ctrlPr - inside props
                                    ctx.rewind(mark);
                                    break;
                                default:
                                    pcur.skip();
                                    break;
                            } // switch
                        }
                    }
                    else
                    {
                        // A child that is neither e nor the property block for this element's kind
                        // is skipped whole, together with its content.
                        skip.skip();
                    }
                    break;
            } // switch
        } // while
        // Closes the element opened by begin at the top.
        ctx.end();
    }

    /// Reads elements based on its instance.
    ///
    /// With `open` the element is begun and ended here; otherwise the
    /// children are read into the element that is already open.
    public static void readElement(
        ReadContext ctx, MathElement element,
        String tag, boolean open)
    {
        // With open false no begin is called, but the mark is still taken so that a ctrlPr child
        // can rewind to it.
        ReadMark mark = ctx.mark();
        if (open) ctx.begin(element, mark);

        final XmlCursor cursor = ctx.cursor();
        while (cursor.matches(0, tag))
        {
            final String name = ((XmlTokenReader) cursor.current).localName();

            switch (mathTagNames.indexOf(name))
            {
                // Nested oMath and oMathPara are flattened. Their children go into the current
                // element with no begin/end of their own, and the recursive loop runs on the outer
                // tag passed in.
                case 0:  // mathTagNames.indexOf("oMath")
                case 16: // mathTagNames.indexOf("oMathPara")
                    // Nested content is read into the same element.
                    readElement(ctx, element, tag, false);
                    break;
                // acc, bar, borderBox, box, d, eqArr, groupChr and phant all go through
                // readElementProps with a fresh element of the matching class.
                case 3: // mathTagNames.indexOf("acc")
                    readElementProps(ctx, new Accent(), "acc");
                    break;
                case 4: // mathTagNames.indexOf("bar")
                    readElementProps(ctx, new Bar(), "bar");
                    break;
                case 5: // mathTagNames.indexOf("borderBox")
                    readElementProps(ctx, new BorderBox(), "borderBox");
                    break;
                case 6: // mathTagNames.indexOf("box")
                    readElementProps(ctx, new Box(), "box");
                    break;
                case 7: // mathTagNames.indexOf("d")
                    readElementProps(ctx, new Delimiter(), "d");
                    break;
                case 8: // mathTagNames.indexOf("eqArr")
                    readElementProps(ctx, new EqArray(), "eqArr");
                    break;
                case 9: // mathTagNames.indexOf("f")
                    // The fraction is read inline with its own mark, so a ctrlPr inside fPr
                    // rewinds to the start of the fraction rather than to the mark of the
                    // enclosing element.
                    final Fraction fraction = new Fraction();
                    final ReadMark mFractionMK = ctx.mark();
                    ctx.begin(fraction, mFractionMK);
                    final XmlCursor fCursor = ctx.cursor();
                    while(fCursor.matches(0, "f"))
                    {
                        switch (mathTagNames.indexOf(((XmlTokenReader) fCursor.current).localName()))
                        {
                            case 28: // mathTagNames.indexOf("num")
                                // num becomes Operand(12) and den Operand(11). Each is handled by
                                // name, so their order in the markup does not change which operand
                                // is which.
                                readElement(ctx, new Operand(12), "num", true);
                                break;
                            case 27: // mathTagNames.indexOf("den")
                                readElement(ctx, new Operand(11), "den", true);
                                break;
                            case 26: // mathTagNames.indexOf("fPr")
                                final XmlCursor fPrCursor = ctx.cursor();
                                while(fPrCursor.matches(0, "fPr"))
                                {
                                    switch (mathTagNames.indexOf(((XmlTokenReader) fPrCursor.current).localName()))
                                    {
                                        case 24: // m:ctrlPr - inside fPr
                                            ctx.rewind(mFractionMK);
                                            break;
                                        case 29: // mathTagNames.indexOf("type")
                                            final String str = fPrCursor.attr("val", null);
                                            // The type is parsed with 0, and the flag is false
                                            // exactly when the type equals 0.
                                            final int type = FontFamilyTable.fractionType.parse(0, str);
                                            fraction.setProperty(
                                                15460, type,
                                                type != 0);
                                            break;
                                        default:
                                            fPrCursor.skip();
                                            break;
                                    }
                                }
                                break;
                            default:
                                fCursor.skip();
                                break;
                        }
                    }
                    // Closes the fraction opened by begin above. It pairs only with that begin,
                    // not with this method's own.
                    ctx.end();
                    break;
                case 10: // mathTagNames.indexOf("func")
                    // The function is read inline with its own mark, which funcPr passes to
                    // readCtrlProps.
                    final MathFunction func = new MathFunction();
                    final ReadMark mFuncMK = ctx.mark();
                    ctx.begin(func, mFuncMK);

                    final XmlCursor fnCursor = ctx.cursor();
                    while(fnCursor.matches(0, "func"))
                    {
                        switch (mathTagNames.indexOf(((XmlTokenReader) fnCursor.current).localName()))
                        {
                            case 25: // mathTagNames.indexOf("e")
                                readOperand(ctx);
                                break;
                            case 31: // mathTagNames.indexOf("fName")
                                // fName becomes Operand(14), and e becomes the argument through
                                // readOperand.
                                readElement(ctx, new Operand(14), "fName", true);
                                break;
                            case 30: // mathTagNames.indexOf("funcPr")
                                readCtrlProps(ctx, mFuncMK, "funcPr");
                                break;
                            default:
                                fnCursor.skip();
                                break;
                        }
                    }
                    ctx.end();
                    break;
                case 11: // mathTagNames.indexOf("groupChr")
                    readElementProps(ctx, new GroupChr(), "groupChr");
                    break;
                case 12: // mathTagNames.indexOf("limLow")
                    // limLow and limUpp share readLimit and differ only in the element class and
                    // tag passed.
                    readLimit(ctx, new LimLow(), "limLow");
                    break;
                case 13: // mathTagNames.indexOf("limUpp")
                    readLimit(ctx, new LimUpp(), "limUpp");
                    break;
                case 14: // mathTagNames.indexOf("m")
                    // The matrix is read inline with its own mark, which is used by any ctrlPr
                    // inside mPr.
                    final Matrix matrix = new Matrix();
                    final ReadMark mMatrixMK = ctx.mark();
                    ctx.begin(matrix, mMatrixMK);
                    final XmlCursor mtxCursor = ctx.cursor();
                    while(mtxCursor.matches(0, "m"))
                    {
                        switch (mathTagNames.indexOf(((XmlTokenReader) mtxCursor.current).localName()))
                        {
                            case 35: // mathTagNames.indexOf("mr")
                                // table holds the matrix's column cells. It is filled by the mcs
                                // declarations in mPr and widened by rows that have more children
                                // than it has cells.
                                final StringTable table = matrix.table;
                                // Each mr is opened as a MatrixRow with ctx.open and closed with
                                // ctx.end below. No mark is taken for a row.
                                ctx.open(new MatrixRow());
                                XmlCursor mrCursor = ctx.cursor();
                                int counts = 0;
                                while (mrCursor.matches(0, "mr"))
                                {
                                    // counts goes up for every child of mr before the name test,
                                    // so skipped non-e children are counted as well as e operands.
                                    counts++;
                                    // The name is compared as a string rather than through
                                    // mathTagNames. Each e becomes an operand of the row.
                                    if ("e".equals(((XmlTokenReader) mrCursor.current).localName()))
                                    {
                                        readOperand(ctx);
                                        continue;
                                    }
                                    mrCursor.skip();
                                }
                                // Add columns for a row longer than the declared columns.
                                if(counts > table.cells.size())
                                    table.add(new MatrixCell(), counts - table.cells.size());
                                // Closes the row opened with ctx.open.
                                ctx.end();
                                break;
                            case 36: // mathTagNames.indexOf("mPr")
                                final PropertyCursor mprCursor = ctx.cursor();
                                while (mprCursor.matches(0, "mPr"))
                                {
                                    switch (mathTagNames.indexOf(((XmlTokenReader) mprCursor.current).localName()))
                                    {
                                        case 24: // m:ctrlPr - inside mPr
                                            // A ctrlPr inside mPr rewinds to the matrix's mark,
                                            // not to the mark of the enclosing call.
                                            ctx.rewind(mMatrixMK);
                                            break;
                                        case 37: // mathTagNames.indexOf("baseJc")
                                            final FeatureLog featureLog = ctx.document().featureLog;
                                            final String baseJc = mprCursor.attr("val", null);
                                            int baseJcVal;
                                            // This is the same mapping as baseJc in eqArrPr,
                                            // stored under the same id 15230: index 50 gives 0, 51
                                            // and 52 give 1, and anything else gives 2.
                                            switch (FontFamilyTable.baseJust.indexOf(baseJc))
                                            {
                                                case 50:
                                                    baseJcVal = 0;
                                                    break;
                                                case 51:
                                                    if (featureLog != null)
                                                        featureLog.record();
                                                    // fall through
                                                case 52:
                                                    baseJcVal = 1;
                                                    break;
                                                default:
                                                    baseJcVal = 2;
                                                    break;
                                            }

                                            matrix.setProperty(
                                                15230, baseJcVal,
                                                baseJcVal != 2);
                                            break;
                                        case 38: // mathTagNames.indexOf("cGp")
                                            // The column gap is passed to setColumnGap unclamped,
                                            // while cGpRule below is clamped.
                                            final int columnGap = mprCursor.readInt();
                                            matrix.setColumnGap(columnGap);
                                            break;
                                        case 39: // mathTagNames.indexOf("cGpRule")
                                            // cGpRule is clamped to 0..4 as rSpRule is: 9 becomes
                                            // 4 and -1 becomes 0.
                                            int cGpRule = mprCursor.readInt();
                                            if (cGpRule < 0)
                                                cGpRule = 0;
                                            else if (cGpRule > 4)
                                                cGpRule = 4;

                                            matrix.setColumnGapRule(cGpRule);
                                            break;
                                        case 40: // mathTagNames.indexOf("cSp")
                                            final int columnSpacing = mprCursor.readInt();
                                            matrix.setColumnSpacing(columnSpacing);
                                            break;
                                        case 42: // mathTagNames.indexOf("plcHide")
                                            // plcHide is stored with its boolean as both value and
                                            // flag.
                                            final boolean plcHide = mprCursor.readBool();
                                            matrix.setProperty(15470, plcHide, plcHide);
                                            break;
                                        case 43: // mathTagNames.indexOf("rSp")
                                            // Row spacing is passed to setRowSpacing unclamped.
                                            final int rowSpacing = mprCursor.readInt();
                                            matrix.setRowSpacing(rowSpacing);
                                            break;
                                        case 44: // mathTagNames.indexOf("rSpRule")
                                            // rSpRule is clamped to 0..4 before setRowSpacingRule:
                                            // 6 becomes 4 and -2 becomes 0.
                                            int rSpRule = mprCursor.readInt();
                                            if (rSpRule < 0)
                                                rSpRule = 0;
                                            else if (rSpRule > 4)
                                                rSpRule = 4;

                                            matrix.setRowSpacingRule(rSpRule);
                                            break;
                                        case 41: // mathTagNames.indexOf("mcs")
                                            final StringTable stServe = matrix.table;
                                            // mcs holds the column declarations. Each mc inside it
                                            // is read with its own cursor, and anything else is
                                            // skipped.
                                            final XmlCursor mcsCursor = ctx.cursor();
                                            while(mcsCursor.matches(0, "mcs"))
                                            {
                                                switch (mathTagNames.indexOf(((XmlTokenReader) mcsCursor.current).localName()))
                                                {
                                                    case 45: // mathTagNames.indexOf("mc")
                                                        // Matrix column declaration
                                                        final XmlCursor mcCursor = ctx.cursor();
                                                        while(mcCursor.matches(0, "mc"))
                                                        {
                                                            switch (mathTagNames.indexOf(((XmlTokenReader) mcCursor.current).localName()))
                                                            {
                                                                case 46: // mathTagNames.indexOf("mcPr")
                                                                    // Each mcPr produces one MatrixCell. Every mcJc
                                                                    // inside it is appended with cell.add, and the
                                                                    // finished cell is added to the table count times.
                                                                    MatrixCell cell = new MatrixCell();
                                                                    PropertyCursor pmcCursor = ctx.cursor();
                                                                    // count is 1 when mcPr has no count child.
                                                                    int count = 1;
                                                                    while(pmcCursor.matches(0, "mcPr"))
                                                                    {
                                                                        switch (mathTagNames.indexOf(((XmlTokenReader) pmcCursor.current).localName()))
                                                                        {
                                                                            case 47: // mathTagNames.indexOf("count")
                                                                                // count is clamped to 1..255: 0 or a negative value
                                                                                // becomes 1, 300 becomes 255 and 3 stays 3.
                                                                                count = pmcCursor.readInt();
                                                                                if (count <= 0)
                                                                                    count = 1;
                                                                                else if (count > 255)
                                                                                    count = 255;
                                                                                break;
                                                                            case 48: // mathTagNames.indexOf("mcJc")
                                                                                final String justif = pmcCursor.attr("val", null);
                                                                                // The column justification is parsed with 0 and
                                                                                // appended whatever its value. Several mcJc children
                                                                                // add several entries.
                                                                                final int just = ColumnJust.values.parse(0, justif);
                                                                                cell.add(just);
                                                                                break;
                                                                            default:
                                                                                pmcCursor.skip();
                                                                                break;
                                                                        }
                                                                    }
                                                                    // This call is made even for an mcPr with no
                                                                    // children, which adds one cell with count 1.
                                                                    stServe.add(cell, count);
                                                                    break;
                                                                default:
                                                                    mcCursor.skip();
                                                                    break;
                                                            } // switch mc
                                                        }
                                                        break;
                                                    default:
                                                        mcsCursor.skip();
                                                        break;
                                                }
                                            }
                                            break;
                                        default:
                                            mprCursor.skip();
                                            break;
                                    }
                                }
                                break;
                            default:
                                mtxCursor.skip();
                                break;
                        }
                    }
                    // Closes the matrix opened by begin above.
                    ctx.end();
                    break;
                case 15: // mathTagNames.indexOf("nary")
                    final Nary nary = new Nary();
                    // The n-ary element is read inline with its own mark, which a ctrlPr inside
                    // naryPr rewinds to.
                    final ReadMark mNaryMK = ctx.mark();
                    ctx.begin(nary, mNaryMK);
                    final XmlCursor naryCursor = ctx.cursor();
                    while(naryCursor.matches(0, "nary"))
                    {
                        switch (mathTagNames.indexOf(((XmlTokenReader) naryCursor.current).localName()))
                        {
                            case 50: // mathTagNames.indexOf("sub")
                                // sub and sup are always read here, as Operand(24) and
                                // Operand(25), with no kind check like the one in readScript.
                                readElement(ctx, new Operand(24), "sub", true);
                                break;
                            case 51: // mathTagNames.indexOf("sup")
                                readElement(ctx, new Operand(25), "sup", true);
                                break;
                            case 25: // mathTagNames.indexOf("e")
                                readOperand(ctx);
                                break;
                            case 49: // mathTagNames.indexOf("naryPr")
                                final PropertyCursor pnaryCursor = ctx.cursor();
                                while(pnaryCursor.matches(0, "naryPr"))
                                {
                                    switch (mathTagNames.indexOf(((XmlTokenReader) pnaryCursor.current).localName()))
                                    {
                                        case 24: // m:ctrlPr - inside args
                                            ctx.rewind(mNaryMK);
                                            break;
                                        case 52: // mathTagNames.indexOf("chr")
                                            // chr is read with canAccent false, so it never
                                            // replaces a code page the document already has.
                                            nary.setChar(readCharValue(ctx, false));
                                            break;
                                        case 54: // mathTagNames.indexOf("limLoc")
                                            final String loc = pnaryCursor.attr("val", null);
                                            // limLoc is parsed with 1 and set through setLimLoc,
                                            // with no flag.
                                            nary.setLimLoc(FontFamilyTable.limitLocation.parse(1, loc));
                                            break;
                                        case 53: // mathTagNames.indexOf("grow")
                                            final boolean grow = pnaryCursor.readBool();
                                            // grow here uses its value as the flag, the opposite
                                            // of grow in dPr.
                                            nary.setProperty(15210, grow, grow);
                                            break;
                                        case 55: // mathTagNames.indexOf("subHide")
                                            final boolean hideSub = pnaryCursor.readBool();
                                            // subHide and supHide are stored with their booleans
                                            // as both value and flag.
                                            nary.setProperty(15520, hideSub, hideSub);
                                            break;
                                        case 56: // mathTagNames.indexOf("supHide")
                                            final boolean hideSup = pnaryCursor.readBool();
                                            nary.setProperty(15530, hideSup, hideSup);
                                            break;
                                        default:
                                            pnaryCursor.skip();
                                            break;
                                    }
                                }
                                break;
                            default:
                                naryCursor.skip();
                                break;
                        }
                    }
                    // Closes the n-ary element opened by begin above.
                    ctx.end();
                    break;
                case 17: // mathTagNames.indexOf("phant")
                    readElementProps(ctx, new Phantom(), "phant");
                    break;
                case 18: // mathTagNames.indexOf("rad")
                    final Radical r = new Radical();
                    // The radical is read inline with its own mark, which a ctrlPr inside radPr
                    // rewinds to.
                    final ReadMark mRadicalMK = ctx.mark();
                    ctx.begin(r, mRadicalMK);
                    final XmlCursor radCursor = ctx.cursor();
                    while(radCursor.matches(0, "rad"))
                    {
                        switch (mathTagNames.indexOf(((XmlTokenReader) radCursor.current).localName()))
                        {
                            case 25: // mathTagNames.indexOf("e")
                                readOperand(ctx);
                                break;
                            case 57: // mathTagNames.indexOf("deg")
                                // deg becomes Operand(7), and e the radicand through readOperand.
                                readElement(ctx, new Operand(7), "deg", true);
                                break;
                            case 58: // mathTagNames.indexOf("radPr")
                                final PropertyCursor padCursor = ctx.cursor();
                                while (padCursor.matches(0, "radPr"))
                                {
                                    switch (mathTagNames.indexOf(((XmlTokenReader) padCursor.current).localName()))
                                    {
                                        case 24: // m:ctrlPr - inside radPr
                                            ctx.rewind(mRadicalMK);
                                            break;
                                        case 59: // mathTagNames.indexOf("degHide")
                                            final boolean degHide = padCursor.readBool();
                                            // degHide is stored with its boolean as both value and
                                            // flag.
                                            r.setProperty(15540, degHide, degHide);
                                            break;
                                        default:
                                            padCursor.skip();
                                            break;
                                    }
                                }
                                break;
                            default:
                                radCursor.skip();
                                break;
                        }
                    }
                    ctx.end();
                    break;
                case 19: // mathTagNames.indexOf("sPre")
                    // The four script forms share readScript, which uses the element's kind to
                    // decide which of sub, sup and sSubSupPr are read.
                    readScript(ctx, new PreScript(), "sPre");
                    break;
                case 20: // mathTagNames.indexOf("sSub")
                    readScript(ctx, new SubScript(), "sSub");
                    break;
                case 21: // mathTagNames.indexOf("sSubSup")
                    readScript(ctx, new SubSupScript(), "sSubSup");
                    break;
                case 22: // mathTagNames.indexOf("sSup")
                    readScript(ctx, new SupScript(), "sSup");
                    break;
                case 23: // mathTagNames.indexOf("argPr")
                    // argPr applies to the element already being read, not to a new one. argSize
                    // stays 0 when there is no argSz child, and the operand is then left
                    // untouched.
                    int argSize = 0;
                    final PropertyCursor pcur = ctx.cursor();
                    while(pcur.matches(0, "argPr"))
                    {
                        switch (mathTagNames.indexOf(((XmlTokenReader) pcur.current).localName()))
                        {
                            case 65: // mathTagNames.indexOf("argSz")
                                argSize = pcur.readInt();
                                break;
                            default:
                                pcur.skip();
                                break;
                        }
                    }
                    // argSz is applied only when the element is an Operand; for any other element
                    // the block is consumed and dropped. It is clamped to -2..2: 5 becomes 2, -4
                    // becomes -2 and 1 stays 1.
                    if (argSize != 0 && element instanceof Operand)
                    {
                        Operand argument = (Operand)element;
                        if (argSize < -2)
                            argSize = -2;
                        else if (argSize > 2)
                            argSize = 2;

                        if (argSize != 0)
                            argument.argSize = argSize;
                    }
                    break;
                case 24: // m:ctrlPr
                    // A ctrlPr among the content children rewinds to this call's mark, which is
                    // taken even when open is false.
                    ctx.rewind(mark);
                    break;
                default:
                    // Any other child is read by the context; the text of a
                    // run is used to detect the code page of the document.
                    ctx.enterNode();

                    // After enterNode, the document state's link is checked, and only a TextRun
                    // leads to code page detection.
                    Link link = ctx.document().state.link;
                    TextRun run = null;
                    if (link != null && TextRun.class.isInstance(link))
                    {
                        run = (TextRun)link;
                    }

                    if (run != null)
                    {
                        String text = run.text;
                        MathDocument doc = ctx.document();
                        // This mirrors readCharValue, which also decodes only text of two or more
                        // characters. Shorter text breaks out of the switch without detection.
                        if (text.length() < 2)
                            break;
                        // The returned string is not used. The call matters only for its effect on
                        // doc.codePage, which it can set when the document has none. With
                        // canAccent false, a document that already has a code page keeps it.
                        decodeWithCharset(text, false, doc);
                    }
                    break;
            } // switch
        } // while
        // end is called only when this call made the matching begin, so a flattened nested call
        // leaves its parent open.
        if (open)
            ctx.end();
    }

    /// Internal helper.
    ///
    /// Reads a property element whose only property is `ctrlPr`, which
    /// rewinds the context to the given mark; other children are skipped.
    public static void readCtrlProps(
        ReadContext ctx, ReadMark mark, String tag)
    {
        // No begin/end is made here. The caller's element stays open and the caller's mark is the
        // rewind target.
        final XmlCursor cursor = ctx.cursor();
        while(cursor.matches(0, tag))
        {
            final String name = ((XmlTokenReader) cursor.current).localName();

            // Every ctrlPr rewinds to the caller's mark. A block may contain none or several, and
            // each is handled the same way.
            if ("ctrlPr".equals(name))
            {
                ctx.rewind(mark);
                // After the rewind the loop goes straight back to matches without calling skip.
                continue;
            }
            cursor.skip();
        }
    }

    /// Reads attribute alnAt, limited to 0..255.
    public static Alignment readAlignment(PropertyCursor pcur)
    {
        final Alignment alignment = new Alignment();
        // A missing alnAt gives null. When Bits.isNumber rejects the value the result is 0.
        final String alnAt = pcur.attr("alnAt", null);
        final int value = Bits.isNumber(alnAt) ?
            (int)(long)FloatFormatter.parse(alnAt) : 0;
        // The number, converted through long to int, is clamped to 0..255: 300 gives 255, -5 gives
        // 0 and 12 stays 12.
        alignment.value = (value > 0xff) ? 0xff : (value < 0) ? 0 : value;
        return alignment;
    }
}
