/*
 * Holds one element's resolved box, spacing, text and paint properties as mutable public fields.
 * copy() duplicates them field by field through Object.clone.
 */
package app.layout;

import app.crypto.Color2;
import app.crypto.Point3D;

public final class ComputedStyle
implements Cloneable {
    public long lastModifiedA;
    public long lastModifiedB;
    public int displayKind;
    public int fontWeightValue;
    public boolean hiddenFlag;
    public boolean visibleFlag;
    public boolean floatFlag;
    public boolean clearFlag;
    public float minWidth;
    public float maxWidth;
    public float width;
    public float minHeight;
    public float height;
    public float marginTop;
    public float marginRight;
    public float marginBottom;
    public float marginLeft;
    public float paddingTop;
    public float paddingRight;
    public float paddingBottom;
    public float paddingLeft;
    public float wordSpacing;
    public float letterSpacing;
    public float textIndent;
    public float lineHeight;
    public float verticalOffset;
    public Color2 foregroundColor;
    public double opacityValue;
    public Point3D border;
    public int zIndex;
    public boolean absoluteFlag;
    public Point3D outline;
    public boolean boldFlag;
    public boolean underlineFlag;
    public boolean overflowFlag;
    public Point3D background;
    public Color2 borderColorValue;

    /**
     * The copy is shallow, so the Color2 and Point3D objects are shared with the original.
     * Mutating copy.border in place also changes this style's border; assign a new object to the
     * field to make the two differ.
     */
    public final ComputedStyle copy() {
        try {
            return (ComputedStyle)this.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            // Cannot happen because the class implements Cloneable; wrapping it spares callers a
            // checked exception.
            throw new IllegalStateException(cloneNotSupportedException);
        }
    }

    /**
     * Gives each of the five reference fields a fresh object so none starts null. Numeric and
     * boolean fields keep Java's defaults of zero and false.
     */
    public ComputedStyle() {
        this.lastModifiedA = 0L;
        this.lastModifiedB = 0L;
        this.background = new Point3D();
        this.borderColorValue = new Color2(0);
        this.foregroundColor = new Color2(0);
        this.border = new Point3D();
        this.outline = new Point3D();
    }
}
