/*
 * Lays out a run of sibling boxes that starts at node and ends at the first box that is a line
 * start or a block. Its results are worked out on first use and cached: the last box, the tab
 * stops, the overall bounds, the per-box rectangles and the edge styles. Integer layout units are
 * divided by 1000 when they become float positions. computeTabStops, computeBounds and
 * computeBoxes all walk the same run up to findLastBox and use clampToTab to stretch a height out
 * to the margin. accept feeds each sibling to the classifier through a Sweep, between enter and
 * exit calls.
 */
package app.layout;

import java.util.ArrayList;
import app.crypto.Rect2;
import app.crypto.FontUtil;
import app.crypto.RectList;
import app.crypto.FloatConverter;
import app.crypto.XmlSupport;

public final class TabStopLayout extends Layout {
  public float bestX = -3.4028235E38F;
  public BorderStyle leftEdge;
  public BorderStyle rightEdge;
  public BorderStyle topEdge;
  public BorderStyle bottomEdge;
  /**
   * Cache for computeTabStops; null until its first call.
   */
  public ArrayList tabStops;
  public ArrayList extras;
  /**
   * Cache for findLastBox; if no box qualifies it stays null and the chain is rescanned on every
   * call.
   */
  public Box lastBox;
  /**
   * Starts as FontUtil.IDENTITY; computeBounds recomputes it whenever isEmpty() reports true.
   */
  public FontUtil bounds;
  /**
   * A count of 0 means not yet computed, so an empty result is rebuilt on each call.
   */
  public RectList boxes;

  public TabStopLayout(Sibling node) {
    super(node);
    this.bounds = FontUtil.IDENTITY;
    this.boxes = new RectList();
  }

  /**
   * Visibility is taken from the display setting of the first box's owner.
   */
  public final Visibility getStyle() {
    return BoxUtil.visibility(((Props)((Owner)((Box)this.node).owner).props).getDisplay());
  }

  /**
   * Only line-start boxes whose parent has type 2048 and no non-empty following parent can be
   * stretched; otherwise width comes back unchanged.
   */
  public final int clampToTab(int marginLeft, int width, Box box) {
    if(box.isLineStart() && box.getParent().getType() == 2048 && ((Parent)box.getParent().next == null || ((Parent)box.getParent().next).isEmpty())) {
      StyleRule rule = box.getFrame().getType().getTabs();
      rule.init(((Owner)box.owner).index);
      boolean sel = false;

      // Runs whose id matches the box anchor but whose tag is not a tab are skipped; any other run
      // ends the loop, and sel is set only from a matching tab run.
      while(rule.hasNext()) {
        Run run = (Run)rule.next();
        if(((Run)box.anchor).getId() == run.getId()) {
          if(!PathDataParser.isTab(run.getTag())) {
            continue;
          }

          sel = run.isEmptyRun();
        }
        break;
      }

      // Example: marginLeft 100, width 200, layout bottom 50 and margin left 500 give 350 <= 500,
      // so the width grows to 400 to reach the margin.
      if(!sel) {
        int x = ((Margin)this.findLastBox().getParent()).left;
        if(marginLeft + width + this.findLastBox().getLayout().bottom <= x) {
          width = x - marginLeft;
        }
      }
    }

    return width;
  }

  /**
   * Walks next links from node to the first line-start or block box; this box bounds every per-box
   * walk in the class.
   */
  public final Box findLastBox() {
    if(this.lastBox == null) {
      this.lastBox = (Box)this.node;

      while(this.lastBox != null) {
        if(this.lastBox.isLineStart() || this.lastBox.isBlock()) {
          return this.lastBox;
        }

        this.lastBox = (Box)this.lastBox.next;
      }
    }

    return this.lastBox;
  }

  public final ArrayList computeTabStops() {
    if(this.tabStops == null) {
      ArrayList list = new ArrayList();
      RenderTarget info = new RenderTarget();
      Box box = (Box)this.node;
      Props props = (Props)((Owner)box.owner).props;
      if(props.getTabSettings().getTabPositions().length > 0) {
        int[] positions = props.getTabSettings().getTabPositions();
        float[] index = new float[positions.length];

        // Positions are stored in thousandths, so 2500 becomes 2.5.
        for(int a = 0; a < positions.length; ++a) {
          index[a] = (float)positions[a] / 1000.0F;
        }

        int[] codes = props.getTabSettings().tabCodes;
        int[] kinds = props.getTabSettings().getTabKinds();

        // codes and kinds are read at the same index, so both must be at least as long as the
        // positions array.
        for(int a = 0; a < props.getTabSettings().getTabPositions().length; ++a) {
          double val = (double)index[a];
          info.addTab(kinds[a], codes[a], val);
        }
      }

      int count = 0;

      // Only tabs of kind 4 become stops; the first pass sizes the array and the second fills it
      // in the same order.
      for(int tab = 0; tab < info.tabs.count; ++tab) {
        if(info.tabAt(tab).kind == 4) {
          ++count;
        }
      }

      float[] stops = new float[count];
      int stopIndex = 0;

      for(int tab = 0; tab < info.tabs.count; ++tab) {
        if(info.tabAt(tab).kind == 4) {
          stops[stopIndex] = (float)info.tabAt(tab).value();
          ++stopIndex;
        }
      }

      if(count != 0) {
        float indent;
        // Example: a padding top of 3000 and a marker width of 8000 give max(3000, 4000) = 4000,
        // so indent is 4.0.
        if(box.hasLeadingTab()) {
          ListOwner listOwner = (ListOwner)((ListBox)box.getParent()).owner;
          int markerWidth = Styles.getWidth(listOwner, 1);
          indent = (float)Math.max(((Padding)listOwner.props).top, markerWidth / 2) / 1000.0F;
        } else {
          indent = 0.0F;
        }

        for(; box != null; box = (Box)box.next) {
          // When the parent owner's line mark is auto, a block tab box gets no stops; if it is the
          // last box the walk ends there.
          if(box.isBlock() && PathDataParser.isTab(box.getPayload().getTag())) {
            Object parentOwner = ((Owner)((Box)this.node).owner).parentOwner;
            Owner owner = parentOwner instanceof Owner ? (Owner)parentOwner : null;
            if(owner != null && owner.lineMark.isAuto()) {
              if(box == this.findLastBox()) {
                break;
              }

              continue;
            }
          }

          Bounds boxBounds = box.getBounds();
          Box boundsBox = boxBounds.box;
          boolean spaceAfter = ((Props)((Owner)boundsBox.owner).props).getDisplay().isSet();
          int bottom = boundsBox.height;
          // The top inset is dropped when the display setting is set and no top border is set;
          // otherwise the layout top is used.
          int top = !boxBounds.getTop().isSet() && spaceAfter ? 0 : boundsBox.getLayout().top;
          // The bottom inset is trimmed unless the bottom is collapsed; auto boxes instead derive
          // the height from their content height and insets.
          if(boxBounds.getBottom().isSet() || !spaceAfter) {
            if(!boxBounds.isCollapsed(true)) {
              bottom -= boundsBox.getLayout().bottom;
            }

            if(Bounds.isAuto(boundsBox)) {
              BoxMetrics metrics = boundsBox.getLayout();
              int metricsTop = metrics.top;
              bottom = metrics.getContentHeight() + metricsTop + metrics.bottom - boundsBox.getLayout().bottom;
            }
          }

          int start = top + box.y;
          Span span = new Span(start, bottom + box.y);
          // When the style is not visible and no bottom border is set, the span height may be
          // stretched by clampToTab.
          if(!this.getStyle().isVisible() && !box.getBounds().getBottom().isSet()) {
            int clamped = this.clampToTab(start, span.length(), box);
            span = new Span(start, clamped + start);
          }

          // TabStop.top holds the start shifted by the box offset, and TabStop.bottom holds the
          // span height, not an end coordinate.
          float sum = (float)(box.getOffset() + span.start) / 1000.0F;
          float length = (float)span.length() / 1000.0F;

          for(int b = 0; b < count; ++b) {
            float c2 = stops[b];
            // Mirrored boxes measure tab stops from the right edge
            if(((Props)((Owner)box.owner).props).isMirrored()) {
              // Example: a box width of 20000 and a stop at 3.0 give 17.0, and the indent is added
              // after that.
              c2 = (float)box.width / 1000.0F - c2;
            }

            float compare = c2 + indent;
            TabStop tab = new TabStop();
            tab.position = compare;
            tab.top = sum;
            tab.bottom = length;
            XmlSupport.addAndGetIndex(list, tab);
          }

          // The last box gets its stops, and then the walk ends.
          if(box == this.findLastBox()) {
            break;
          }
        }
      }

      // Cached even when empty, so later calls return the same list.
      this.tabStops = list;
    }

    return this.tabStops;
  }

  public static Rect2 offsetRect(int pointX, int pointY, Rect2 area) {
    return new Rect2(area.x + pointX, area.y + pointY, area.width, area.height);
  }

  /**
   * Combines the first box's rectangle with the last box's rectangle, each moved by its box
   * position.
   */
  public final FontUtil computeBounds() {
    if(this.bounds.isEmpty()) {
      Box box = (Box)this.node;
      Rect2 rect2 = box.getBounds().getRect();
      rect2 = offsetRect(box.x, box.y, rect2);
      Rect2 b = this.findLastBox().getBounds().getRect();
      b = offsetRect(this.findLastBox().x, this.findLastBox().y, b);
      // The last box's height, possibly stretched to the margin by clampToTab.
      int fontId = this.clampToTab(b.y, b.height, this.findLastBox());
      int ordinal = Math.min(rect2.x, b.x);
      int descent = Math.max(rect2.getRight(), b.x + b.width);
      int baseline = box.getOffset();
      // Left and right span both rectangles; the top comes from the first box and the bottom from
      // the last, both shifted by the first box's offset.
      this.bounds = FloatConverter.fromRect(Rect2.fromLTRB(ordinal, rect2.y + baseline, descent, b.y + fontId + baseline));
    }

    return this.bounds;
  }

  /**
   * Builds one rectangle per box through findLastBox, widened by borders and gutter and stretched
   * by clampToTab.
   */
  public final RectList computeBoxes() {
    if(this.boxes.count == 0) {
      RectList list = new RectList();

      for(Box current = (Box)this.node; current != null; current = (Box)current.next) {
        Bounds boxBounds = current.getBounds();
        int start = boxBounds.getStart();
        int gutter = Gutter.size;
        // The left edge reaches past the start by the left border width plus Gutter.size; the
        // right edge likewise reaches past the box width.
        int left = start - (FloatConverter.toInt(boxBounds.getLeft().width) + gutter);
        Box boundsBox = boxBounds.box;
        int right = FloatConverter.toInt(boxBounds.getRight().width) + gutter + boundsBox.width;
        int top = 0;
        // A collapsed top stays 0; otherwise top is the layout top plus topExtra minus the top
        // border width.
        if(!boxBounds.isCollapsed(false)) {
          top = boundsBox.getLayout().top + boundsBox.getLayout().topExtra - FloatConverter.toInt(boxBounds.getTop().width);
        }

        int bottom = boundsBox.height;
        // The bottom inset is taken off and the bottom border width added back, unless the bottom
        // is collapsed or the box is auto-sized.
        if(!boxBounds.isCollapsed(true) && !Bounds.isAuto(boundsBox)) {
          bottom = bottom - boundsBox.getLayout().bottom - boundsBox.getLayout().bottomExtra + FloatConverter.toInt(boxBounds.getBottom().width);
        }

        Rect2 rect2 = Rect2.fromLTRB(left, top, right, bottom);
        rect2 = offsetRect(current.x, current.y, rect2);
        int fontId = this.clampToTab(rect2.y, rect2.height, current);
        // Each rectangle is shifted down by its own box's offset, and its height may have been
        // stretched by clampToTab.
        list.add(FloatConverter.fromRect(Rect2.fromLTRB(rect2.x, rect2.y + current.getOffset(), rect2.x + rect2.width, rect2.y + fontId + current.getOffset())));
        if(current == this.findLastBox()) {
          break;
        }
      }

      this.boxes = list;
    }

    return this.boxes;
  }

  /**
   * Example: a non-floating box whose owner width plus parent content offset is 12000 gives 12.0
   * minus the left edge width.
   */
  public final float getStartOffset() {
    int offset = ((Box)this.node).x;
    if(!((Box)this.node).isFloating()) {
      offset = ((Owner)((Box)this.node).owner).getWidth() + ((Box)this.node).getParent().getContentOffset();
    }
    return (float)offset / 1000.0F - this.getLeftEdge().getWidth();
  }

  /**
   * True when the owner is not hidden and the first box has a left, right or top border set, or
   * the last box has a bottom border set.
   */
  public final boolean hasDecorations() {
    if(((Owner)((Box)this.node).owner).isHidden()) {
      return false;
    } else if(((Box)this.node).getBounds().getLeft().isSet()) {
      return true;
    } else if(((Box)this.node).getBounds().getRight().isSet()) {
      return true;
    } else if(((Box)this.node).getBounds().getTop().isSet()) {
      return true;
    } else if(this.findLastBox().getBounds().getBottom().isSet()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Resolved once from the first box's right border and then reused.
   */
  public final BorderStyle getRightEdge() {
    if(this.rightEdge == null) {
      this.rightEdge = BoxUtil.toLayout(((Box)this.node).getBounds().getRight());
    }

    return this.rightEdge;
  }

  /**
   * Resolved once from the first box's left border; getStartOffset subtracts its width.
   */
  public final BorderStyle getLeftEdge() {
    if(this.leftEdge == null) {
      this.leftEdge = BoxUtil.toLayout(((Box)this.node).getBounds().getLeft());
    }

    return this.leftEdge;
  }

  /**
   * A root in state 3 is skipped entirely, so enter and exit are never called for it.
   */
  @Override
  public final void accept(CharClassifier panel) {
    Box root = (Box)this.node;
    int prevState = getState(root);
    if(prevState == 3) {
      return;
    } else {
      panel.enter(this);
      this.cursor = root;
      boolean atEnd = false;

      while(!atEnd) {
        Sibling old = (Sibling)this.cursor;
        if(old == null) {
          break;
        }

        // While the state is 2 it is read again for each box; once it takes any other value it
        // stays fixed for the rest of the run.
        if(prevState == 2) {
          prevState = getState(old);
        }

        // Boxes in state 3 get no Sweep, but the walk still moves past them.
        if(prevState != 3) {
          (new Sweep((Sibling)this.cursor, root.getDepth())).accept(panel);
        }

        // The walk ends after processing the first block sibling, or when the sibling chain runs
        // out.
        atEnd = ((Sibling)this.cursor).isBlock();
        this.cursor = ((Sibling)this.cursor).nextSibling();
      }

      panel.exit(this);
    }
  }
}
