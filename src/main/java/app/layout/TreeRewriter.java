/*
 * Tree visitor whose behaviour is chosen by mode, with output and scopes holding different objects
 * in each mode. Mode 0, started by rewriteWithBuckets, moves active pending records out of their
 * groups into six bucket lists, then re-adds them sorted to matching groups when the root ends.
 * Mode 1 unions the measured bounds of decorations into output. Mode 2, started by rewriteRoot,
 * copies the tree under a new ObjectEntry, applying a stack of matrices to states and shapes. Mode
 * 3 forwards each call to the Layout in output while tracking non-identity matrices.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.CharClass;
import app.crypto.Decoration;
import app.crypto.ElementContainer;
import app.crypto.FontUtil;
import app.crypto.Group;
import app.crypto.IntStack;
import app.crypto.Layout;
import app.crypto.Marker;
import app.crypto.Metadata;
import app.crypto.ObjectEntry;
import app.crypto.Path;
import app.crypto.Reference;
import app.crypto.RenderCache;
import app.crypto.Rule;
import app.crypto.ScopedVisitable;
import app.crypto.Section;
import app.crypto.Segment;
import app.crypto.Shape;
import app.crypto.Surface;
import app.crypto.VisitableContainer;
import app.crypto.XmlSupport;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tree visitor that, depending on its mode, sorts elements into buckets and
 * reinserts them, rebuilds a tree with the scope matrices applied, or forwards
 * to another visitor.
 */
public final class TreeRewriter extends Layout {
    
    // Fields
    
    // 0: buckets, 1: measures decorations, 2: rebuilds the tree, 3: forwards to another visitor
    public final int mode;
    /**
     * Per mode: the bucket map (0), the running bounds (1), the stack of newly built container
     * nodes (2), or the Layout calls are forwarded to (3).
     */
    public Object output;
    /**
     * Per mode: the root container (0), a RenderCache used for measuring (1), or a stack of
     * Metadata whose top is the combined current matrix (2, 3).
     */
    public Object scopes;
    
    // Constructors
    
    public TreeRewriter(int mode) {
        this.mode = mode;
        super(11);
    }
    
    /**
     * Forwarding mode; scopes starts with one Metadata so later peeks and copies have a base, and
     * output must be set to a Layout before visiting.
     */
    public TreeRewriter() {
        this.mode = 3;
        super(11);
        this.scopes = new IntStack();
        ((IntStack) scopes).push(new Metadata());
    }
    
    // Static methods
    
    public static void rewriteWithBuckets(ElementContainer root) {
        // The map keys are group kinds that flushBuckets looks up, so a record is re-added only
        // under a group whose kind equals its bucket.
        TreeRewriter rw = new TreeRewriter(0);
        rw.scopes = root;
        // One list per bucket
        rw.output = new HashMap();
        BitConverter.put((HashMap) rw.output, 524288, new ArrayList());
        BitConverter.put((HashMap) rw.output, 1048576, new ArrayList());
        BitConverter.put((HashMap) rw.output, 2097152, new ArrayList());
        BitConverter.put((HashMap) rw.output, 4194304, new ArrayList());
        BitConverter.put((HashMap) rw.output, 8388608, new ArrayList());
        BitConverter.put((HashMap) rw.output, 16777216, new ArrayList());
        // When accept returns, the records have already been moved back by flushBuckets, which
        // runs when the visit reaches the root in visitEnd or visitSection.
        root.accept(rw);
    }
    
    public static ObjectEntry rewriteRoot(ObjectEntry root) {
        TreeRewriter rw = new TreeRewriter(2);
        // The ObjectEntry pushed on output is the new root; it is the top again after accept
        // because each push in visitStart and visitReference is matched by a pop.
        rw.output = new IntStack();
        rw.scopes = new IntStack();
        ((IntStack) rw.scopes).push(new Metadata());
        // Set root
        ((IntStack) rw.output).push(new ObjectEntry());
        root.accept(rw);
        return rw.currentNode();
    }
    
    // Overridden methods
    
    @Override
    public void visitScoped(ScopedVisitable ptn) {
        switch (this.mode) {
            case 3: {
                ((Layout)output).visitScoped(ptn);
                break;
            }
        }
    }
    
    @Override
    public void visitSegment(Segment data) {
        switch (this.mode) {
            case 2: {
                // The segment geometry is transformed by the current matrix, and a new Segment is
                // added under the current node without changing either stack.
                FontUtil french6 = ((Metadata) ((IntStack) scopes).peek()).apply(data.getGeometry());
                Shape shape = new Segment(french6.getStart(), french6.getEnd(), data.attributes, data.options);
                ElementContainer $top = currentNode();
                shape.parent = $top;
                XmlSupport.addAndGetIndex($top.children, shape);
                break;
            }
            case 3: {
                ((Layout)output).visitSegment(data);
                break;
            }
        }
    }
    
    @Override
    public void visitReference(Reference pc) {
        switch (this.mode) {
            case 2: {
                // Push the element's matrix onto the scopes
                pushScope(pc.matrix);
                // Copy the element
                Reference data = (Reference) pc.copy();
                // Set metadata
                data.matrix = (Metadata) ((IntStack) scopes).peek();
                // If a state is set, wrap the copy in a new entry
                boolean addUnit = pc.state != null;
                // With a state, the copy is wrapped: an ObjectEntry holding the transformed state
                // becomes the current node, so data is added under it, and the state on data is
                // cleared.
                if (addUnit) {
                    new ArrayList();
                    Path tix = data.state;
                    // Pushes an unchanged copy of the current matrix so the extra scope pop after
                    // the wrapper keeps the stack balanced.
                    pushScope(null);
                    ObjectEntry el = new ObjectEntry();
                    Path state;
                    if (tix == null) {
                        state = null;
                    }
                    else {
                        state = tix.copy();
                        state.transform((Metadata) ((IntStack) scopes).peek());
                    }
                    el.state = state;
                    ElementContainer $top = currentNode();
                    el.parent = $top;
                    XmlSupport.addAndGetIndex($top.children, el);
                    ((IntStack) output).push(el);
                    data.state = null;
                }
                ElementContainer $top = currentNode();
                data.parent = $top;
                XmlSupport.addAndGetIndex($top.children, data);
                // Pops in reverse order: the wrapper node and its scope, then the scope pushed for
                // pc.matrix.
                if (addUnit) {
                    ((IntStack) output).pop();
                    ((IntStack) scopes).pop();
                }
                ((IntStack) scopes).pop();
                break;
            }
            case 3: {
                ((Layout)output).visitReference(pc);
                break;
            }
        }
    }
    
    @Override
    public boolean bucketNode(Group data) {
        switch (this.mode) {
            case 0: {
                // Only groups of kind 33554432 holding an active PendingRecord are bucketed; the
                // method returns false for those and true for every other group.
                if (data.kind == 33554432) {
                    PendingRecord tmp = data.payload instanceof PendingRecord ? (PendingRecord) data.payload : null;
                    if (tmp != null) {
                        Slot slot = tmp.slot;
                        if (slot.isActive()) {
                            int bucket;
                            Target target = ((Sibling) slot.value).getTarget();
                            if (target instanceof TextTarget) {
                                // Text targets go to 4194304 for a negative offset, to 8388608 for
                                // offset zero with primary flags and a non-empty sibling, and to
                                // 16777216 otherwise; other targets use 524288, 1048576 and
                                // 2097152 in the same order.
                                if (tmp.getOffset() < 0) {
                                    bucket = 4194304;
                                }
                                else {
                                    if (tmp.getOffset() == 0 && tmp.getFlags().isPrimary() && !Utils.isEmpty((Sibling) tmp.slot.value)) {
                                        bucket = 8388608;
                                    }
                                    else {
                                        bucket = 16777216;
                                    }
                                }
                            }
                            else {
                                if (tmp.getOffset() < 0) {
                                    bucket = 524288;
                                }
                                else {
                                    if (tmp.getOffset() == 0 && tmp.getFlags().isPrimary() && !Utils.isEmpty((Sibling) tmp.slot.value)) {
                                        bucket = 1048576;
                                    }
                                    else {
                                        bucket = 2097152;
                                    }
                                }
                            }
                            // Only the record enters the bucket; its group stays in the tree until
                            // flushBuckets detaches it.
                            XmlSupport.addAndGetIndex((ArrayList) ((HashMap) output).get(bucket), tmp);
                            return false;
                        }
                    }
                }
                return true;
            }
            case 3: {
                return ((Layout)output).bucketNode(data);
            }
        }
        // Modes 1 and 2 fall back to Layout's default.
        return super.bucketNode(data);
    }
    
    @Override
    public void visitEnd(ObjectEntry vn) {
        switch (this.mode) {
            case 0: {
                // Flushing only when the root itself ends means every record has been collected
                // first.
                if (vn == (ElementContainer) scopes) {
                    flushBuckets(vn);
                }
                break;
            }
            case 2: {
                ((IntStack) output).pop();
                ((IntStack) scopes).pop();
                break;
            }
            case 3: {
                // Pops only when visitStart pushed, that is for a non-null, non-identity matrix,
                // which keeps the stack in step.
                if (vn.matrix != null && (!vn.matrix.isIdentity())) {
                    ((IntStack) scopes).pop();
                }
                ((Layout)output).visitEnd(vn);
                break;
            }
        }
    }
    
    @Override
    public void visitContainer(VisitableContainer nom) {
        switch (this.mode) {
            case 3: {
                ((Layout)output).visitContainer(nom);
                break;
            }
        }
    }
    
    @Override
    public void visitSection(Section data) {
        switch (this.mode) {
            case 0: {
                if (data == (ElementContainer) scopes) {
                    flushBuckets(data);
                }
                break;
            }
            case 3: {
                ((Layout)output).visitSection(data);
                break;
            }
        }
    }
    
    /**
     * Combines Surface matrices from just below the stored root down to node by recursing on
     * parent; the root itself, or a chain with no matrices, gives null. node must lie under the
     * root held in scopes.
     */
    public Metadata findScope(ElementContainer node) {
        if (node == (ElementContainer) scopes) {
            return null;
        }
        Metadata up = findScope(node.parent);
        Surface ptn = node instanceof Surface ? (Surface) node : null;
        if (ptn != null) {
            Metadata tmp = ptn.getSurface();
            if (tmp != null) {
                if (up == null) {
                    return tmp;
                }
                // Copies before multiplying so a matrix returned straight from an ancestor's
                // surface is not changed.
                up = up.copy();
                up.multiply(tmp);
            }
        }
        return up;
    }
    
    @Override
    public void endScoped(ScopedVisitable ptn) {
        switch (this.mode) {
            case 3: {
                ((Layout)output).endScoped(ptn);
                break;
            }
        }
    }
    
    /**
     * For each direct group child of t whose kind has a non-empty bucket, sorts that bucket and
     * moves each record's first group child into this group, detaching the record's original
     * group.
     */
    public void flushBuckets(ElementContainer t) {
        for (int i = 0; i < t.children.size(); ++i) {
            Shape child = t.getChild(i);
            Group tmp = child instanceof Group ? (Group) child : null;
            if (tmp == null) {
                continue;
            }
            HashMap buckets = (HashMap) output;
            Integer key = tmp.kind;
            ArrayList delay = buckets.containsKey(key) ? (ArrayList) buckets.get(key) : null;
            if (delay == null || delay.size() <= 0) {
                continue;
            }
            Ordering.sort(delay);
            ArrayList result = new ArrayList();
            for (Object value : delay) {
                PendingRecord el = (PendingRecord) value;
                el.group.children.size();
                Group rd = el.group;
                Shape elToAdd = rd.getChild(0);
                // Wrap the element in the matrix of its scope, if necessary
                if (el.getFlags().isScoped()) {
                    ObjectEntry vn = el.entry;
                    Metadata tx = findScope(vn.parent);
                    // A scoped record under a non-identity matrix is wrapped in an ObjectEntry
                    // carrying that matrix. Its ordered elements are added directly, or, when
                    // isolated, inside an inner entry with a fresh Metadata and a state built from
                    // the key.
                    if (tx != null && (!tx.isIdentity())) {
                        ObjectEntry complex = new ObjectEntry();
                        complex.matrix = tx;
                        complex.addChild(elToAdd);
                        ArrayList privilegedPtns = el.ordered;
                        if (privilegedPtns != null) {
                            if (!el.isolated) {
                                complex.addChildren(privilegedPtns);
                            }
                            else {
                                ObjectEntry inner = new ObjectEntry();
                                inner.matrix = new Metadata();
                                ObjectEntry surfaceOwner = vn instanceof Surface ? vn : null;
                                inner.state = Path.of(surfaceOwner.getLayoutMatrix().apply(el.key));
                                inner.addChildren(el.ordered);
                                inner.parent = complex;
                                XmlSupport.addAndGetIndex(complex.children, inner);
                            }
                        }
                        // Use the wrapper in place of the element
                        elToAdd = complex;
                    }
                }
                // Detach `rd` from its parent
                int childIndex = rd.parent.children.indexOf(rd);
                // The original group is removed from its parent and its parent link cleared before
                // its child is re-added here.
                rd.parent.removeChildAt(childIndex);
                rd.parent = null;
                XmlSupport.addAndGetIndex(result, elToAdd);
            }
            // All records of the bucket are added together after the loop, keeping the sorted
            // order.
            tmp.addChildren(result);
        }
    }
    
    /**
     * Pushes a copy of the top matrix, concatenated with tixt when given; a null tixt still
     * pushes, so every pushScope pairs with exactly one pop.
     */
    public void pushScope(Metadata tixt) {
        Metadata top = (Metadata) ((IntStack) scopes).peek();
        top = top.copy();
        if (tixt != null) {
            top.concat(0, tixt);
        }
        ((IntStack) scopes).push(top);
    }
    
    public Metadata currentScope() {
        return (Metadata) ((IntStack) scopes).peek();
    }
    
    public ObjectEntry currentNode() {
        return (ObjectEntry) ((IntStack) output).peek();
    }
    
    @Override
    public void visitStart(ObjectEntry ptn) {
        switch (this.mode) {
            case 2: {
                // Push the element's matrix onto the scopes
                pushScope(ptn.matrix);
                // Empty counterpart node holding the transformed state; nodes visited next are
                // added under it until visitEnd pops it.
                ObjectEntry el = new ObjectEntry();
                Path ptnState = ptn.state;
                Path state;
                if (ptnState == null) {
                    state = null;
                }
                else {
                    state = ptnState.copy();
                    state.transform((Metadata) ((IntStack) scopes).peek());
                }
                el.state = state;
                ElementContainer $top = currentNode();
                el.parent = $top;
                XmlSupport.addAndGetIndex($top.children, el);
                ((IntStack) output).push(el);
                break;
            }
            case 3: {
                ((Layout)output).visitStart(ptn);
                // An absent or identity matrix pushes nothing, which visitEnd mirrors.
                if (ptn.matrix == null || (ptn.matrix.isIdentity())) {
                    return;
                }
                // Push matrix
                Metadata top = currentScope();
                top = top.copy();
                // Multiplies a copy so the current top and the node's matrix stay unchanged.
                top.multiply(ptn.matrix);
                ((IntStack) scopes).push(top);
                break;
            }
        }
    }
    
    @Override
    public void visitMarker(Marker st) {
        switch (this.mode) {
            case 3: {
                ((Layout)output).visitMarker(st);
                break;
            }
        }
    }
    
    @Override
    public void endContainer(VisitableContainer nom) {
        switch (this.mode) {
            case 3: {
                ((Layout)output).endContainer(nom);
                break;
            }
        }
    }
    
    @Override
    public void visitRule(Rule brd) {
        switch (this.mode) {
            case 3: {
                ((Layout)output).visitRule(brd);
                break;
            }
            // Modes other than 3 use Layout's default handling for rules.
            default: {
                super.visitRule(brd);
                break;
            }
        }
    }
    
    @Override
    public void visitDecoration(Decoration field) {
        switch (this.mode) {
            case 1: {
                // Measures a copy with its link cleared; the first measurement replaces the EMPTY
                // start value and later ones are unioned into it, so output must start as a
                // FontUtil.
                Decoration data = field.copy();
                data.link = null;
                FontUtil h = ((RenderCache) scopes).measure(data);
                if (!FontUtil.isSame((FontUtil) output, FontUtil.EMPTY)) {
                    h = FontUtil.union((FontUtil) output, h);
                }
                output = h;
                break;
            }
            case 2: {
                // Push the element's matrix onto the scopes
                pushScope(field.matrix);
                Decoration data = field.copy();
                Path state = null;
                // The matrix is applied to the copy's geometry through applyMatrix and its own
                // matrix set to null, so the rebuilt decoration carries none; the scope is popped
                // right after.
                data.matrix = null;
                Path dataState = data.state;
                if (dataState != null) {
                    state = dataState.copy();
                    state.transform((Metadata) ((IntStack) scopes).peek());
                }
                data.state = state;
                data.applyMatrix((Metadata) ((IntStack) scopes).peek());
                ElementContainer $top = currentNode();
                data.parent = $top;
                XmlSupport.addAndGetIndex($top.children, data);
                ((IntStack) scopes).pop();
                break;
            }
            case 3: {
                ((Layout)output).visitDecoration(field);
                break;
            }
        }
    }
    
    @Override
    public void endSection(Section data) {
        switch (this.mode) {
            case 3: {
                ((Layout)output).endSection(data);
                break;
            }
        }
    }
    
    @Override
    public void visitCharClass(CharClass data) {
        switch (this.mode) {
            case 3: {
                ((Layout)output).visitCharClass(data);
                break;
            }
        }
    }
}
