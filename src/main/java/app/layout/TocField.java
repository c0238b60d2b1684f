/*
 * Builds a table of contents or table of figures from a field whose switches are read from a
 * parsed field tree, refreshed by ensureTree before each read. createInlineDisplay first finishes
 * the layouts named by hyperlink, reference and target fields inside the field's range. It then
 * runs generate, which fills a fresh TocContext with level ranges and a style-name-to-level set,
 * collects entries and calls insertEntries to write each one. insertEntries gives each entry a
 * unique _Toc bookmark, copies its content, computes a tab position for its first run and writes
 * the page number or a PAGEREF field. The flags refreshNeeded and cancelled carry state between
 * generate, updateSection and createInlineDisplay.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.CollatorFactory;
import app.crypto.Compression;
import app.crypto.ColorMap;
import app.crypto.FloatConverter;
import app.crypto.FloatFormatter;
import app.crypto.FontMatch;
import app.crypto.IntList;
import app.crypto.IntVector;
import app.crypto.NameComparator;
import app.crypto.NameIndex;
import app.crypto.StringSet;
import app.crypto.XmlSupport;
import core.DocumentWrapper;
import app.logging.Logger;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The switch queries below each call ensureTree before touching fieldTree, so they can be called
 * in any order.
 */
public final class TocField extends ComplexField implements RangeNode, NameLookup {

    /**
     * Set only by updateSection; createInlineDisplay then updates or finishes the separator
     * paragraph's builder after a successful generate.
     */
    public boolean refreshNeeded;
    /**
     * Set in generate when the begin marker is not editable, which stops generate from calling
     * updateSection; nothing shown here clears it.
     */
    public boolean cancelled;
    /**
     * Replaced by a new TocContext on every generate call; getFollowing, getPrevious, getLength,
     * getOutlineLevel and insertEntries read whatever generate last stored here.
     */
    public TocContext context;

    public static final NameIndex SWITCHES = new NameIndex(
            new String[] { "\\h", "\\u", "\\w", "\\x", "\\z", "\\a", "\\b", "\\c", "\\d", "\\f", "\\l", "\\n", "\\o", "\\p", "\\s", "\\t" });

    /**
     * Resolves the \b switch value to a Layout through the document's resolver factory, and
     * returns null when \b has no value.
     */
    @Override
    public final Layout getRange() {
        Link link = ((FieldBegin) fieldInfo.begin).getDocument();
        ensureTree();
        Layout range;
        // ensureTree runs again before the second read because each switch access in this class is
        // preceded by one.
        if (fieldTree.getValue("\\b", false) != null) {
            LayoutResolver resolver = link.getFactory().create();
            ensureTree();
            range = resolver.resolve(fieldTree.getValue("\\b", false));
        } else {
            range = null;
        }
        if (range != null) {
            // A resolved layout is returned only when both its bookmark and its run have a child
            // at index 3; otherwise the bookmark counts as undefined, which getErrorMessage
            // reports.
            if (((BookmarkRef) range.bookmark).getChild(3) != null && range.getRun().getChild(3) != null) {
                return range;
            }
            return null;
        }
        return range;
    }

    @Override
    public final boolean isInline() {
        ensureTree();
        return fieldTree.hasSwitch("\\l");
    }

    /**
     * Returns the range that generate reads from the \o switch.
     */
    @Override
    public final LevelRange getFollowing() {
        return context.headingLevels;
    }

    @Override
    public final boolean isBold() {
        ensureTree();
        return fieldTree.hasSwitch("\\b");
    }

    @Override
    public final boolean isLocked() {
        ensureTree();
        return fieldTree.hasSwitch("\\o");
    }

    /**
     * Returns the range that generate reads from the \l switch, or low 9 and high 1 when neither
     * \f nor \l is present.
     */
    @Override
    public final LevelRange getPrevious() {
        return context.levelRange;
    }

    @Override
    public final boolean isFirst() {
        ensureTree();
        return fieldTree.hasSwitch("\\u");
    }

    @Override
    public final boolean isVisible() {
        return true;
    }

    @Override
    public final boolean isFirst2() {
        ensureTree();
        return fieldTree.hasSwitch("\\f");
    }

    /**
     * True when either \a or \c is present; insertEntries then uses style 35 and getErrorMessage
     * reports missing figure entries.
     */
    @Override
    public final boolean isEmpty() {
        ensureTree();
        if (!fieldTree.hasSwitch("\\a")) {
            ensureTree();
            if (!fieldTree.hasSwitch("\\c")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String getText() {
        ensureTree();
        return fieldTree.getValue("\\a", false);
    }

    @Override
    public final boolean isDeleted() {
        return false;
    }

    /**
     * The value that generate parses from the \f switch with BorderArtCache.parseFormat.
     */
    @Override
    public final int getLength() {
        return context.switchValue;
    }

    @Override
    public final int getSeparatorKind() {
        return 2;
    }

    @Override
    public final boolean isOpen() {
        ensureTree();
        return fieldTree.hasSwitch("\\t");
    }

    /**
     * Any index from SWITCHES.indexOf outside 0 to 15 falls to the default and gives kind 0.
     */
    @Override
    public final int getSwitchKind(String name) {
        switch (SWITCHES.indexOf(name)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return 1;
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
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public final int getOutlineLevel(ContentBuilder builder, StyleInfo style) {
        if (isFirst()) {
            int level = 1;
            switch ((Integer) builder.getProperty(1280, 1)) {
                case 0:
                    break;
                case 1:
                    level = 2;
                    break;
                case 2:
                    level = 3;
                    break;
                case 3:
                    level = 4;
                    break;
                case 4:
                    level = 5;
                    break;
                case 5:
                    level = 6;
                    break;
                case 6:
                    level = 7;
                    break;
                case 7:
                    level = 8;
                    break;
                case 8:
                    level = 9;
                    break;
                default:
                    level = -1;
                    break;
            }
            // Any mapped level that LevelRange.isValid rejects, including the -1 from the default
            // branch, yields -1.
            if (!LevelRange.isValid(level)) {
                return -1;
            }
            return level;
        }
        // The style's own name is checked before its aliases, so a level registered for the name
        // wins over one registered for an alias.
        int found = context.strings.getLevel(style.name);
        if (!StringSet.isMissing(found)) {
            return found;
        }
        for (String alias : style.getAliases()) {
            int aliasLevel = context.strings.getLevel(alias);
            if (!StringSet.isMissing(aliasLevel)) {
                return aliasLevel;
            }
        }
        return -1;
    }

    /**
     * Finishes the layouts referenced from inside the field, runs generate inside a scope, then
     * returns either generate's error result or a FieldDone.
     */
    @Override
    public final InlineDisplayResult createInlineDisplay() {
        // The collector gathers fields of types 37, 88 and 12 from this range; the switch below
        // reads the name each one points to.
        ShapeParent pw = getRange(1);
        ElementCollector collector = new ElementCollector(true,
                new int[]{37, 88, 12});

        collector.collect(pw);
        ArrayList items = collector.items;
        if (items.size() != 0) {
            int count = items.size();
            ColorMap map = new ColorMap(count, 0);
            for (Object item : items) {
                ComplexField field = (ComplexField) item;
                int kind = field.getType();
                String label;
                switch (kind) {
                    case 12:
                        label = ((HyperlinkAnnotation) field).getLinkLabel();
                        break;
                    case 37:
                        label = ((ReferenceField) field).getBookmarkName();
                        break;
                    case 88:
                        label = ((TargetField) field).getTargetName();
                        break;
                    default:
                        // The collector was asked only for types 12, 37 and 88, so any other type
                        // is rejected.
                        throw new IllegalArgumentException();
                }

                // Blank names are skipped, and each distinct name is handled only once thanks to
                // the ColorMap check below.
                if (Bits.isBlank(label))
                    continue;

                // A null label is stored under a fixed sentinel key so that it still gets an entry
                // in the map.
                String key = label != null ? label : "{62C5CE33-64E0-4EEC-9E16-1CA57A484BD2}";
                if (map.indexOf(key) >= 0)
                    continue;

                map.put(key, true, label);
                // The layout found by this name in the formatter has both its run and its bookmark
                // finished.
                Layout layout = getFormatter().layouts.find(label);
                if (layout != null) {
                    layout.getRun().finish();
                    ((BookmarkRef) layout.bookmark).finish();
                }
            }
        }

        // generate runs with a scope open on fieldNode; the finally disposes it even if generate
        // throws.
        Scope scope = fieldNode.openScope();
        FieldResult result;
        try {
            result = generate();
        } finally {
            scope.dispose();
        }

        // A non-null result from generate carries an error message and is returned as is.
        if (result != null)
            return result;

        // Only after updateSection has set refreshNeeded, and only if the separator paragraph has
        // a builder: a builder with content is updated through FieldUpdater, an empty one is
        // finished.
        if (refreshNeeded && ((FieldSeparator) fieldInfo.separator).getParagraph().builder != null) {
            ContentBuilder builder = (ContentBuilder) ((FieldSeparator) fieldInfo.separator).getParagraph().getBuilder();
            if (builder.hasContent()) {
                FieldUpdater.update(builder, true, builder.marker, false, 2);
            } else {
                builder.finish();
            }
        }

        return new FieldDone(this, 1);
    }

    @Override
    public final String getLabel() {
        ensureTree();
        return fieldTree.getValue("\\c", false);
    }

    /**
     * Chooses the text shown when generate cannot produce entries; bookmark errors take precedence
     * over the contents-versus-figures message.
     */
    public final String getErrorMessage() {
        if (isBold() && getRange() == null) {
            ensureTree();
            FieldSwitch sw = fieldTree.getSwitch("\\b");
            // A \b switch whose value is not set means no name was given; otherwise the name did
            // not resolve in getRange.
            return sw != null && !sw.value.isSet()
                    ? "Error! No bookmark name given."
                    : "Error! Bookmark not defined.";
        }
        return isEmpty()
                ? "No table of figures entries found."
                : "No table of contents entries found.";
    }

    /**
     * Returns null on success and a FieldResult with an error message otherwise; ctx is disposed
     * on every path through the finally below.
     */
    public final FieldResult generate() {
        TocContext ctx = new TocContext();
        ctx.toc = this;
        ctx.headingLevels = new LevelRange();
        ctx.levelRange = new LevelRange();
        ctx.numberedLevels = new LevelRange();
        ctx.strings = new StringSet(false);
        // Stored before the level ranges are read because later steps, including context.failed in
        // the try block, read the same object through this field.
        this.context = ctx;

        // Each call leaves ctx.failed true once any present switch fails to parse, so one bad
        // range among \l, \n and \o gives the heading-range error.
        readLevelRange(ctx, this, ctx.levelRange, "\\l");
        readLevelRange(ctx, this, ctx.numberedLevels, "\\n");
        readLevelRange(ctx, this, ctx.headingLevels, "\\o");

        ensureTree();
        String formatValue = fieldTree.getValue("\\f", false);
        ctx.switchValue = BorderArtCache.parseFormat(formatValue);

        // Without \f and without an \l switch, levelRange is forced to low 9 and high 1 instead of
        // what new LevelRange() holds.
        if (!isFirst2()) {
            ensureTree();
            FieldSwitch sw = fieldTree.getSwitch("\\l");
            if (sw == null) {
                ctx.levelRange.low = 9;
                ctx.levelRange.high = 1;
            }
        }

        ((FieldBegin) fieldInfo.begin).getDocument().getSettings();
        // The separator used to split \t values is the character returned by
        // FloatFormatter.separatorChar().
        String listSeparator = null;
        if (!Bits.isNotEmpty(listSeparator)) {
            listSeparator = Character.toString(FloatFormatter.separatorChar());
        }

        ensureTree();
        FieldTree tree = fieldTree;
        ArrayList values = new ArrayList();
        ArrayList switches = new ArrayList();
        // Every entry matching \t contributes its switch, so several \t switches are merged; their
        // texts are gathered in the next loop, skipping null ones.
        for (Object obj : tree.entries) {
            FieldEntry entry = (FieldEntry) obj;
            if (Bits.matches(6, entry.name, "\\t") && entry.sw != null) {
                XmlSupport.addAndGetIndex(switches, entry.sw);
            }
        }

        for (Object obj : switches) {
            FieldSwitch sw = (FieldSwitch) obj;
            String value = sw.text(true);
            if (value != null) {
                XmlSupport.addAndGetIndex(values, value);
            }
        }

        // \t lists "style,level,style,level,..."; a style without a level follows the previous one
        for (Object obj : values) {
            String value = (String) obj;

            // Empty values are skipped before splitting.
            if (!Bits.isNotEmpty(value))
                continue;

            // Example with a comma separator: "Heading 1,1,Caption,2" splits into four parts;
            // "Heading 1" is registered at level 1 and "Caption" at level 2.
            String[] parts = Bits.split(value, new String[]{listSeparator});
            // level holds the level for the current name; it starts at 1 and is replaced by
            // nextLevel after each name.
            int level = 1;

            int i = 0;
            while (i < parts.length) {
                String nameText = Bits.strip(Bits.chars, parts[i]);
                String normalizedName = TextNormalizer.DEFAULT.normalize(nameText);

                // The last part has no level after it, so it is registered at level 1; a trailing
                // name such as "B" in "A,1,B" gets level 1, not 9.
                if (i == parts.length - 1) {
                    if (!Bits.isBlank(nameText) && !ctx.strings.contains(nameText)) {
                        ctx.strings.add(1, nameText, true);
                    }
                    if (Bits.isBlank(normalizedName) || ctx.strings.contains(normalizedName)) {
                        break;
                    }
                    ctx.strings.add(1, normalizedName, true);
                    break;
                }

                // When the part after the name parses as a valid level, that pair is consumed
                // together and the following name starts from level 9.
                int nextIndex = i + 1;
                int parsedLevel = FloatFormatter.parseLevel(Bits.strip(Bits.chars, parts[nextIndex]));
                int nextLevel;
                if (LevelRange.isValid(parsedLevel)) {
                    i = nextIndex;
                    level = parsedLevel;
                    nextLevel = 9;
                } else if (((FieldBegin) fieldInfo.begin).getContext().styles.lookup(nameText, true) == null
                        && (normalizedName == null
                        || ((FieldBegin) fieldInfo.begin).getContext().styles.lookup(normalizedName, true) == null)) {
                    // The next part is not a level and the name is not a known style, raw or
                    // normalized: level becomes the invalid parsed value, so nothing is
                    // registered, and the next name keeps the old level.
                    nextLevel = level;
                    level = parsedLevel;
                } else {
                    // The name is a known style with no level after it: it takes the current level
                    // and the next name gets one level deeper, capped at 9.
                    nextLevel = level < 9 ? level + 1 : level;
                }

                // Both the raw and the normalized name are registered, each only if not already
                // present, so the first level given to a name is the one that stays.
                if (LevelRange.isValid(level)) {
                    if (!Bits.isBlank(nameText) && !ctx.strings.contains(nameText)) {
                        ctx.strings.add(level, nameText, true);
                    }
                    if (!Bits.isBlank(normalizedName) && !ctx.strings.contains(normalizedName)) {
                        ctx.strings.add(level, normalizedName, true);
                    }
                }

                i++;
                level = nextLevel;
            }
        }

        ensureTree();
        ctx.useTitles = fieldTree.hasSwitch("\\x");

        // The finally disposes ctx on every exit, including the error returns below.
        try {
            FieldWriter writer = BorderArtCache.createWriter(this);
            // A non-editable begin marker sets cancelled, which blocks updateSection below.
            if (!((FieldBegin) fieldInfo.begin).isEditable()) {
                cancelled = true;
            }

            // Set by readLevelRange when a present \l, \n or \o switch did not parse to a valid
            // range.
            if (context.failed) {
                return new FieldResult(this, "Error! Not a valid heading level range.");
            }

            // updateSection runs only when the field spans paragraphs, the separator paragraph's
            // level lies in the \o range, and the field is not cancelled.
            int startLevel = new LevelFinder(this).find(((FieldSeparator) fieldInfo.separator).getParagraph());
            if (((FieldBegin) fieldInfo.begin).getParagraph() != ((FieldSeparator) fieldInfo.separator).getParagraph()
                    && context.headingLevels.contains(startLevel)
                    && !cancelled) {
                updateSection(writer);
            }

            DocumentContext doc = ((FieldBegin) fieldInfo.begin).getDocument();
            TocEntryCollector entryCollector = new TocEntryCollector(doc, this);
            entryCollector.collect();
            ArrayList entries = entryCollector.entries;
            // No collected entries gives the message from getErrorMessage instead of an empty
            // table.
            if (entries.size() == 0) {
                return new FieldResult(this, getErrorMessage());
            }

            Formatter fmt = getFormatter();
            // An update pass at the formatter's default priority and a paging pass at priority 3
            // are queued once entries exist.
            fmt.addPass(new UpdatePass(((FieldBegin) fieldInfo.begin).getDocument()), fmt.defaultPriority);
            getFormatter().addPass(new PagingPass(((FieldBegin) fieldInfo.begin).getDocument(), true), 3);

            // insertEntries returns false when no entry produced a target, which turns into the
            // same error message.
            return insertEntries(entries, writer) ? null : new FieldResult(this, getErrorMessage());
        } finally {
            ctx.dispose();
        }
    }

    /**
     * Returns true if at least one entry's createTarget gave a cursor; entries with a null cursor
     * are skipped without writing anything.
     */
    public final boolean insertEntries(ArrayList entries, FieldWriter writer) {
        // Names of existing nodes of types 9 and 10 are collected so that generated _Toc names can
        // avoid them.
        DocumentData data = ((FieldBegin) fieldInfo.begin).getContext().findNodes(new int[]{9, 10});
        int bookmarkCount = data.getCount();
        String[] bookmarkNames = new String[bookmarkCount];
        for (int i = 0; i < data.getCount(); i++) {
            bookmarkNames[i] = ((TextContainer) data.get(i)).getName();
        }
        // The names are sorted with a collator-based comparator before Compression.indexOfName
        // searches them.
        Collator collator = CollatorFactory.create();
        Arrays.sort(bookmarkNames, new NameComparator(collator, 1));

        boolean inserted = false;
        for (Object obj : entries) {
            TocEntry entry = (TocEntry) obj;
            String bookmarkName;
            // The document's bookmarkCounter advances on every try, so names never repeat within
            // one run; for example, with the counter at 5 and "_Toc5" taken, the entry gets
            // "_Toc6" and the counter ends at 7.
            do {
                bookmarkName = Bits.format("_Toc{0}", ((FieldBegin) fieldInfo.begin).getDocument().bookmarkCounter++);
            } while (Compression.indexOfName(bookmarkName, bookmarkCount, bookmarkNames) >= 0);

            // A non-null cursor marks the entry content to copy under the new bookmark name.
            ShapeParent cursor = entry.createTarget(bookmarkName);
            if (cursor != null) {
                // Style 35 is used whenever \a or \c is present; otherwise the style depends on
                // the entry's level.
                int styleId = styleIdForLevel(entry.getLevel(), isEmpty());
                // The separator paragraph's state is copied before styling and put back
                // afterwards, so applyStyle and restore leave it unchanged.
                NodeRef prev = (NodeRef) ((FieldSeparator) fieldInfo.separator).getParagraph().state.copy();
                BorderArtCache.applyStyle(this, writer, styleId);
                BorderArtCache.restore(((FieldBegin) fieldInfo.begin).getDocument(), writer.getBuilder());
                ((FieldSeparator) fieldInfo.separator).getParagraph().state = prev;
                writer.sink.flush();
                DocumentContext writerContext = writer.context;
                // Each entry gets a new TextRun paragraph added to the writer's builder; it is
                // finished once the entry is complete.
                Link paragraph = new TextRun(writerContext);
                writer.getBuilder().add(paragraph);
                ensureTree();
                Link target;
                // With \h and a bookmarkable entry, the content goes inside a HYPERLINK \l field
                // pointing at the new bookmark, so its separator becomes the copy target.
                if (fieldTree.hasSwitch("\\h") && entry.isBookmarkable()) {
                    writer.insert(paragraph);
                    target = (FieldSeparator) writer.writeField(Bits.format(" HYPERLINK \\l \"{0}\" ", bookmarkName), "").fieldInfo.separator;
                } else {
                    target = paragraph;
                }

                // The units list holds the transforms applied while the entry content is copied
                // into the target.
                Units units = new Units(new Unit[0]);
                // A heading entry adds units built from its own document; its inner entry is used
                // as the outline when it is an OutlineEntry.
                HeadingEntry heading = (HeadingEntry) (HeadingEntry.class.isInstance(entry) ? entry : null);
                OutlineEntry outline;
                if (heading != null) {
                    DocumentModel model = ((FieldBegin) fieldInfo.begin).getContext();
                    DocumentContext headingDocument = heading.document;
                    units.add(new Units(headingDocument, model, 0, null));
                    TocEntry inner = heading.entry;
                    if (!OutlineEntry.class.isInstance(inner)) {
                        inner = null;
                    }
                    outline = (OutlineEntry) inner;
                } else {
                    outline = null;
                }
                // Without an outline from a heading, the entry itself is used when it is an
                // OutlineEntry, adding a ReferenceLink to its range.
                if (outline == null) {
                    outline = (OutlineEntry) (OutlineEntry.class.isInstance(entry) ? entry : null);
                }
                if (outline != null) {
                    units.add(new ReferenceLink(outline.range, true, true));
                }

                ensureTree();
                boolean wSwitch = fieldTree.hasSwitch("\\w");
                boolean useTitles = context.useTitles;
                int level = entry.getLevel();
                boolean empty = isEmpty();
                // The copy fills items, firstOffset and first in this block; firstOffset starts at
                // -1 and the code after the copy reads all three.
                TocBlock block = new TocBlock();
                block.items = new ArrayList<>();
                block.firstOffset = -1;
                block.wSwitch = wSwitch;
                block.useTitles = useTitles;
                block.level = level;
                block.isEmpty = empty;
                units.add(block);
                // Unlike styleId, this level style ignores isEmpty; the Alignment gets mode 1 for
                // hyperlinked entries and 0 otherwise.
                int styleLevel = styleIdForLevel(entry.getLevel(), false);
                ensureTree();
                Alignment alignment;
                if (fieldTree.hasSwitch("\\h") && entry.isBookmarkable()) {
                    ProgramCounter styles = ((FieldBegin) fieldInfo.begin).getContext().styles;
                    alignment = new Alignment(styleLevel, styles, 1);
                } else {
                    ProgramCounter styles = ((FieldBegin) fieldInfo.begin).getContext().styles;
                    alignment = new Alignment(styleLevel, styles, 0);
                }
                units.add(alignment);

                // The sub-target, when present, is copied into the target before the main content.
                ShapeParent subTarget = entry.getSubTarget();
                if (subTarget != null) {
                    ContentCopier.copyPart(subTarget, target, units, null, 6);
                }
                // The filters are a style filter sharing the alignment, an operand list for 28 and
                // 27, and one for 35; element type 84 goes into typeList.
                FilterList filters = new FilterList();
                StyleMap styleMap = new StyleMap(3, false);
                styleMap.alignment = alignment;
                StyleFilter styleFilter = new StyleFilter(this, styleMap);
                XmlSupport.addAndGetIndex(filters.items, styleFilter);
                OperandList operands = new OperandList(1, new int[]{28, 27});
                XmlSupport.addAndGetIndex(filters.items, operands);
                OperandList columnOperands = new OperandList(0, new int[]{35});
                XmlSupport.addAndGetIndex(filters.items, columnOperands);
                int[] skippedTypes = {84};
                ElementTypeList typeList = new ElementTypeList(0);
                typeList.types = new IntList();
                for (int ai = 0; ai <= 0; ai++) {
                    int t = skippedTypes[0];
                    typeList.types.add(t);
                }

                // Copies the entry content from the cursor into the target using all units and
                // filters built above.
                ContentCopier.copy(cursor, target, units, filters, typeList, 6);

                // Each collected paragraph is finished except the first, which is given
                // firstOffset as its indent unless that offset is 0.
                for (int t = 0; t < block.items.size(); t++) {
                    TextRun para = (TextRun) block.items.get(t);
                    if (t != 0 || block.firstOffset == 0) {
                        para.finish();
                    } else {
                        para.setIndent(0, block.firstOffset, false);
                    }
                }

                // Only a first run that has a style gets a computed tab: its text is cut at the
                // separator, its width is measured, and a tab position is derived from level
                // styles and tab stops.
                if (block.first != null && block.first.getStyle() != null) {
                    String text = block.first.text;
                    String separator = TextConstants.DEFAULT_SEPARATOR;
                    // The run's end and start are set around the separator found in its text; run
                    // attribute 50 is dropped when the format kind is 85.
                    int separatorIndex = Bits.findAfter(5, text, separator);
                    block.first.setEnd(separatorIndex + 1);
                    block.first.setStart(separatorIndex);
                    if (block.first.getProps().getFormat().kind == 85) {
                        block.first.attributes.remove(50);
                    }
                    TextRun run = block.first;
                    Bits.appendSeparator(run.text, separator);
                    Link owner = run.getParagraph().owner;
                    ShapeParent runRange = new ShapeParent(owner, true, run, false, null);
                    FormatOptions opts = new FormatOptions();
                    opts.plainText = true;
                    // The paragraph is rendered as plain text and measured with the run's font
                    // values to give paraWidth.
                    String renderedPara = FormatRenderer.render(runRange, opts);
                    DocumentContext paraDoc = run.getDocument();
                    DocumentWrapper paraProps = run.getProps();
                    double paraWidth = paraDoc.getMeasurer().measure(paraProps.getTextValue(),
                            (float) paraProps.getTopMargin(), paraProps.getFlagBits()).width(renderedPara);
                    int tocLevel = block.level;
                    boolean paraExcluded = block.isEmpty;
                    DocumentWrapper levelProps = BorderArtCache.styleFor(tocLevel, paraDoc, paraExcluded);
                    double firstIndent = levelProps.getRightIndent();
                    // position where the entry text ends
                    double availableWidth = levelProps.getHangingIndent() + firstIndent + paraWidth;
                    // Read with the same arguments as levelProps; indentDelta is non-zero only
                    // when this style's right indent is negative.
                    DocumentWrapper framePara = BorderArtCache.styleFor(tocLevel, paraDoc, paraExcluded);
                    double rightIndent = framePara.getRightIndent();
                    double hangingIndent = framePara.getHangingIndent();
                    double indentDelta;
                    // Example: hanging 20, right indent -20, text width 100 give availableWidth
                    // 100 and indentDelta 20 - 100 = -80.
                    if (rightIndent < 0.0) {
                        indentDelta = hangingIndent - availableWidth;
                    } else {
                        indentDelta = 0.0;
                    }

                    // first tab stop after the text that is not of kind 4
                    TabStops tabs = framePara.getTabs();
                    // textEnd is availableWidth converted to int for comparison with the integer
                    // tab positions.
                    int textEnd = FloatConverter.toInt(availableWidth);
                    int k = 0;
                    LiteralRow tab;
                    while (true) {
                        IntVector positions = tabs.positions;
                        if (k >= positions.size) {
                            tab = null;
                            break;
                        }
                        if (positions.get(k) > textEnd) {
                            tab = tabs.stopAt(k);
                            // Stops of kind 4 are passed over, so the search continues to the next
                            // stop beyond the text.
                            if (tab.kind != 4) {
                                break;
                            }
                        }
                        k++;
                    }

                    // -Double.MAX_VALUE marks newIndent and tabPosition as unset until a value is
                    // chosen.
                    double newIndent = -1.7976931348623157E308;
                    double tabPosition;
                    // Only a found stop of kind 0 is used; any other outcome leaves tabPosition
                    // unset for the fallback below.
                    if (tab != null && tab.kind == 0) {
                        double candidateIndent = tab.position() - availableWidth;
                        // A positive indentDelta is kept only if it is smaller than the tab's
                        // distance; otherwise the distance replaces it. Example: availableWidth
                        // 100, tab at 150, indentDelta -80 gives 50, so tabPosition 150.
                        if (!(indentDelta > 0.0) || !(indentDelta < candidateIndent)) {
                            indentDelta = candidateIndent;
                        }
                        if (indentDelta > 0.0) {
                            tabPosition = availableWidth + indentDelta;
                        } else {
                            tabPosition = -1.7976931348623157E308;
                        }
                    } else {
                        tabPosition = -1.7976931348623157E308;
                    }

                    // no usable tab stop: fall back to the hanging indent of this or a deeper level
                    defaultTab:
                    {
                        // The fallback starts at 11 past the text end and moves to a hanging
                        // indent that lies beyond it, trying deeper levels up to 9.
                        if (Compression.isInvalid(tabPosition)) {
                            tabPosition = availableWidth + 11.0;
                            double nextHanging;
                            do {
                                DocumentWrapper levelStyle = BorderArtCache.styleFor(tocLevel, paraDoc, false);
                                double levelFirst = levelStyle.getRightIndent();
                                double levelHanging = levelStyle.getHangingIndent();
                                double gap;
                                // A level's hanging indent counts only when its right indent is
                                // negative; if it lies past tabPosition, tabPosition moves to it.
                                if (levelFirst < 0.0) {
                                    gap = levelHanging - tabPosition;
                                } else {
                                    gap = 0.0;
                                }
                                if (!(gap > 0.0)) {
                                    gap = 0.0;
                                }
                                if (gap > 0.0) {
                                    tabPosition += gap;
                                    break defaultTab;
                                }
                                // At level 9 the search stops and keeps availableWidth + 11.
                                if (tocLevel >= 9) {
                                    break defaultTab;
                                }
                                // The loop ends when a deeper level's hanging indent lies past
                                // tabPosition, for example 120 against 111, and that indent
                                // becomes tabPosition.
                                tocLevel++;
                                nextHanging = BorderArtCache.styleFor(tocLevel, paraDoc, false).getHangingIndent();
                            } while (!(nextHanging - tabPosition > 0.0));
                            tabPosition = nextHanging;
                        }
                    }

                    // With a negative first indent, the line is adjusted only when tabPosition
                    // exceeds -firstIndent by more than 1e-10; otherwise tabPosition is always
                    // used.
                    if (firstIndent < 0.0) {
                        double limit = -firstIndent;
                        if (!(tabPosition < limit) && !Compression.approxEqual(tabPosition, limit, 1e-10)) {
                            newIndent = tabPosition;
                        }
                    } else {
                        newIndent = tabPosition;
                    }
                    if (!Compression.isInvalid(newIndent)) {
                        BorderArtCache.adjustLine(run.getParagraph(), newIndent, 0, 0);
                    }
                    BorderArtCache.restore(run.getDocument(), run);
                }

                // The target is inserted and flushed, and the formatting is then applied to the
                // begin paragraph before the page number is written.
                writer.insert(target);
                writer.sink.flush();
                BorderArtCache.applyTo(writer, ((FieldBegin) fieldInfo.begin).getParagraph());
                ensureTree();
                // The page number is omitted for entries excluded by themselves, or when \n is
                // present and their level lies in the \n range.
                if ((!fieldTree.hasSwitch("\\n") || !context.numberedLevels.contains(entry.getLevel()))
                        && !entry.isExcluded()) {
                    ensureTree();
                    String sep;
                    // Only the first character of \p is used as the separator, for example "-."
                    // gives "-"; without \p the default separator is used.
                    if (Bits.isNotEmpty(fieldTree.getValue("\\p", false))) {
                        ensureTree();
                        sep = Character.toString(fieldTree.getValue("\\p", false).charAt(0));
                    } else {
                        sep = TextConstants.DEFAULT_SEPARATOR;
                    }
                    writer.appendText(sep, false);
                    ensureTree();
                    // A non-blank \s writes a sequence number and a chapter separator before the
                    // page number: a SEQ field for bookmarkable entries, else a literal number
                    // from pageFor.
                    if (!Bits.isBlank(fieldTree.getValue("\\s", false))) {
                        if (entry.isBookmarkable()) {
                            ensureTree();
                            writer.writeField(Bits.format(" SEQ {0} {1} \\* ARABIC ",
                                    fieldTree.getValue("\\s", false), bookmarkName), "?");
                            Owner owner = null;
                            // The loop keeps the last handle whose class is exactly Owner;
                            // subclasses do not match.
                            for (Owner handle : (Iterable<Owner>) (HandlerList) getFormatter().handles.items) {
                                if (handle.getClass() == Owner.class) {
                                    owner = handle;
                                }
                            }
                            // The holder of that handle, if any, is told the new bookmark name.
                            if (owner != null) {
                                NameLookupHolder holder = owner.holder;
                                if (holder != null) {
                                    holder.update(bookmarkName);
                                }
                            }
                        } else {
                            ensureTree();
                            writer.appendText(Integer.toString(entry.pageFor(fieldTree.getValue("\\s", false))), false);
                        }
                        ensureTree();
                        String chapterSep;
                        // Only the first character of \d is used; without \d the separator is "-".
                        if (Bits.isNotEmpty(fieldTree.getValue("\\d", false))) {
                            ensureTree();
                            chapterSep = Character.toString(fieldTree.getValue("\\d", false).charAt(0));
                        } else {
                            chapterSep = "-";
                        }
                        writer.appendText(chapterSep, false);
                    }
                    // Bookmarkable entries get a PAGEREF \h field with "?" as placeholder text;
                    // others get their page number as literal text.
                    if (entry.isBookmarkable()) {
                        writer.writeField(Bits.format(" PAGEREF {0} \\h ", bookmarkName), "?");
                    } else {
                        writer.appendText(Integer.toString(entry.getPageNumber()), false);
                    }
                    // The bookmark name is recorded in the formatter's page-reference list
                    // whenever page text was written for this entry.
                    XmlSupport.addAndGetIndex((ArrayList) getFormatter().pageRefs.names,
                            bookmarkName);
                }
                paragraph.finish();
            } else if (!inserted) {
                inserted = false;
                continue;
            }
            inserted = true;
        }
        return inserted;
    }

    /**
     * Moves the writer past the separator's link and reattaches the builder so that
     * createInlineDisplay later refreshes the separator paragraph.
     */
    public final void updateSection(FieldWriter writer) {
        Link link = ((FieldSeparator) fieldInfo.separator).link;
        // Without a link nothing is done and refreshNeeded stays as it was.
        if (link == null)
            return;

        writer.insert(link);
        // The builder state is copied before pop and restored after it, so pop does not change the
        // state.
        NodeRef savedState = (NodeRef) writer.getBuilder().state.copy();
        writer.pop();
        writer.getBuilder().state = savedState;
        ContentBuilder state = writer.getBuilder();
        // The end mark is inserted and the sink committed before the separator state is refreshed
        // and the saved builder is attached to the current one.
        writer.insert(writer.getBuilder().getEndMark());
        writer.getSink().commit();
        ((SeparatorState) writer.getBuilder().getSeparatorState().value).refresh();
        state.attach(writer.getBuilder());
        // Tells createInlineDisplay to update or finish the separator paragraph's builder.
        refreshNeeded = true;
    }

    /**
     * Returns 35 for numbered entries; otherwise levels 2 to 9 map to 20 to 27, and level 1 or any
     * other value maps to 19, for example level 4 gives 22.
     */
    public static int styleIdForLevel(int level, boolean numbered) {
        if (numbered)
            return 35;

        // Values outside 2 to 9, such as 0 or -1, share style 19 with level 1.
        switch (level) {
            case 2:
                return 20;
            case 3:
                return 21;
            case 4:
                return 22;
            case 5:
                return 23;
            case 6:
                return 24;
            case 7:
                return 25;
            case 8:
                return 26;
            case 9:
                return 27;
            default:
                return 19;
        }
    }

    /**
     * Fills range from a switch whose value LevelRange.PARSER matches with a low level in group 1
     * and a high level in group 2.
     */
    public static void readLevelRange(TocContext ctx, TocField toc, LevelRange range, String switchName) {
        toc.ensureTree();
        // An absent switch returns early and leaves both range and ctx.failed untouched.
        if (!toc.fieldTree.hasSwitch(switchName))
            return;

        toc.ensureTree();
        FieldSwitch sw = toc.fieldTree.getSwitch(switchName);
        if (sw == null)
            return;

        // failed starts true and is cleared only by a successful parse, so an empty value or a
        // failed match counts as a failure.
        boolean failed = true;
        // Once ctx.failed is true, later switches are not parsed and the failure stays set.
        if (!ctx.failed) {
            String value = sw.text(true);
            if (Bits.isNotEmpty(value)) {
                FontMatch m = LevelRange.PARSER.parse(value);
                // Example: groups "2" and "4" give low 2 and high 4, while "5" and "3" fail
                // because low exceeds high.
                if (m.matched) {
                    String groupLow = (String) m.groups().group(1).value;
                    Logger log = FloatFormatter.log;
                    int low = Integer.parseInt(groupLow.trim());
                    int high = Integer.parseInt(((String) m.groups().group(2).value).trim());
                    if (low <= high && LevelRange.isValid(low) && LevelRange.isValid(high)) {
                        range.low = low;
                        range.high = high;
                        failed = false;
                    }
                }
            }
        }

        // Overwrites ctx.failed, which generate checks before collecting entries.
        ctx.failed = failed;
    }
}
