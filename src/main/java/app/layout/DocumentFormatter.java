package app.layout;

import app.crypto.Bits;
import app.crypto.Compression;
import app.crypto.NameIndex;
import imaging.NodeVisitor;
import app.crypto.TextWriter;
import style.StyleEmitter;
import core.DocumentWrapper;

public final class DocumentFormatter
{
    // Maps a tab leader type to its fill character; a space is used when there is none but the run needs one.
    public static char leaderChar(int leaderType, DocumentWrapper run)
    {
        char leader;
        if (leaderType != 1)
        {
            if (leaderType != 2)
            {
                if (leaderType != 3 && leaderType != 4)
                {
                    if (leaderType != 5)
                    {
                        leader = '\u0000';
                    }
                    else
                    {
                        leader = 183;
                    }
                }
                else
                {
                    leader = 95;
                }
            }
            else
            {
                leader = 45;
            }
        }
        else
        {
            leader = 46;
        }

        char result = leader;

        if (leader == 0)
        {
            boolean useSpace;
            if (run.getAlignment() == 0 && !CharClassifier.hasPropertyValue((NodeLike) run.thirdRef, 80))
            {
                useSpace = false;
            }
            else
            {
                useSpace = true;
            }

            result = leader;

            if (useSpace)
            {
                result = 32;
            }
        }

        return result;
    }

    public final void emitTab(int extraFlags, DocumentWrapper run)
    {
        if (leaderEnabled)
        {
            emitLeader(run, "&#xa0;");
            emitStyledSpan(run, 3, true, extraFlags, 1, "&#xa0;", 1);
            String nbsp = TextConstants.NBSP;

            if (layout != null)
            {
                offset += measureWidth(run, nbsp);
            }
        }
    }

    public final double measureWidth(DocumentWrapper run, String text)
    {
        return layout.getDocumentModel().getMeasurer().forRun(run.getTextValue(), (float) run.getTopMargin(), run.getFlagBits()).measure(text);
    }

    public final void emitLeader(DocumentWrapper run, String text)
    {
        if (pendingTab == null || Bits.isNotEmpty(text) && (Bits.isBlank(text) || "&#xa0;".equals(text)))
        {
            return;
        }

        double textWidth;

        if (Bits.isNotEmpty(text))
        {
            textWidth = measureWidth(run, text);
        }
        else
        {
            textWidth = 0.0D;
        }

        double position = baseOffset + offset;
        TabStop tab = pendingTab;
        int align = tab.alignType;
        double gap;

        if (align != 1)
        {
            if (align != 2)
            {
                gap = -1.0D;
            }
            else
            {
                gap = tab.position - textWidth - position;
            }
        }
        else
        {
            gap = tab.position - textWidth / 2.0D - position;
        }

        if (gap > 0.0D)
        {
            emitLeaderRun(tab, pendingRun, gap);
            offset += gap;
        }

        pendingTab = null;
    }

    public final void emitRawText(DocumentWrapper run, String text)
    {
        if (!leaderEnabled)
        {
            return;
        }

        emitWrappedText(run, text, 3, true);
    }

    public final void emitStyledSpan(DocumentWrapper run, int script, boolean asText, int extraFlags, int importBehavior, String text, int length)
    {
        AttributeMap attributes = new AttributeMap();
        RenderOptions options = renderOptions;

        if (options.importElements)
        {
            if (importBehavior != 0)
            {
                CssKeyword importKeyword;

                if (importBehavior != 1)
                {
                    if (importBehavior != 2)
                    {
                        throw new IllegalStateException("Unknown element import behavior.");
                    }

                    importKeyword = Geometry.IMPORT_BLOCK;
                }
                else
                {
                    importKeyword = Geometry.IMPORT_INLINE;
                }

                attributes.addDeclaration(new Declaration("-aw-import", importKeyword));
            }
        }

        if (paragraph != null)
        {
            StyleFlags styleFlags = (StyleFlags)paragraph.properties.getProperty(780);

            if (styleFlags != null && styleFlags.bold)
            {
                if (options.epubMode)
                {
                    attributes.setProperty("-epub-text-orientation", "upright");
                    attributes.setProperty("-epub-text-combine-horizontal", "all");
                }
                else
                {
                    if (length == 1)
                    {
                        attributes.setProperty("text-orientation", "upright");
                        attributes.setProperty("-webkit-text-orientation", "upright");
                    }

                    attributes.setProperty("display", "inline-block");
                    Geometry[] transforms = new Geometry[1];
                    transforms[0] = new RotateValue(-90.0D);
                    ItemList transformList = new ItemList(transforms);
                    attributes.setList("-moz-transform", transformList);

                    if (length > 1)
                    {
                        attributes.setList("transform", transformList);
                        attributes.setList("-webkit-transform", transformList);
                    }
                }
            }
        }

        writer.html.openElement(0, "span");
        StyleEmitter emitter = writer.emitter;
        emitter.emitStyle(run, script, extraFlags | flags, attributes);
        DirectionState direction = directionState;

        if (run.isLocked() || direction.override != null || direction.flagged)
        {
            boolean rtl = run.isLocked();
            boolean hasOverride = direction.override != null;

            String dir;
            if (rtl)
            {
                dir = "rtl";
            }
            else
            {
                dir = "ltr";
            }

            MarkupWriter markup = direction.markup;

            if (rtl != hasOverride)
            {
                markup.html.attr("dir", dir);
            }

            byte lastDirection = direction.lastDirection;
            if (lastDirection != -1)
            {
                boolean lastRtl;
                if (lastDirection == 1)
                {
                    lastRtl = true;
                }
                else
                {
                    lastRtl = false;
                }

                if (lastRtl != rtl)
                {
                    markup.html.openElement(0, "span");
                    markup.html.attr("dir", dir);
                    HtmlWriter html = markup.html;
                    ((BlockNode)html.current).level = 1;
                    html.closeTag("span");
                }
            }

            direction.lastDirection = (byte) (rtl ? 1 : 0);
            direction.flagged = run.isLocked() && direction.override == null;
        }

        if (asText)
        {
            writer.html.writeText(text, false);
        }
        else
        {
            writer.html.writeRaw(text);
        }

        writer.html.closeTag("span");
    }

    public final void emitWrappedText(DocumentWrapper run, String text, int script, boolean asText)
    {
        String original = text;
        emitLeader(run, text);
        String shaped;

        if (!asText)
        {
            TextMeasurer measurer = context.getMeasurer();
            String font = run.getFontForScript(script);
            shaped = measurer.forFlags(run.getFlagBits(), font).shape(text);
        }
        else
        {
            shaped = original;
        }

        BlockNode current = (BlockNode) writer.html.current;
        boolean lineStart;

        if (current != null)
        {
            ChildList children = current.children;

            if (children.getCount() == 0)
            {
                lineStart = true;
            }
            else
            {
                ChildNode last = children.getAt(children.getCount() - 1);
                BlockNode lastBlock = BlockNode.class.isInstance(last) ? (BlockNode) last : null;

                if (lastBlock != null && lastBlock.level == 6)
                {
                    lineStart = true;
                }
                else if (lastBlock != null && lastBlock.children.getCount() == 1)
                {
                    ChildNode only = lastBlock.children.getAt(0);
                    lineStart = Bits.endsWithPadded(5, only instanceof TextNode ? ((TextNode) only).text : only instanceof RawTextNode ? ((RawTextNode) only).text : "", " ");
                }
                else
                {
                    lineStart = false;
                }
            }
        }
        else
        {
            lineStart = false;
        }

        // Split the text into runs of significant and ordinary spaces; significant runs are written as &#xa0; entities.
        int start = 0;

        while (true)
        {
            if (start >= shaped.length())
            {
                String measured = text.contains("&#xa0;") ? text.replace("&#xa0;", TextConstants.NBSP) : original;

                if (layout != null)
                {
                    offset += measureWidth(run, measured);
                }

                return;
            }

            boolean significant;
            if (shaped.charAt(start) == ' ')
            {
                if (start + 1 >= shaped.length() || shaped.charAt(start + 1) != ' ')
                {
                    if (start - 1 < 0)
                    {
                        significant = lineStart;
                    }
                    else
                    {
                        significant = shaped.charAt(start - 1) == ' ';
                    }
                }
                else
                {
                    significant = true;
                }
            }
            else
            {
                significant = false;
            }

            int previous = start;
            int end;

            while (true)
            {
                end = previous + 1;

                if (end >= shaped.length())
                {
                    break;
                }

                boolean nextSignificant;
                if (shaped.charAt(end) == ' ')
                {
                    if (previous + 2 >= shaped.length() || shaped.charAt(previous + 2) != ' ')
                    {
                        if (previous < 0)
                        {
                            nextSignificant = lineStart;
                        }
                        else
                        {
                            nextSignificant = shaped.charAt(previous) == ' ';
                        }
                    }
                    else
                    {
                        nextSignificant = true;
                    }
                }
                else
                {
                    nextSignificant = false;
                }

                if (nextSignificant != significant)
                {
                    break;
                }

                previous = end;
            }

            String segment = shaped.substring(start, end);
            int segmentLength = segment.length();
            String output = "&#xa0;";
            boolean outputAsText;
            int importBehavior;

            if (significant)
            {
                if (segmentLength != 1)
                {
                    StringBuilder builder = new StringBuilder(segmentLength * 6);

                    for (int index = 0; index < segmentLength - 1; index++)
                    {
                        builder.append("&#xa0;");
                    }

                    output = builder.append(' ').toString();
                }

                outputAsText = true;
                importBehavior = 2;
            }
            else
            {
                outputAsText = asText;
                output = segment;
                importBehavior = 0;
            }

            emitStyledSpan(run, script, outputAsText, 0, importBehavior, output, segmentLength);
            start = end;
        }
    }

    public final void emitTabStop(TabStop tab, double width, String fill, DocumentWrapper run, DocumentWrapper originalRun)
    {
        String content = fill;
        HtmlWriter html = writer.html;
        html.openElement(0, "span");
        String fontFamily;

        if (originalRun != null && !Bits.areEqual(originalRun.getTextValue(), run.getTextValue()))
        {
            fontFamily = originalRun.getTextValue();
        }
        else
        {
            fontFamily = "";
        }

        boolean emptyFill = Bits.areEqual(fill, "");
        DocumentWrapper styledRun;

        if (!emptyFill)
        {
            styledRun = run;
        }
        else
        {
            styledRun = null;
        }

        StyleEmitter emitter = writer.emitter;
        AttributeMap attributes = new AttributeMap();
        RenderOptions options = (RenderOptions) emitter.options;
        if (styledRun != null)
        {
            boolean importElements = options.importElements;
            StyleWriter.writeStyle(attributes, styledRun, 3, 0, (FontResolver) emitter.fontResolver, null, importElements);
        }

        attributes.setProperty("display", "inline-block");
        attributes.setNumber(4, "width", width);
        attributes.setNumber(4, "text-indent", 0.0D);

        if (options.importElements)
        {
            String value;
            if (!tab.isDefault)
            {
                NameIndex alignNames = StringUtil.tabAlignNames;
                int align = tab.alignType;
                if (align != 0)
                {
                    if (align != 1)
                    {
                        if (align != 2)
                        {
                            if (align != 3)
                            {
                                if (align != 4)
                                {
                                    if (align != 6)
                                    {
                                        if (align != 7)
                                        {
                                            value = "";
                                        }
                                        else
                                        {
                                            value = "clear";
                                        }
                                    }
                                    else
                                    {
                                        value = "list";
                                    }
                                }
                                else
                                {
                                    value = "bar";
                                }
                            }
                            else
                            {
                                value = "decimal";
                            }
                        }
                        else
                        {
                            value = "right";
                        }
                    }
                    else
                    {
                        value = "center";
                    }
                }
                else
                {
                    value = "left";
                }

                attributes.setProperty("-aw-tabstop-align", value);
                attributes.setNumber(4, "-aw-tabstop-pos", tab.position);
                int leader = tab.leaderType;
                if (leader != 0)
                {
                    if (leader != 0)
                    {
                        if (leader != 1)
                        {
                            if (leader != 2)
                            {
                                if (leader != 3)
                                {
                                    if (leader != 4)
                                    {
                                        if (leader != 5)
                                        {
                                            value = "";
                                        }
                                        else
                                        {
                                            value = "middledot";
                                        }
                                    }
                                    else
                                    {
                                        value = "heavy";
                                    }
                                }
                                else
                                {
                                    value = "line";
                                }
                            }
                            else
                            {
                                value = "dashes";
                            }
                        }
                        else
                        {
                            value = "dots";
                        }
                    }
                    else
                    {
                        value = "none";
                    }

                    attributes.setProperty("-aw-tabstop-leader", value);
                }
            }

            if (Bits.isNotEmpty(fontFamily))
            {
                attributes.setValue("-aw-font-family", fontFamily);
            }
        }

        emitter.apply(attributes);
        HtmlWriter output = writer.html;
        String written;
        if (Bits.areEqual(fill, ""))
        {
            written = "&#xa0;";
        }
        else
        {
            written = content;
        }

        output.writeText(written, false);
        writer.html.closeTag("span");
    }

    public final void emitLeaderRun(TabStop tab, DocumentWrapper run, double width)
    {
        char leader = leaderChar(tab.leaderType, run);
        String fill = "";
        String unit;

        if (leader == ' ')
        {
            unit = "&#xa0;";
        }
        else if (leader != 0)
        {
            unit = Bits.repeatChar(leader, 1);
        }
        else
        {
            unit = "";
        }

        if (Bits.areEqual(unit, ""))
        {
            emitTabStop(tab, width, "", run, null);
            return;
        }

        ParagraphNode owner = (ParagraphNode) (NodeLike) run.thirdRef;
        NodeRef root = (NodeRef) owner.properties.getRoot();
        DocumentWrapper leaderRun = new DocumentWrapper(root, owner.getDocumentModel());
        leaderRun.setTextForAllScripts("Lucida Console");
        double unitWidth = measureWidth(leaderRun, Bits.repeatChar(leader, 1));

        if (!Compression.isInvalid(unitWidth))
        {
            int count = (int) NodeVisitor.truncate(width / unitWidth);
            fill = TextWriter.appendRepeated(new StringBuilder(), unit, count).toString();
        }

        emitTabStop(tab, width, fill, leaderRun, run);
    }

    public final void reset()
    {
        offset = 0.0D;
        pendingTab = null;
        pendingRun = null;
        FontSet fontSet = layout;
        if (fontSet != null)
        {
            hasPending = false;
            baseOffset = fontSet.getMetrics().getAscent();
        }
    }

    public MarkupWriter writer;
    public DocumentModel context;
    public ParagraphNode paragraph;
    public FontSet layout;
    public RenderOptions renderOptions;
    public boolean leaderEnabled;
    public int flags;
    public DirectionState directionState;
    public double offset;
    public double baseOffset;
    public boolean hasPending;
    public DocumentWrapper pendingRun;
    public TabStop pendingTab;
    public TabStop[] tabStops;
}
