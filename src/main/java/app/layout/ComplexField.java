/*
 * Wraps one document field bounded by a begin node, an optional result run and a separator node.
 * From these it derives the field's ranges, result text, formatting and parsed instruction tree.
 * The node triple lives in fieldInfo and every accessor casts its slots, while getResultRun keeps
 * the cached result run consistent with the separator's hasSeparator flag. The FieldTree is built
 * lazily by rebuildTree and cached. While fieldNode is set the field counts as being updated, and
 * rebuildTree then also resets and re-links the FieldManager nodes and pushes result flags to
 * their ancestors.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.ObjectList;
import java.util.ArrayList;
import java.util.Iterator;

public class ComplexField {
    /**
     * Both accessors cast the generic slots of fieldInfo, so they assume a FieldBegin and a
     * FieldSeparator were stored there, as setNodes does.
     */
    public final FieldBegin getStart() { return (FieldBegin) this.fieldInfo.begin; }
    public final FieldSeparator getFormatRun() { return (FieldSeparator) this.fieldInfo.separator; }

    /**
     * Dereferences fieldNode, so it only works while isBeingUpdated is true; otherwise it throws
     * NullPointerException.
     */
    public final FieldUpdater getFormatter() {
        return FieldManager.getUpdater(this.fieldNode.context);
    }

    /**
     * Clears fieldNode, which makes isBeingUpdated return false; the cached fieldTree is left as
     * it is.
     */
    public void resetTree() {
        this.fieldNode = null;
    }

    /**
     * Holds the begin node, cached result run and separator node of this field; most methods read
     * it without a null check, so it must be set before any of them run.
     */
    public FieldInfo fieldInfo;
    public Layout formatState;
    public FieldTree fieldTree;
    /**
     * Created on first call as Layout(9, false) and linked back to this field, so
     * needsResultUpdate and update share the same instance.
     */
    public final Layout getFormatState() {
        if (this.formatState == null) {
            Layout s = new Layout(9, false);
            s.owner = this;
            this.formatState = s;
        }
        return this.formatState;
    }
    public final FieldTree getFieldTree() {
        ensureTree();
        return this.fieldTree;
    }

    /**
     * Builds the tree only when none is cached; later calls reuse it until rebuildTree runs again.
     */
    public final void ensureTree() {
        if (this.fieldTree != null) {
            return;
        }
        rebuildTree();
    }

    /**
     * Returns false for types whose separator mode is 0 and for trees that recorded a parse error;
     * otherwise the answer is option 54 of the format state. Calling it may trigger the first tree
     * build.
     */
    public boolean needsResultUpdate() {
        if (FieldTypes.getSeparatorMode(getType()) == 0) {
            return false;
        } else {
            FieldTree tree = getFieldTree();
            if (tree.error != null) {
                return false;
            } else {
                return getFormatState().getOptions().isEnabled(54);
            }
        }
    }

    // A field whose start or end node is detached from the tree has no range.
    public final boolean isEmptyBoundary() {
        return ((FieldBegin) this.fieldInfo.begin).getParentNode() == null
                || ((FieldSeparator) this.fieldInfo.separator).getParentNode() == null;
    }

    /**
     * flags 0 spans from the begin node to fieldInfo's end node; flags 1 spans the result, from
     * the result run to the separator, and is EMPTY without a result run. Any other value throws
     * IllegalStateException, but a detached boundary returns EMPTY before flags is even checked.
     */
    public final ShapeParent getRange(int flags) {
        if (isEmptyBoundary()) {
            return ShapeParent.EMPTY;
        } else {
            switch (flags) {
                case 0:
                    return new ShapeParent((FieldBegin) this.fieldInfo.begin, false, this.fieldInfo.getEndNode(), false, null);
                case 1:
                    if (hasResultRun()) {
                        return new ShapeParent(getResultRun(), false, (FieldSeparator) this.fieldInfo.separator, false, null);
                    } else {
                        return ShapeParent.EMPTY;
                    }
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Spans begin to separator through the two-argument ShapeParent constructor, and is EMPTY when
     * either boundary is detached.
     */
    public final ShapeParent getFullRange() {
        if (!isEmptyBoundary()) {
            return new ShapeParent((FieldBegin) this.fieldInfo.begin, (FieldSeparator) this.fieldInfo.separator);
        }
        return ShapeParent.EMPTY;
    }

    public final boolean hasEndMark() {
        return ((FieldBegin) this.fieldInfo.begin).findChild(4) != null;
    }

    /**
     * Re-resolves the cache only when it disagrees with the separator flag. A null cache with the
     * flag true triggers a lookup through FieldInfo.find on the begin node, and a cached run with
     * the flag false is cleared to null. When both agree the cached value comes back unchanged.
     */
    public final FieldBeginRun getResultRun() {
        FieldBeginRun previousResultRun = (FieldBeginRun) this.fieldInfo.resultRun;
        boolean hasRun = previousResultRun != null;
        final boolean separatorIsVisible = ((FieldSeparator) this.fieldInfo.separator).hasSeparator;

        if (hasRun == separatorIsVisible) {
            return previousResultRun;
        }

        // Keep the cached result run in sync with the separator flag.
        this.fieldInfo.resultRun = separatorIsVisible ? (FieldBeginRun) FieldInfo.find((FieldBegin) this.fieldInfo.begin).resultRun : null;
        return (FieldBeginRun) this.fieldInfo.resultRun;
    }

    public final boolean hasResultRun() { return getResultRun() != null; }

    /**
     * Returns true at the first node strictly inside the result range that has length; the two
     * endpoint nodes are skipped. Nodes of kind 21 count their text length, and any other node
     * counts 1 unless CharClassifier classes it as whitespace. For example, a result holding only
     * whitespace nodes and empty kind-21 nodes yields false.
     */
    public final boolean hasVisibleContent() {
        ShapeParent range = getRange(1);
        if (!range.isEmpty()) {
            Iterator iterator = range.iterator();
            while (true) {
                RangeIterator rw = (RangeIterator) iterator;
                // The iterator is cast to RangeIterator; running out of nodes without finding
                // content ends the search with false.
                if (!rw.moveNext(true, true)) {
                    return false;
                }
                Link link = rw.current();
                if (range.start.node != link && range.end.node != link) {
                    int length;
                    if (link.getKind() != 21) {
                        length = CharClassifier.isWhitespace(link) ? 0 : 1;
                    } else {
                        link.getText();
                        length = link.getText().length();
                    }
                    if (length > 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Does nothing when a result run already exists. With printMode the separator-mode check is
     * skipped, so a result run can be inserted even for types whose separator mode is 0.
     */
    public final void ensureResult(boolean printMode) {
        if (hasResultRun()) {
            return;
        }

        if (!printMode) {
            if (FieldTypes.getSeparatorMode(getType()) == 0) {
                throw new IllegalStateException("Cannot set result of a field that does not have a separator.");
            }
        }

        // The new run is created in the separator's document with empty formatting and the field
        // type as its block id, then inserted directly before the separator.
        FieldBeginRun end = new FieldBeginRun(((FieldSeparator) this.fieldInfo.separator).getDocument(), new PropertySet(), ((FieldBegin) this.fieldInfo.begin).fieldType);
        ((FieldSeparator) this.fieldInfo.separator).getParentNode().insertBefore(end, (FieldSeparator) this.fieldInfo.separator, false);
        // The cache and the flag are set together to satisfy getResultRun's consistency check;
        // with hasSeparator left false, the next getResultRun would clear this run back to null.
        this.fieldInfo.resultRun = end;
        ((FieldSeparator) this.fieldInfo.separator).hasSeparator = true;
    }

    public int buildContent(ContentBuilderTarget target) {
        throw new UnsupportedOperationException();
    }

    /**
     * Replaces the whole node triple; the cached fieldTree is not cleared here.
     */
    public void setNodes(FieldBegin start, FieldBeginRun resultRun, FieldSeparator separator) {
        this.fieldInfo = new FieldInfo(start, resultRun, separator);
    }

    /**
     * flags 0 formats from the begin node to the end node with level 1; flags 1 formats only from
     * the result run to the separator, and does nothing without a result run. Other values throw
     * IllegalStateException.
     */
    public final void applyFormatting(int flags) {
        switch (flags) {
            case 0:
                Formatter.apply((FieldBegin) this.fieldInfo.begin, false, this.fieldInfo.getEndNode(), false, 1);
                break;
            case 1:
                if (hasResultRun()) {
                    FieldBeginRun firstRun = getResultRun();
                    FieldSeparator formatForRun = (FieldSeparator) this.fieldInfo.separator;

                    int num = 1;
                    // num stays 1 only for type 8 whose tree has a \c switch with a positive
                    // number; every other case uses 2. Short-circuit evaluation means the casts to
                    // IndexGenerator are reached only when getType() is 8.
                    if (getType() != 8 || !((IndexGenerator) this).getFieldTree().hasSwitch("\\c") || ((IndexGenerator) this).getFieldTree().getSwitch("\\c").number <= 0) {
                        num = 2;
                    }

                    Formatter.apply(firstRun, false, formatForRun, false, num);
                }
                break;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Extracts the text between the result run and the separator, passing power as the raw option;
     * without a result run it returns the empty string.
     */
    public final String getRangeText(boolean power) {
        if (hasResultRun()) {
            FieldBeginRun run = getResultRun();
            FieldSeparator formatRun = (FieldSeparator) this.fieldInfo.separator;

            TextExtractOptions options = new TextExtractOptions();
            options.raw = power;
            return TextExtractor.extract(new ShapeParent(run, false, formatRun, false, null), options);
        } else {
            return "";
        }
    }

    /**
     * Non-null only while an update is in progress; isBeingUpdated, getFormatter,
     * createInlineDisplay and the manager handling in rebuildTree all depend on it.
     */
    public FieldManager fieldNode;
    /**
     * Set by computeRange and set back to null at the end of setResult.
     */
    public FieldRange fieldRange;
    /**
     * Formatting snapshots of the result run and separator taken by computeRange; each is
     * overwritten only when its source formatting is non-null.
     */
    public FontSet resultStart;
    public FontSet resultEnd;

    /**
     * During an update the manager's hasResult is recomputed from its own type, and each child's
     * pending marker and value are reset before parsing. The parse therefore starts from the
     * children's initial values.
     */
    public void rebuildTree() {
        if (isBeingUpdated()) {
            FieldManager manager = this.fieldNode;
            manager.hasResult = FieldTypes.isResultField(manager.field.getType());
            if (manager.hasChildren()) {
                Iterator iterator = manager.iterator();
                while (iterator.hasNext()) {
                    FieldManager child = (FieldManager) iterator.next();
                    child.pending = null;
                    child.value = child.initialValue;
                }
            }
        }

        FieldTree tree = new FieldTree();
        tree.switches = new ArrayList<>();
        tree.arguments = new ArrayList<>();
        tree.tokens = new ArrayList<>();
        tree.field = this;
        tree.container = (FieldContainer) (FieldContainer.class.isInstance(this) ? this : null);
        int variant;
        // Type 49 maps to variant 0, types 50 and 51 to 1, and every other type to -1; type 34 is
        // the only one built with enabled false.
        switch (getType()) {
            case 49:
                variant = 0;
                break;
            case 50:
            case 51:
                variant = 1;
                break;
            default:
                variant = -1;
                break;
        }
        tree.variant = variant;
        tree.enabled = getType() != 34;
        tree.build();
        // The tree is stored only after build returns, so a build that throws leaves the previous
        // tree cached.
        this.fieldTree = tree;

        if (isBeingUpdated()) {
            FieldManager manager = this.fieldNode;
            // Children still marked PENDING after the parse receive a FieldReference to the
            // managed field. Children with no pending value but a saved context get their start
            // and end states restored and their context dropped.
            manager.cache = null;
            if (manager.hasChildren()) {
                Iterator iterator = manager.iterator();
                while (iterator.hasNext()) {
                    FieldManager child = (FieldManager) iterator.next();
                    if (child.pending == FieldManager.PENDING) {
                        FieldReference reference = new FieldReference();
                        reference.field = manager.field;
                        child.pending = reference;
                    }
                    if (child.pending == null && child.context != null) {
                        child.restore(child.startState, false);
                        child.restore(child.endState, true);
                        child.context = null;
                    }
                }
            }
            // Propagate the result flag up to the enclosing fields.
            if (!FieldManager.getUpdater(manager.context).suspended) {
                // Each ancestor's flag is recomputed from its own type and then set true if any
                // child's flag is true. Walking outward lets outer nodes see inner nodes already
                // updated on this pass. Example: a non-result parent with one child whose
                // hasResult is true ends with hasResult true.
                for (FieldManager node = manager.getParent(); node != null; node = node.getParent()) {
                    node.hasResult = FieldTypes.isResultField(node.field.getType());
                    if (node.hasChildren()) {
                        Iterator iterator = node.iterator();
                        while (iterator.hasNext()) {
                            if (((FieldManager) iterator.next()).hasResult) {
                                node.hasResult = true;
                            }
                        }
                    }
                }
            }
        }
    }

    public ShapeParent getPreviousRange() {
        return null;
    }

    public SectionFrame getSourceObject() {
        return null;
    }

    /**
     * Reads the type stored on the begin node; the type switches in this class all key off this
     * value.
     */
    public int getType() {
        return ((FieldBegin) this.fieldInfo.begin).fieldType;
    }

    /**
     * Requires fieldNode to be set; returns null when the updater's providers have no adapter for
     * this field.
     */
    public Block createInlineDisplay() {
        InlineAdapter providerForField = FieldManager.getUpdater(this.fieldNode.context).providers.find(this);
        if (providerForField != null) {
            return new InlineDisplay(this, providerForField);
        } else {
            return null;
        }
    }

    public void notifyChanged(ContentBuilderTarget manager) {}

    /**
     * Produces a fieldRange only when needsResultUpdate is true, and otherwise stores null. For a
     * non-empty result range it collects the paths from each endpoint up to their common ancestor.
     * FieldRange.compute turns these into tracker bounds, which become the stored range.
     */
    public final void computeRange() {
        boolean flag = needsResultUpdate();
        FieldRange result = null;
        Link commonAnc = null;

        if (flag) {
            result = new FieldRange();
            ShapeParent resultRange = getRange(1);
            if (!resultRange.isEmpty()) {
                Link l0 = resultRange.start.node;
                Link l1 = resultRange.end.node;
                ObjectList pathLeft = null, pathRight = null;
                ChangeTracker tracker = new ChangeTracker(4);
                tracker.startNode = l0;
                tracker.endNode = l1;

                // When both ends are the same node it is its own common ancestor, so each path
                // holds just that node. If the ends differ and either is null, commonAnc stays
                // null and the other path runs up to the root.
                if (l0 == l1) {
                    commonAnc = l0;
                } else if (l0 != null && l1 != null) {
                    commonAnc = Link.findCommon(Link.getAncestors(l0), Link.getAncestors(l1));
                }

                pathLeft = new ObjectList();
                for (Link cur = l0; cur != null; cur = cur.getParentNode()) {
                    pathLeft.add(cur);
                    if (cur == commonAnc)
                        break;
                }

                pathRight = new ObjectList();
                for (Link cur = l1; cur != null; cur = cur.getParentNode()) {
                    pathRight.add(cur);
                    if (cur == commonAnc)
                        break;
                }

                FieldRange.compute(commonAnc, pathLeft, pathRight, tracker);
                result.range = new ShapeParent((Link) tracker.rangeStart, false, (Link) tracker.rangeEnd, false, null);
            } else {
                result.range = ShapeParent.EMPTY;
            }
        }

        this.fieldRange = result;
        // Snapshots are taken only when a range object was produced, so they capture the
        // formatting just before setResult rewrites the text.
        if (result != null) {
            if (getResultRun() != null && getResultRun().getFormatting() != null) {
                this.resultStart = (FontSet) getResultRun().getFormatting().copy(false);
            }
            FieldSeparator separator = (FieldSeparator) this.fieldInfo.separator;
            if (separator != null && separator.getFormatting() != null) {
                this.resultEnd = (FontSet) ((FieldSeparator) this.fieldInfo.separator).getFormatting().copy(false);
            }
        }
    }

    /**
     * Returns 3 for types 8, 72 and 73 and for any type FieldTypes reports as a result field, and
     * 0 otherwise.
     */
    public int getSeparatorKind() {
        int type = getType();
        return type != 8 && type != 72 && type != 73 && !FieldTypes.isResultField(type) ? 0 : 3;
    }

    public boolean isBlock() { return false; }
    public final boolean isBeingUpdated() { return this.fieldNode != null; }

    /**
     * Rejects null, then ensures a result run exists, which throws for types whose separator mode
     * is 0. It computes the range and snapshots that ParagraphElement uses, then drops fieldRange
     * once the text is written. computeRange must follow ensureResult because it reads the result
     * run.
     */
    public void setResult(String result) {
        BitConverter.checkNotNull(result, "value");
        ensureResult(false);
        computeRange();

        ParagraphElement par = new ParagraphElement(this, result, true);
        par.execute();

        this.fieldRange = null;
    }

    public String getInstructionText() { return null; }

    public void update() {
        update(false);
    }

    /**
     * Refuses a nested call while fieldNode is set. With preservePage, option 54 is saved and the
     * options are disabled during FieldUpdater.update, then set back to the saved value.
     */
    public void update(boolean preservePage) {
        if (isBeingUpdated()) {
            throw new IllegalStateException("The field is being updated already.");
        }

        boolean backgroundPrint = false;

        if (preservePage) {
            backgroundPrint = getFormatState().getOptions().isEnabled(54);
            getFormatState().getOptions().setEnabled(false);
        }

        FieldUpdater.update(this, null);

        if (preservePage) {
            getFormatState().getOptions().setEnabled(backgroundPrint);
        }
    }

}
