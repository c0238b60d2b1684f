/*
 * A math layout box that places a base between upper and lower script panels. Children of type 24
 * go to the top panel, type 25 to the bottom panel, and everything else to the left panel. The top
 * and bottom panels sit in a vertical stack. arrange measures the panels, scales the scripts, and
 * sets the stack's baselineShift and separation according to which script panels are empty, before
 * the superclass arranges them. Math type 26 places the stack before the side panels; other types
 * place it after.
 */
package app.layout;

import app.crypto.Compression;
import app.crypto.DocumentStyle;
import app.crypto.MathUtil;

public final class SliderLayout extends LayoutBox
{
    public final LayoutBox leftPanel;
    public final LayoutBox rightPanel;
    public final StackBox mainPanel;
    public final LayoutBox topPanel;
    public final LayoutBox bottomPanel;
    public final float scaleFactor;
    public final float offsetRatio;

    public SliderLayout(final LayoutContext layoutOptions, final MathElement element)
    {
        super(layoutOptions, element);
        // With math type 26 the stack is added before the left and right panels; otherwise it is
        // added after them.
        final boolean verticalAlignment = element.source.getMathType() == 26;
        this.leftPanel = new LayoutBox(layoutOptions, element);
        this.rightPanel = new LayoutBox(layoutOptions, element);
        this.mainPanel = new StackBox(layoutOptions, element, 1);
        this.topPanel = new LayoutBox(layoutOptions, element);
        this.bottomPanel = new LayoutBox(layoutOptions, element);
        // Both panels are inserted with the same first argument 2, the bottom panel first and the
        // top panel second.
        this.mainPanel.insertChild(2, this.bottomPanel);
        this.mainPanel.insertChild(2, this.topPanel);

        // scaleFactor scales the style's ascent and descent in getContentHeight and
        // getChildHeight, and is passed to applyScale for the scripts.
        this.scaleFactor = CharClassifier.getScriptScale(this.getStyle());
        final DocumentStyle s = this.getStyle();
        // The ratio is fontScale*0.8158-0.3459 rounded via MathUtil.round in steps of 0.5, then
        // divided by fontScale. For example, with fontScale 12 the step count is 18.8874; if that
        // rounds to 19, the ratio is 9.5/12, about 0.792.
        this.offsetRatio = (float) (MathUtil.round((s.fontScale * 0.8158 - 0.3459) / 0.5) * 0.5 /
                s.fontScale);
        if(verticalAlignment) super.addChild(this.mainPanel);
        super.addChild(this.leftPanel);
        super.addChild(this.rightPanel);
        if(!verticalAlignment) super.addChild(this.mainPanel);
    }

    @Override
    public final void addChild(final LayoutBox node)
    {
        // The right panel never receives children through this method; it is only positioned in
        // arrange.
        switch(node.element.source.getMathType())
        {
            case 25:
                this.bottomPanel.addChild(node);
                return;
            case 24:
                this.topPanel.addChild(node);
                return;
            default:
                this.leftPanel.addChild(node);
        }
    }

    public final float computeGap(final LayoutBox panel)
    {
        // The gap is 0.03 of the font size when the panel baseline lies strictly between a quarter
        // of the content height and the full content height, and 0 otherwise. For example, content
        // height 8, baseline 5 and font size 10 give 0.3.
        final float c = panel.getBaseline() < this.getContentHeight() && panel.getBaseline() >
                this.getContentHeight() / 4f ? 0.03f : 0f;
        return c * this.properties.getFontSize();
    }

    public final float getChildHeight()
    {
        return this.getStyle().getDescent() * scaleFactor;
    }

    public final float getContentHeight()
    {
        return this.getStyle().getAscent() * scaleFactor;
    }

    public final boolean isWide()
    {
        // The layout counts as wide when the left panel is shorter than one line height of the
        // style.
        return this.leftPanel.size.height < this.getStyle().getLineHeight();
    }

    /**
     * True when no element of the listed types is found, or the one found has
     * no descendant of those types.
     */
    public final boolean hasVisibleChildren()
    {
        // With limits, types 12 and 11 are searched for as well as 24 and 25.
        if(ElementChecks.hasLimits(this.element))
        {
            final int[] types = {12, 11, 24, 25};
            final MathElement found = this.findElement(types);
            return found == null || LayoutBox.findDescendant(found, types) == null;
        }
        else
        {
            final int[] types = {24, 25};
            final MathElement found = this.findElement(types);
            return found == null || LayoutBox.findDescendant(found, types) == null;
        }
    }

    @Override
    public final void arrange()
    {
        final LayoutBox dPanel = this.topPanel;
        dPanel.measure();
        final LayoutBox pPanel = this.bottomPanel;
        pPanel.measure();
        // When the parent element has math type 0, the right panel is placed at x = line height
        // minus 0.075 font size. Its y is line height minus leading plus half the ascent, minus
        // the same 0.075 font size.
        if(super.parent.element.source.getMathType() == 0)
        {
            final float x = this.getStyle().getLineHeight() - this.properties.getFontSize() * 0.075f;
            final float halfAscent = this.getStyle().getAscent() / 2f;
            final DocumentStyle style = this.getStyle();
            this.positionChild(rightPanel, x, style.getLineHeight() - style.getLeading() +
                    halfAscent - this.properties.getFontSize() * 0.075f);
        }
        final LayoutBox lPanel = this.leftPanel;
        lPanel.measure();
        final boolean comment = this.hasVisibleChildren();
        // The scripts are scaled by offsetRatio and scaleFactor only when hasVisibleChildren is
        // true.
        if(comment)
        {
            dPanel.applyScale(this.offsetRatio, this.scaleFactor);
            pPanel.applyScale(this.offsetRatio, this.scaleFactor);
        }
        // wideRP is true when the bottom panel has zero height, and wideDP when the top panel
        // does.
        final boolean wideRP = Compression.isZero(pPanel.size.height),
                wideDP = Compression.isZero(dPanel.size.height);
        // This branch handles the case where only the bottom panel has content.
        if(wideDP && !wideRP)
        {
            final float childLimit = pPanel.getStyle().getLineHeight() * scaleFactor;
            if(pPanel.size.height > childLimit &&
                    pPanel.size.height - pPanel.getBaseline() > lPanel.size.height - lPanel.getBaseline())
            {
                // A bottom script taller than one scaled line that reaches further below its
                // baseline than the base gets a shift of its height minus 0.138 font size.
                this.mainPanel.baselineShift = pPanel.size.height - this.properties.getFontSize() * 0.138f;
            } else if(this.hasVisibleChildren())
            {
                final float spacing = (this.hasElement(11) ? 0.045f : 0f) * this.properties.getFontSize();
                final float gap = this.computeGap(pPanel) + spacing;
                // The shift is half the content height when the layout is wide; otherwise it is
                // the base baseline plus half the child height.
                final float shift = this.isWide() ? this.getContentHeight() / 2f :
                        lPanel.getBaseline() + this.getChildHeight() / 2f;
                this.mainPanel.baselineShift = pPanel.getBaseline() - gap + shift;
            } else
                this.mainPanel.baselineShift = this.getChildHeight() +
                        (this.getContentHeight() / 2f + pPanel.getBaseline());
        } else if(wideRP && !wideDP)
        {
            this.mainPanel.baselineShift = lPanel.getBaseline();
            if(dPanel.getBaseline() > Math.max(this.getStyle().getAscent() / 2f, lPanel.getBaseline()))
                this.mainPanel.baselineShift = 0f;
            else if(this.hasVisibleChildren())
            {
                float verticalOffset = 0f;
                // verticalOffset is nonzero only when the top baseline lies above half the content
                // height and at most 0.875 of it. It is half the child height when wide and a
                // quarter otherwise.
                if(dPanel.getBaseline() > this.getContentHeight() * 0.5f &&
                        Compression.lessOrEqual(dPanel.getBaseline(), this.getContentHeight() * 0.875f))
                    verticalOffset = this.isWide() ? this.getChildHeight() /
                            2f : this.getChildHeight() / 4f;
                final float top = this.getChildHeight() / 2f +
                        (this.getContentHeight() / 2f + dPanel.getBaseline()) - verticalOffset -
                        this.getStyle().getDescent();
                this.mainPanel.separation = this.isWide() ? this.getChildHeight() / 4f +
                        (lPanel.getBaseline() + this.getStyle().getAscent() / 2f - top) :
                        lPanel.size.height - top;
            } else
                this.mainPanel.separation = lPanel.size.height / 2f;
        } else
        {
            if(dPanel.getBaseline() > Math.max(this.getStyle().getAscent() / 2f, lPanel.getBaseline()))
            {
                // A top script whose baseline exceeds half the ascent and the base baseline gets a
                // fixed separation of 0.11 font size, and the stack shifts down by the bottom
                // panel's height.
                this.mainPanel.separation = this.properties.getFontSize() * 0.11f;
                this.mainPanel.baselineShift = pPanel.size.height;
            } else
            {
                final float cw = this.computeGap(pPanel), cp = this.computeGap(dPanel);
                final float childPos = this.getChildHeight() / 2f + pPanel.getBaseline() - cw,
                        contentPos = this.getContentHeight() / 2f + dPanel.getBaseline();
                this.mainPanel.separation = this.isWide() ? this.getStyle().getDescent() +
                        this.getStyle().getAscent() / 2f - contentPos :
                        this.getContentHeight() / 4f + (lPanel.size.height - pPanel.size.height +
                        childPos - contentPos) + cp;
                // The separation is floored at 0.0655 font size; for example, font size 20 gives
                // at least 1.31.
                this.mainPanel.separation = Math.max(this.mainPanel.separation,
                        this.properties.getFontSize() * 0.0655f);
                this.mainPanel.baselineShift = this.isWide() ? pPanel.size.height : lPanel.getBaseline() + childPos;
            }
        }
        // The stack is measured only after its baselineShift and separation are set, and then the
        // superclass arranges the children.
        this.mainPanel.measure();
        super.arrange();
    }

    @Override
    public final void applySpacing()
    {
        super.applySpacing();
        // Padding of 0.01 font size goes in the third slot; the other three slots stay at 0.
        CharClassifier.setPadding(this, 0f, 0f, 0.01f * this.properties.getFontSize(), 0f);
        if(super.parent.element.source.getMathType() == 0)
        {
            // Under a type-0 parent, vertical padding is added and the baseline is raised by the
            // same 0.075 font size that arrange uses for the right panel.
            CharClassifier.setVerticalPadding(this, 0f, 0.075f * this.properties.getFontSize());
            this.baselineShift = this.getBaseline() + 0.075f * this.properties.getFontSize();
        }
    }
}
