/*
 * Draws one border edge of a grid of BorderNode points into the current group of a Context2.
 * computeBorder is the entry point. It classifies the edge between two nodes into a borderType and
 * derives its start and end coordinates. It then walks across the style's segment widths, drawing
 * each even segment as a plain line, a wave, a zigzag, a hue pattern line or a row of art tiles.
 * The other members read borderType, startPoint and the coordinate fields that computeBorder sets,
 * so they depend on it having stored them first; shiftAlong and shiftBorder move those coordinates
 * as the drawing loop advances. Where borders meet, pickPattern and the start and end segment
 * arrays decide how far each line of a compound style reaches past its end.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.Color2;
import imaging.ColorMapEntry;
import app.crypto.Compression;
import app.crypto.Curve;
import app.crypto.Decoration;
import app.crypto.ElementContainer;
import app.crypto.Hue;
import app.crypto.MathOps;
import app.crypto.ObjectEntry;
import app.crypto.Paint;
import app.crypto.PathSegment;
import app.crypto.Segment;
import app.crypto.Shape;
import app.crypto.Span;
import app.crypto.XmlSupport;
import render.Context2;

public final class BorderPainter {
  public static final int[] CORNER_SHAPE_A = new int[] {3, 0, 1};
  public static final int[] CORNER_SHAPE_B = new int[] {1, 0, 3};
  public static final int[] CORNER_SHAPE_C = new int[] {1, 0, 1};
  public static final int[] JOINT_SHAPE_A = new int[] {5, 0, 3, 0, 1};
  public static final int[] JOINT_SHAPE_B = new int[] {1, 0, 3, 0, 5};
  public static final int[] JOINT_SHAPE_C = new int[] {1, 0, 3, 0, 1};

  /**
   * Returns the widths of the style's parallel lines and gaps, reversed when reverse is set. The
   * width handed to BorderStyle.segmentWidths comes from getWidth for most styles, stays 1 for
   * styles 2, 5, 26 and 27, and comes from getSize for the group starting at case 3.
   */
  public final float[] buildSegments(boolean reverse) {
    int style = getBorderStyle().getLineStyle();
    float width = 1.0F;
    switch (getBorderStyle().getLineStyle()) {
      case 1:
      case 6:
      case 7:
      case 8:
      case 9:
      case 20:
      case 21:
      case 22:
      case 23:
        width = getBorderStyle().getWidth();
        break;
      case 2:
      case 5:
      case 26:
      case 27:
        // These styles keep a width of one.
        break;
      case 3:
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
      case 24:
      case 25:
        width = (float) getBorderStyle().getSize();
        break;
      default:
        width = getBorderStyle().getWidth();
        break;
    }

    float[] segments = BorderStyle.segmentWidths(width, style);
    // The returned array is reversed in place by swapping from both ends toward the middle; an
    // odd-length array keeps its middle element where it is.
    if (reverse) {
      for (int low = 0, high = segments.length - 1; low < high; low++, high--) {
        float swap = segments[low];
        segments[low] = segments[high];
        segments[high] = swap;
      }
    }
    return segments;
  }

  /**
   * Only compound styles with three or five parts get a join pattern. A style with no
   * compoundPatterns entry counts as one part and, like any other length, yields null, so the
   * caller then uses the plain end coordinate.
   */
  public final int[] pickPattern(BorderNode point) {
    float[] pattern = (float[]) BorderStyle.compoundPatterns.get(getBorderStyle().getLineStyle());
    int count = pattern == null ? 1 : pattern.length;
    switch (count) {
      case 3:
        return pickByConnections(point, CORNER_SHAPE_A, CORNER_SHAPE_B, CORNER_SHAPE_C);
      case 5:
        return pickByConnections(point, JOINT_SHAPE_A, JOINT_SHAPE_B, JOINT_SHAPE_C);
      default:
        return null;
    }
  }

  /**
   * Chooses among three join patterns from how many borders meet at the node and which of them
   * exist. Only nodes of kind 1 or 2 count their links. Any other kind gives zero connections,
   * which, like one connection, ends in IllegalStateException. Bits 1 and 8 of links are tested
   * directly, alongside hasRight and hasUp.
   */
  public final int[] pickByConnections(BorderNode point, int[] patternA, int[] patternB, int[] patternC) {
    // Counts the borders meeting at the point.
    int connected = 0;
    if (point.kind == 1
        || point.kind == 2) {
      if ((point.links & 1) != 0) {
        connected++;
      }
      if (point.hasRight()) {
        connected++;
      }
      if (point.hasUp()) {
        connected++;
      }
      if ((point.links & 8) != 0) {
        connected++;
      }
    }

    // With two borders, a type 4 border takes B when nothing rises above the node, and a type 5
    // border takes B when bit 1 is clear; every other two-way join takes A.
    switch (connected) {
      case 2:
        if (borderType == 4) {
          if (!point.hasUp()) {
            return patternB;
          }
        } else if (borderType == 5 && (point.links & 1) == 0) {
          return patternB;
        }
        return patternA;
      // With three borders, types 4 and 5 pick C when both of their side neighbours exist, A when
      // only the first (up, or bit 1) exists, and B otherwise; types 0 to 3 always take A.
      // Example: type 5 with bit 1 set and hasRight false returns A.
      case 3:
        if (borderType == 4) {
          if (point.hasUp() && (point.links & 8) != 0) {
            return patternC;
          }
          if (point.hasUp()) {
            return patternA;
          }
          return patternB;
        }
        if (borderType != 5) {
          return patternA;
        }
        if ((point.links & 1) != 0 && point.hasRight()) {
          return patternC;
        }
        if ((point.links & 1) != 0) {
          return patternA;
        }
        return patternB;
      case 4:
        return patternC;
      default:
        throw new IllegalStateException("Unexpected number of connected borders at a point.");
    }
  }

  /**
   * Returns the width of the border crossing this one at the node, which computeBorder uses to
   * push or pull the ends. Types 0 to 3 use a fixed side. Type 4 prefers the up style and type 5
   * the right style, falling back to the opposite side when that neighbour is absent. Diagonal
   * types throw.
   */
  public final float edgeOffset(BorderNode point) {
    switch (borderType) {
      case 0:
        return point.upStyle().getWidth();
      case 1:
        return point.rightStyle().getWidth();
      case 2:
        return point.leftStyle().getWidth();
      case 3:
        return point.downStyle().getWidth();
      case 4:
        if (point.hasUp()) {
          return point.upStyle().getWidth();
        }
        return point.downStyle().getWidth();
      case 5:
        if (point.hasRight()) {
          return point.rightStyle().getWidth();
        }
        return point.leftStyle().getWidth();
      default:
        throw new IllegalStateException("Unexpected border type.");
    }
  }

  /**
   * Tells whether the segment order is flipped. Callers XOR it into the reverse flag of
   * buildSegments, and createPatternLine reverses its colours with it. Types 0 and 2 flip unless
   * the style is mirrored, types 4 and 5 always flip, and types 1, 3, 6 and 7 never do.
   */
  public final boolean hasGap() {
    switch (borderType) {
      case 0:
      case 2:
        return !getBorderStyle().isMirrored();
      case 1:
      case 3:
      case 6:
      case 7:
        return false;
      case 4:
      case 5:
        return true;
      default:
        throw new IllegalStateException("Unknown border type.");
    }
  }

  public final boolean isSlanted() {
    return borderType == 6 ||
        borderType == 7;
  }

  /**
   * Types 0, 3 and 4 run horizontally, so their ends move along x and art tiles are laid out along
   * x.
   */
  public final boolean isOuterSide() {
    return borderType == 3 ||
        borderType == 0 ||
        borderType == 4;
  }

  /**
   * Types 1, 2 and 5 run vertically: startPointFor and endPointFor move their ends along y, and
   * getBorderStyle reads the down style for them.
   */
  public final boolean isReversed() {
    return borderType == 1 ||
        borderType == 2 ||
        borderType == 5;
  }

  /**
   * Diagonal types take the start node's diagonal styles. Other types read the style of the start
   * node's edge in the border's direction, so startPoint must already be set.
   */
  public final BorderStyle getBorderStyle() {
    if (borderType == 6) {
      return startPoint.diagonalStyle();
    } else if (borderType == 7) {
      return startPoint.antiDiagonalStyle();
    }
    return isReversed()
        ? startPoint.downStyle()
        : startPoint.rightStyle();
  }

  /**
   * Moves both ends of a diagonal across its own direction. Type 6 moves x against the shift and
   * type 7 moves it with the shift, while y moves with it for both, matching their opposite
   * slopes. Straight types throw here and use shiftAlong instead.
   */
  public final void shiftBorder(float shiftX, float shiftY) {
    switch (borderType) {
      case 6:
        startX -= shiftX;
        endX -= shiftX;
        startY += shiftY;
        endY += shiftY;
        break;
      case 7:
        startX += shiftX;
        endX += shiftX;
        startY += shiftY;
        endY += shiftY;
        break;
      default:
        throw new IllegalStateException("Unexpected border type.");
    }
  }

  /**
   * Moves both ends of a straight border sideways by offset. A positive offset lowers y for types
   * 0 and 4, raises x for 1, lowers x for 2 and 5 and raises y for 3; a negative offset goes the
   * other way. Diagonals throw.
   */
  public final void shiftAlong(float offset) {
    switch (borderType) {
      case 0:
      case 4:
        startY -= offset;
        endY -= offset;
        break;
      case 1:
        startX += offset;
        endX += offset;
        break;
      case 2:
      case 5:
        startX -= offset;
        endX -= offset;
        break;
      case 3:
        startY += offset;
        endY += offset;
        break;
      default:
        throw new IllegalStateException("Unexpected border type.");
    }
  }

  /**
   * Moves both x coordinates right by half the line width; computeBorder applies it to outer
   * borders of types 2 and 5.
   */
  public final void adjustForCenter() {
    startX += getBorderStyle().getWidth() / 2;
    endX += getBorderStyle().getWidth() / 2;
  }

  /**
   * Packs the end point moved outward along the border by offset, along y for vertical types and
   * along x otherwise; a negative offset pulls it back. Example: an end at (10, 50) on a vertical
   * border with offset 2 gives (10, 52).
   */
  public final long endPointFor(float offset) {
    if (isReversed()) {
      return BitConverter.pack(endX, endY + offset);
    }
    return BitConverter.pack(endX + offset, endY);
  }

  /**
   * Moves the start outward the other way, to smaller x or y, by offset. computeBorder passes
   * negative edge offsets to pull the start inward past a crossing border.
   */
  public final long startPointFor(float offset) {
    if (isReversed()) {
      return BitConverter.pack(startX, startY - offset);
    }
    return BitConverter.pack(startX - offset, startY);
  }

  /**
   * Builds the paint for line i of a three-colour pattern. The hue band (below 85, below 170, or
   * above) decides whether the border colour comes first, second or third, and the other two
   * colours are rotations of it by 85 or 170 steps. Example: hue 100 gives [c-85, c, c+85].
   */
  public final Paint createPatternLine(int i, float penWidth, boolean rev) {
    Color2[] colors = new Color2[3];
    Hue hue = new Hue(getColor());
    if (hue.value < 85) {
      colors[0] = getColor();
      colors[1] = Hue.rotate(getColor(), 85);
      colors[2] = Hue.rotate(getColor(), 170);
    } else if (hue.value < 170) {
      colors[0] = Hue.rotate(getColor(), -85);
      colors[1] = getColor();
      colors[2] = Hue.rotate(getColor(), 85);
    } else {
      colors[0] = Hue.rotate(getColor(), -170);
      colors[1] = Hue.rotate(getColor(), -85);
      colors[2] = getColor();
    }

    // EMPTY entries are interleaved so the five colours line up with the five segment widths,
    // where only even indices are drawn. With rev the order stays as built; without it the order
    // is inverted. Example: hue 100 without rev gives [c+85, EMPTY, c, EMPTY, c-85].
    if (rev) {
      colors = new Color2[] {colors[0], Color2.EMPTY, colors[1], Color2.EMPTY, colors[2]};
    } else {
      colors = new Color2[] {colors[2], Color2.EMPTY, colors[1], Color2.EMPTY, colors[0]};
    }

    // A second reversal follows hasGap, the same flag buildSegments used to order this border's
    // widths.
    if (hasGap()) {
      BitConverter.reverse(colors.length, colors);
    }
    return new Paint(colors[i], penWidth);
  }

  /**
   * An empty style colour falls back to black. The art branch compares against black, so a black
   * result leaves the art images without a recolouring fill.
   */
  public final Color2 getColor() {
    Color2 c = getBorderStyle().getColor();
    if (c.isEmpty()) {
      return Color2.BLACK;
    }
    return c;
  }

  /**
   * Walks through left links and right links to the ends of the node's row, skipping missing
   * styles; a row with no styles yields 0. computeBorder adds the result to the y of a type 6
   * start or a type 7 end.
   */
  public static float maxThickness(BorderNode startPoint) {
    // Largest line width found walking both ways along the node's row.
    float max = 0;
    for (BorderNode point = startPoint; point != null; point = point.left) {
      if (point.leftStyle() != null) {
        max = Math.max(max, point.leftStyle().getWidth());
      }
    }
    for (BorderNode point = startPoint; point != null; point = point.right) {
      if (point.rightStyle() != null) {
        max = Math.max(max, point.rightStyle().getWidth());
      }
    }
    return max;
  }

  /**
   * The nodes joined by this border. Their packed positions seed the coordinates, and
   * getBorderStyle and edgeOffset read their styles.
   */
  public BorderNode startPoint;
  public BorderNode endPoint;
  /**
   * These are the working coordinates of the border. computeBorder resets them from the node
   * positions and moves them during layout. shiftAlong and shiftBorder then move them as each
   * segment is drawn, so after the loop they sit shifted by the sum of all segment widths.
   */
  public float startX;
  public float startY;
  public float endX;
  public float endY;
  /**
   * When true, the outer layout steps run, and a vertical border ending in the bottom row keeps
   * its end rather than being pulled back.
   */
  public boolean outer;
  // 0 to 5 are straight borders (see isOuterSide and isReversed), 6 and 7 are diagonal.
  public int borderType;

  /**
   * Lays out and draws the border between two nodes, appending its shapes to context.currentGroup,
   * which must be an ElementContainer.
   */
  public final void computeBorder(
      BorderNode startPoint, BorderNode endPoint, boolean outer, Context2 context) {
    this.startPoint = startPoint;
    this.endPoint = endPoint;

    // The checks run in order and the first match wins. For example, two nodes that both lack a
    // left neighbour are type 1 even if they also share a row. Otherwise the end must be a
    // diagonal end of the start, or reachable through below links (type 5) or right links (type
    // 4); if not, the border is rejected.
    if (this.startPoint.left == null
        && this.endPoint.left == null) {
      borderType = 1;
    } else if (this.startPoint.isInRightColumn()
        && this.endPoint.isInRightColumn()) {
      borderType = 2;
    } else if (this.startPoint.isInTopRow()
        && this.endPoint.isInTopRow()) {
      borderType = 3;
    } else if (this.startPoint.isInBottomRow()
        && this.endPoint.isInBottomRow()) {
      borderType = 0;
    } else if (this.startPoint.diagonalEnd() == this.endPoint) {
      borderType = 6;
    } else if (this.startPoint.antiDiagonalEnd() == this.endPoint) {
      borderType = 7;
    } else {
      BorderNode cursor = this.startPoint.below;
      while (cursor != null && cursor != this.endPoint) {
        cursor = cursor.below;
      }
      if (cursor == this.endPoint) {
        borderType = 5;
      } else {
        cursor = this.startPoint.right;
        while (cursor != null && cursor != this.endPoint) {
          cursor = cursor.right;
        }
        if (cursor == this.endPoint) {
          borderType = 4;
        } else {
          throw new IllegalStateException("Border type is not detected.");
        }
      }
    }

    this.outer = outer;

    // Node positions are packed pairs: the low 32 bits hold the bits of the x float, and
    // BitConverter.unpackY reads y.
    startX = Float.intBitsToFloat((int) this.startPoint.position);
    startY = BitConverter.unpackY(this.startPoint.position);

    endX = Float.intBitsToFloat((int) this.endPoint.position);
    endY = BitConverter.unpackY(this.endPoint.position);

    // Initial layout.
    if (this.outer) {
      // Horizontal outer borders are extended outward at each end by half of edgeOffset at that
      // node. Example: a crossing width of 4 moves the start 2 to the left and the end 2 to the
      // right.
      if (isOuterSide()) {
        long pt = startPointFor(edgeOffset(this.startPoint) / 2);
        startX = Float.intBitsToFloat((int) pt);
        startY = BitConverter.unpackY(pt);

        pt = endPointFor(edgeOffset(this.endPoint) / 2);
        endX = Float.intBitsToFloat((int) pt);
        endY = BitConverter.unpackY(pt);
      }
      switch (borderType) {
        case 0:
          // Both ends take the end node's y plus the line width, so the bottom edge is levelled
          // and moved by its own width.
          startY = endY;
          startY = endY + getBorderStyle().getWidth();
          endY = endY + getBorderStyle().getWidth();
          break;
        case 1:
          // The left edge moves left by half its width.
          startX -= getBorderStyle().getWidth() / 2;
          endX -= getBorderStyle().getWidth() / 2;
          break;
        case 2:
          adjustForCenter();
          break;
        case 5:
          // An outer type 5 border whose end lies in the bottom row with a right neighbour takes
          // its end y from that neighbour, then is shifted right by half its width like type 2.
          if (this.endPoint.isInBottomRow() && this.endPoint.hasRight()) {
            endY = BitConverter.unpackY(this.endPoint.right.position);
          }
          adjustForCenter();
          break;
        default:
          break;
      }
    }
    // The start of a straight border is pulled inward past the crossing border, because
    // startPointFor with a negative offset adds the width. Example: a horizontal start at x 10
    // with crossing width 3 moves to 13. This applies to every vertical border and to horizontal
    // ones starting at nodes of kind 1, 2 or 4.
    if (!isSlanted()
        && (isReversed()
            || this.startPoint.kind == 1
            || this.startPoint.kind == 2
            || this.startPoint.kind == 4)) {
      long pt = startPointFor(-edgeOffset(this.startPoint));
      startX = Float.intBitsToFloat((int) pt);
      startY = BitConverter.unpackY(pt);
    }
    // The end is pulled back the same way for horizontal borders ending at nodes of kind 1, 2 or
    // 4. For vertical borders this happens only when the end lies in the bottom row and the border
    // is not outer.
    if (!isSlanted()) {
      if (isReversed()) {
        if (this.endPoint.isInBottomRow()
            && !this.outer) {
          long pt = endPointFor(-edgeOffset(this.endPoint));
          endX = Float.intBitsToFloat((int) pt);
          endY = BitConverter.unpackY(pt);
        }
      } else {
        if (this.endPoint.kind == 4
            || this.endPoint.kind == 1
            || this.endPoint.kind == 2) {
          long pt = endPointFor(-edgeOffset(this.endPoint));
          endX = Float.intBitsToFloat((int) pt);
          endY = BitConverter.unpackY(pt);
        }
      }
    }
    // Type 6 adds the thickest line of its start row to the start y, and type 7 adds the thickest
    // line of its end row to the end y.
    if (borderType == 6) {
      startY += maxThickness(this.startPoint);
    }
    if (borderType == 7) {
      endY += maxThickness(this.endPoint);
    }
    // An inner horizontal border is moved by its own width in y at both ends.
    if (borderType == 4) {
      startY += getBorderStyle().getWidth();
      endY += getBorderStyle().getWidth();
    }

    int[] startPattern = null, endPattern = null;
    float[] startSegments = null, endSegments = null;
    // A start join pattern exists only for straight borders where another border continues past
    // the start node: bit 8 of links for vertical borders, a right neighbour for horizontal ones.
    boolean hasStartPattern = !isSlanted()
        && (isReversed()
        ? (this.startPoint.links & 8) != 0
        : this.startPoint.hasRight());
    if (hasStartPattern) {
      // Four flags are XORed: node kind 2, the type's direction, mirroring for some types, and
      // hasGap. Any two that are set cancel out. The result orders this style's widths, from which
      // the join offsets are summed.
      boolean conv = this.startPoint.kind == 2;
      boolean rev;
      switch (borderType) {
        case 0:
        case 2:
        case 4:
        case 5:
          rev = true;
          break;
        case 1:
        case 3:
          rev = false;
          break;
        default:
          throw new IllegalStateException("Unknown border type.");
      }
      boolean intConv;
      switch (borderType) {
        case 0:
        case 2:
          intConv = getBorderStyle().isMirrored();
          break;
        case 1:
        case 3:
        case 4:
        case 5:
          intConv = false;
          break;
        default:
          throw new IllegalStateException("Unknown border type.");
      }
      startSegments = buildSegments(conv ^ rev ^ intConv ^ hasGap());
      startPattern = pickPattern(this.startPoint);
    }
    // The end check matches the start check: an up neighbour for vertical borders, bit 1 of links
    // for horizontal ones.
    boolean hasEndPattern = !isSlanted()
        && (isReversed()
        ? this.endPoint.hasUp()
        : (this.endPoint.links & 1) != 0);
    if (hasEndPattern) {
      boolean conv = this.endPoint.kind == 2;
      boolean rev;
      // For each type, rev here is the opposite of the start case. For types 1 and 2, the
      // mirroring term also depends on whether the end lies in the bottom row.
      switch (borderType) {
        case 1:
        case 3:
          rev = true;
          break;
        case 0:
        case 2:
        case 4:
        case 5:
          rev = false;
          break;
        default:
          throw new IllegalStateException("Unknown border type.");
      }
      boolean intConv;
      switch (borderType) {
        case 0:
        case 5:
          intConv = false;
          break;
        case 1:
          intConv = this.endPoint.isInBottomRow() && getBorderStyle().isMirrored();
          break;
        case 2:
          intConv = !this.endPoint.isInBottomRow() && getBorderStyle().isMirrored();
          break;
        case 3:
        case 4:
          intConv = getBorderStyle().isMirrored();
          break;
        default:
          throw new IllegalStateException("Unknown border type.");
      }
      endSegments = buildSegments(intConv ^ conv ^ rev ^ hasGap());
      endPattern = pickPattern(this.endPoint);
    }

    double sin;
    double cos;
    // For diagonals, the direction comes from the absolute deltas, and the border is first moved
    // back across itself by half the style width, so the per-segment shifts below run from one
    // side of the line to the other. Example: a 45 degree line of width 2 gives sin = cos ≈ 0.707
    // and shifts of about -0.707.
    if (isSlanted()) {
      float dy = Math.abs(endY - startY);
      float dx = Math.abs(endX - startX);
      double norm = Math.sqrt(dx * dx + dy * dy);
      cos = dx / norm;
      sin = dy / norm;
      shiftBorder(
          -(float) (getBorderStyle().getWidth() / 2f * sin),
          -(float) (getBorderStyle().getWidth() / 2f * cos));
    } else {
      // Straight borders use shiftAlong, so the trigonometric deltas stay zero.
      cos = 0.0;
      sin = 0.0;
    }

    float[] segments = buildSegments(hasGap());
    for (int idx = 0; idx < segments.length; idx++) {
      float halfLength = segments[idx] / 2;
      double half = halfLength;

      float deltaX = (float) (half * sin),
          deltaY = (float) (half * cos);

      if (isSlanted()) {
        shiftBorder(deltaX, deltaY);
      } else {
        shiftAlong(halfLength);
      }

      if (!Compression.isOdd(idx)) {
        long startPt = 0, endPt = 0;
        // The pattern entry for this index says how many widths, counted back from the last entry
        // of startSegments, are summed into the distance this line reaches past the start.
        // Example: entry 3 with [1, 2, 1] gives 4. Without a pattern, the current start is used as
        // it is.
        if (hasStartPattern && startPattern != null) {
          int points = startPattern[idx];
          int current = startSegments.length - 1;
          float offset = 0;
          while (points > 0) {
            offset += startSegments[current];
            --current;
            --points;
          }
          startPt = startPointFor(offset);
        } else {
          startPt = BitConverter.pack(startX, startY);
        }

        // The end reach is summed the same way from endSegments and applied by endPointFor.
        if (hasEndPattern && endPattern != null) {
          int points = endPattern[idx];
          int current = endSegments.length - 1;
          float offset = 0;
          while (points > 0) {
            offset += endSegments[current];
            --current;
            --points;
          }
          endPt = endPointFor(offset);
        } else {
          endPt = BitConverter.pack(endX, endY);
        }

        Shape segment;

        float penWidth = segments[idx];
        // Art styles draw a row of image tiles along the segment in place of a line.
        if (getBorderStyle().isArt()) {
          boolean horizontal = isOuterSide();
          // Map art styles onto the ids known to the art cache.
          int artData = getBorderStyle().getLineStyle();
          switch (artData) {
            case 228:
              artData = 121;
              break;
            case 229:
              artData = 208;
              break;
            case 230:
              artData = 209;
              break;
            case 231:
              artData = 210;
              break;
            case 232:
              artData = 211;
              break;
            case 233:
              artData = 212;
              break;
            case 234:
              artData = 213;
              break;
            default:
              break;
          }
          BorderArt art;
          try {
            // The art cache is loaded once, lazily, under BorderArtCache.lock, with a second null
            // check inside the lock. Any failure, including an unknown art id, is rethrown wrapped
            // in a RuntimeException.
            if (BorderArtCache.instance == null) {
              synchronized (BorderArtCache.lock) {
                if (BorderArtCache.instance == null) {
                  BorderArtCache.instance = BorderArtCache.load();
                }
              }
            }
            art = (BorderArt) BorderArtCache.instance.get(artData);
            if (art == null) {
              throw new IllegalStateException("Unknown border art.");
            }
          } catch (Exception ex) {
            throw new RuntimeException(ex);
          }
          // Tiles run along x for horizontal borders and along y otherwise, across the distance
          // between the two packed points.
          float wholeLength;
          if (horizontal) {
            wholeLength = Float.intBitsToFloat((int) endPt) - Float.intBitsToFloat((int) startPt);
          } else {
            wholeLength = BitConverter.unpackY(endPt) - BitConverter.unpackY(startPt);
          }

          float artLength;
          int partCount;
          if (horizontal) {
            artLength = art.width;
            partCount = art.size;
          } else {
            artLength = art.height;
            partCount = art.size;
          }

          // ratio is the tile length per unit of pen width. When the room left after the two end
          // caps is shorter than one tile, ratio shrinks so that a single tile fills it. Example:
          // art width 30 in 3 parts gives ratio 10, so pen width 2 makes 20-long tiles.
          float ratio = artLength / partCount;
          float availLength = wholeLength - (horizontal ? 2 : 0) * penWidth;
          if (availLength < penWidth * ratio) {
            ratio = availLength / penWidth;
          }

          int firstAndLastCount = horizontal ? 2 : 0;
          float tileLength = penWidth * ratio;
          // Horizontal borders get two caps of one pen width each, plus as many whole tiles as
          // fit. Example: length 100, pen 2 and tile 20 give 2 + (96 / 20 → 4) = 6 cells.
          int count = firstAndLastCount + (int) ((wholeLength - firstAndLastCount * penWidth) / tileLength);

          int capCount = horizontal ? 2 : 0;
          int offset = horizontal ? 2 : 0;
          float fitted = offset + (int) androidx.activity.result.a_2.B(offset, penWidth, wholeLength, tileLength) - capCount;
          // The length left over after the caps and the fitted tiles is shared equally as extra
          // length for each tile.
          float gap = (wholeLength - capCount * penWidth - fitted * penWidth * ratio) / fitted;

          ObjectEntry wave = new ObjectEntry();
          segment = wave;
          float shift = 0.0f;
          // Cells are laid end to end from the start, with shift accumulating each cell's length.
          // firstLast is 0 for the first cap and 2 for the last cap of a horizontal border, and 1
          // for every other cell, which gets tile plus gap length.
          for (int item = 0; item < count; item++) {
            int firstLast;
            if (!horizontal) {
              firstLast = 1;
            } else if (item == 0) {
              firstLast = 0;
            } else if (item == count - 1) {
              firstLast = 2;
            } else {
              firstLast = 1;
            }

            float totalLength;
            if (firstLast != 1) {
              totalLength = penWidth;
            } else {
              totalLength = tileLength + gap;
            }

            // The arguments swap between orientations so the cell's length follows the border and
            // its thickness is the pen width.
            long length = horizontal
                ? Span.of(totalLength, penWidth)
                : Span.of(penWidth, totalLength);

            long offsetCell;
            if (horizontal) {
              // A horizontal cell starts at the shifted x and is centred on the line by
              // subtracting half a pen width from y.
              offsetCell = BitConverter.pack(
                  Float.intBitsToFloat((int) startPt) + shift,
                  BitConverter.unpackY(startPt) - penWidth / 2);
            } else {
              offsetCell = MathOps.offsetPoint(
                  startPt,
                  shift,
                  Float.intBitsToFloat((int) startPt) - penWidth / 2);
            }
            byte[] data;
            // Only types 0 to 3 have images; any other type gets an empty byte array.
            switch (borderType) {
              case 0:
                data = art.bottomImages[firstLast];
                break;
              case 1:
                data = art.leftImage;
                break;
              case 2:
                data = art.rightImage;
                break;
              case 3:
                data = art.topImages[firstLast];
                break;
              default:
                data = new byte[0];
            }
            Segment cell = new Segment(offsetCell, length, data, null);
            Color2 fillColor = getColor();
            Color2 black = Color2.BLACK;
            if (!Color2.areEqual(fillColor, black)) {
              // Recolor the black art to the border color.
              Fill solidFill = new Fill(1);
              solidFill.color = fillColor;
              solidFill.colorMap = new ColorMapEntry[] {new ColorMapEntry(black, fillColor)};
              cell.initEffects(0);
              cell.effects.add(solidFill);
            }
            // Each cell is parented to the ObjectEntry before being added; after the loop, the
            // ObjectEntry becomes the shape appended to the group.
            cell.parent = wave;
            XmlSupport.addAndGetIndex(wave.children, cell);
            shift += totalLength;
          }
        } else {
          Decoration decoration;
          // Style 0 draws nothing. The listed plain styles become a straight line from the
          // adjusted start to the adjusted end, with a pen of this segment's width.
          switch (getBorderStyle().getLineStyle()) {
            case 0:
              decoration = null;
              break;
            case 1:
            case 2:
            case 3:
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
            case 22:
            case 26:
            case 27: {
              Color2 color = getColor();
              Paint pen = new Paint(color, penWidth);
              decoration = Decoration.line(startPt, endPt);
              decoration.paint = pen;
              break;
            }
            case 20: {
              // Style 20 draws a wave of arcs sized by the line width over the measured distance;
              // finishWave receives that size plus 1.5.
              float arcSize = getBorderStyle().getWidth();
              Color2 color = getColor();
              boolean horizontal = isOuterSide();
              Paint arcs = new Paint(color);
              decoration = new Decoration(arcs);
              float arcRadius = PathDataParser.distance(horizontal, startPt, endPt);
              XmlSupport.addAndGetIndex(decoration.geometry.items, PathDataParser.createWave(startPt, arcRadius, arcSize, horizontal));
              PathDataParser.finishWave(decoration, startPt, arcRadius, arcSize + 1.5F, horizontal);
              break;
            }
            case 21: {
              // Style 21 draws two waves of half the line width, started a quarter width to either
              // side of the start point, across the border.
              float curveWidth = getBorderStyle().getWidth();
              Color2 color = getColor();
              boolean horizontal = isOuterSide();
              Paint waveSets = new Paint(color);
              decoration = new Decoration(waveSets);
              float curveDistance = PathDataParser.distance(horizontal, startPt, endPt);
              long leftArc;
              long rightArc;
              if (horizontal) {
                float quarter = 0.25F * curveWidth;
                leftArc = BitConverter.pack(Float.intBitsToFloat((int) startPt), BitConverter.unpackY(startPt) - quarter);
                rightArc = MathOps.offsetPoint(startPt, quarter, Float.intBitsToFloat((int) startPt));
              } else {
                float quarter = 0.25F * curveWidth;
                leftArc = BitConverter.pack(Float.intBitsToFloat((int) startPt) - quarter, BitConverter.unpackY(startPt));
                rightArc = BitConverter.pack(Float.intBitsToFloat((int) startPt) + quarter, BitConverter.unpackY(startPt));
              }
              float halfWidth = curveWidth * 0.5F;
              XmlSupport.addAndGetIndex(decoration.geometry.items, PathDataParser.createWave(leftArc, curveDistance, halfWidth, horizontal));
              XmlSupport.addAndGetIndex(decoration.geometry.items, PathDataParser.createWave(rightArc, curveDistance, halfWidth, horizontal));
              PathDataParser.finishWave(decoration, startPt, curveDistance, curveWidth + 1.5F, horizontal);
              break;
            }
            case 23: {
              float size = getBorderStyle().getWidth();
              Color2 color = getColor();
              boolean horizontal = isOuterSide();
              Paint lineType = new Paint(color);
              decoration = new Decoration(lineType);
              // Style 23 draws a zigzag whose amplitude is the line width plus 3. stepCount allows
              // two points per unit over the distance plus twice the amplitude, and steps holds an
              // x, y pair per point plus the start. Example: width 1 and distance 50 give
              // amplitude 4, (8 + 50) * 2 = 116 steps, and 234 floats.
              float amplitude = 3.0F + size;
              long waveStart;
              if (horizontal) {
                float left = Float.intBitsToFloat((int) startPt) - amplitude;
                waveStart = MathOps.centerPoint(amplitude, 2.0F, BitConverter.unpackY(startPt), left);
              } else {
                waveStart = BitConverter.pack(amplitude / 2.0F + Float.intBitsToFloat((int) startPt), BitConverter.unpackY(startPt) - amplitude);
              }
              Curve waveSteps = new Curve(0);
              XmlSupport.addAndGetIndex(decoration.geometry.items, waveSteps);

              float end = PathDataParser.distance(horizontal, startPt, endPt);

              // Zigzag points: every other pair of steps advances by 0.75, every fifth and sixth by 2.25.
              int stepCount = (int) ((amplitude * 2.0F + end) * 2.0F);
              float[] steps = new float[(stepCount + 1) * 2];
              steps[0] = Float.intBitsToFloat((int) waveStart);
              steps[1] = BitConverter.unpackY(waveStart);
              int dashCount = 0;
              if (horizontal) {
                float back = Float.intBitsToFloat((int) waveStart);
                float front = back + amplitude;
                // Bit 2 of step switches between the front and back edge every two steps. Each odd
                // step advances the current edge and keeps the other edge one amplitude away.
                // dashCount 1 to 4 advance by 0.75 each, and 5 and 6 by 2.25 each, so six advances
                // cover 7.5.
                for (int step = 0; step < stepCount; step++) {
                  if ((step & 2) == 2) {
                    if ((step & 1) == 1) {
                      dashCount++;
                      float backLength;
                      if (dashCount % 5 == 0) {
                        backLength = 2.25F;
                      } else if (dashCount % 6 == 0) {
                        backLength = 2.25F;
                        dashCount = 0;
                      } else {
                        backLength = 0.75F;
                      }
                      front += backLength;
                      back = front - amplitude;
                    }
                    steps[step * 2 + 2] = front;
                    // Front points take the start's y minus half the amplitude, and back points
                    // take it plus half the amplitude.
                    steps[step * 2 + 2 + 1] = BitConverter.unpackY(startPt) - amplitude / 2f;
                  } else {
                    if ((step & 1) == 1) {
                      dashCount++;
                      float upLength;
                      if (dashCount % 5 == 0) {
                        upLength = 2.25F;
                      } else if (dashCount % 6 == 0) {
                        upLength = 2.25F;
                        dashCount = 0;
                      } else {
                        upLength = 0.75F;
                      }
                      back += upLength;
                      front = back + amplitude;
                    }
                    steps[step * 2 + 2] = back;
                    steps[step * 2 + 2 + 1] = amplitude / 2f + BitConverter.unpackY(startPt);
                  }
                }
              } else {
                // The vertical zigzag repeats the same stepping along y, with x alternating half
                // an amplitude to either side of the start's x.
                float back = BitConverter.unpackY(waveStart);
                float front = back + amplitude;
                for (int step = 0; step < stepCount; step++) {
                  if ((step & 2) == 2) {
                    if ((step & 1) == 1) {
                      dashCount++;
                      float backLength;
                      if (dashCount % 5 == 0) {
                        backLength = 2.25F;
                      } else if (dashCount % 6 == 0) {
                        backLength = 2.25F;
                        dashCount = 0;
                      } else {
                        backLength = 0.75F;
                      }
                      front += backLength;
                      back = front - amplitude;
                    }
                    steps[step * 2 + 2] = Float.intBitsToFloat((int) startPt) - amplitude / 2f;
                    steps[step * 2 + 2 + 1] = front;
                  } else {
                    if ((step & 1) == 1) {
                      dashCount++;
                      float upLength;
                      if (dashCount % 5 == 0) {
                        upLength = 2.25F;
                      } else if (dashCount % 6 == 0) {
                        upLength = 2.25F;
                        dashCount = 0;
                      } else {
                        upLength = 0.75F;
                      }
                      back += upLength;
                      front = back + amplitude;
                    }
                    steps[step * 2 + 2] = amplitude / 2f + Float.intBitsToFloat((int) startPt);
                    steps[step * 2 + 2 + 1] = back;
                  }
                }
              }

              PathSegment pathSegment = new PathSegment(steps);
              XmlSupport.addAndGetIndex(waveSteps.parts, pathSegment);
              PathDataParser.finishWave(decoration, startPt, end, size, horizontal);
              break;
            }
            case 24: {
              // Styles 24 and 25 draw each even segment as a straight line in one of three
              // hue-rotated colours from createPatternLine, in opposite orders.
              Paint patternLine = createPatternLine(idx, penWidth, false);
              decoration = Decoration.line(startPt, endPt);
              decoration.paint = patternLine;
              break;
            }
            case 25: {
              Paint patternLine = createPatternLine(idx, penWidth, true);
              decoration = Decoration.line(startPt, endPt);
              decoration.paint = patternLine;
              break;
            }
            default:
              throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: Unknown border line style");
          }
          segment = decoration;

          // A dash pattern applies only to single-line styles. The style's dashPatterns entry is
          // copied, each value is multiplied by 1.0, and the result is set on the pen; styles with
          // no entry stay solid.
          if (segment != null && segments.length == 1) {
            Paint pen = decoration.paint;
            float[] penData = (float[]) BorderStyle.dashPatterns.get(getBorderStyle().getLineStyle());
            float[] factors;
            if (penData == null) {
              factors = null;
            } else {
              int i = penData.length;
              factors = new float[i];
              System.arraycopy(penData, 0, factors, 0, penData.length);
              for (int j = 0; j < i; j++) {
                factors[j] = factors[j] * (1.0f);
              }
            }
            if (factors != null) {
              pen.setDashPattern(factors);
            }
          }
        }

        // A null segment (style 0) adds nothing. Otherwise the shape is parented to the current
        // group, which is cast to ElementContainer, and appended to it.
        if (segment != null) {
          ElementContainer container = (ElementContainer) context.currentGroup;
          segment.parent = container;
          XmlSupport.addAndGetIndex(container.children, segment);
        }
      }

      if (isSlanted()) {
        shiftBorder(deltaX, deltaY);
      } else {
        shiftAlong(halfLength);
      }
    }

    // A shadow is a black line of the border's width, drawn only for types 0 and 2. The
    // coordinates, moved during the loop, are reset to the raw node positions, shifted half a
    // width by shiftAlong, and the start is pushed one width along the border; the end is extended
    // only for type 2. Example: a type 2 edge from (10, 0) to (10, 50) of width 2 gives a shadow
    // from (11, 2) to (11, 52).
    if (getBorderStyle().hasShadow()) {
      switch (borderType) {
        case 0:
        case 2:
          startX = Float.intBitsToFloat((int) this.startPoint.position);
          startY = BitConverter.unpackY(this.startPoint.position);
          endX = Float.intBitsToFloat((int) this.endPoint.position);
          endY = BitConverter.unpackY(this.endPoint.position);

          if (!isSlanted()) {
            shiftAlong(-getBorderStyle().getWidth() / 2);
          }
          long startPt = startPointFor(-getBorderStyle().getWidth());
          float factor = isOuterSide() ? 0 : 1;
          Decoration line = Decoration.line(startPt, endPointFor(getBorderStyle().getWidth() * factor));
          line.paint = new Paint(Color2.BLACK, getBorderStyle().getWidth());

          ElementContainer container = (ElementContainer) context.currentGroup;
          line.parent = container;
          XmlSupport.addAndGetIndex(container.children, line);
          break;
        default:
          break;
      }
    }
  }
}
