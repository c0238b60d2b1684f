/*
 * Describes one chart axis whose settings live in a PropertySet of integer-indexed slots, read
 * mostly through getters that cast and unbox a slot, so each slot read this way must hold a
 * non-null value of the cast type. Derived objects are built on first request and kept in fields:
 * the parent axis, renderer, scale metrics, tick paint, base size and title text. They do not
 * follow later changes to the slots they came from. setModel must run before getDocument, which
 * reaches the chart through the stored scale group. copyAxis clones the axis and gives the copy
 * its own renderer, layout, title and document, with back-references re-pointed to the copy.
 */
package app.layout;

import app.crypto.ColorMap;
import app.crypto.Cursor;
import app.crypto.DocumentStyle;
import app.crypto.FontUtil;
import app.crypto.Paint;
import app.crypto.ValueIterator;
import java.util.ArrayList;
import java.util.Iterator;

public final class Axis implements TitledElement, Cloneable {
    /**
     * Resolved lazily in getParentAxis from the chart model by the axis id in slot 7; copyAxis
     * clears it so a copy looks it up again.
     */
    public Axis parentAxis;
    public ChartModel chartModel;
    public FontUtil dataSource;
    public boolean visible;
    public int type;
    public TreeCursor axisRange;
    public Layout titleCache;
    public String cachedText;
    public PropertySet layout;
    public ArrayList children;
    /**
     * Filled by getBaseSize from the scale maximum only while it holds NaN; any other stored value
     * is returned unchanged.
     */
    public float baseSize;
    public ChartGroup scale;
    public boolean reversed;
    public ColorMap document;
    public AxisTitle titleText;
    public boolean labelsVisible;
    public boolean gridVisible;
    public AxisRenderer renderer;
    public DocumentStyle tickMetrics;
    public Paint tickLayout;

    /**
     * The step is dropped to 0 only when the axis is vertical, has no enabled scale group and
     * overlaps. The slot 11 value, taken as a share of 200, is then added as part of the base
     * size. Example: scale max 9, min 0, slot 11 = 50 and a base size of 10 give a step of 3 plus
     * 50 / 200 * 10 = 2.5, so 5.5.
     */
    public final float getOffset() {
        float offset;
        if (!this.isHorizontal() && (this.scale == null || !this.scale.isEnabled()) && this.isOverlapping()) {
            offset = 0.0F;
        } else {
            offset = this.getStep();
        }

        float size = this.getBaseSize();
        return offset + (float)(Integer) this.layout.values.get(11) / 200.0F * size;
    }

    /**
     * One third of the scale span, for example max 9 and min 0 give 3; the scale is built on first
     * use through getScale.
     */
    public final float getStep() {
        return (this.getScale().getMax() - this.getScale().getMin()) / 3.0F;
    }

    /**
     * Once set, the value stays cached even if the scale is later rebuilt with a different
     * maximum.
     */
    public final float getBaseSize() {
        if (Float.isNaN(this.baseSize)) {
            this.baseSize = this.getScale().getMax();
        }

        return this.baseSize;
    }

    /**
     * Combines this axis's direction with the parent's style side to remap the orientation.
     * Direction 1 with parent side 1, or direction 2 with side 0, turns orientation 1 into 2 and 0
     * into 3. The crossed pairs turn 2 into 1 and 3 into 0. Direction 0 with orientation 2 on
     * parent side 1 also gives 1. Every other case returns the orientation unchanged, so direction
     * 1, side 1, orientation 0 yields 3.
     */
    public final int getLabelAlignment() {
        if (this.getDirection() == 1 && this.getParentAxis().getStyleHolder().side == 1 || this.getDirection() == 2 && this.getParentAxis().getStyleHolder().side == 0) {
            if (this.getOrientation() == 1) {
                return 2;
            }

            if (this.getOrientation() == 0) {
                return 3;
            }
        }

        if (this.getDirection() == 2 && this.getParentAxis().getStyleHolder().side == 1 || this.getDirection() == 1 && this.getParentAxis().getStyleHolder().side == 0) {
            if (this.getOrientation() == 2) {
                return 1;
            }

            if (this.getOrientation() == 3) {
                return 0;
            }
        }

        if (this.getDirection() == 0 && this.getOrientation() == 2 && this.getParentAxis().getStyleHolder().side == 1) {
            return 1;
        } else {
            return this.getOrientation();
        }
    }

    /**
     * The result is true whenever the axis side is the one opposite to the parent's side (side 0
     * under a left-side parent, side 1 otherwise). Otherwise it is true when the label alignment
     * is 0 or 1 and the axis is not on its own side. Side 3, as in isStacked, matches neither side
     * test, so only the alignment decides.
     */
    public final boolean isOverlapping() {
        boolean nearAligned;
        if (this.getLabelAlignment() != 1 && this.getLabelAlignment() != 0) {
            nearAligned = false;
        } else {
            nearAligned = true;
        }

        boolean onOwnSide;
        if (this.getParentAxis().isLeftSide() ? this.getAxisSide() == 1 : this.getAxisSide() == 0) {
            onOwnSide = true;
        } else {
            onOwnSide = false;
        }

        boolean onOppositeSide;
        if (this.getParentAxis().isLeftSide() ? this.getAxisSide() == 0 : this.getAxisSide() == 1) {
            onOppositeSide = true;
        } else {
            onOppositeSide = false;
        }

        return nearAligned && !onOwnSide || onOppositeSide;
    }

    public final boolean isStacked() {
        return this.getAxisSide() == 3;
    }

    /**
     * Reads slot 8 of the parent axis rather than of this axis, so the parent is resolved first.
     */
    public final boolean isFirstLevel() {
        return (Integer) this.getParentAxis().layout.values.get(8) == 0 && this.isPrimary();
    }

    public final boolean isInverted() {
        return this.isPrimary() && (Boolean) this.layout.values.get(2);
    }

    /**
     * A null result from the chart model is not cached, so the lookup repeats on the next call;
     * chartModel must be set before the first call.
     */
    public final Axis getParentAxis() {
        if (this.parentAxis == null) {
            this.parentAxis = this.chartModel.getAxis(this.getAxisId());
        }

        return this.parentAxis;
    }

    public final boolean isPrimary() {
        return this.getType() == 0;
    }

    public final boolean isHorizontal() {
        return this.getOrientation() == 1 || this.getOrientation() == 2;
    }

    /**
     * Type 0 gets a basic renderer with mode 0 when inverted and 1 otherwise. Type 2 gets a log
     * renderer when the style type is 1, or else a value renderer with a 1e-10 tolerance. Type 1
     * and every other type get a basic renderer with mode 1. The choice is made once, so later
     * changes to type or inversion need the field cleared to take effect.
     */
    public final AxisRenderer getRenderer() {
        if (this.renderer == null) {
            int axisType = this.getType();
            switch(axisType) {
            case 0:
                if (this.isInverted()) {
                    this.renderer = new BasicAxisRenderer(this, 0);
                } else {
                    this.renderer = new BasicAxisRenderer(this, 1);
                }
                break;
            case 1:
            default:
                this.renderer = new BasicAxisRenderer(this, 1);
                break;
            case 2:
                if (this.isLogarithmic()) {
                    this.renderer = new LogAxisRenderer(this);
                } else {
                    ValueAxisRenderer valueRenderer = new ValueAxisRenderer(this);
                    valueRenderer.tolerance = 1.0E-10D;
                    this.renderer = valueRenderer;
                }
            }
        }

        return this.renderer;
    }

    /**
     * Object.clone is shallow, so every field starts shared with the original. The steps below
     * replace the renderer, layout, title and document, and clear two caches. The scale, tick
     * paint, title text, base size and children list stay shared as cloned. Because the class is
     * Cloneable, the catch branch does not run for this class.
     */
    public final Axis copyAxis() {
        Axis copy;
        try {
            copy = (Axis)this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        copy.renderer = null;
        AxisRenderer sourceRenderer = this.getRenderer();
        AxisRenderer copyRenderer = copy.getRenderer();

        RenderItem item;
        // Copies each item of the original renderer into the copy's fresh renderer in iteration
        // order; the copy's renderer kind is chosen here from the layout still shared with the
        // original, before that layout is replaced below.
        for(ValueIterator values = (ValueIterator)sourceRenderer.items.getValues().iterator(); ((Cursor)values.cursor).hasMore(); copyRenderer.add(item)) {
            item = (RenderItem)((Cursor)values.cursor).nextValue();
        }

        // The copied layout still holds the title holder in slot 9, so its axis back-reference is
        // moved to the copy.
        if (this.layout != null) {
            copy.layout = this.layout.copy();
            TitleHolder holder = (TitleHolder)copy.layout.get(9);
            if (holder != null) {
                holder.axis = copy;
            }
        }

        if (this.titleText != null) {
            copy.titleText = this.titleText.copy();
            copy.titleText.owner = copy;
        }

        // Cleared so the copy does not reuse the parent axis and title layout cached for the
        // original.
        copy.parentAxis = null;
        copy.titleCache = null;
        if (this.document != null) {
            copy.document = MapUtil.copyOf(this.document);
        }

        return copy;
    }

    public final AxisFormat getFormat() {
        return (AxisFormat)this.layout.values.get(31);
    }

    public final LabelInfo getLabelStyle() {
        Object value = this.layout.values.get(21);
        return value != null ? (LabelInfo)value : null;
    }

    public final LineStyle getTickStyle() {
        return (LineStyle)this.layout.values.get(14);
    }

    public final LineStyle getLabelLineStyle() {
        return (LineStyle)this.layout.values.get(12);
    }

    public final TextProperties hasTicks() {
        return (TextProperties)this.layout.values.get(23);
    }

    public final TickMarks getMinorTicks() {
        Object value = this.layout.values.get(19);
        return value != null ? (TickMarks)value : null;
    }

    public final TickMarks getMajorTicks() {
        Object value = this.layout.values.get(18);
        return value != null ? (TickMarks)value : null;
    }

    public final int getAxisId() {
        return (Integer) this.layout.values.get(7);
    }

    public final int getOrientation() {
        return (Integer) this.layout.values.get(3);
    }

    public final int getPosition() {
        return (Integer) this.layout.values.get(0);
    }

    /**
     * Appends the group's items without clearing children first, so calling this twice adds the
     * items twice; children must already be a list.
     */
    public final void setModel(ChartGroup group) {
        this.scale = group;
        Iterator iterator = ((Iterable<ChartElement>) group.getItems()).iterator();

        while(iterator.hasNext()) {
            ChartElement element = (ChartElement)iterator.next();
            this.children.add(element);
        }

    }

    /**
     * Built once from the tick text properties in slot 23 and the axis range values, then reused.
     */
    public final Paint getScaleFormat() {
        if (this.tickLayout == null) {
            this.tickLayout = ChartUtil.createPaint(this.hasTicks(), this.axisRange.items.getValues(), 0);
        }

        return this.tickLayout;
    }

    public final int getAlignment() {
        return (Integer) this.layout.values.get(4);
    }

    /**
     * Built once from the format in slot 31 and the axis range; getStep, getBaseSize and getOffset
     * all depend on it.
     */
    public final DocumentStyle getScale() {
        if (this.tickMetrics == null) {
            this.tickMetrics = ChartUtil.createScale(this.getFormat(), this.axisRange);
        }

        return this.tickMetrics;
    }

    /**
     * Slot 1 set gives 0 regardless of slot 2; otherwise slot 2, the same flag isInverted reads,
     * chooses 2 when set and 1 when clear.
     */
    public final int getLabelMode() {
        if ((Boolean) this.layout.values.get(1)) {
            return 0;
        } else {
            return (Boolean) this.layout.values.get(2) ? 2 : 1;
        }
    }

    public final int getDirection() {
        return (Integer) this.layout.values.get(5);
    }

    /**
     * Creates the holder on first request and stores it in slot 9, so later calls return the same
     * instance with its axis back-reference set.
     */
    public final TitleHolder getTitleHolder() {
        TitleHolder holder = (TitleHolder)this.layout.values.get(9);
        if (holder == null) {
            holder = new TitleHolder();
            holder.axis = this;
            this.layout.set(9, holder);
        }

        return holder;
    }

    /**
     * Cached on first read; an absent label style yields an empty string, and later label style
     * changes are not seen until the field is cleared.
     */
    public final String getTitleText() {
        if (this.cachedText == null) {
            this.cachedText = this.getLabelStyle() != null ? this.getLabelStyle().text : "";
        }

        return this.cachedText;
    }

    public final boolean isReversedOrder() {
        return (Boolean) this.layout.values.get(32);
    }

    public final int getTickCount() {
        return (Integer) this.layout.values.get(16);
    }

    /**
     * Depends on scale, so setModel must have run.
     */
    @Override
    public final Document getDocument() {
        return this.scale.plotArea.chart.getDocument();
    }

    @Override
    public final AxisTitle getTitle() {
        return this.titleText;
    }

    public int getType() {
        return this.type;
    }

    public final boolean isLabelled() {
        return this.getLabelLineStyle().isVisible();
    }

    public final int getLevel() {
        return (Integer) this.layout.values.get(13);
    }

    /**
     * Depends only on whether a title object is attached, not on the visible field.
     */
    @Override
    public final boolean isVisible() {
        return this.titleText != null;
    }

    /**
     * Maps alignment 0 to 1, 1 to 2 and 2 to 3; alignment 3 and any other value give 0.
     */
    @Override
    public final int getLabelPosition() {
        switch(this.getLabelAlignment()) {
        case 0:
            return 1;
        case 1:
            return 2;
        case 2:
            return 3;
        default:
            return 0;
        }
    }

    public final int getTickSpacing() {
        return (Integer) this.layout.values.get(17);
    }

    public final boolean isGridded() {
        return this.getTickStyle().isVisible();
    }

    public final boolean isLeftSide() {
        return this.getStyleHolder().side == 0;
    }

    public final StyleHolder getStyleHolder() {
        return (StyleHolder)this.layout.values.get(22);
    }

    public final int getAxisSide() {
        return (Integer) this.layout.values.get(24);
    }

    public final int getMarkerSize() {
        return (Integer) this.layout.values.get(25);
    }

    public final boolean isAutoScale() {
        return (Boolean) this.layout.values.get(26);
    }

    public final int getLabelOffset() {
        return (Integer) this.layout.values.get(28);
    }

    /**
     * The short-circuit order checks hasParts before indexing the first part.
     */
    public final boolean hasVisibleTitle() {
        return this.isInverted() && this.getRenderer().hasParts() && this.getRenderer().getParts()[0].isShown();
    }

    /**
     * Null when no title exists; a title without text falls back to a default "Axis Title" text.
     */
    @Override
    public final RichText getTitleFont() {
        if (this.titleText != null) {
            RichText text = this.titleText.text;
            return text != null ? text : ChartUtil.createText("Axis Title");
        } else {
            return null;
        }
    }

    public final void setLevel(int value) {
        this.layout.set(5, value);
    }

    public final void setLabelled(boolean value) {
        this.layout.set(32, value);
    }

    public final boolean isLogarithmic() {
        return this.getStyleHolder().getType() == 1;
    }

    /**
     * Needs flag 9 of the format style plus a primary, non-inverted axis.
     */
    public final boolean isTickAligned() {
        return (Boolean) this.getFormat().getStyle().flags.get(9) && this.isPrimary() && !this.isInverted();
    }

    /**
     * Divides the interval duration by 60000, so a duration of 120000 gives 2.0.
     */
    public final double getTickDuration() {
        return (double)this.getFormat().getStyle().getInterval().duration / 60000.0D;
    }
}
