/*
 * A tree visitor with two behaviours chosen by mode, and with its fields holding different things
 * in each. In mode 0, which partition uses, visitNode records every Node whose flags share a bit
 * with mask, and the leaf visit methods gather Text, Fill, Gap, Segment and Decoration nodes.
 * partition then detaches the matches, duplicates the tree, puts the matches back, and removes the
 * gathered leaves from the original. In any other mode, visitNode handles nodes by flag. Nodes
 * flagged 33554432 get list shifts and marker transforms applied to their drawables. Nodes flagged
 * 67108864 get their children wrapped under an ObjectEntry that carries the nearest marker's data.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;
import app.crypto.Visitor;
import app.crypto.Shape;
import app.crypto.ElementContainer;
import app.crypto.Segment;
import app.crypto.Node;
import app.crypto.Text;
import app.crypto.Decoration;
import app.crypto.Fill;
import app.crypto.Gap;
import app.crypto.FontUtil;
import app.crypto.Surface;
import app.crypto.ObjectEntry;
import app.crypto.Metadata;
import app.crypto.Path;
import app.crypto.BitConverter;
import app.crypto.XmlSupport;
import app.crypto.Graphic;

public final class FrameVisitor extends Visitor {
  /**
   * 0 selects the collecting pass used by partition; any other value runs the marker and drawing
   * pass in visitNode, and the leaf visit methods then do nothing.
   */
  public final int mode;
  /**
   * In mode 0 an ArrayList of the visited leaves; in other modes visitNode reads it as the
   * Selection seen before.
   */
  public Cloneable collected;
  /**
   * In mode 0 the ArrayList of matched nodes; in other modes it is cast to ElementContainer and
   * used as the point where the upward marker searches stop.
   */
  public Cloneable rootNode;
  /**
   * In mode 0 a bit mask tested against node flags; in other modes it is compared as a number (15
   * and above, or 12 to 14 with a fixed decorated style) to decide whether marker transforms are
   * applied.
   */
  public int mask;

  /**
   * Returns the entry with all nodes matching the mask removed (index 0) and the
   * original entry (index 1), or the original entry and null when nothing matches.
   */
  public static ObjectEntry[] partition(int mask, ObjectEntry root) {
    FrameVisitor f = new FrameVisitor(0);
    f.collected = new ArrayList();
    java.util.ArrayList<Shape> nodes = new java.util.ArrayList<Shape>();
    f.rootNode = nodes;
    f.mask = mask;
    // One traversal fills both lists: matching nodes go into nodes, which rootNode also points to,
    // and leaves go into collected.
    root.accept(f);
    ObjectEntry[] buf = new ObjectEntry[2];
    // With no match the collected leaves are not removed, and the untouched root comes back at
    // index 0.
    if(nodes.size() == 0) {
      buf[0] = root;
      buf[1] = null;
      return buf;
    } else {
      ElementContainer[] parents = new ElementContainer[nodes.size()];
      int[] indices = new int[nodes.size()];

      // Detach the matching nodes before copying the tree
      for(int i = 0; i < ((ArrayList<Shape>)f.rootNode).size(); ++i) {
        Shape node = (Shape)((ArrayList<Shape>)f.rootNode).get(i);
        parents[i] = node.parent;
        // The index is taken after earlier detaches from the same parent, so the restore loop must
        // run in reverse to rebuild the original sibling order.
        int parentIndex = parents[i].children.indexOf(node);
        indices[i] = parentIndex;
        parents[i].removeChildAt(parentIndex);
      }

      // The duplicate is made while the matches are detached, so it lacks them; this copy is
      // returned at index 0.
      ObjectEntry binders = (ObjectEntry) root.duplicate();
      // Put the detached nodes back into the original tree, at their old places, before the
      // collected nodes leave it.
      for(int restoreIndex = ((ArrayList)f.rootNode).size() - 1; restoreIndex >= 0; --restoreIndex) {
        Shape restored = (Shape)((ArrayList)f.rootNode).get(restoreIndex);
        // Example: children [A, M1, M2]; detaching M1 at 1 gives [A, M2], then M2 at 1 gives [A];
        // restoring M2 at 1 and then M1 at 1 rebuilds [A, M1, M2].
        parents[restoreIndex].addChild(restored);
        // The code treats the last element as the one addChild just appended, removes it, and
        // reinserts the node at its recorded index.
        parents[restoreIndex].children.remove(parents[restoreIndex].children.size() - 1);
        parents[restoreIndex].children.add(indices[restoreIndex], restored);
      }

      // The gathered leaves now leave the original tree; null entries, parentless ones and ones
      // their parent no longer lists are skipped.
      Iterator collectedIterator = ((ArrayList) f.collected).iterator();

      while(true) {
        while(collectedIterator.hasNext()) {
          Object cluster = collectedIterator.next();
          Shape clusterNode = (Shape)cluster;
          if(clusterNode != null && clusterNode.parent != null) {
            int cIt = clusterNode.parent.children.indexOf(clusterNode);
            if(cIt >= 0) {
              clusterNode.parent.removeChildAt(cIt);
            }
          }
        }

        buf[0] = binders;
        buf[1] = root;
        return buf;
      }
    }
  }

  public FrameVisitor(int mode) {
    super(11);
    this.mode = mode;
  }

  @Override
  public final boolean visitNode(Node node) {
    switch(mode) {
      case 0:
        // Any shared flag bit is a match: the node is recorded and false is returned, while true
        // is returned for all other nodes.
        if((node.flags & mask) != 0) {
          XmlSupport.addAndGetIndex((ArrayList)rootNode, node);
          return false;
        }
        return true;
      default:
        switch(node.flags) {
          // Flag 33554432 is also the flag findMarker checks on a parent, so these nodes can carry
          // a Marker payload.
          case 33554432: {
            Drawable drawable = node.payload instanceof Drawable ? (Drawable)node.payload : null;
            if(drawable != null) {
              ShapeStyle style = drawable.getStyle();
              if(!(style instanceof Hidden) && !drawable.getStyle().isFixed()) {
                Run root = drawable.host.getRoot();
                Paragraph n = root instanceof Paragraph ? (Paragraph)root : null;
                Selection sel = n.getSelection();
                // collected holds the Selection supplied by the caller; a shift is only computed
                // when the paragraph's own selection is a different object.
                Selection previous = (Selection)collected;
                long position = 0L;
                if(previous != sel) {
                  Frame frame = n.getFrame();
                  if(frame instanceof TextFrame) {
                    Sibling cursor = n;
                    ListItem item = null;

                    // Repeats findDescendant(8) then getParent until null; item ends as the last
                    // ListItem reached.
                    do {
                      cursor = cursor.findDescendant(8);
                      if(cursor != null) {
                        item = (ListItem)cursor;
                        cursor = cursor.getParent();
                      }
                    } while(cursor != null);

                    if(item != null && ((ListType)item.owner).isOrdered()) {
                      int horizontalMode = n.getFormat().getBox().horizontalMode;
                      int verticalMode = n.getFormat().getBox().verticalMode;
                      // Right-to-left text, or the listed horizontal and vertical modes, turn on
                      // the shift for each axis; a disabled axis gets 0.
                      boolean shiftX = n.isRtl() || horizontalMode == 2;
                      boolean shiftY = n.isRtl() || verticalMode == 3 || verticalMode == 2;
                      // x comes from the low 32 bits of previous.getLeft() and y from the high 32
                      // bits, each divided by 1000; low 5000 and high 2000 with both shifts pack
                      // to (5.0, 2.0).
                      position = BitConverter.pack((float)(shiftX?(int)previous.getLeft():0) / 1000.0F, (float)(shiftY?(int)(previous.getLeft() >> 32):0) / 1000.0F);
                    }
                  }
                }
                // A zero pack means no shift and nothing is drawn; the low 32 bits carry x as
                // float bits and unpackHigh gives y.
                if(!BitConverter.isZero(position)) {
                  Surface surface = drawable.node instanceof Surface ? (Surface)drawable.node : null;
                  surface.getSurface().fillRect(Float.intBitsToFloat((int)position), BitConverter.unpackHigh(position), 1);
                }
              }
            }

            MarkerEntry entry = node.payload instanceof MarkerEntry ? (MarkerEntry)node.payload : null;
            Drawable entryDrawable = entry instanceof Drawable ? (Drawable)entry : null;
            if(entryDrawable != null) {
              ShapeStyle entryStyle = entryDrawable.getStyle();
              if(!(entryStyle instanceof Hidden) && entryStyle.getKind() != 3 && entryStyle.isVisible()) {
                // A mask of 15 or more qualifies for any visible non-hidden style; 12 to 14
                // qualifies only fixed styles that have a border, fill or shadow.
                if(mask >= 15 || mask >= 12 && entryStyle.isFixed() && (entryStyle.hasBorder() || entryStyle.hasFill() || entryStyle.hasShadow())) {
                  boolean fixed = entryDrawable.getStyle().isFixed();
                  Marker ref = findMarkerIn(entry.node, fixed);
                  if(ref != null) {
                    FontUtil t;
                    // Fixed styles use the marker transform as findMarkerIn returned it; others
                    // compose every Surface transform from rootNode down to the marker node, then
                    // apply this surface's metadata.
                    if(fixed) {
                      t = ref.transform;
                    } else {
                      Surface surface = entry.node instanceof Surface ? (Surface)entry.node : null;
                      Metadata metadata = surface.getSurface().getMetadata();
                      t = metadata.apply(applyTransform(ref.transform, ref.node, (ElementContainer)rootNode));
                    }
                    // A transform left by an earlier pass is combined with the new one rather than
                    // replaced; dirty records that a transform is present.
                    entry.transform = entry.dirty?FontUtil.combine(t, entry.transform):t;
                    entry.dirty = true;
                  }
                }
              }
            }

            // Draws whenever the entry carries a transform, whether it was set in this call or
            // earlier.
            if(entry.dirty) {
              Graphic graphic = entry.node instanceof Graphic ? (Graphic)entry.node : null;
              graphic.draw(Path.of(entry.transform));
            }
            break;
          }
          // Flag 67108864: all children move under a new ObjectEntry holding the nearest marker's
          // data, and that wrapper becomes the node's only child.
          case 67108864: {
            Marker marker = findMarkerUp(node);
            if(marker != null && marker.data != null) {
              ObjectEntry wrapper = new ObjectEntry();
              wrapper.matrix = marker.data;

              for(int childIndex = 0; childIndex < node.children.size(); ++childIndex) {
                wrapper.addChild(node.getChild(childIndex));
              }

              // Cleared only after every child has been added to the wrapper, so no child is
              // dropped.
              node.clearChildren();
              wrapper.parent = node;
              XmlSupport.addAndGetIndex(node.children, wrapper);
            }
            break;
          }
          default:
            break;
        }
        return true;
    }
  }

  @Override
  public void visitText(Text node) {
    switch(mode) {
      case 0:
        XmlSupport.addAndGetIndex((ArrayList)collected, node);
        return;
      default:
    }
  }

  @Override
  public void visitFill(Fill node) {
    switch(mode) {
      case 0:
        XmlSupport.addAndGetIndex((ArrayList)collected, node);
        return;
      default:
    }
  }

  @Override
  public void visitGap(Gap node) {
    switch(mode) {
      case 0:
        XmlSupport.addAndGetIndex((ArrayList)collected, node);
        return;
      default:
    }
  }

  @Override
  public void visitSegment(Segment node) {
    switch(mode) {
      case 0:
        XmlSupport.addAndGetIndex((ArrayList)collected, node);
        return;
      default:
    }
  }

  @Override
  public void visitDecoration(Decoration node) {
    switch(mode) {
      case 0:
        XmlSupport.addAndGetIndex((ArrayList)collected, node);
        return;
      default:
    }
  }

  /**
   * Checks the node, then each ancestor in turn, for a parent that bears a marker; returns null
   * once rootNode is reached.
   */
  public Marker findMarkerUp(Shape node) {
    if(node == (ElementContainer)rootNode) {
      return null;
    } else {
      Marker marker = findMarker(node);
      return marker == null?findMarkerUp(node.parent):marker;
    }
  }

  /**
   * A marker is the payload of a parent Node flagged 33554432; any other parent yields null.
   */
  public static Marker findMarker(Shape node) {
    Node branch = node.parent instanceof Node ? (Node)node.parent : null;
    return branch != null && branch.flags == 33554432?(branch.payload instanceof Marker ? (Marker)branch.payload : null):null;
  }

  /**
   * Like findMarkerUp, but also stops at a parentless node; for fixed styles, each Surface passed
   * on the way back down replaces the result with marker.entry(), its transform run through that
   * surface's metadata, which is null if the entry is not a Marker.
   */
  public Marker findMarkerIn(Shape node, boolean fixed) {
    ElementContainer root = (ElementContainer)rootNode;
    if(node == root) {
      return null;
    } else if(node.parent == null) {
      return null;
    } else {
      Marker marker = findMarker(node);
      if(marker == null) {
        marker = findMarkerIn(node.parent, fixed);
        if(fixed && marker != null && node instanceof Surface) {
          Surface nesting = (Surface)node;
          MarkerEntry clone = marker.entry();
          clone.transform = nesting.getSurface().getMetadata().apply(clone.transform);
          clone.dirty = true;
          return clone instanceof Marker ? (Marker)clone : null;
        }
      }

      return marker;
    }
  }

  /**
   * Recurses up to the target first, so Surface transforms are applied outermost first, ending
   * with node's own; to itself is not applied and must be node or one of its ancestors.
   */
  public static FontUtil applyTransform(FontUtil current, Shape node, ElementContainer to) {
    if(node == to) {
      return current;
    } else {
      current = applyTransform(current, node.parent, to);
      Surface nesting = node instanceof Surface ? (Surface)node : null;
      if(nesting == null) {
        return current;
      } else {
        return nesting.getSurface().apply(current);
      }
    }
  }
}
