package app.layout;

import app.crypto.Bits;
import app.crypto.CodePage;
import app.crypto.DecimalParser;
import app.crypto.FloatFormatter;
import app.crypto.NameIndex;
import app.crypto.NumberFormatCache;
import app.crypto.NumberFormatRegistry;
import app.crypto.ThreadContext;
import core.DocumentWrapper;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class ExpressionField
extends ComplexField
implements NameLookup {
    public static final CodePage CODE_PAGE_1252 = CodePage.forCodePage(1252);
    public static final NameIndex SWITCHES = new NameIndex(new String[]{"\\a", "\\h", "\\j", "\\u", "\\f", "\\s"});

    @Override
    public final int lookup(String string) {
        int index = SWITCHES.indexOf(string);
        if (index == 0) {
            return 1;
        }
        if (index == 1) {
            return 1;
        }
        if (index == 2) {
            return 1;
        }
        if (index == 3) {
            return 1;
        }
        if (index == 4) return 2;
        if (index == 5) return 2;
        return 0;
    }

    @Override
    public final ShapeParent getPreviousRange() {
        Iterator iterator = this.getNodes(0).iterator();
        ModeTable modeTable;
        ParagraphNode paragraphNode;
        // Loops until moveNext reports no more nodes or the current node is a ParagraphNode;
        // non-paragraph nodes are turned into null so the loop continues, and when none is found
        // both property sets below stay null.
        do {
            NodeIterator nodes = (NodeIterator) iterator;
            boolean hasNext = nodes.moveNext(true, true);
            modeTable = null;
            if (!hasNext) {
                paragraphNode = null;
                break;
            }
            Class<ParagraphNode> nodeClass = ParagraphNode.class;
            DocumentNode node = nodes.current();
            if (!nodeClass.isInstance(node)) {
                node = null;
            }
            paragraphNode = (ParagraphNode) node;
        } while (paragraphNode == null);
        // Uses deepClone() results of the paragraph's run properties and paragraph properties
        // instead of the paragraph's own objects.
        NodeRef runProperties = paragraphNode != null ? (NodeRef) paragraphNode.runProperties.deepClone() : null;
        if (paragraphNode != null && paragraphNode.getParagraph() != null) {
            modeTable = (ModeTable) paragraphNode.getParagraph().paragraphProperties.deepClone();
        }
        DocumentModel model = ((FieldBegin) this.fieldInfo.start).getDocumentModel();
        this.ensureTree();
        boolean b = this.fieldTree.hasArgument(0);
        String s = "###";
        if (b) {
            int code;
            // Text starting with 0x or 0X is parsed as hex after its first two characters are
            // dropped, so "0x41" and "65" both yield 65.
            if (!Bits.startsWith(5, this.readText(), "0x") && !Bits.startsWith(5, this.readText(), "0X")) {
                code = FloatFormatter.parseInt(this.readText());
            } else {
                code = FloatFormatter.parseHexInt(this.readText().substring(2));
            }
            if (code > 0) {
                this.ensureTree();
                if (!this.fieldTree.hasSwitch("\\u")) {
                    if (code <= 255) {
                        byte[] bytes = {(byte) code};
                        CodePage codePage = CODE_PAGE_1252;
                        char[] chars = codePage.decode(0, 1, bytes);
                        s = new String(chars);
                    }
                } else {
                    s = Character.toString((char) code);
                }
            }
        }
        ParagraphNode textRun = new TextRun(model, s, runProperties);
        DocumentModel model2 = ((FieldBegin) this.fieldInfo.start).getDocumentModel();
        NodeRef attributes = new NodeRef();
        new ContentBuilder(model2, modeTable, attributes).append(textRun);
        this.ensureTree();
        // The \f argument becomes the font name only when Bits.hasText accepts it.
        if (Bits.hasText(this.fieldTree.getSwitchArgument("\\f", false))) {
            DocumentWrapper font = textRun.getFont();
            this.ensureTree();
            font.setName(this.fieldTree.getSwitchArgument("\\f", false));
        }
        // parseScale returns -1.0 when \s is missing or unparsable, and the test is strictly
        // greater than zero, so zero is skipped as well.
        if (this.parseScale() > 0.0) {
            textRun.getFont().setTopMargin(this.parseScale());
        }
        return new ShapeParent(textRun, textRun);
    }

    public final String readText() {
        this.ensureTree();
        return this.fieldTree.getArgumentText(0, true, false);
    }

    /**
     * Reads the \s argument as a number in the current thread's culture, and returns -1.0 when the
     * switch is absent or DecimalParser yields NaN.
     */
    public final double parseScale() {
        this.ensureTree();
        FieldTree tree = this.fieldTree;
        if (tree.hasSwitch("\\s")) {
            String string = tree.getSwitchArgument("\\s", false);
            FloatFormatter.THREAD_STATE.get();
            NumberFormatCache cache = NumberFormatRegistry.DEFAULT_CACHE;
            Locale locale = ThreadContext.getCurrent().culture.toLocale();
            NumberFormatCache formatCache = NumberFormatRegistry.DEFAULT_CACHE;
            ConcurrentHashMap formats = (ConcurrentHashMap) formatCache.formats;
            NumberFormat format;
            // The locale's NumberFormat comes from the shared cache, or is created and stored with
            // putIfAbsent, which leaves in place an instance that another thread has already
            // stored.
            if (formats.containsKey(locale)) {
                format = (NumberFormat) formats.get(locale);
            } else {
                format = formatCache.create(locale);
                formats.putIfAbsent(locale, format);
            }
            // The cached format is cloned before parsing because DecimalFormat is not thread-safe
            // and the cached instance is shared between threads.
            double d = DecimalParser.parse(string, (DecimalFormat) format.clone());
            if (!Double.isNaN(d)) {
                return d;
            }
        }
        return -1.0;
    }
}
