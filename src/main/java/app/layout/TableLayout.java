/*
 * Table layout with fixed margins and minimum height, stored as float bit patterns produced by
 * FloatConverter. It finds its parent and measures its width through the section that contains its
 * owner, using that section's next layout when there is one.
 */
package app.layout;

import app.crypto.FloatConverter;

public final class TableLayout extends Chain {
  /**
   * Each constant is an int holding float bits, so callers must convert back before doing
   * arithmetic with it.
   */
  public static final int MARGIN_DEFAULT = FloatConverter.toFloatBits(4);
  public static final int BORDER_WIDTH = FloatConverter.toFloatBits(1.5f);
  public static final int LINE_SPACING = FloatConverter.toFloatBits(1.2f);
  public static final int MIN_ROW_HEIGHT = FloatConverter.toFloatBits(229.88f);
  public static final int PADDING = FloatConverter.toFloatBits(7.6f);
  public static final int INDENT = FloatConverter.toFloatBits(23.52f);
  public static final int GAP = FloatConverter.toFloatBits(3.44f);
  public static final int MAX_HEIGHT = FloatConverter.toFloatBits(256.17f);

  public TableGrid table;

  @Override
  public final int getLeftMargin() {
    return TableLayout.MARGIN_DEFAULT;
  }

  @Override
  public final int getRightMargin() {
    return TableLayout.BORDER_WIDTH;
  }

  @Override
  public final int getTopMargin() {
    return TableLayout.MARGIN_DEFAULT;
  }

  @Override
  public final int getMaxWidth() {
    return 4096;
  }

  @Override
  public final int getMinHeight() {
    return TableLayout.MIN_ROW_HEIGHT;
  }

  @Override
  public final Parent getParentLayout() {
    SectionNode containerNode = (SectionNode) ((ContainerNode) owner).getContainer();
    SectionNode nextLayout = containerNode.layout.nextLayout;
    // Prefers the section's next layout as parent and falls back to the containing section itself.
    return (nextLayout != null ? nextLayout : containerNode).asParent();
  }

  @Override
  public final void reset() {}

  public final int measureWidth() {
    // With no next layout the section's first layout is measured; otherwise the TableGrid that is
    // the parent of the next layout is measured.
    Sibling layout =
        ((SectionNode) ((ContainerNode) owner).getContainer()).layout.nextLayout == null
            ? ((SectionNode) ((ContainerNode) owner).getContainer()).layout.first
            : (TableGrid)
                ((SectionNode) ((ContainerNode) owner).getContainer())
                    .layout.nextLayout.getParentLayout();
    long size = Sibling.computeSize(layout, 1, false);
    // computeSize packs two values into a long; the width is taken from the upper 32 bits.
    return (int) (size >> 32);
  }
}
