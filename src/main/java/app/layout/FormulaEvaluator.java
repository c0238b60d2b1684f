/*
 * One class implements many callback interfaces, and the opcode fixed at construction picks the
 * formula or condition that each evaluation method applies. Most listener and lifecycle methods
 * are empty, and the state factories return new empty containers. Beyond the opcode-driven
 * methods, it has a static routine that runs image operations on a processor and encodes the
 * result, a separator test that checks digit groups, and a node-list cleaner. Every child scope it
 * creates is a new evaluator with opcode 25.
 */
package app.layout;

import app.crypto.Cache;
import app.crypto.CharSource;
import app.crypto.ElementContainer;
import app.crypto.FloatConverter;
import app.crypto.FloatFormatter;
import app.crypto.FormatCache;
import app.crypto.GroupingSymbols;
import app.crypto.HintInfo;
import app.crypto.ImageProcessor;
import app.crypto.LocaleContext;
import app.crypto.OptionsInfo;
import app.crypto.SimpleElementContainer;
import app.crypto.StateFactory;
import app.crypto.XmlSupport;
import app.errors.UnsupportedFormatException;
import app.progress.Context2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class FormulaEvaluator
        implements BinaryOperation, UnaryOperation, TernaryOperation, SeparatorCheck, Cache, StateFactory,
        ConditionCheck, NodeListFilter, LayoutListener, ScopeHandler {

    /**
     * Every switch sends unlisted opcodes to its default branch. Opcode 25, which createChild
     * uses, appears in no case, so children always get the default formulas: max, square root of
     * the absolute value, 3D length, and the kind-3 check.
     */
    public final int opcode;

    public FormulaEvaluator(int opcode) {
        this.opcode = opcode;
    }

    public static byte[] applyOperations(ImageProcessor processor, ImageOperation[] ops, int index, OperationContext context) {
        // The special path needs at least two operations, a first operation of kind 1, and no
        // later operation of kind 2. For kinds [1,3,4], operation 1 is applied and encoded alone,
        // and [3,4] then runs on the plain path. Kinds [1,2], a single operation or an empty array
        // all go straight to the plain path.
        if (ops.length >= 2 && ops[0].getKind() == 1) {
            int blurIndex = -1;
            for (int i = 1; i < ops.length; i++) {
                if (ops[i].getKind() == 2) {
                    blurIndex = i;
                    break;
                }
            }
            // Without a later kind-2 operation the first one is applied and encoded on its own
            if (blurIndex == -1) {
                ops[0].apply(processor, index, context);
                processor.applyFilterChain();
                // The encoded result is reloaded into a new processor for the remaining
                // operations. The finally block disposes that processor even if the recursion
                // throws, while the caller's processor is left to the caller.
                ImageProcessor intermediate = new ImageProcessor(processor.encodeToBytes());
                try {
                    ImageOperation[] rest = new ImageOperation[ops.length - 1];
                    for (int i = 1; i < ops.length; i++)
                        rest[i - 1] = ops[i];
                    return applyOperations(intermediate, rest, index, context);
                } finally {
                    intermediate.dispose();
                }
            }
        }
        // On the plain path, all operations are applied in order, and then one filter chain and
        // one encode produce the bytes.
        for (ImageOperation op : ops)
            op.apply(processor, index, context);
        processor.applyFilterChain();
        return processor.encodeToBytes();
    }

    @Override
    public double evaluateBinary(double a, double b) {
        // Opcode 28 gives the minimum. Opcodes 5, 11 and 15 scale a by the cosine, tangent or sine
        // of b, with b in degrees; for example, opcode 5 with a=10 and b=60 gives 10·cos 60° = 5.
        // Any other opcode gives the maximum.
        switch (opcode) {
            case 28:
                return a < b ? a : b;
            case 5:
                return a * Math.cos(FloatConverter.degreesToRadians(b));
            case 11:
                return a * Math.tan(FloatConverter.degreesToRadians(b));
            case 15:
                return a * Math.sin(FloatConverter.degreesToRadians(b));
            default:
                return a > b ? a : b;
        }
    }

    @Override
    public double evaluateUnary(double a) {
        // Opcode 9 gives the absolute value. The default takes the square root of the absolute
        // value, so -16 gives 4 and not NaN.
        switch (opcode) {
            case 9:
                return a < 0.0 ? -a : a;
            default:
                return Math.sqrt(Math.abs(a));
        }
    }

    @Override
    public double evaluateTernary(double a, double b, double c) {
        switch (opcode) {
            // Opcode 19 clamps b between a and c; for example, a=0, b=5, c=3 gives 3. If a exceeds
            // c, any b below a returns a.
            case 19:
                return b < a ? a : b > c ? c : b;
            // Opcodes 8 and 26 divide by c, so c = 0 yields an infinity or NaN under double
            // arithmetic and not an exception.
            case 8:
                return (a + b) / c;
            // Opcodes 6 and 16 project length a onto the angle of the vector (b, c). The default
            // gives the Euclidean length of (a, b, c).
            case 6:
                return a * Math.cos(Math.atan2(c, b));
            case 16:
                return a * Math.sin(Math.atan2(c, b));
            case 26:
                return (a * b) / c;
            case 7:
                return a + b - c;
            default:
                return Math.sqrt(a * a + b * b + c * c);
        }
    }

    @Override
    public boolean isGroupingSeparator(char ch, String s, int i, StringBuilder sb) {
        char decimalSep = FloatFormatter.getDecimalSeparator();
        char groupingSep = GroupingSymbols.getGroupingSeparator();
        // Characters other than the locale's grouping and decimal separators return false. Any
        // separator seen after sb already holds a decimal separator returns true. A decimal
        // separator otherwise returns false.
        if (ch != groupingSep && ch != decimalSep)
            return false;
        if (sb.toString().contains(Character.toString(decimalSep)))
            return true;
        if (ch != groupingSep)
            return false;
        // Checking grouping separator (grouping size)
        Locale locale = LocaleContext.getCurrent().culture.getLocale();
        FormatCache formatCache = GroupingSymbols.formatCache;
        ConcurrentHashMap formats = (ConcurrentHashMap)formatCache.entries;
        NumberFormat format;
        if (formats.containsKey(locale)) {
            format = (NumberFormat)formats.get(locale);
        } else {
            format = formatCache.createFormat(locale);
            formats.putIfAbsent(locale, format);
        }
        int groupingSize = ((DecimalFormat)format).getGroupingSize();
        // With a grouping size of 0, a grouping separator always returns false.
        if (groupingSize == 0)
            return false;
        // When a full group fits after i, the result is true only if one of those characters is
        // not a digit. For "1,234" with size 3 and i=1, the characters at indexes 2 to 4 are
        // digits, so the result is false. For "1,23", 1+3 is not below 4, so the result is true.
        if (i + groupingSize < s.length()) {
            for (int j = i + 1; j <= i + groupingSize; j++)
                if (!Character.isDigit(s.charAt(j)))
                    return true;
            return false;
        }
        return true;
    }

    @Override
    public CharSource getDefaultStyle() { return null; }
    @Override
    public void onHint(HintInfo hint) {}
    @Override
    public void onProgress(long progress, Context2 context) {}
    /**
     * Always throws UnsupportedFormatException with code 4.
     */
    @Override
    public void unsupportedPdf() throws UnsupportedFormatException {
        throw new UnsupportedFormatException("Pdf format is not supported on this platform. Use .NET Standard or .NET 4.6.1 version of Aspose.Words for loading Pdf documents.", 4);
    }
    @Override
    public void onEnterBlock() {}
    @Override
    public void onExitBlock() {}
    @Override
    public void onEnterPara() {}
    @Override
    public void onEnterRun() {}
    @Override
    public void onExitRun() {}
    @Override
    public void onStyleChange(StyleInfo style) {}

    @Override
    public void close() {}
    @Override
    public void finish() {}
    @Override
    public void flush() {}

    /**
     * Each call returns a new empty container, so callers never share state through these
     * factories.
     */
    @Override
    public ElementContainer createDefaultState() {
        return new SimpleElementContainer(0);
    }

    @Override
    public ElementContainer createState() {
        return new SimpleElementContainer(0);
    }

    @Override
    public ElementContainer newSnapshot() {
        return new SimpleElementContainer(0);
    }

    @Override
    public boolean matchesCondition(Geometry geometry, boolean loose) {
        // Because && binds tighter than ||, loose only widens the match to kind 3. Opcode 2
        // accepts kind 4, kind 3 when loose, or AUTO_FLAG. Opcode 3 also requires a value of at
        // least 0. Any other opcode needs kind 3 with a value of at least 1.
        switch (opcode) {
            case 2:
                return geometry.kind == 4 || loose && geometry.kind == 3 || geometry.hasFlag(Geometry.AUTO_FLAG);
            case 3:
                return (geometry.kind == 4 || loose && geometry.kind == 3 || geometry.hasFlag(Geometry.AUTO_FLAG))
                        && geometry.getValue() >= 0.0;
            default:
                return geometry.kind == 3 && geometry.getValue() >= 1.0;
        }
    }

    @Override
    public void flushPending() {}

    /**
     * Runs three passes over the list. The first drops each non-fixed LengthValue that has a
     * BreakNode on both sides, the second removes every BreakNode, and the third inserts spacers
     * between text nodes. An empty list is returned as the same instance. For example, [Break,
     * Length (not fixed), Break, Text] ends as [Text].
     */
    @Override
    public ArrayList cleanNodes(ArrayList nodes, OwnerElement ownerElement) {
        if (nodes.size() != 0) {
            ArrayList newList = new ArrayList(nodes.size());
            for (int i = 0; i < nodes.size(); i++) {
                LengthValue tcw = LengthValue.class.isInstance(nodes.get(i)) ? (LengthValue)nodes.get(i) : null;
                // Neighbours are read from the list before this pass, and the first and last
                // positions always keep their element.
                if (tcw == null || tcw.isFixed() || i == 0
                        || !(nodes.get(i - 1) instanceof BreakNode)
                        || i == nodes.size() - 1 || !(nodes.get(i + 1) instanceof BreakNode)) {
                    XmlSupport.addAndGetIndex(newList, nodes.get(i));
                }
            }
            nodes = newList;
        }
        if (nodes.size() != 0) {
            ArrayList newList = new ArrayList(nodes.size());
            for (Object o : nodes) {
                if (!(o instanceof BreakNode)) {
                    XmlSupport.addAndGetIndex(newList, o);
                }
            }
            nodes = newList;
        }
        if (nodes.size() > 1) {
            // Spacing applies only when more than one node remains and each one is a TextNode,
            // MarkerNode or InlineNode.
            boolean spaceNeeded = true;
            for (Object obj : nodes) {
                if (!(obj instanceof TextNode || obj instanceof MarkerNode || obj instanceof InlineNode)) {
                    spaceNeeded = false;
                    break;
                }
            }
            if (spaceNeeded) {
                // The capacity 2n-1 covers the n nodes plus at most n-1 spacers between them.
                ArrayList newList = new ArrayList(nodes.size() * 2 - 1);
                XmlSupport.addAndGetIndex(newList, nodes.get(0));
                for (int i = 1; i < nodes.size(); i++) {
                    Object prev = androidx.activity.result.a_2.e(1, newList);
                    Object curr = nodes.get(i);
                    // A SpacerNode(1) goes before the current TextNode when prev is a TextNode or
                    // SymbolNode.
                    if (curr instanceof TextNode && (prev instanceof TextNode || prev instanceof SymbolNode))
                        XmlSupport.addAndGetIndex(newList, new SpacerNode(1));
                    XmlSupport.addAndGetIndex(newList, curr);
                }
                nodes = newList;
            }
        }
        return nodes;
    }

    @Override
    public void markEnd() {}

    @Override
    public ScopeHandler createChildFor(SectionInfo section) {
        return new FormulaEvaluator(25);
    }

    @Override
    public void startBlock() {}
    @Override
    public void endBlock() {}
    @Override
    public void startSection() {}
    @Override
    public void endSection() {}
    @Override
    public void reset() {}

    @Override
    public ScopeHandler createChild() {
        return new FormulaEvaluator(25);
    }

    @Override
    public void setStyle(StyleInfo style) {}

    /**
     * Returns source unchanged and ignores child and name.
     */
    @Override
    public LayoutNode resolveNode(LayoutNode source, OwnerElement child, String name) {
        return source;
    }

    @Override
    public void setContext(PartReader context) {}

    @Override
    public void onField(FieldInfo field) {}

    @Override
    public void applyOptions(OptionsInfo options) {}

    @Override
    public boolean isDisabled() { return false; }
    @Override
    public boolean isLocked() { return false; }
}
