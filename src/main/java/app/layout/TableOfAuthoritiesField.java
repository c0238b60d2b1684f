/*
 * Renders a table-of-authorities field. createInlineDisplay checks the \b bookmark, the \c
 * category and the \s sequence switches, and gathers entries through OutputSink. It then writes an
 * optional category heading and each entry with its page numbers inside a graphics scope. A failed
 * check or an empty entry list returns a BookmarkInsertion with error text in place of written
 * output. writeEntries reads the separator switches once, lays out each entry's paragraph into a
 * temporary TextRun, and appends the end text followed by either "passim" or the list of
 * locations.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.FloatFormatter;
import app.crypto.NameIndex;
import app.crypto.XmlSupport;
import java.util.ArrayList;

/**
 * Tag: table of authorities
 */
public final class TableOfAuthoritiesField extends ComplexField implements NameLookup {
    
    /**
     * Switch names in a fixed order; the case numbers in lookup are indexes into this array, so
     * reordering it changes which switches take arguments.
     */
    public static final NameIndex TAG_PATTERNS = new NameIndex(new String[] {
        "\\f", "\\p", "\\h", "\\b", "\\c", "\\d", "\\e", "\\g", "\\l", "\\s" });
        
    // Overridden methods
    
    @Override public final int lookup(String fieldCode) {
        // Returns 1 for a switch without a value, 2 for a switch that takes a value, and 0 for any
        // other code.
        switch (TAG_PATTERNS.indexOf(fieldCode)) {
        // Switches without an argument
        case 0:  /* \f */
        case 1:  /* \p */
        case 2:  /* \h */ {
            return 1;
            }
        // Switches with an argument
        case 3:  /* \b */
        case 4:  /* \c */
        case 5:  /* \d */
        case 6:  /* \e */
        case 7:  /* \g */
        case 8:  /* \l */
        case 9:  /* \s */ {
            return 2;
            }
        default: {
            return 0;
            }
        }
    }
    
    /**
     * The checks run in the order bookmark, category, sequence; the first failing check returns
     * its error result and nothing is written.
     */
    @Override public final InlineDisplay createInlineDisplay() {
        ensureTree();
        BookmarkEntry bookmarkRef = null;
        // Bookmark
        if (switches.has("\\b")) {
            ensureTree();
            // A \b with no value gives null and its own error; an empty value skips the lookup,
            // leaves bookmarkRef null and so ends in the not-defined error below.
            String bookmarkName = switches.getValue("\\b", false);
            if (bookmarkName == null) {
                return new BookmarkInsertion(this, "Error! No bookmark name given.");
            }
            else if (!Bits.areEqual(bookmarkName, "")) {
                bookmarkRef = ((FieldBegin) this.range.begin).getDocument().getContent().getBookmarks().find(bookmarkName);
                // A bookmark found by name whose target has no attribute 3 is treated as not
                // defined.
                if (bookmarkRef != null && ((BookmarkRef) bookmarkRef.target).getAttribute(3) == null) {
                    // No such bookmark
                    bookmarkRef = null;
                }
            }
            if (bookmarkRef == null) {
                return new BookmarkInsertion(this, "Error! Bookmark not defined.");
            }
        }
        // Category
        int category;
        {
            ensureTree();
            String strCategory = switches.getValue("\\c", false);
            // Only a positive category passes; "0", "-2" and Integer.MIN_VALUE, which nextNumber
            // treats as a failed parse, are all rejected.
            category = FloatFormatter.toInt(strCategory);
            if (category <= 0) {
                return new BookmarkInsertion(this, "Error! Category number not found.");
            }
        }
        String includeSequence;
        Selection regex = null;
        {
            ensureTree();
            includeSequence = switches.getValue("\\s", false);
            if (includeSequence != null) {
                // A Selection is created and interned in the formatter's cache only when \s is
                // given; otherwise regex stays null.
                regex = getFormatter().cache.intern(new Selection(getFormatter()));
            }
        }
        // Get what is to be placed in the table
        Document document = ((FieldBegin) this.range.begin).getDocument();
        ensureTree();
        // Passes the raw \c string, not the parsed category, together with the bookmark, sequence
        // and selection, to collect the entries.
        ArrayList tokens = OutputSink.createGui(document, switches.getValue("\\c", false), bookmarkRef, includeSequence, true, regex).entries();
        if (tokens.size() == 0) {
            return new BookmarkInsertion(this, "No table of authorities entries found.");
        }
        // All writing happens inside a scope from Gfx.open, which is disposed in finally even if
        // writing throws.
        PaintScope s = Gfx.open();
        try {
            FieldWriter writer = BorderArtCache.createWriter(this);
            // Heading first, then entries; swapping these calls would put the category name after
            // the table.
            writePageNumber(category, writer);
            writeEntries(tokens, writer);
        } finally {
            s.dispose();
        }
        // Success result; every failure above returns a BookmarkInsertion instead.
        return new FieldResult(this, 1);
    }
    
    /**
     * Writes the category name only when \h is present; category has already been checked to be
     * positive by createInlineDisplay.
     */
    public final void writePageNumber(int category, FieldWriter writer) {
        // Add category description?
        ensureTree();
        if (!switches.has("\\h")) {
            return;
        }
        ((FieldBegin) this.range.begin).getDocument().getCategorySettings();
        // A category with no name in Categories falls back to its number, so category 7 is written
        // as "7".
        String descr = (String) Categories.INSTANCE.names.get(category);
        if (descr == null) {
            descr = Integer.toString(category);
        }
        // Style 46 is for the heading, while writeEntries applies style 44 to each entry.
        BorderArtCache.applyStyle(this, writer, 46);
        BorderArtCache.applyFormat(writer, null);
        writer.write(descr, false);
    }
    
    /**
     * Each separator switch value is cut to 15 characters by Bits.limit. When a switch is absent,
     * the defaults are NULL_STRING for the end text, ", " between locations, "-" inside a number
     * and an en dash between range ends.
     */
    public final void writeEntries(ArrayList tokens, FieldWriter writer) {
        ensureTree();
        // \p only turns on the passim rule below; the page numbers are written either way.
        boolean addPageNumber = switches.has("\\p");
        ensureTree();
        // Text between an entry and its page numbers
        String endPeriod = switches.getValue("\\e", false);
        String endPeriodSeparator;
        if (endPeriod == null) {
            endPeriodSeparator = TextConstants.NULL_STRING;
        }
        else {
            endPeriodSeparator = Bits.limit(15, endPeriod);
        }
        // Separator between page numbers
        ensureTree();
        String separator = switches.getValue("\\l", false);
        String defaultSep;
        if (separator == null) {
            defaultSep = ", ";
        }
        else {
            defaultSep = Bits.limit(15, separator);
        }
        // Separator passed on to each number
        ensureTree();
        String separator2 = switches.getValue("\\d", false);
        String defaultSep2 = "-";
        if (separator2 != null) {
            defaultSep2 = Bits.limit(15, separator2);
        }
        // Separator between the ends of a page range
        ensureTree();
        String sep = switches.getValue("\\g", false);
        String sep2 = "\u2013";
        if (sep != null) {
            sep2 = Bits.limit(15, sep);
        }
        PageSettings pageSettings = ((FieldBegin) this.range.begin).getContext().pageSettings;
        ensureTree();
        boolean fSwitch = switches.has("\\f");
        // Formatter for style 44 built on the page settings of the field's own context; \f turns
        // it on.
        FieldFormat formatter = new FieldFormat(44, pageSettings);
        formatter.enabled = fSwitch;
        // Write each entry
        for (Object token : tokens) {
            Entry entry = (Entry) token;
            BorderArtCache.applyStyle(this, writer, 44);
            BorderArtCache.applyFormat(writer, null);
            // Generate entry
            Units units = new Units(new Item[0]);
            Context2 formatterUtil = entry.paragraph.getContext();
            // When the entry's paragraph has a different context from the field, a Units joining
            // the two contexts is appended first.
            if (formatterUtil != ((FieldBegin) this.range.begin).getContext()) {
                Context2 pf = ((FieldBegin) this.range.begin).getContext();
                units.append(new Units(formatterUtil, pf, 0, null));
            }
            units.append(new ParentLink(entry.paragraph, true, true));
            units.append(formatter);
            // Temporary run that receives the typeset entry text; it is added to the writer's
            // current node and detached after the entry's numbers are written.
            InlineNode paraChild = new TextRun(writer.document);
            writer.current().add(paraChild);
            // Typeset
            Layouter.layout(entry.paragraph, paraChild, units, null, LayoutOptions.DEFAULT, 6);
            // Add end of entry
            writer.write(endPeriodSeparator, false);
            // Add page numbers
            Document document = writer.document;
            ArrayList locations = entry.locations;
            ArrayList subLine;
            passim: {
                // With \p, five or more separate locations are written as "passim"
                if (addPageNumber && locations.size() >= 5) {
                    // Counts consecutive pairs that are equal or adjacent in either direction. Six
                    // locations A, A, B, C, D, E give one equal pair, so 6 - 1 = 5, and the entry
                    // is written as passim.
                    Position previous = ((Location) locations.get(0)).getPosition();
                    int adjacent = 0;
                    int i = 1;
                    while (i < locations.size()) {
                        Position current = ((Location) locations.get(i)).getPosition();
                        if (current.equals(previous) || Entry.isAdjacent(current, previous) || Entry.isAdjacent(previous, current)) {
                            adjacent++;
                        }
                        i++;
                        previous = current;
                    }
                    // Needs at least five locations after subtracting neighbouring pairs, so
                    // exactly five locations with any such pair fall back to the full list.
                    if (locations.size() - adjacent >= 5) {
                        subLine = new ArrayList();
                        XmlSupport.addAndGetIndex(subLine, new TextRun("passim", document));
                        // Leaves the labeled block without building the number list, with subLine
                        // holding only the passim run.
                        break passim;
                    }
                }
                // Fresh Tokens bound to the writer's document; its items become the runs written
                // below.
                Tokens numbers = new Tokens();
                numbers.items = new ArrayList();
                numbers.document = document;
                for (int i = 0; i < locations.size(); i++) {
                    Location location = (Location) locations.get(i);
                    PageLocation pageLocation = location instanceof PageLocation ? (PageLocation) location : null;
                    Position position = location.getPosition();
                    // The list separator goes before every location except the first.
                    if (i != 0) {
                        numbers.append(defaultSep, null);
                    }
                    SinglePosition single = position instanceof SinglePosition ? (SinglePosition) position : null;
                    if (single != null) {
                        // A single position is written as one number with its own options.
                        Entry.appendNumber(numbers, pageLocation, defaultSep2, single.value, single.firstOption, single.secondOption);
                    }
                    else {
                        RangePosition rangePosition = position instanceof RangePosition ? (RangePosition) position : null;
                        if (rangePosition != null) {
                            boolean startFirstOption = rangePosition.startFirstOption;
                            boolean startSecondOption = rangePosition.startSecondOption;
                            Entry.appendNumber(numbers, pageLocation, defaultSep2, rangePosition.start, startFirstOption, startSecondOption);
                            // A range is written as its start, the \g separator, then its end,
                            // each with its own options.
                            numbers.append(sep2, null);
                            Entry.appendNumber(numbers, pageLocation, defaultSep2, rangePosition.end, rangePosition.endFirstOption, rangePosition.endSecondOption);
                        }
                        else {
                            InvalidPosition invalid = position instanceof InvalidPosition ? (InvalidPosition) position : null;
                            if (invalid != null) {
                                // An invalid position writes the error text in the error format,
                                // followed by the number it carries; a position of any other type
                                // adds only its leading separator.
                                numbers.append("Error! Not a valid bookmark in entry on page ", Entry.ERROR_FORMAT);
                                Entry.appendNumber(numbers, pageLocation, defaultSep2, invalid.value, invalid.firstOption, invalid.secondOption);
                            }
                        }
                    }
                }
                subLine = (ArrayList) numbers.items;
            }
            // Every item is cast to TextRun, so both branches above must produce only TextRun
            // items.
            for (Object value : subLine) {
                TextRun child = (TextRun) value;
                writer.append(child);
            }
            // Detach
            paraChild.detach();
        }
    }
}
