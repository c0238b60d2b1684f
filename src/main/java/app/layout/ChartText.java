/*
 * Holds the text and formatting of one chart text element in optional holder objects, most created
 * on first access. Text getters and setters defer to the base class only when the container, cast
 * to ScriptElement, supports text. Otherwise getters return an empty string or false and setters
 * do nothing. Fill is not supported. copyText extends the base copy by giving the copy its own
 * copies of the non-null holders, paragraphs and named entries.
 */
package app.layout;

import app.crypto.ChildIterator;
import app.crypto.ColorMap;
import app.crypto.XmlSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ChartText extends DrawingElement implements TextContainer {
    public int fontSize;
    public int textAlignment;
    public boolean visibleFlag;
    public boolean editable;
    public final boolean wrapEnabled;
    public ArrayList paragraphs;
    public boolean bold;
    public TextFormat textStyle;
    public String headerText;
    public String labelText;
    public FontFormat fontHolder;
    public ColorTable colorMap;
    public HeaderFormat headerHolder;
    public AxisBinding axisHolder;
    public AxisFormat layoutHolder;
    public ColorMap document;
    public ColorFormat colorHolder;
    public ShadowFormat shadowHolder;
    public TextProperties textStyleHolder;
    public FillFormat fillStyle;
    public BorderFormat borderHolder;

    /**
     * wrapEnabled is fixed here for the element's life and selects the kind returned by
     * getTextKind.
     */
    public ChartText(boolean wrapEnabled) {
        this.fontSize = 2;
        this.textAlignment = Integer.MIN_VALUE;
        this.visibleFlag = true;
        this.wrapEnabled = wrapEnabled;
    }

    @Override
    public final void setFontColor(ColorValue color) {
        this.getStyleHolder().fontColor = color;
    }

    /**
     * Like the other gated accessors, this casts container to ScriptElement, so the container must
     * be one or a ClassCastException follows.
     */
    @Override
    public final String getHeaderText() {
        return ((ScriptElement)this.container).supportsText() ? super.getHeaderText() : "";
    }

    @Override
    public final boolean isBold() {
        return ((ScriptElement)this.container).supportsText() ? super.isBold() : false;
    }

    @Override
    public final boolean isEditable() {
        return ((ScriptElement)this.container).supportsText() ? super.isEditable() : false;
    }

    /**
     * Each holder that is non-null on the original is replaced on the copy by that holder's
     * copy(); null holders are left as the base copy produced them.
     */
    @Override
    public final DrawingElement copyText(boolean deep, CopyContext context) {
        ChartText copy = (ChartText)super.copyText(deep, context);
        if (this.headerHolder != null) {
            // The header copy's owner is moved to the new element instead of staying on the
            // original.
            copy.headerHolder = this.headerHolder.copy();
            copy.headerHolder.owner = copy;
        }

        if (this.textStyleHolder != null) {
            copy.textStyleHolder = this.textStyleHolder.copy();
        }

        if (this.textStyle != null) {
            copy.textStyle = this.textStyle.copy();
        }

        if (this.fillStyle != null) {
            copy.fillStyle = this.fillStyle.copy();
        }

        if (this.layoutHolder != null) {
            copy.layoutHolder = this.layoutHolder.copy();
        }

        if (this.borderHolder != null) {
            copy.borderHolder = this.borderHolder.copy();
        }

        if (this.fontHolder != null) {
            copy.fontHolder = this.fontHolder.copy();
        }

        ShadowFormat shadow;
        if ((shadow = this.shadowHolder) != null) {
            copy.shadowHolder = shadow.copy();
        }

        AxisBinding binding;
        if ((binding = this.axisHolder) != null) {
            copy.axisHolder = binding.copy();
        }

        ColorTable table;
        if ((table = this.colorMap) != null) {
            copy.colorMap = table.copy();
        }

        // A new list is filled with a copy of each paragraph in order, so adding or removing
        // paragraphs on the copy does not change the original's list.
        if (this.paragraphs != null) {
            copy.paragraphs = new ArrayList();

            Paragraph paragraph;
            for(Iterator iterator = this.paragraphs.iterator(); iterator.hasNext(); XmlSupport.addAndGetIndex(copy.paragraphs, paragraph.copy())) {
                paragraph = (Paragraph)iterator.next();
            }
        }

        // Rebuilt as a new map holding a copy of each entry under that entry's own key.
        if (this.document != null) {
            copy.document = new ColorMap(0);
            Iterator entries = this.document.getEntries().iterator();

            while(((ChildIterator)entries).source.hasMore()) {
                NamedEntry entry = ((NamedEntry)((ChildIterator)entries).source.nextValue()).copy();
                copy.document.put(entry.key, false, entry);
            }
        }

        return copy;
    }

    @Override
    public final TextNode getTextStyle() {
        return this.getStyleHolder().getTextStyle();
    }

    /**
     * 13 when wrapping is enabled, 6 otherwise.
     */
    @Override
    public final int getTextKind() {
        return this.wrapEnabled ? 13 : 6;
    }

    @Override
    public final void setTextStyle(TextNode node) {
        this.getStyleHolder().textStyle = node;
    }

    @Override
    public final String getLabelText() {
        return ((ScriptElement)this.container).supportsText() ? super.getLabelText() : "";
    }

    public final AxisFormat getLayoutHolder() {
        if (this.layoutHolder == null) {
            this.layoutHolder = new AxisFormat();
        }

        return this.layoutHolder;
    }

    /**
     * Created on first access, so reading the font color or text style also creates the holder.
     */
    public final TextProperties getStyleHolder() {
        if (this.textStyleHolder == null) {
            this.textStyleHolder = new TextProperties();
        }

        return this.textStyleHolder;
    }

    /**
     * Always null; setFill below ignores its argument, so fill cannot be set on this element.
     */
    @Override
    public final Fill getFillStyle() {
        return null;
    }

    /**
     * Created with an empty HashMap of colors so callers can add to it at once.
     */
    public final ColorTable getColorMap() {
        if (this.colorMap == null) {
            this.colorMap = new ColorTable();
            this.colorMap.colors = new HashMap();
        }

        return this.colorMap;
    }

    @Override
    public final String getFontName() {
        return ((ScriptElement)this.container).supportsText() ? super.getFontName() : "";
    }

    @Override
    public final void setFontName(String name) {
        if (((ScriptElement)this.container).supportsText()) {
            super.setFontName(name);
        }

    }

    @Override
    public final void setBold(boolean value) {
        if (((ScriptElement)this.container).supportsText()) {
            super.setBold(value);
        }

    }

    @Override
    public final void setFill(Fill fill) {
    }

    @Override
    public final ColorValue getFontColor() {
        return this.getStyleHolder().getFontColor();
    }

    @Override
    public final void setHeaderText(String text) {
        if (((ScriptElement)this.container).supportsText()) {
            super.setHeaderText(text);
        }

    }
}
