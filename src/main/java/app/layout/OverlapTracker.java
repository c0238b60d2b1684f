/*
 * Tree visitor that keeps, per nesting depth, lists of frame boxes in root coordinates and carves
 * the area of later objects out of them. onBlockStart records visible framed blocks one level
 * deeper. resolveOverlaps cuts the new object's box out of every group at its depth or shallower,
 * then records it. onBlockEnd lowers the shared depth counter. resetDepth marks the depth at which
 * cutting switches back on.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.BlockShape;
import app.crypto.FontUtil;
import app.crypto.Frame;
import app.crypto.Metadata;
import app.crypto.ObjectEntry;
import app.crypto.OrderedMap;
import app.crypto.Payload;
import app.crypto.PositionedShape;
import app.crypto.RenderCache;
import app.crypto.Shape;
import app.crypto.TreeVisitor;
import app.crypto.XmlSupport;
import java.util.ArrayList;

/**
 * Records the bounding boxes of blocks grouped by tree depth and cuts the
 * area of each newly visited object out of the boxes recorded so far.
 */
public final class OverlapTracker extends TreeVisitor {

    /**
     * Ordered map from depth (Integer) to an ArrayList of TrackedBoxes; recordBounds creates each
     * bucket on first use.
     */
    public OrderedMap index;

    public ObjectEntry root;

    public int depth;

    /**
     * A negative value lets resolveOverlaps cut; a value of zero or more is the depth at which
     * onBlockEnd switches cutting back on.
     */
    public int resetDepth;

    @Override
    public final void onBlockStart(BlockShape block) {
        if (!block.hidden) {
            // Depth is raised only around the recordBounds call, so the block's box is filed one
            // level deeper and the counter is back where it started on return.
            ++this.depth;
            if (block.frame != null) {
                FontUtil box = computeBounds(block, this.root);
                this.recordBounds(block, box);
            }

            --this.depth;
        }
    }

    @Override
    public final void onBlockEnd(ObjectEntry block) {
        // Compared before the decrement, so the reset fires on leaving the same depth that
        // resolveOverlaps stored.
        if (this.depth == this.resetDepth) {
            this.resetDepth = -1;
        }

        --this.depth;
    }

    /**
     * Walks up the element tree from {@code block} to {@code root},
     * adding the offset of each ancestor that has one.
     */
    public static FontUtil computeBounds(Shape block,
            Shape root) {
        RenderCache rc = new RenderCache(false, false);
        FontUtil box = rc.bounds(block);
        float left = box.x;
        float right = box.y;
        // Holds x in the low 32 bits and y in the high 32 bits of one long; left and right are the
        // box's x and y, not horizontal edges.
        long accumulated = BitConverter.packFloats(left, right);

        // Offsets of PositionedShape ancestors up to but not including root are added; e.g. a box
        // at (10, 5) under ancestors offset by (3, 4) and (1, 1) ends at (14, 10) with width and
        // height unchanged. If root is not an ancestor, the walk runs to the top of the tree.
        for (Shape current = block.parent; current != null
                && current != root; current = current.parent) {
            if (current instanceof PositionedShape) {
                PositionedShape ela = (PositionedShape) current;
                if (ela.offset() != null) {
                    Metadata border = ela.offset();
                    accumulated = BitConverter.packFloats(
                            Float.intBitsToFloat((int) accumulated) + border.dx,
                            BitConverter.highFloat(accumulated) + border.dy);
                }
            }
        }

        left = Float.intBitsToFloat((int) accumulated);
        right = BitConverter.highFloat(accumulated);
        return new FontUtil(left, right, box.width, box.height);
    }

    public final void recordBounds(Shape block, FontUtil box) {
        ArrayList bucket;
        // The bucket for the current depth is created even when the block has no frame and nothing
        // is added to it.
        if (this.index.indexOfKey(this.depth) >= 0) {
            bucket = (ArrayList) this.index.get(this.depth);
        } else {
            bucket = new ArrayList();
            this.index.put(this.depth, bucket);
        }

        Frame fc;
        if (block instanceof BlockShape) {
            fc = ((BlockShape) block).frame;
        } else if (block instanceof ObjectEntry) {
            Payload content = ((ObjectEntry) block).content;
            fc = (Frame) (Frame.class.isInstance(content) ? content : null);
        } else {
            fc = null;
        }
        if (fc == null) return;

        // Every call adds a new group holding a single box, so one frame id can appear in several
        // groups at the same depth.
        TrackedBoxes xz = new TrackedBoxes();
        xz.id = fc.id;
        xz.boxes = new ArrayList();
        XmlSupport.addAndGetIndex(xz.boxes, box);
        bucket.add(xz);
    }

    @Override
    public final void resolveOverlaps(
            ObjectEntry block) {
        ++this.depth;
        FontUtil box = computeBounds(block, this.root);
        // Cutting is skipped while resetDepth holds a depth set by an earlier call.
        if (this.resetDepth < 0) {
            for (int i = 0; i < this.index.count; ++i) {
                Integer level = (Integer) this.index.keys().get(i);
                if (level.intValue() <= this.depth) {
                    ArrayList bucket = (ArrayList) this.index.get(level);
                    int size = bucket.size();

                    for (int k = 0; k < size; ++k) {
                        TrackedBoxes group = (TrackedBoxes) bucket.get(k);
                        ArrayList modify = new ArrayList();
                        ArrayList add = new ArrayList();
                        ArrayList boxes = group.boxes;
                        int boxCount = boxes.size();

                        // Replace each recorded box that meets the new box by the parts outside it.
                        for (int m = 0; m < boxCount; ++m) {
                            FontUtil other = (FontUtil) boxes.get(m);
                            FontUtil[] pieces;
                            if (!Shapes.isEmpty(other) && !Shapes.isEmpty(box)) {
                                // Overlap uses strict comparisons, so boxes that only share an
                                // edge are left alone: other at x 0 with width 10 and box at x 10
                                // fail 10 < 10.
                                if (box.x < other.x + other.width && other.x < box.x + box.width) {
                                    if (box.y < other.y + other.height && other.y < box.y + box.height) {
                                        // A recorded box fully covered by the new one is dropped
                                        // with no pieces; one that fully holds the new box keeps
                                        // the parts around it; a partial overlap keeps the parts
                                        // outside the shared area.
                                        if (box.contains(other)) {
                                            pieces = new FontUtil[0];
                                        } else if (other.contains(box)) {
                                            pieces = Shapes.subtract(other, box);
                                        } else pieces = Shapes.subtract(other, FontUtil.intersection(other, box));
                                    } else pieces = null;
                                } else pieces = null;
                            } else pieces = null;

                            if (pieces != null) {
                                XmlSupport.addAndGetIndex(modify, other);
                                if (pieces.length > 0) {
                                    XmlSupport.addAllFromArray(add, pieces);
                                }
                            }
                        }

                        // Removals and additions are collected first and applied after the scan,
                        // so the list being iterated does not change size inside the loop.
                        int removeCount = modify.size();
                        for (int m = 0; m < removeCount; ++m) {
                            boxes.remove((FontUtil) modify.get(m));
                        }
                        XmlSupport.addAllFromIterable(boxes, add);
                    }
                }
            }
        }

        // Objects without content still cut boxes but are not recorded and do not set resetDepth.
        if (block.content == null) {
            return;
        }
        this.recordBounds(block, box);
        // Only the first recording call sets resetDepth, so later calls neither cut nor move the
        // reset point until onBlockEnd reaches this depth.
        if (this.resetDepth >= 0) {
            return;
        }
        this.resetDepth = this.depth;
    }

    public OverlapTracker(int token) {
        super(token);
    }
}
