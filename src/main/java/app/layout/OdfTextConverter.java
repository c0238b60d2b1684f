package app.layout;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.crypto.NameIndex;
import app.crypto.XmlTokenReader;
import app.crypto.StringUtil;
import app.crypto.FloatConverter;
import app.crypto.UnitConverter;
import app.crypto.NameSet;
import app.crypto.DomUtil;
import app.crypto.XmlSupport;
import app.crypto.BufferStream;
import app.crypto.CodePage;
import app.crypto.ErrorLog;
import app.crypto.TextWriter;
import app.crypto.BitConverter;
import app.crypto.FontNameMatcher;
import app.io.OutputStreamAdapter;
import app.text.MessageFormats;
import app.xml.XmlCursor;
import lombok.SneakyThrows;

public abstract class OdfTextConverter {

    public static final NameIndex elementIndex = new NameIndex(new String[]{
            "", "s", "tab", "line-break", "script", "span", "note",
            "annotation", "bookmark", "bookmark-start", "bookmark-end", "ruby",
            "change", "change-start", "change-end", "name", "ruby-text",
            "ruby-base", "note-citation", "note-body", "p", "h",
            "list", "table", "section", "soft-page-break", "numbered-paragraph",
            "caption-point-x", "caption-point-y", "class-names", "corner-radius", "id", "layer",
            "style-name", "text-style-name", "transform", "z-index", "display",
            "height", "width", "x", "y", "end-cell-address",
            "end-x", "end-y", "table-background", "anchor-page-number", "anchor-type",
            "creator", "date", "date-string"
    });

    // Flags the run properties when the text contains Thai or script-type-2 characters.
    public static void applyScriptFlags(String source, NodeRef props) {
        char c;
        for (int idx = 0; idx < source.length(); ++idx) {
            c = source.charAt(idx);
            if ('\u0e00' <= c && c <= '\u0e7f' && props.getOwn(340) == null) {
                props.set(340, 1054);
            }

            if (Codes.scriptOf(c) == 2 || '\u0e00' <= c && c <= '\u0e7f') {
                if (!((ScriptState) props.get(268)).isComplex()) {
                    props.set(268, ScriptState.SCRIPT_COMPLEX);
                }
            }
        }

    }

    public static void applyHeadingAttributes(ConvertState cs, FontSet block) {
        XmlCursor inputStream = cs.input;
        cs.currentStyle = null;
        String elementName = StringUtil.format("{0}:{1}", new Object[]{((XmlTokenReader) inputStream.reader).getPrefix(), ((XmlTokenReader) inputStream.reader).getLocalName()});

        String attrName;
        while (inputStream.nextAttribute(true)) {
            attrName = ((XmlTokenReader) inputStream.reader).getLocalName();
            if ("class-names".equals(attrName) || "cond-style-name".equals(attrName) || "id".equals(attrName)) {
                cs.report(256, elementName, false);
            }

            cs.readCommonAttribute(cs.input);
        }


        if ("text:h".equals(elementName)) {
            inputStream = cs.input;
            inputStream.rewindAttributes();

            while (inputStream.nextAttribute(true)) {
                XmlTokenReader reader = (XmlTokenReader) inputStream.reader;
                attrName = reader.getLocalName();
                if ("outline-level".equals(reader.getLocalName()) && StringUtil.isStyleNameValid(reader.getValue())) {
                    int level = (int) (long) FloatConverter.parseNumber(reader.getValue());
                    block.format.set(1000, level);
                    cs.outlineLevel = level - 1;
                    StyleEntry outline = cs.styles.find("Outline", null);
                    PairNode outlineStyle = outline instanceof PairNode ? (PairNode) outline : null;
                    if (outlineStyle != null) {
                        applyOutlineStyle(cs, block, outlineStyle, true);
                    }
                }
                if ("is-list-header".equals(attrName) || "restart-numbering".equals(attrName) || "start-value".equals(attrName)) {
                    cs.report(256, "text:h", false);
                }
            }

        }

    }

    public static StyleRef findTextStyleRef(ConvertState cs, Group style, String styleFamily) {
        StyleRef textStyle = null;

        if (style == null || !"text".equals(styleFamily)) {
            return null;
        }


        if (StringUtil.isStyleNameValid(style.styleName)) {
            textStyle = cs.context.styleSheet.findByName(style.styleName, true);
        }


        return textStyle;
    }

    public static NodeRef mergeParagraphProps(NodeRef mergedProps, Group style) {
        NodeRef paragraphProps = new NodeRef();

        NodeRef styleProps;
        if (style != null) {
            if (style.runFormat != null) {
                // Start from a copy of the inherited properties, if any
                styleProps = mergedProps != null ? (NodeRef) mergedProps.copy() : null;

                PropertySet format = style.runFormat;
                if (format != null) {
                    if (styleProps == null) {
                        styleProps = (NodeRef) format.copy();
                    } else {
                        format.mergeInto(styleProps, null);
                    }
                }

                return styleProps == null ? new NodeRef() : styleProps;
            }

            if (mergedProps != null) {
                return (NodeRef) mergedProps.copy();
            }
        }

        return mergedProps != null ? (NodeRef) mergedProps.copy() : paragraphProps;
    }

    public static void appendText(String text, FontSet block, StyleRef style, NodeRef props, ConvertState cs) {
        if (cs.continuePrevious || block.getRuns().getCount() == 0) {
            applyScriptFlags(text, props);
            ParagraphNode textrun = new TextRun(cs.context, text, (NodeRef) props.copy());
            if (style != null) {
                ((FormatProperties) textrun.getFormat().target).put(50, style.id);
            }

            StyleApplier.apply(cs, textrun);
            block.getRuns().add(textrun);
            cs.continuePrevious = false;
        } else {
            TextRun lastRun = block.getRuns().get(block.getRuns().getCount() - 1);
            applyScriptFlags(text, lastRun.props);
            lastRun.setText(StringUtil.format("{0}{1}", new Object[]{lastRun.text, text}));
        }

    }

    @SneakyThrows
    public static void processParagraph(ConvertState cs, String elementName, NodeContainer parent) {
        FontSet paragraph;
        if (cs.contentStack.size() > 0 && parent instanceof FieldMarker) {
            paragraph = (FontSet) androidx.activity.result.a_2.e(1, cs.contentStack);
            cs.contentStack.remove(cs.contentStack.size() - 1);
            if (paragraph.getParent() != parent) {
                parent.appendChild(paragraph);
            }
        } else {
            paragraph = new FontSet(cs.context);
            parent.appendChild(paragraph);
        }

        //Check for section, and create a field if so
        SectionState section = cs.section;
        if (section != null && !section.applied) {
            FieldBegin fieldbegin = new FieldBegin(cs.context, new NodeRef(), section.fieldType);
            paragraph.insertChild(fieldbegin, paragraph.firstChild, false);

            TextRun textrun = new TextRun(cs.context, section.text, new NodeRef());
            paragraph.insertChild(textrun, paragraph.firstChild, true);

            FieldBeginRun fieldbeginrun = new FieldBeginRun(cs.context, new NodeRef(), section.fieldType);
            paragraph.insertChild(fieldbeginrun, textrun, true);

            if (section.withSeparator) {
                paragraph.insertChild(new FieldSeparator(cs.context, new NodeRef(), section.fieldType, true),
                        fieldbeginrun, true);
            }

            section.applied = true;
            section.withSeparator = false;
        }

        applyHeadingAttributes(cs, paragraph);
        ParagraphInfo paragraphInfo = (ParagraphInfo) cs.styles.resolve(cs.currentStyle, "paragraph", cs.lookupFlag, true);
        NodeRef props = paragraphInfo == null ? null : paragraphInfo.runProps;

        // Save input
        InputHolder saveInput = cs.input;

        // Manipulate and make a new input
        ((XmlTokenReader) saveInput.reader).moveToElement();
        String xmlinput = DomUtil.innerXml((XmlTokenReader) cs.input.reader);
        String manipulated;

        if (xmlinput.length() == 0) {
            manipulated = StringTable.normalize(xmlinput);
        } else {
            StringTable sleek = new StringTable('\0', 10);
            sleek.nodes = new ArrayList<>();
            Node root = XmlSupport.parse(StringTable.normalize(xmlinput), ((DocumentBuilderFactory) DomUtil.builderFactory.get()).newDocumentBuilder());

            sleek.collect(root.getFirstChild().getChildNodes());
            sleek.trim(true);
            sleek.trim(false);

            // Drop the second of two adjacent nodes of type 6
            for (int i = 1; i < sleek.nodes.size(); i++) {
                Node o = (Node) sleek.nodes.get(i);
                Node p = (Node) sleek.nodes.get(i - 1);
                if (DomUtil.isNodeType(o, 6) && DomUtil.isNodeType(p, 6))
                    o.getParentNode().removeChild(o);
            }

            BufferStream bufferStream = new BufferStream(0);
            try {
                TransformerFactory factory = TransformerFactory.newInstance();
                Transformer transformer = factory.newTransformer();
                transformer.transform(new DOMSource(root), new StreamResult(new OutputStreamAdapter(bufferStream)));
            } catch (Exception ex) {
                ErrorLog.log(ex);

            }

            CodePage codePage = CodePage.forId(65001);
            byte[] bytes = bufferStream.toByteArray();
            manipulated = codePage.decode(0, (int) bufferStream.getLength(), bytes);


        }

        cs.input = new InputHolder(new BufferStream(CodePage.forId(65001).encode(manipulated), true));
        processElementContent(cs, paragraph, elementName, props);

        cs.input = saveInput;
        applyParagraphBreak(cs, paragraphInfo, paragraph);
        fixWrapAlignment(paragraph);
        if (paragraphInfo != null && paragraphInfo.useRunWidth) {
            paragraph.format.setWidth(UnitConverter.convert(paragraph.getRuns().getCount() == 1
                    ? paragraph.getFirstRun().getFormat().measure() : paragraph.getEndMark().measure()));
        }

    }

    @SneakyThrows
    public static void processElementContent(ConvertState cs, FontSet block, String closeElementName, NodeRef elementNodeRef) {

        String styleFamily = "span".equals(closeElementName) ? "text" : "paragraph";

        //Get the style
        String currentStyle = cs.currentStyle;
        Group style = (Group) cs.styles.resolve(currentStyle, styleFamily, cs.lookupFlag, true);
        if (style == null) {
            style = (Group) cs.styles.resolve(currentStyle, styleFamily, false, false);
        }
        NodeRef mergedProps = mergeParagraphProps(elementNodeRef, style);
        StyleRef styleRef = findTextStyleRef(cs, style, styleFamily);

        if (style != null && style.clearsInherited) {
            mergedProps.remove(160);
        }

        cs.continuePrevious = true;
        while (cs.input.nextChild(7, closeElementName)) {
            XmlCursor inputStream = cs.input;
            if (ConvertState.handleChild(closeElementName, block, styleRef, mergedProps, cs)) {
                cs.continuePrevious = true;
            } else {
                String elementName = ((XmlTokenReader) inputStream.reader).getLocalName();
                String fieldArgument = "";
                switch (elementIndex.indexOf(elementName)) {
                    case 0: {
                        String elementText = ((XmlTokenReader) cs.input.reader).getValue();
                        elementText = elementText.replace('\u2011', '\u001e');
                        elementText = elementText.replace('\u00ad', '\u001f');
                        if (StringUtil.isStyleNameValid(elementText)) {
                            appendText(elementText, block, styleRef, mergedProps, cs);
                        }
                        continue;
                    }
                    case 1: {
                        XmlCursor spaceInput = cs.input;
                        String itemName = TextConstants.SPACE;

                        while (spaceInput.nextAttribute(true)) {
                            if ("c".equals(((XmlTokenReader) spaceInput.reader).getLocalName())) {
                                itemName = StringUtil.repeat(' ', spaceInput.getIntValue());
                            }
                        }

                        //Create a text field with proper spaces
                        appendText(itemName, block, styleRef, mergedProps, cs);
                        continue;
                    }
                    case 2: {
                        appendText(TextConstants.TAB, block, styleRef, mergedProps, cs);
                        XmlCursor tabInput = cs.input;
                        while (tabInput.nextAttribute(true)) {
                            if ("tab-ref".equals(((XmlTokenReader) tabInput.reader).getLocalName())) {
                                cs.report(256, "text:tab", false);
                                break;
                            }
                        }

                        continue;
                    }
                    case 3:
                        //Create a text field with new-line character
                        appendText(TextConstants.LINE_BREAK, block, styleRef, mergedProps, cs);
                        continue;
                    case 4: {
                        //Create a shape object with script content
                        XmlCursor scriptInput = cs.input;
                        ShapeObject scriptObject = new EmbeddedShape(cs.context, (byte) 1);
                        scriptObject.setProperty(919, "text/javascript");
                        while (scriptInput.nextChild(7, "script")) {
                            String script = StringUtil.format("{0}{1}", new Object[]{(String) scriptObject.getProperty(910), ((XmlTokenReader) scriptInput.reader).getValue()});
                            BitConverter.checkNotNull(script, "value");
                            scriptObject.setProperty(910, script);
                        }
                        scriptObject.format.set(952, Boolean.TRUE);
                        block.appendChild(scriptObject);
                        continue;
                    }
                    case 5: {
                        String savedStyle = cs.currentStyle;
                        InputHolder spanInput = cs.input;

                        //Fetching the class names
                        while (spanInput.nextAttribute(true)) {
                            if (!cs.readCommonAttribute(spanInput) && "class-names".equals(((XmlTokenReader) spanInput.reader).getLocalName())) {
                                cs.report(256, "span", false);
                            }
                        }
                        processElementContent(cs, block, "span", mergedProps);
                        cs.currentStyle = savedStyle;
                        cs.continuePrevious = true;
                        continue;
                    }
                    case 6: {
                        BaseDocument document = cs.context;
                        XmlCursor noteInput = cs.input;
                        int noteKind = 0;

                        //Fetching the note class
                        while (noteInput.nextAttribute(true)) {
                            XmlTokenReader reader = (XmlTokenReader) noteInput.reader;
                            if ("note-class".equals(reader.getLocalName())) {
                                if ("endnote".equals(reader.getValue())) {
                                    noteKind = 1;
                                }
                                continue;
                            }
                            if ("id".equals(reader.getLocalName())) {
                                cs.report(256, "text:note", false);
                            }
                        }

                        NodeRef noteProps = (NodeRef) mergedProps.copy();
                        NoteElement note = new NoteElement(cs.context, noteKind, true, null, noteProps);
                        mergedProps.mergeInto(note.props, null);
                        note.props.set(50, document.styleSheet.findById(NoteNumbering.styleIndex(noteKind), true).id);
                        noteInput = cs.input;

                        while (noteInput.nextChild(0, "note")) {
                            int childIndex = elementIndex.indexOf(((XmlTokenReader) noteInput.reader).getLocalName());
                            if (childIndex == 18) {
                                String citation = noteInput.getAttribute("label", null);
                                if (citation != null) {
                                    note.autoNumbered = false;
                                    note.label = "";
                                    note.setCitation(citation);
                                }
                            } else if (childIndex == 19) {
                                cs.inNoteBody = true;
                                XmlCursor bodyInput = cs.input;
                                String bodyStyleName = cs.currentStyle;
                                Group bodyStyle = (Group) cs.styles.resolve(bodyStyleName, "paragraph", cs.lookupFlag, true);
                                if (bodyStyle == null) {
                                    bodyStyle = (Group) cs.styles.resolve(bodyStyleName, "paragraph", false, false);
                                }
                                NodeRef bodyProps = mergeParagraphProps(mergedProps, bodyStyle);
                                StyleRef bodyStyleRef = findTextStyleRef(cs, bodyStyle, "paragraph");
                                cs.continuePrevious = true;
                                ListContext listContext = ListStyles.createContext(cs);

                                while (bodyInput.nextChild(0, "note-body")) {
                                    String bodyElement = ((XmlTokenReader) bodyInput.reader).getLocalName();
                                    int blockKind = CharTable.blockNames.indexOf(bodyElement);
                                    if (blockKind >= 0 && blockKind <= 6) {
                                        if (!NoteBodyHandler.handle("note-body", note, cs, listContext)) {
                                            cs.input.skipElement();
                                        }
                                    } else if (ConvertState.handleChild("note-body", block, bodyStyleRef, bodyProps, cs)) {
                                        cs.continuePrevious = true;
                                    } else {
                                        switch (elementIndex.indexOf(bodyElement)) {
                                            case 12:
                                            case 13:
                                            case 14:
                                            case 25:
                                            case 26:
                                                cs.report(1, "note-body", true);
                                                break;
                                            case 20:
                                            case 21:
                                                processParagraph(cs, bodyElement, note);
                                                break;
                                            case 22:
                                                ChildHandler.convert(cs, note, null);
                                                break;
                                            case 23:
                                                ItemHandler.convert(cs, note);
                                                break;
                                            case 24:
                                                BodyHandler.convert("note-body", block, cs, listContext);
                                                break;
                                            default:
                                                bodyInput.skipElement();
                                        }
                                    }
                                }

                                cs.inNoteBody = false;
                            } else {
                                noteInput.skipElement();
                            }
                        }

                        if (note.firstParagraph() != null) {
                            ParagraphNode citationRun;
                            if (note.autoNumbered) {
                                citationRun = new ControlElement(document, '\u0002', (NodeRef) mergedProps.copy());
                            } else {
                                citationRun = new TextRun(document, note.label, (NodeRef) mergedProps.copy());
                            }

                            citationRun.props.set(50, note.props.getStyle());
                            note.firstParagraph().insertChild(citationRun, note.firstParagraph().firstChild, false);
                        }

                        block.appendChild(note);
                        cs.continuePrevious = true;
                        continue;
                    }
                    case 7: {
                        //Create an annotation object and fill it
                        XmlCursor annotationInput = cs.input;
                        while (annotationInput.nextAttribute(true)) {
                            XmlTokenReader reader = (XmlTokenReader) annotationInput.reader;
                            switch (elementIndex.indexOf(reader.getLocalName())) {
                                case 15:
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
                                case 38:
                                case 39:
                                case 40:
                                case 41:
                                case 42:
                                case 43:
                                case 44:
                                case 45:
                                case 46:
                                case 47:
                                    break;
                                default:
                                    cs.reportUnknownAttribute("office:annotation", reader.getLocalName());
                                    continue;
                            }

                            cs.report(256, "office:annotation", false);
                        }

                        annotationInput = cs.input;
                        CommentAnnotation annotation = new CommentAnnotation(cs.context, mergedProps);

                        while (annotationInput.nextChild(0, "annotation")) {
                            int childIndex = elementIndex.indexOf(((XmlTokenReader) cs.input.reader).getLocalName());
                            XmlTokenReader reader = (XmlTokenReader) annotationInput.reader;
                            switch (childIndex) {
                                case 20:
                                    processParagraph(cs, reader.getLocalName(), annotation);
                                    break;
                                case 22:
                                    ChildHandler.convert(cs, annotation, null);
                                    break;
                                case 48:
                                    annotation.setAuthor(reader.readText());
                                    if (StringUtil.isStyleNameValid(annotation.author)) {
                                        annotation.setInitials(annotation.author.substring(0, 1).toUpperCase());
                                    }
                                    break;
                                case 49:
                                    annotation.date = FloatConverter.parseDate(reader.readText());
                                    break;
                                case 50:
                                    cs.report(1, "office:annotation", true);
                                    break;
                                default:
                                    cs.input.skipElement();
                            }
                        }

                        block.appendChild(annotation);
                        cs.continuePrevious = true;
                        continue;
                    }
                    case 8: {
                        BookmarkRef bookmark = new BookmarkRef(cs.context);
                        readElementText(cs, bookmark);
                        block.appendChild(bookmark);
                        cs.continuePrevious = true;

                        block.appendChild(new BookmarkReference(bookmark.name, cs.context));
                        continue;
                    }
                    case 9: {
                        BookmarkRef bookmarkStart = new BookmarkRef(cs.context);
                        readElementText(cs, bookmarkStart);
                        block.appendChild(bookmarkStart);
                        cs.continuePrevious = true;

                        cs.nameSet.add(bookmarkStart.name);
                        continue;
                    }
                    case 10: {
                        BookmarkReference bookmarkEnd = new BookmarkReference(cs.context);
                        readElementText(cs, bookmarkEnd);
                        String itemName = bookmarkEnd.name;

                        // Only close bookmarks that were opened before
                        if (cs.nameSet.entries.containsKey(itemName)) {
                            block.appendChild(bookmarkEnd);
                            cs.continuePrevious = true;
                            cs.nameSet.removeName(bookmarkEnd.name);
                        }
                        continue;
                    }
                    case 11: {
                        ParagraphNode rubyRun = new TextRun(cs.context, "", (NodeRef) mergedProps.copy());

                        block.appendChild(rubyRun);

                        RubyBuilder ruby = new RubyBuilder();

                        rubyRun.props.put(885, ruby);
                        XmlCursor rubyInput = cs.input;
                        StyleEntry rubyEntry = cs.styles.find(rubyInput.getAttribute("style-name", null), "ruby");
                        RubyStyle rubyStyle = rubyEntry instanceof RubyStyle ? (RubyStyle) rubyEntry : null;
                        if (rubyStyle != null) {
                            ruby.position = rubyStyle.position;
                        }

                        while (rubyInput.nextChild(0, "ruby")) {

                            switch (elementIndex.indexOf(((XmlTokenReader) cs.input.reader).getLocalName())) {
                                case 16: {
                                    XmlCursor textInput = cs.input;
                                    StyleEntry textEntry = cs.styles.find(textInput.getAttribute("style-name", null), "text");
                                    Group textStyle = textEntry instanceof Group ? (Group) textEntry : null;
                                    ruby.texts.add(new PropertyNode());
                                    if (textStyle != null && textStyle.runFormat != null) {
                                        ruby.texts.last().props = (NodeRef) textStyle.runFormat.copy();
                                    }

                                    ruby.texts.last().text = ((XmlTokenReader) textInput.reader).readText();
                                    break;
                                }
                                case 17: {
                                    FontSet baseBlock = new FontSet(cs.context);
                                    processElementContent(cs, baseBlock, ((XmlTokenReader) rubyInput.reader).getLocalName(), mergedProps);

                                    ruby.bases.add(new PropertyNode());
                                    ruby.bases.last().text = StringUtil.trimChar('\r', baseBlock.getText());
                                    break;
                                }
                                default:
                                    cs.input.skipElement();
                            }
                        }
                        continue;
                    }
                    case 12:
                        StyleHandler.readChange(cs, block);
                        continue;
                    case 13:
                        StyleHandler.readChangeStart(cs);
                        continue;
                    case 14:
                        StyleHandler.readChangeEnd(cs);
                        continue;
                    default: {
                        // Text fields
                        NameIndex map = FieldConverter.fieldIndex;
                        XmlCursor fieldInput = cs.input;
                        String fieldName = ((XmlTokenReader) fieldInput.reader).getLocalName();
                        boolean fieldResult = true;
                        switch (map.indexOf(fieldName)) {

                            case 0: {
                                String refFormat = cs.input.getAttribute("reference-format", "text");
                                String referencedBookmarkName = cs.input.getAttribute("ref-name", "");

                                switch (map.indexOf(refFormat)) {
                                    case 64:
                                    case 65:
                                        FieldConverter.addSimpleField(cs, block, 37, StringUtil.format("PAGEREF {0}", new Object[]{referencedBookmarkName}), mergedProps, styleRef);
                                        break;
                                    case 66:
                                        FieldConverter.addSimpleField(cs, block, 3, StringUtil.format("REF {0} \\p", new Object[]{referencedBookmarkName}), mergedProps, styleRef);
                                        break;
                                    case 67:
                                        FieldConverter.addSimpleField(cs, block, 3, StringUtil.format("REF {0}", new Object[]{referencedBookmarkName}), mergedProps, styleRef);
                                        break;
                                    case 68:
                                    case 69:
                                    case 70:
                                        cs.reportUnsupportedValue("text:bookmark-ref", "text:reference-format", refFormat);
                                        break;
                                    default:
                                        cs.reportUnknownAttribute("text:reference-format", refFormat);
                                }
                                break;
                            }
                            case 1:
                                // text:editing-cycles
                                FieldConverter.skipAttributes(cs, "text:editing-cycles");
                                FieldConverter.addSimpleField(cs, block, 24, "REVNUM", mergedProps, styleRef);
                                break;
                            case 2: {
                                XmlCursor durationInput = cs.input;

                                while (durationInput.nextAttribute(true)) {
                                    String attrName = ((XmlTokenReader) durationInput.reader).getLocalName();
                                    if ("data-style-name".equals(attrName)) {
                                        cs.report(256, "text:editing-duration", false);
                                    } else if ("duration".equals(attrName) || "fixed".equals(attrName)) {
                                        cs.report(1, "text:editing-duration", false);
                                    }
                                }

                                FieldConverter.addSimpleField(cs, block, 25, "EDITTIME", mergedProps, styleRef);
                                break;
                            }
                            case 3:
                                // text:keywords
                                FieldConverter.skipAttributes(cs, "text:keywords");
                                FieldConverter.addSimpleField(cs, block, 18, "KEYWORDS", mergedProps, styleRef);
                                break;
                            case 4:
                                // text:subject
                                FieldConverter.skipAttributes(cs, "text:subject");
                                FieldConverter.addSimpleField(cs, block, 16, "SUBJECT", mergedProps, styleRef);
                                break;
                            case 5:
                                // text:description
                                FieldConverter.skipAttributes(cs, "text:description");
                                FieldConverter.addSimpleField(cs, block, 19, "COMMENTS", mergedProps, styleRef);
                                break;

                            case 6: {
                                // Links: "text" prefixed links become HYPERLINK fields, "draw" links are handed to shapes
                                XmlCursor linkInput = cs.input;
                                String linkType = ((XmlTokenReader) linkInput.reader).getPrefix();
                                String hRef = "";
                                String target = "";
                                while (linkInput.nextAttribute(true)) {
                                    XmlTokenReader reader = (XmlTokenReader) linkInput.reader;
                                    switch (map.indexOf(reader.getLocalName())) {
                                        case 25:
                                        case 38:
                                        case 73:
                                        case 74:
                                        case 75:
                                        case 76:
                                        case 77:
                                            break;
                                        case 71:
                                            target = reader.getValue();
                                            continue;
                                        case 72:
                                            hRef = reader.getValue().replace("file:///", "");
                                            continue;
                                        default:
                                            cs.reportUnknownAttribute("a", reader.getLocalName());
                                            continue;
                                    }

                                    cs.report(256, "a", false);
                                }
                                if ("text".equals(linkType)) {
                                    FieldBegin fieldBegin = new FieldBegin(cs.context, mergedProps, 88);
                                    boolean isDirty = "true".equals(cs.input.getAttribute("fixed", null));
                                    StyleApplier.apply(cs, fieldBegin);
                                    FieldConverter.addFieldChar(cs, block, styleRef, fieldBegin, isDirty);
                                }
                                if ("text".equals(linkType)) {
                                    if (StringUtil.isStyleNameValid(hRef)) {
                                        String fieldCode = StringUtil.format("HYPERLINK \"{0}\"", new Object[]{hRef});
                                        if (StringUtil.isStyleNameValid(target)) {
                                            fieldCode = StringUtil.format("{0} \\t \"{1}\"", new Object[]{fieldCode, target});
                                        }

                                        FieldConverter.addFieldCode(fieldCode, block, styleRef, mergedProps, cs);
                                    }

                                    boolean isDirty = "true".equals(cs.input.getAttribute("fixed", null));
                                    FieldBeginRun beginRun = new FieldBeginRun(cs.context, mergedProps, 88);
                                    StyleApplier.apply(cs, beginRun);
                                    FieldConverter.addFieldChar(cs, block, styleRef, beginRun, isDirty);
                                }

                                // Make the link target available to shapes inside the link
                                if ("draw".equals(linkType)) {
                                    cs.linkHref = hRef;
                                    cs.linkTarget = target;
                                }

                                processElementContent(cs, block, "a", mergedProps);

                                if ("draw".equals(linkType)) {
                                    cs.linkHref = null;
                                    cs.linkTarget = null;
                                }

                                if ("text".equals(linkType)) {
                                    boolean isDirty = "true".equals(cs.input.getAttribute("fixed", null));
                                    FieldSeparator fieldSeparator = new FieldSeparator(cs.context, mergedProps, 88, true);

                                    StyleApplier.apply(cs, fieldSeparator);
                                    FieldConverter.addFieldChar(cs, block, styleRef, fieldSeparator, isDirty);
                                }
                                break;
                            }
                            case 7: {
                                String dbColName = null;
                                XmlCursor displayInput = cs.input;

                                while (displayInput.nextAttribute(true)) {
                                    XmlTokenReader reader = (XmlTokenReader) displayInput.reader;
                                    switch (map.indexOf(reader.getLocalName())) {
                                        case 39:
                                        case 43:
                                        case 44:
                                        case 45:
                                            cs.report(1, "text:database-display", false);
                                            break;
                                        case 48:
                                            dbColName = reader.getValue();
                                            break;
                                        default:
                                            cs.reportUnknownAttribute("text:database-display", reader.getLocalName());
                                    }
                                }
                                String fieldCode = StringUtil.format("MERGEFIELD {0}", new Object[]{dbColName});
                                String result = FieldConverter.readFieldResult(cs, "database-display");
                                FieldConverter.addField(cs, block, 59, fieldCode, result, mergedProps, styleRef, false);
                                break;
                            }
                            case 8: {
                                XmlCursor nextInput = cs.input;

                                while (nextInput.nextAttribute(true)) {
                                    XmlTokenReader reader = (XmlTokenReader) nextInput.reader;
                                    switch (map.indexOf(reader.getLocalName())) {
                                        case 43:
                                        case 44:
                                        case 45:
                                        case 47:
                                            cs.report(1, "text:database-next", false);
                                            break;
                                        default:
                                            cs.reportUnknownAttribute("text:database-next", reader.getLocalName());
                                    }
                                }
                                FieldConverter.addField(cs, block, 41, "NEXT", FieldConverter.readFieldResult(cs, "database-next"), mergedProps, styleRef, false);
                                break;
                            }
                            case 9: {
                                XmlCursor rowInput = cs.input;

                                while (rowInput.nextAttribute(true)) {
                                    String attrName = ((XmlTokenReader) rowInput.reader).getLocalName();
                                    switch (map.indexOf(attrName)) {
                                        case 41:
                                            cs.report(256, "text:database-row-number", false);
                                            break;
                                        case 42:
                                        case 43:
                                        case 44:
                                        case 45:
                                        case 46:
                                            cs.report(1, "text:database-row-number", false);
                                            break;
                                        default:
                                            cs.reportUnknownAttribute("database-row-number", attrName);
                                    }
                                }
                                FieldConverter.addField(cs, block, 44, "MERGEREC", FieldConverter.readFieldResult(cs, "database-row-number"), mergedProps, styleRef, false);
                                break;
                            }

                            case 10: {
                                XmlCursor sequenceInput = cs.input;
                                while (sequenceInput.nextAttribute(true)) {
                                    XmlTokenReader reader = (XmlTokenReader) sequenceInput.reader;
                                    switch (map.indexOf(reader.getLocalName())) {
                                        case 38:
                                            fieldArgument = reader.getValue();
                                            break;
                                        case 41:
                                        case 56:
                                            cs.report(256, "text:sequence", false);
                                            break;
                                        case 42:
                                        case 57:
                                            cs.report(1, "text:sequence", false);
                                            break;
                                        default:
                                            cs.reportUnknownAttribute("sequence", reader.getLocalName());
                                    }
                                }
                                FieldConverter.addSimpleField(cs, block, 12, StringUtil.format("SEQ {0}", new Object[]{fieldArgument}), mergedProps, styleRef);
                                break;
                            }

                            case 11: {
                                FieldConverter.skipAttributes(cs, "text:file-name");
                                String display = cs.input.getAttribute("display", "name-and-extension");
                                String filename = "path".equals(display) || "full".equals(display) ? "p" : null;
                                FieldConverter.addSimpleField(cs, block, 29, filename == null ? "FILENAME" : StringUtil.format("FILENAME \\* \\{0} \\*", new Object[]{filename}), mergedProps, styleRef);
                                break;
                            }

                            case 12:
                                fieldArgument = "TEMPLATE";
                                if ("full".equals(cs.input.getAttribute("display", "name-and-extension"))) {
                                    fieldArgument = "TEMPLATE \\p";
                                }
                                FieldConverter.addSimpleField(cs, block, 30, fieldArgument, mergedProps, styleRef);
                                break;

                            case 13: {
                                // text:variable-set becomes a SET field followed by a REF field
                                String varName = null;
                                String varValue = null;
                                String displayMode = null;
                                XmlCursor setInput = cs.input;

                                while (setInput.nextAttribute(true)) {
                                    XmlTokenReader reader = (XmlTokenReader) setInput.reader;
                                    String textContent = reader.getValue();
                                    switch (map.indexOf(reader.getLocalName())) {
                                        case 38:
                                            varName = textContent;
                                            break;
                                        case 40:
                                            displayMode = textContent;
                                            break;
                                        case 53:
                                            varValue = textContent;
                                            break;
                                        case 39:
                                        case 46:
                                        case 51:
                                        case 52:
                                        case 54:
                                        case 57:
                                        case 78:
                                        case 79:
                                            cs.report(1, "text:variable-set", false);
                                            break;
                                        default:
                                            cs.reportUnknownAttribute("variable-set", reader.getLocalName());
                                    }
                                }

                                if (!StringUtil.isStyleNameValid(varValue)) {
                                    varValue = ((XmlTokenReader) setInput.reader).readText();
                                }

                                if (StringUtil.isStyleNameValid(varName) && !"none".equals(displayMode)) {
                                    boolean isDirty = "true".equals(setInput.getAttribute("fixed", null));
                                    FieldConverter.addField(cs, block, 6, StringUtil.format("SET {0} \"{1}\"", new Object[]{varName, varValue}), "", mergedProps, styleRef, isDirty);
                                    FieldConverter.addField(cs, block, 3, StringUtil.format("REF \"{0}\"", new Object[]{varName}), varValue, mergedProps, styleRef, isDirty);

                                    // Add a bookmark for the variable unless one with that name already exists
                                    ObjectIterator bookmarks = new ObjectIterator(cs.context.getRange().getBookmarks().starts);
                                    boolean found = false;
                                    while (bookmarks.hasNext()) {
                                        if (StringUtil.matches(6, varName, ((BookmarkRef) bookmarks.next()).name)) {
                                            found = true;
                                            break;
                                        }
                                    }

                                    if (!found) {
                                        block.appendChild(new BookmarkRef(cs.context, varName, 0));
                                        block.appendChild(new BookmarkReference(varName, cs.context));
                                    }
                                }
                                break;
                            }

                            case 14: {
                                String varName = null;
                                XmlCursor getInput = cs.input;

                                while (getInput.nextAttribute(true)) {
                                    String attrName = ((XmlTokenReader) getInput.reader).getLocalName();
                                    if ("name".equals(attrName)) {
                                        varName = ((XmlTokenReader) getInput.reader).getValue();
                                    } else if ("data-style-name".equals(attrName) || "display".equals(attrName)) {
                                        cs.report(256, "text:variable-get", false);
                                    }
                                }

                                if (StringUtil.isStyleNameValid(varName)) {
                                    boolean isDirty = "true".equals(getInput.getAttribute("fixed", null));
                                    FieldConverter.addField(cs, block, 3, StringUtil.format("REF \"{0}\"", new Object[]{varName}),
                                            ((XmlTokenReader) getInput.reader).readText(), mergedProps, styleRef, isDirty);
                                }
                                break;
                            }

                            case 15: {
                                XmlCursor pageInput = cs.input;

                                while (pageInput.nextAttribute(true)) {
                                    String attrName = ((XmlTokenReader) pageInput.reader).getLocalName();
                                    switch (map.indexOf(attrName)) {
                                        case 41:
                                        case 81:
                                        case 82:
                                            cs.report(256, "text:page-number", false);
                                            break;
                                        case 42:
                                        case 55:
                                            cs.report(1, "text:page-number", false);
                                            break;
                                        default:
                                            cs.reportUnknownAttribute("page-number", attrName);
                                    }
                                }

                                FieldConverter.addSimpleField(cs, block, 33, "PAGE", mergedProps, styleRef);
                                break;
                            }

                            case 16:
                                FieldConverter.skipAttributes(cs, "text:author-name");
                                FieldConverter.addSimpleField(cs, block, 60, "USERNAME", mergedProps, styleRef);
                                break;

                            case 17:
                                FieldConverter.skipAttributes(cs, "text:author-initials");
                                FieldConverter.addSimpleField(cs, block, 61, "USERINITIALS", mergedProps, styleRef);
                                break;

                            case 18:
                                FieldConverter.skipAttributes(cs, "text:initial-creator");
                                FieldConverter.addSimpleField(cs, block, 17, "AUTHOR", mergedProps, styleRef);
                                break;

                            case 19:
                                FieldConverter.addDateField("DATE", block, styleRef, mergedProps, cs);
                                break;

                            case 20:
                                FieldConverter.addDateField("TIME", block, styleRef, mergedProps, cs);
                                break;

                            case 21:
                            case 22:
                                FieldConverter.addDateField("PRINTDATE", block, styleRef, mergedProps, cs);
                                break;

                            case 23:
                            case 24:
                                FieldConverter.addDateField("CREATEDATE", block, styleRef, mergedProps, cs);
                                break;

                            case 25:
                                FieldConverter.skipAttributes(cs, "text:title");
                                FieldConverter.addSimpleField(cs, block, 15, "TITLE", mergedProps, styleRef);
                                break;

                            case 26:
                            case 27:
                                FieldConverter.addDateField("SAVEDATE", block, styleRef, mergedProps, cs);
                                break;

                            case 28:
                                FieldConverter.skipAttributes(cs, "text:creator");
                                FieldConverter.addSimpleField(cs, block, 20, "LASTSAVEDBY", mergedProps, styleRef);
                                break;

                            case 29: // paragraph count
                                FieldConverter.addCountField(cs, block, mergedProps, styleRef, "paragraph-count", 85, "DOCPROPERTY PARAGRAPHS");
                                break;

                            case 30: // character count
                                FieldConverter.addCountField(cs, block, mergedProps, styleRef, "character-count", 85, "DOCPROPERTY CHARACTERSWITHSPACES");
                                break;
                            case 31: // page count
                                FieldConverter.addCountField(cs, block, mergedProps, styleRef, "page-count", 26, "NUMPAGES");
                                break;
                            case 32: // word count
                                FieldConverter.addCountField(cs, block, mergedProps, styleRef, "word-count", 27, "NUMWORDS");
                                break;
                            case 33: {
                                FormFieldElement formFieldElement;
                                formFieldElement = new FormFieldElement(cs.context, new FormFieldData(), mergedProps);

                                formFieldElement.properties.set(21170, 0);
                                formFieldElement.properties.setHelpText(cs.input.getAttribute("description", null));

                                block.appendChild(new FieldBegin(cs.context, mergedProps, 70));
                                FieldConverter.addFieldCode("FORMTEXT", block, styleRef, mergedProps, cs);
                                block.appendChild(formFieldElement);
                                block.appendChild(new FieldBeginRun(cs.context, mergedProps, 70));

                                // The field text is the element content, with text:s, text:tab and text:line-break expanded
                                String inputText = DomUtil.innerXml((XmlTokenReader) cs.input.reader);
                                inputText = inputText.replace('\r', ' ');
                                inputText = inputText.replace('\n', ' ');
                                inputText = inputText.replace('\t', ' ');
                                if (!StringUtil.isEmpty(inputText)) {
                                    inputText = StringUtil.trim(StringUtil.WHITESPACE, inputText);
                                }

                                while (!StringUtil.equal(inputText, inputText.replace("  ", " "))) {
                                    inputText = inputText.replace("  ", " ");
                                }

                                StringBuilder builder = new StringBuilder();
                                NodeList childNodes = XmlSupport.parse(MessageFormats.concat("<fake xmlns:text=\"uri\">", inputText, "</fake>"),
                                        ((DocumentBuilderFactory) DomUtil.builderFactory.get()).newDocumentBuilder())
                                        .getFirstChild().getChildNodes();

                                for (int index = 0; index < childNodes.getLength(); ++index) {
                                    Node node = childNodes.item(index);

                                    if (DomUtil.isNodeType(node, 4)) {
                                        TextWriter.append(node.getNodeValue(), builder);
                                    }

                                    if (DomUtil.isNodeType(node, 1)) {
                                        if ("line-break".equals(node.getLocalName())) {
                                            TextWriter.append(TextConstants.LINE_BREAK, builder);
                                        }

                                        if ("tab".equals(node.getLocalName())) {
                                            TextWriter.append(TextConstants.TAB, builder);
                                        }

                                        if ("s".equals(node.getLocalName())) {
                                            Attr countAttr = (Attr) node.getAttributes().getNamedItem("text:c");
                                            int spaceCount;
                                            if (countAttr != null) {
                                                spaceCount = Integer.parseInt(countAttr.getNodeValue());
                                            } else {
                                                spaceCount = 1;
                                            }

                                            for (int space = 0; space < spaceCount; ++space) {
                                                TextWriter.append(TextConstants.SPACE, builder);
                                            }
                                        }
                                    }
                                }

                                FieldConverter.addFieldCode(builder.toString(), block, styleRef, mergedProps, cs);

                                block.appendChild(new FieldSeparator(cs.context, mergedProps, 70, true));
                                break;
                            }

                            case 34: {
                                FormFieldElement formFieldElement;
                                formFieldElement = new FormFieldElement(cs.context, new FormFieldData(), mergedProps);

                                block.appendChild(new FieldBegin(cs.context, mergedProps, 83));
                                FieldConverter.addFieldCode("FORMDROPDOWN", block, styleRef, mergedProps, cs);
                                block.appendChild(formFieldElement);
                                block.appendChild(new FieldSeparator(cs.context, mergedProps, 83, false));
                                XmlCursor dropDownInput = cs.input;

                                while (dropDownInput.nextChild(7, "drop-down")) {
                                    XmlTokenReader reader = (XmlTokenReader) dropDownInput.reader;
                                    switch (map.indexOf(reader.getLocalName())) {
                                        case 49:
                                            formFieldElement.setResult(reader.getValue());
                                            break;
                                        case 80:
                                            if (formFieldElement.properties.getEntries().items.size() < 25) {
                                                formFieldElement.properties.getEntries().addItem(dropDownInput.getAttribute("value", ""));
                                            }
                                            break;
                                        default:
                                            cs.input.skipElement();
                                    }
                                }

                                break;
                            }

                            case 35: {
                                XmlCursor userInput = cs.input;

                                while (userInput.nextAttribute(true)) {
                                    XmlTokenReader reader = (XmlTokenReader) userInput.reader;
                                    switch (map.indexOf(reader.getLocalName())) {
                                        case 38:
                                            fieldArgument = reader.getValue();
                                            break;
                                        case 39:
                                        case 46:
                                        case 51:
                                        case 52:
                                        case 53:
                                        case 54:
                                        case 55:
                                            cs.report(1, "text:user-defined", false);
                                            break;
                                        default:
                                            cs.reportUnknownAttribute("text:user-defined", reader.getLocalName());
                                    }
                                }
                                FieldConverter.addSimpleField(cs, block, 85, StringUtil.format("DOCPROPERTY \"{0}\"", new Object[]{fieldArgument}), mergedProps, styleRef);
                                break;
                            }

                            case 36: {
                                // text:alphabetical-index-mark becomes an XE field
                                String keyText = null;
                                String entryText = null;
                                String altText = null;

                                while (fieldInput.nextAttribute(true)) {
                                    XmlTokenReader reader = (XmlTokenReader) fieldInput.reader;
                                    String attrValue = reader.getValue();
                                    switch (map.indexOf(reader.getLocalName())) {
                                        case 53:
                                            keyText = attrValue;
                                            break;
                                        case 58:
                                            altText = attrValue;
                                            break;
                                        case 59:
                                            entryText = attrValue;
                                            break;
                                        case 60:
                                        case 61:
                                        case 62:
                                        case 63:
                                            cs.report(256, "text:alphabetical-index-mark", false);
                                            break;
                                        default:
                                            cs.reportUnknownAttribute("alphabetical-index-mark", reader.getLocalName());
                                    }
                                }


                                String altPart = altText != null ? StringUtil.format(":{0}", new Object[]{altText}) : "";
                                if (entryText != null) {
                                    fieldArgument = StringUtil.format(":{0}", new Object[]{entryText});
                                }

                                String indexCode = StringUtil.format("XE \"{0}{1}{2}\"", new Object[]{keyText, altPart, fieldArgument});
                                NodeRef beginProps = new NodeRef();
                                block.appendChild(new FieldBegin(cs.context, beginProps, 4));
                                NodeRef codeProps = new NodeRef();
                                block.appendChild(new TextRun(cs.context, indexCode, codeProps));
                                NodeRef separatorProps = new NodeRef();
                                block.appendChild(new FieldSeparator(cs.context, separatorProps, 4, false));
                                break;
                            }
                            case 37: {
                                XmlCursor userFieldInput = cs.input;

                                while (userFieldInput.nextAttribute(true)) {
                                    XmlTokenReader reader = (XmlTokenReader) userFieldInput.reader;
                                    switch (map.indexOf(reader.getLocalName())) {
                                        case 38:
                                            fieldArgument = reader.getValue();
                                            break;
                                        case 39:
                                        case 40:
                                            cs.report(1, "text:user-field-get", false);
                                            break;
                                        default:
                                            cs.reportUnknownAttribute("text:user-field-get", reader.getLocalName());
                                    }
                                }

                                FieldConverter.addSimpleField(cs, block, 64, StringUtil.format("DOCVARIABLE \"{0}\"", new Object[]{fieldArgument}), mergedProps, styleRef);
                                break;
                            }
                            default:
                                fieldResult = false;
                        }
                        // Unknown elements fall back to their content
                        if (fieldResult) {
                            cs.continuePrevious = true;
                        } else {
                            cs.report(1, closeElementName, true);
                            processElementContent(cs, block, ((XmlTokenReader) inputStream.reader).getLocalName(), mergedProps);
                        }
                    }
                }


            }
        }

        if (style != null && (style.runFormat != null && ("p".equals(closeElementName) || "h".equals(closeElementName)))) {
            block.textFormat = style.runFormat;
        }
    }

    public static void applyOutlineStyle(ConvertState cs, FontSet block, PairNode pair, boolean applyList) {

        ModeTable propertySet = block.format;
        int level = cs.levelIndex;
        if (applyList) {
            ListDefinition list = pair.cursor;
            boolean isOutline = "Outline".equals(pair.name);
            if (!isOutline && !cs.tableMode && pair.closed && list.getLevels().level(level).getNumberStyle() != 23) {
                // Use a new list that restarts at this level
                BaseDocument document = cs.context;
                list = document.lists.add(1);
                list.styleName = pair.cursor.styleName;
                ParseState2 override = new ParseState2(document, level);

                override.kind = 1;
                override.hidden = true;
                list.overrides.add(override);
            }

            if (isOutline) {
                level = cs.outlineLevel;
            }

            propertySet.setListId(list.id);
            propertySet.set(1110, !ListLevels.isValidLevel(level) ? 0 : level);
            pair.closed = true;
            return;
        }

        propertySet.setListFormat(pair.cursor.getLevels().entry(level).getFormat().copy());

    }


    public static void applyParagraphBreak(ConvertState cs, ParagraphInfo structInfo, FontSet block) {
        if (cs.pendingFlag) {
            block.format.set(1060, Boolean.TRUE);
            cs.pendingFlag = false;
        }
        cs.pendingFlag = structInfo != null && structInfo.breakAfter;

        BaseDocument document = cs.context;
        if (structInfo != null) {
            Block parentBlock = block.getBlock();
            boolean addLeadingBreak = structInfo.leadingBreak
                    && (parentBlock != null && parentBlock.getBody().firstParagraph() != block || block.getContainer() instanceof ContainerElement);

            if (block.getRuns().getCount() > 0) {
                if (addLeadingBreak) {
                    block.getFirstRun().setText(StringUtil.format("{0}{1}", new Object[]{TextConstants.BREAK, block.getFirstRun().text}));
                }

                if (structInfo.trailingBreak) {
                    TextRun lastRun = block.getRuns().get(block.getRuns().getCount() - 1);
                    lastRun.setText(StringUtil.format("{0}{1}", new Object[]{lastRun.text, TextConstants.BREAK}));
                }
            } else if (addLeadingBreak || structInfo.trailingBreak) {
                block.getRuns().add(new TextRun(TextConstants.BREAK, document));
            }
        }

        if (structInfo == null) {
            String currentStyle = cs.currentStyle;
            if (currentStyle != null) {
                StyleRef paragraphStyle = document.styleSheet.findByName(currentStyle, true);
                if (paragraphStyle != null) {
                    block.getStyleSettings().applyStyle(paragraphStyle);
                }
            }
        } else {
            PropertySet paragraphFormat = structInfo.paragraphFormat;
            if (paragraphFormat != null) {
                block.format = (ModeTable) paragraphFormat.copy();
            }

            if (StringUtil.isStyleNameValid(structInfo.styleName)) {
                StyleRef paragraphStyle = document.styleSheet.findByName(structInfo.styleName, true);
                if (paragraphStyle != null) {
                    block.format.setStyle(paragraphStyle.id);
                    RenderTarget styleTarget = block.getStyleSettings().getStyle().format.renderTarget();
                    RenderTarget blockTarget = block.format.renderTarget();
                    if (styleTarget != null && blockTarget != null) {
                        // Copy entries of the style that the paragraph does not define itself
                        for (int index = 0; index < styleTarget.jobs.count; ++index) {
                            int key = styleTarget.jobAt(index).key;
                            if ((RenderJob) blockTarget.jobs.get(key, null) == null) {
                                RenderJob job = styleTarget.jobAt(index).copy();
                                job.state = 7;
                                blockTarget.addJob(job);
                            }
                        }
                    }
                }
            }

            if (block.hasFrame() && structInfo.cellSetting != 0) {
                block.getFrame().layout.set(3050, structInfo.cellSetting);
            }

            Block parentBlock = block.getBlock();
            if (parentBlock != null && block == parentBlock.getBody().firstParagraph()) {
                PropertySet blockFormat = parentBlock.format;
                if (StringUtil.isStyleNameValid(structInfo.startValue)) {
                    blockFormat.set(2200, (int) (long) FloatConverter.parseNumber(structInfo.startValue));
                    blockFormat.set(2050, Boolean.TRUE);
                }

                if (parentBlock.getItems().getCount() == 0) {
                    ListStyleFamily levels = ListStyles.find(cs.listStyles, structInfo.listStyleName).definition.getLevelList();
                    ObjectIterator iterator = new ObjectIterator(levels);

                    while (iterator.hasNext()) {
                        NodeBase level = (LevelEntry) iterator.next();
                        parentBlock.getItems().add(level.copy(true));
                    }
                }

                if (structInfo.levelValue > 0 && ((Integer) blockFormat.get(2110)).intValue() != 2) {
                    blockFormat.set(2180, structInfo.levelValue);
                    blockFormat.set(2110, 1);
                    block.format.set(1130, Boolean.FALSE);
                }
            }
        }

        // Drop cap: move the leading characters into a paragraph of their own
        if (block.format.has(1450) && block.getRuns().getCount() != 0 && structInfo != null) {
            FontSet dropCapBlock = (FontSet) block.copy(false);
            block.getParent().insertChild(dropCapBlock, block, false);
            int remaining = structInfo.dropCapLength;
            if (remaining <= 1) {
                remaining = 1;
            }

            if (structInfo.dropCapWholeWord) {
                String text = block.getText();
                remaining = FontNameMatcher.match(new FontNameMatcher("\\w+", 32), text, 0).group(0).length();
            }

            int runIndex = 0;

            while (runIndex < block.getRuns().getCount() && remaining > 0) {
                TextRun currentRun = block.getRuns().get(runIndex);
                TextRun nodeToAppend = (TextRun) currentRun.copy(true);
                String runText = currentRun.text;
                if (remaining >= runText.length()) {
                    currentRun.remove();
                    remaining -= runText.length();
                } else {
                    nodeToAppend.setText(nodeToAppend.text.substring(0, remaining));
                    currentRun.setText(runText.substring(remaining));
                    runIndex++;
                    remaining = 0;
                }

                dropCapBlock.getRuns().add(nodeToAppend);
            }

            dropCapBlock.format.set(1440, 1);
            dropCapBlock.format.set(1340, 2);
            if (block.hasContent()) {
                block.format.remove(1450);
                return;
            }
            block.remove();

        }
    }

    public static void readElementText(ConvertState cs, NamedShape dst) {
        XmlCursor database = cs.input;

        String elementName = ((XmlTokenReader) database.reader).getQualifiedName();

        while (database.nextAttribute(true)) {
            XmlTokenReader reader = (XmlTokenReader) database.reader;
            String currentTagName = reader.getLocalName();
            switch (elementIndex.indexOf(currentTagName)) {
                case 15:
                    dst.setName(reader.getValue());
                    break;
                default:
                    cs.reportAttribute(elementName, reader.getQualifiedName(), 256, false);
            }
        }

    }

    public static void fixWrapAlignment(FontSet block) {
        if (block.getContainer() instanceof ContainerElement && block.getFrame().layout.getWrapType() == 3) {
            LayoutProps layout = block.getFrame().layout;
            int side = layout.getSide();
            ModeTable format = block.format;
            int alignment = (Integer) format.get(1020);
            if (side == 2) {
                if (alignment == 0) {
                    layout.set(3060, 0);
                } else if (alignment == 2) {
                    format.setAlignment(0);
                } else if (alignment == 1) {
                    format.setAlignment(0);
                    layout.set(3060, 1);
                }
            } else if (alignment == 0) {
                format.setAlignment(2);
            } else if (alignment == 2) {
                layout.set(3060, 2);
            } else if (alignment == 1) {
                format.setAlignment(2);
                layout.set(3060, 1);
            }

        }
    }




}
