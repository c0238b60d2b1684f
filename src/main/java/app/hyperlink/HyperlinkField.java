/*
 * Holds a hyperlink field's target, anchor, tooltip, target frame and screen tip, and converts
 * between them and HYPERLINK field code: parse reads the switches and toFieldCode writes them
 * back. Methods for other roles cast the same five Object fields to other types. These roles are
 * network exchange bookkeeping (beginRequest, readResponse, finishExchange, trackFailure),
 * paragraph and run property writing against a StyleContext held in anchor, and the register
 * callback that fills two HashMaps held in target and anchor. An instance can only serve the roles
 * whose casts match what its fields hold; any other call throws ClassCastException. The string
 * constructors set up the hyperlink role, while the int constructor leaves the object fields null
 * for callers that assign them directly.
 */
package app.hyperlink;

import core.DocumentWrapper;

import app.odf.paragraph.NodeHandler;
import app.odf.paragraph.TextConstants;
import app.odf.paragraph.RequestBody;
import app.odf.paragraph.FontProperties;
import app.odf.paragraph.EventListener;

import app.animation.AnimationPositionMapper;

import app.io.BodySink;
import app.net.Codec;
import app.stream.RetryableFailure;
import app.stream.StreamError;

import java.io.IOException;
import java.util.HashMap;

import app.layout.StyleEntry;
import app.layout.PairListener;
import app.layout.CssValues;
import app.layout.LengthConverter;
import app.layout.ElementNode;
import app.layout.HyperlinkAnnotation;
import app.layout.TokenScanner;
import app.layout.ColorValue;
import app.layout.FrameSettings;
import app.layout.Styles;
import app.layout.RenderOptions;
import app.layout.Element2;
import app.layout.Renderable;
import app.layout.ShapeParent;
import app.layout.StyleContext;
import app.layout.FieldOperands;
import app.layout.ShapeWriter;
import app.layout.StyleSheet;
import app.layout.StyleRef;
import app.layout.LinkPair;
import app.layout.DocumentContext;
import app.layout.ListState;
import app.layout.DocumentHelper;
import app.layout.StyleHandler;
import app.layout.Link;
import app.layout.Node3;
import app.layout.DeclarationPair;
import app.layout.OutputWriter;
import app.layout.PaintValue;
import app.layout.NodeRef;
import app.layout.NodeRange;
import app.layout.NodeLike;
import app.layout.CharClassifier;
import app.layout.ParamStore;
import app.layout.DeclarationBlock;
import app.layout.DashArrayProperty;
import app.layout.Codes;
import app.layout.TagElement;
import app.layout.Container2;

import app.oidc.OpenIdClient;

import app.validation.Checks;

import app.crypto.Bits;
import imaging.Color2;
import app.crypto.Compression;
import imaging.IntSetting;
import app.crypto.TextWriter;

public final class HyperlinkField implements PairListener {
    // The fields are shared by the hyperlink, exchange and style-writing roles of this class.
    public Object target;
    /**
     * Holds the \l bookmark string in the hyperlink role; other methods cast it to StyleContext,
     * RenderOptions, NodeHandler or HashMap.
     */
    public Object anchor;
    /**
     * Holds the \o tooltip text; exchange methods cast it to EventListener and the style writers
     * to StyleSheet.
     */
    public Object tooltip;
    /**
     * Holds the \t frame, or _blank from \n; trackFailure casts it to FieldMarker and
     * writeProperties to DocumentHelper.
     */
    public Object targetFrame;
    /**
     * Holds the \s text; other roles cast it to Codec, ElementNode or StyleHandler.
     */
    public Object screenTip;
    /**
     * Holds the \h switch; writeRun uses it to choose mirror-diff writing, beginRequest overwrites
     * it with isSaved, and writeLinked clears it.
     */
    public boolean hyperlinkFlag;

    /**
     * Starts each string field empty, which appendSwitch treats as an absent switch.
     */
    public HyperlinkField() {
        this.target = "";
        this.anchor = "";
        this.tooltip = "";
        this.targetFrame = "";
        this.screenTip = "";
    }

    /**
     * Builds a field from field-code text by reading the first argument as target, then the
     * switches one by one.
     */
    public static HyperlinkField parse(String str) {
        HyperlinkField hyperlink = new HyperlinkField();
        TokenScanner scanner = new TokenScanner(str, new HyperlinkAnnotation());
        // A missing first argument leaves the target empty rather than null.
        String fieldDelimiter = scanner.readArgument(0, true, true);
        if (fieldDelimiter == null) {
            fieldDelimiter = "";
        }
        hyperlink.target = fieldDelimiter;
        hyperlink.setAnchor(scanner.readSwitch("\\l", true));
        if (scanner.hasFlag("\\n")) {
            hyperlink.targetFrame = "_blank";
        }
        String screenTip = scanner.readSwitch("\\o", true);
        hyperlink.tooltip = screenTip != null ? screenTip : "";
        // Read after \n, so an explicit frame wins: with both \n and \t "x" present, targetFrame
        // ends as x, not _blank.
        String str2 = scanner.readSwitch("\\t", true);
        if (str2 != null) {
            hyperlink.targetFrame = str2;
        }
        String str3 = scanner.readSwitch("\\s", true);
        hyperlink.screenTip = str3 != null ? str3 : "";
        hyperlink.hyperlinkFlag = scanner.hasFlag("\\h");
        return hyperlink;
    }

    /**
     * Writes nothing for an empty value; otherwise appends the switch, a space, the value in
     * double quotes and a trailing space, so \o with tip gives \o "tip" followed by a space.
     */
    public static void appendSwitch(StringBuilder sb, String str, String str2) {
        if (Bits.isEmpty(str2)) {
            return;
        }
        int[] codeTable = Codes.table;
        TextWriter.appendFormat(sb, "{0} {1} ", str, Bits.format("\"{0}\"", str2));
    }

    public HyperlinkField(String url, String extra, String tooltip, String target, String area, boolean history) {
        this.target = "";
        this.anchor = "";
        this.tooltip = "";
        this.targetFrame = "";
        this.screenTip = "";
        // Rewrites embedded double quotes as %22 so the target can sit inside a quoted argument;
        // a"b becomes a%22b. A null url throws NullPointerException here.
        String enc = url.replace("\"", "%22");
        this.target = enc != null ? enc : "";
        setAnchor(extra);
        this.tooltip = tooltip == null ? "" : tooltip;
        this.targetFrame = target == null ? "" : target;
        this.screenTip = area == null ? "" : area;
        // The history argument becomes the \h switch.
        this.hyperlinkFlag = history;
    }

    // Leaves every field unset.
    public HyperlinkField(int kind) {}

    /**
     * Emits the target, then the non-empty switches in the order \l, \o, \t, \s, then \h. There is
     * no \n output: a parsed \n becomes targetFrame _blank and comes back out as \t "_blank".
     */
    public String toFieldCode() {
        StringBuilder code = androidx.activity.result.a_2.t(" HYPERLINK ");
        if (!Bits.isEmpty((String) this.target)) {
            // Only the target goes through Codes.escape; switch values are only wrapped in quotes.
            TextWriter.appendFormat(code, "{0} ", Codes.escape((String) this.target));
        }
        appendSwitch(code, "\\l", (String) this.anchor);
        appendSwitch(code, "\\o", (String) this.tooltip);
        appendSwitch(code, "\\t", (String) this.targetFrame);
        appendSwitch(code, "\\s", (String) this.screenTip);
        if (this.hyperlinkFlag) {
            TextWriter.appendFormat(code, " {0} ", "\\h");
        }
        return code.toString();
    }

    /**
     * Normalizes null to empty so toFieldCode can treat every anchor as a string.
     */
    public void setAnchor(String anchor) {
        if (anchor == null) {
            anchor = "";
        }
        this.anchor = anchor;
    }

    /**
     * Records an exchange failure in two steps. First, it marks the FieldMarker from targetFrame
     * closed under its bookmark pool's lock. Then, under that connection's own lock, it updates
     * the counters of the connection found through the codec in screenTip.
     */
    public void trackFailure(IOException iOExcep) {
        FieldMarker marker = (FieldMarker) this.targetFrame;
        Thread.holdsLock((ConnectionPool) marker.bookmark);
        synchronized ((ConnectionPool) marker.bookmark) {
            marker.closed = true;
        }
        ConnectionState binding = ((Codec) this.screenTip).findConnection();
        if (binding == null) {
            // A missing connection raises NullPointerException; the following throw null stops
            // execution even if throwNpe were to return.
            Checks.throwNpe();
            throw null;
        }
        Thread.holdsLock(binding.lock);
        synchronized (binding.lock) {
            if (iOExcep instanceof StreamError) {
                // Class 4 counts refused streams, and only a second refusal (counter reaching 2)
                // stops new exchanges and adds a failure. Class 5 changes nothing. Any other class
                // stops new exchanges at once.
                int classification = AnimationPositionMapper.classify(((StreamError) iOExcep).errorCode);
                if (classification != 4) {
                    if (classification != 5) {
                        binding.noNewExchanges = true;
                        binding.connectionFailureCount++;
                    }
                } else {
                    int counter = binding.refusedStreamCount + 1;
                    binding.refusedStreamCount = counter;
                    if (counter > 1) {
                        binding.noNewExchanges = true;
                        binding.connectionFailureCount++;
                    }
                }
            } else if (binding.route == null || iOExcep instanceof RetryableFailure) {
                binding.noNewExchanges = true;
                if (binding.routeFailureCount == 0) {
                    if (iOExcep != null) {
                        binding.lock.add(binding.failedRoute, iOExcep);
                    }
                    binding.connectionFailureCount++;
                }
            }
        }
    }

    /**
     * Renders each operand of level 0 into a new OutputWriter bound to level 1's element and the
     * context environment, and collects the text. It returns empty when level 0 has no operands.
     */
    public String getText() {
        StyleContext ctx = (StyleContext) this.anchor;
        FieldOperands fragmentMap = ctx.getLevel(0).getOperands();
        if (fragmentMap != null) {
            Element2 source = ctx.getLevel(1).element;
            OutputWriter builder = new OutputWriter();
            builder.element = source;
            builder.context = ctx.environment;
            builder.output = new StringBuilder();
            for (Renderable fragment : fragmentMap.fields) {
                fragment.render(builder);
            }
            return ((StringBuilder) builder.output).toString();
        }
        return "";
    }

    /**
     * False when the current style has no white-space declaration; true only when its value
     * matches CssValues.PRE.
     */
    public boolean preservesWhitespace() {
        DeclarationBlock css = ((StyleContext) this.anchor).getCurrentStyle();
        DashArrayProperty property = css.properties.get("white-space");
        return property != null && property.value.matches(CssValues.PRE);
    }

    /**
     * Moves the context to position 0 with flag false, bracketed by beginBlock and endBlock.
     */
    public void resetCursor() {
        StyleContext context = (StyleContext) this.anchor;
        context.beginBlock();
        context.moveTo(0, false);
        context.endBlock();
    }

    /**
     * Writes the shape with mode 6, either into the ElementNode held in screenTip or into a cloned
     * chain of containers that stands in for it.
     */
    public void writeLinked(ShapeParent shape) {
        this.hyperlinkFlag = false;
        Container2 startPoint = shape.first.owner.getContainer(35);
        NodeRange shapeMap = startPoint == null ? null : ((NodeRange) startPoint).getRange();
        LinkPair pair = shape.second;
        Container2 element = pair.owner.getContainer(35);
        // Reference comparison: if the two ends lie in different container-35 ranges, or only one
        // has a range, shapeMap is cleared and only the plain write at the end runs.
        if (shapeMap != (element == null ? null : ((NodeRange) element).getRange())) {
            shapeMap = null;
        }
        Link node = (ElementNode) this.screenTip;
        if (shapeMap != null) {
            LinkPair first = shape.first;
            Container2 endNode = first.owner.getEnd();
            Container2 traversal1 = pair.owner.getEnd();
            if (CharClassifier.areEqual(traversal1, endNode)) {
                Link left2 = first.owner;
                Container2 source = left2.getEnd();
                Link rightEmbed = null;
                Container2 leftEmbed = null;
                // Walks outward with getEnd() from the first end's container, cloning each level.
                // The first clone gets the start link and each later clone gets the previous
                // clone, so the chain nests up to the clone of shapeMap. The loop ends only by
                // reaching shapeMap on that chain.
                while (true) {
                    Container2 cloned = (Container2) source.cloneWith(false, this);
                    if (rightEmbed == null) {
                        rightEmbed = left2.getStart(false);
                        cloned.addLink(rightEmbed);
                    }
                    if (leftEmbed != null) {
                        cloned.addLink(leftEmbed);
                    }
                    if (source == shapeMap) {
                        // The node's getEnd() container receives the outermost clone through
                        // replaceNode before the shape is written into the start link, which is
                        // then finished.
                        node.getEnd().replaceNode(cloned, node, false);
                        ShapeWriter.write(shape, rightEmbed, null, this, 6);
                        rightEmbed.finish();
                        return;
                    }
                    source = source.getEnd();
                    leftEmbed = cloned;
                }
            }
        }
        ShapeWriter.write(shape, node, null, this, 6);
    }

    /**
     * Joins CSS chunks into one text, optionally under a boxed comment header naming the target.
     */
    public String buildStyleSheet(String[] chunkList, boolean titleAdded, boolean useHeader) {
        StringBuilder output = new StringBuilder();
        RenderOptions options = (RenderOptions) this.anchor;
        String newline = "";
        if (useHeader) {
            String label = (String) this.target;
            if (!Bits.hasContent(label)) {
                // A target with no content is labelled as a stream save.
                label = "document saved to a stream";
            }
            Object[] titleArgs = {Bits.format("Styles for {0}", label)};
            // getClass() throws NullPointerException when the options object is null.
            options.getClass();
            String footerText = Bits.format("Generated by {0}", "Aspose.Words for Android via Java 22.6.0");
            Object titleArg = titleArgs[0];
            String header = (String) titleArg;
            // Inner lines are padded to the longer of title and footer. With a 20-character title
            // and 30-character footer, width is 30, each rule is a slash, 34 asterisks and a
            // slash, and the title gets 10 spaces. Every header line is then 36 characters wide.
            int width = Math.max(((String) titleArg).length(), footerText.length());
            int rule = width + 4;
            output.append('/');
            TextWriter.appendRepeated('*', rule, output);
            TextWriter.appendFormat(output, "/\r\n/* {0}", titleArgs);
            TextWriter.appendRepeated(' ', width - header.length(), output);
            if (!Bits.equals(footerText, "")) {
                TextWriter.appendFormat(output, " */\r\n/* {0}", footerText);
                TextWriter.appendRepeated(' ', width - footerText.length(), output);
            }
            output.append(" */\r\n/");
            TextWriter.appendRepeated('*', rule, output);
            output.append("/\r\n");
        }
        // Chunks are separated by CRLF only when titleAdded; otherwise the separator is empty. No
        // separator is added before the first chunk when there is no header.
        if (!titleAdded) {
            options.getClass();
        } else {
            newline = "\r\n";
        }
        for (String chunk : chunkList) {
            if (output.length() > 0) {
                output.append((CharSequence) newline);
            }
            TextWriter.appendLine(chunk, output);
        }
        return output.toString();
    }

    /**
     * Writes paragraph formatting: style 2 from the StyleSheet if not yet selected, then current
     * CSS, list state, alignment or margin, border color and indents, and lastly the helper's own
     * formatting.
     */
    public void writeProperties(DocumentWrapper state) {
        StyleRef selection = ((StyleSheet) this.tooltip).getStyle(2);
        if (selection != null && state.getSelectedStyle() != selection) {
            state.setStyle(selection);
        }
        DocumentHelper helper = (DocumentHelper) this.targetFrame;
        helper.getClass();
        StyleContext ctx = (StyleContext) this.anchor;
        DocumentHelper.applyCssStyles(state, ctx.getCurrentStyle());
        ListState pair = (ListState) ctx.paintStack.peek();
        // Seals the top list state only once, guarded by its closed flag.
        if (!pair.closed) {
            pair.seal(state.getCachedHelper());
        }
        StyleEntry staged = (StyleEntry) ctx.listStack.stack.peek();
        PaintValue fontCache = staged.paint;
        if (fontCache != null) {
            fontCache.resolve();
            CssValues probeValue = staged.paint.getValue();
            // A typed value (type not 0) becomes a left margin in points unless the conversion is
            // unset. A keyword value sets vertical alignment 2 for bottom, 1 for center or 0 for
            // top.
            if (probeValue.type != 0) {
                double marginPoints = LengthConverter.convert(probeValue);
                if (!Compression.isUnset(marginPoints)) {
                    state.setLeftMargin(marginPoints);
                }
            } else if (probeValue.hasKeyword(CssValues.ALIGN_BOTTOM)) {
                state.setVerticalAlignment(2);
            } else if (probeValue.hasKeyword(CssValues.ALIGN_CENTER)) {
                state.setVerticalAlignment(1);
            } else if (probeValue.hasKeyword(CssValues.ALIGN_TOP)) {
                state.setVerticalAlignment(0);
            }
        }
        DashArrayProperty paintValue = null;
        DeclarationPair framePair = ctx.borderSource.getPair();
        boolean primaryMissing = framePair.primary == null;
        // The primary border value is dropped when it repeats the fallback one.
        if (primaryMissing || framePair.fallback == null || !framePair.fallback.value.equalsValue(framePair.primary.value)) {
            paintValue = framePair.primary;
        }
        boolean tableActive = false;
        Color2 tableColor = null;
        if (paintValue != null) {
            PaintValue candidateValue = paintValue.value;
            candidateValue.resolve();
            CssValues colorProbe = candidateValue.getValue();
            // Only a type-2 value, read as a ColorValue, sets border style 0 and its color; other
            // values leave table settings untouched.
            if (colorProbe.type == 2) {
                tableActive = true;
                tableColor = ((ColorValue) colorProbe).color;
            }
        }
        FrameSettings frameSettings = state.getTableInfo();
        if (tableActive) {
            frameSettings.setBorderStyle(0);
            frameSettings.setBorderColor(tableColor);
        }
        OpenIdClient shading = ctx.clientInfo;
        IntSetting blockIndent = (IntSetting) shading.leftIndent;
        // Each indent whose mode is 0 is stored as 1024, otherwise as its value, under keys 380,
        // 340 and 390 respectively.
        Integer layoutLeftIndent = (blockIndent.mode == 0) ? 1024 : blockIndent.getValue();
        ((NodeLike) state.thirdRef).put(380, layoutLeftIndent);
        IntSetting gutterWidth = (IntSetting) shading.rightIndent;
        Integer layoutRightIndent = (gutterWidth.mode == 0) ? 1024 : gutterWidth.getValue();
        ((NodeLike) state.thirdRef).put(340, layoutRightIndent);
        IntSetting documentIndent = (IntSetting) shading.firstLine;
        Integer layoutFirstLineIndent = (documentIndent.mode == 0) ? 1024 : documentIndent.getValue();
        ((NodeLike) state.thirdRef).put(390, layoutFirstLineIndent);
        helper.applyFormat(state, ctx);
    }

    /**
     * Does nothing for an empty context. Otherwise it may open a span wrapper, writes run
     * properties directly or through a mirror diff, and then calls finishRun.
     */
    public void writeRun(DocumentWrapper state, StyleRef styleRef) {
        StyleContext ctx = (StyleContext) this.anchor;
        if (ctx.isEmpty()) {
            return;
        }
        // With no open span and a non-empty level-0 element, kinds mapped to 0 through 26 get a
        // span only when canSkip() is true; any other kind gets one unconditionally. Opening a
        // span resets the pending run and index.
        if (!ctx.spanOpen && !ctx.getLevel(0).element.isEmpty()) {
            Node3 cursor = ctx.getCurrentNode();
            switch (StyleContext.kindMap.get(cursor.getKind())) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                    if (!ctx.canSkip()) {
                        break;
                    }
                    // falls through
                default:
                    Element2 wrapper = new TagElement("span", true);
                    ctx.pushNode(wrapper, false);
                    ctx.spanOpen = true;
                    ctx.pendingRun = null;
                    ctx.pendingIndex = 0;
                    break;
            }
        }
        // Writes properties into a mirror over a fresh NodeRef and compares them with the style's
        // own properties. An entry is copied to state only if it is missing there or differs, so a
        // mirror 380 of 1024 matching the style is skipped. Key 50, set when the selection's kind
        // isn't 65, is always copied.
        if (this.hyperlinkFlag) {
            NodeRef diff = new NodeRef();
            DocumentWrapper mirror = new DocumentWrapper(diff, (DocumentContext) this.target);
            StyleRef selection = state.getSelectedStyle();
            if (selection.kind != 65) {
                Integer styleId = selection.level;
                ((NodeLike) mirror.thirdRef).put(50, styleId);
            }
            writeProperties(mirror);
            NodeRef selectedProperties = styleRef.getStyleProperties(1);
            mirror.getSelectedStyle().mergeProperties(0, selectedProperties);
            for (int index = 0; index < diff.getCount(); index++) {
                int propId = diff.keyAt(index);
                Object baseEntry = selectedProperties.findValue(propId);
                Object mirrorEntry = diff.getValue(propId);
                if (propId == 50 || baseEntry == null || !mirrorEntry.equals(baseEntry)) {
                    ((NodeLike) state.thirdRef).put(propId, mirrorEntry);
                }
            }
        } else {
            writeProperties(state);
        }
        ctx.finishRun();
    }

    /**
     * Delegates to the context held in anchor.
     */
    public void appendNode(Element2 node, boolean castle) {
        ((StyleContext) this.anchor).pushNode(node, castle);
    }

    /**
     * Run counterpart of writeProperties: uses style 1, stores key 1560 as whether level 0's mode
     * is 2 (skipped for mode 0), and applies CSS. It takes the fallback border paint instead of
     * the primary one.
     */
    public void writeRunProperties(DocumentWrapper state) {
        StyleSheet styles = (StyleSheet) this.tooltip;
        StyleRef baseStyle = styles.getStyle(1);
        if (baseStyle != null && state.getSelectedStyle() != baseStyle) {
            state.setStyle(baseStyle);
        }
        StyleHandler defaults = (StyleHandler) this.screenTip;
        // getClass() fails fast with NullPointerException when no StyleHandler is held.
        defaults.getClass();
        StyleContext ctx = (StyleContext) this.anchor;
        if (ctx.getLevel(0).mode != 0) {
            Boolean primary = ctx.getLevel(0).mode == 2;
            ((ParamStore) state.thirdRef).put(1560, primary);
        }
        DeclarationBlock methodCss = ctx.getCurrentStyle();
        Styles.applyDeclarations(state, methodCss);
        Styles.applyDeclarationBlock(methodCss, state.isLocked(), state);
        StyleHandler.applyCss(state, methodCss);
        DashArrayProperty framePaint = ctx.borderSource.getPair().getFallback();
        boolean tableActive = false;
        Color2 tableColor = null;
        if (framePaint != null) {
            PaintValue paintValue = framePaint.value;
            paintValue.resolve();
            CssValues colorProbe = paintValue.getValue();
            if (colorProbe.type == 2) {
                tableActive = true;
                tableColor = ((ColorValue) colorProbe).color;
            }
        }
        FrameSettings frameSettings = state.getTableInfo();
        if (tableActive) {
            frameSettings.setBorderStyle(0);
            frameSettings.setBorderColor(tableColor);
        }
        StyleHandler.applyDefaults(state);
        defaults.applyFormat(state, ctx);
    }

    /**
     * True only for states 1, 3, 5 and 7; any other value, including larger odd ones such as 9,
     * gives false.
     */
    public boolean isBlockBoundary() {
        int state = ((StyleContext) this.anchor).getState();
        return state == 1 || state == 3 || state == 5 || state == 7;
    }

    public void setPosition(int newPosition, boolean flag) {
        ((StyleContext) this.anchor).moveTo(newPosition, flag);
    }

    /**
     * Records the pair both ways, with target mapping node to clone and anchor mapping clone to
     * node; a repeated key replaces its earlier entry.
     */
    @Override
    public void register(Link node, Link clone2) {
        ((HashMap<Link, Link>) this.target).put(node, clone2);
        ((HashMap<Link, Link>) this.anchor).put(clone2, node);
    }

    /**
     * Links a non-null result back to this object through its owner field. On IOException it
     * reports responseFailed, counts the failure through trackFailure and rethrows the same
     * exception unchecked.
     */
    public FontProperties readResponse(boolean isFinal) {
        FontProperties response;
        try {
            response = ((Codec) this.screenTip).readResponseHeaders(isFinal);
            if (response != null) {
                response.owner = this;
            }
        } catch (IOException iOExcep) {
            EventListener eventListener = (EventListener) this.tooltip;
            NodeHandler obj = (NodeHandler) this.anchor;
            eventListener.responseFailed(obj, iOExcep);
            trackFailure(iOExcep);
            throw rethrowUnchecked(iOExcep);
        }
        return response;
    }

    /**
     * Requires both request and body. It stores isSaved, reports requestBodyStart before the codec
     * opens the body stream with the body's content length, and wraps that stream in a sink tied
     * to this object.
     */
    public RequestBodySink beginRequest(TextConstants requestHeads, boolean isSaved) {
        Checks.checkNotNull(requestHeads, "request");
        this.hyperlinkFlag = isSaved;
        RequestBody obj = requestHeads.body;
        if (obj == null) {
            Checks.throwNpe();
            throw null;
        }
        long length = obj.contentLength();
        ((EventListener) this.tooltip).requestBodyStart((NodeHandler) this.anchor);
        BodySink delegate = ((Codec) this.screenTip).openRequestBody(requestHeads, length);
        return new RequestBodySink(this, delegate, length);
    }

    /**
     * Counts any failure first. Request events are reported when success is set and response
     * events when status is set, each as failed if an exception was given or as body end with the
     * duration. Status true with success false and no exception gives only responseBodyEnd. The
     * coordinator in target supplies the returned exception.
     */
    public IOException finishExchange(long duration, boolean status, boolean success, IOException outExcep) {
        if (outExcep != null) {
            trackFailure(outExcep);
        }
        NodeHandler obj = (NodeHandler) this.anchor;
        EventListener emitter = (EventListener) this.tooltip;
        if (success) {
            if (outExcep != null) {
                emitter.requestFailed(obj, outExcep);
            } else {
                emitter.requestBodyEnd(obj, duration);
            }
        }
        if (status) {
            if (outExcep != null) {
                emitter.responseFailed(obj, outExcep);
            } else {
                emitter.responseBodyEnd(obj, duration);
            }
        }
        return ((ExchangeCoordinator) this.target).release(this, success, status, outExcep);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception propagates unchanged and no
        // value is ever returned; callers place throw before the call so that statement ends their
        // path.
        throw (T) thrown;
    }
}
