/*
 * Keeps a window extent and a viewport extent, each a packed width and height, and sets them for
 * fixed unit scales or through a mapping function. Fixed-unit methods derive both extents from the
 * constructor's packed size. Mode 7 ties the window's aspect ratio to the viewport's, mode 8 lets
 * the two change independently, and modes 1 to 6 ignore extent changes.
 */
package app.crypto;

import app.geometry.ExtentMapper;

// Sizes are packed into a long; the low 32 bits hold the width as float bits.
public final class ScaledUnit extends Surface {

    @Override
    public final void useDefaultUnits() {
        // useDefaultUnits and useTenthMillimeters pass the same factor, so they yield identical
        // extents.
        float unitScale = 0.28346458f;
        applyScale(unitScale);
    }

    @Override
    public final void usePixelUnits() {
        // Both extents are reset to 1 by 1 before the viewport is scaled, so the viewport ends as
        // scaleX by scaleY.
        this.viewportExtent = Span.pack(1.0f, 1.0f);
        this.windowExtent = Span.pack(1.0f, 1.0f);
        float width = Float.intBitsToFloat((int) this.viewportExtent);
        float height = Span.heightOf(this.viewportExtent);
        this.viewportExtent = Span.pack(width * this.scaleX, height * this.scaleY);
    }

    @Override
    public final void useTenthMillimeters() {
        float unitScale = 0.28346458f;
        applyScale(unitScale);
    }

    @Override
    public final void useHundredthMillimeters() {
        float unitScale = 0.028346457f;
        applyScale(unitScale);
    }

    @Override
    public final void useHundredthInches() {
        float unitScale = 0.71999997f;
        applyScale(unitScale);
    }

    @Override
    public final void useThousandthInches() {
        float unitScale = 0.072000004f;
        applyScale(unitScale);
    }

    @Override
    public final void useTwips() {
        float unitScale = 0.05f;
        applyScale(unitScale);
    }

    @Override
    public final void applyTransform(ExtentMapper mapFn) {
        // Mode 7 maps the viewport and then refits the current window extent to the new ratio.
        // Mode 8 maps only the viewport. Any value outside 1 to 8 throws before update() runs.
        switch (this.mapMode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            case 7:
                this.viewportExtent = mapFn.map(this.viewportExtent);
                this.setDimensionScaled(this.windowExtent);
                break;
            case 8:
                this.viewportExtent = mapFn.map(this.viewportExtent);
                break;
            default:
                throw new IllegalStateException("Unexpected map mode.");
        }
        update();
    }

    @Override
    public final void setViewportExtent(long size) {}

    @Override
    public final void setWindowOrigin(long location) {
        this.windowOrigin = location;
        update();
    }

    @Override
    public final void setViewportOrigin(long location) {}

    @Override
    public final void setWindowExtent(long size) {
        // In mode 7 the requested size is refitted to the viewport ratio instead of being stored
        // as given.
        switch (this.mapMode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            case 7:
                this.setDimensionScaled(size);
                break;
            case 8:
                this.windowExtent = size;
                break;
            default:
                throw new IllegalStateException("Unexpected map mode.");
        }
        this.update();
    }

    // Fits the window extent to the aspect ratio of the viewport extent.
    public final void setDimensionScaled(long rawSize) {
        // Example: a 200 by 100 size has ratio 2 and a 100 by 100 viewport has ratio 1. The first
        // branch therefore keeps width 200 and derives the height as 200 over 1, signed by
        // Layout.signOf of the height. A zero viewport height makes ratioF infinite, which sends
        // the call to the second branch.
        long rawF = this.viewportExtent;

        int sizeRaw1 = (int) rawSize;
        float width1 = Float.intBitsToFloat(sizeRaw1);
        float height1 = Span.heightOf(rawSize);
        float ratioSize = Math.abs(width1 / height1);

        int sizeRawF = (int) rawF;
        float widthF = Float.intBitsToFloat(sizeRawF);
        float heightF = Span.heightOf(rawF);
        float ratioF = Math.abs(widthF / heightF);

        if (ratioF < ratioSize) {
            float sizeWidth = Float.intBitsToFloat(sizeRaw1);
            float scaleX = Layout.signOf(Span.heightOf(rawSize));
            float scaleWidth = Float.intBitsToFloat(sizeRaw1);
            float calc = (Math.abs(scaleWidth) * scaleX) / ratioF;
            this.windowExtent = Span.pack(sizeWidth, calc);
        } else {
            // This branch keeps the requested height and derives the width as that height times
            // ratioF, signed by Layout.signOf of the width.
            float sizeWidth = Float.intBitsToFloat(sizeRaw1);
            float widthScale = Layout.signOf(sizeWidth);
            float heightAbs = Math.abs(Span.heightOf(rawSize));
            float calcWidth = heightAbs * widthScale * ratioF;
            float sizeHeight = Span.heightOf(rawSize);
            this.windowExtent = Span.pack(calcWidth, sizeHeight);
        }
    }

    public final void applyScale(float scale) {
        long size = this.packedValue;
        int sizeRaw = (int) size;
        float width = Float.intBitsToFloat(sizeRaw);
        float height = Span.heightOf(size);
        // Example: a packed size of 100 by 50 with unit 0.05 and both scales 1 gives a viewport of
        // 100 by -50 and a window of 2000 by 1000. The two extents therefore differ in vertical
        // sign.
        this.viewportExtent = Span.pack(width, -height);

        float width2 = Float.intBitsToFloat(sizeRaw);
        float scaledWidth = width2 / scale;
        float height2 = Span.heightOf(size);
        float scaledHeight = height2 / scale;
        this.windowExtent = Span.pack(scaledWidth, scaledHeight);
        float width3 = Float.intBitsToFloat((int) this.viewportExtent);
        float height3 = Span.heightOf(this.viewportExtent);
        this.viewportExtent = Span.pack(width3 * this.scaleX, height3 * this.scaleY);
    }

    public ScaledUnit(long size, long x, long y, float scaleX, float scaleY) {
        // New instances start in mode 8. The parameter y seeds both extents and x seeds both
        // origins, while size is kept for the fixed-unit methods.
        this.mapMode = 8;
        this.windowExtent = y;
        this.viewportExtent = y;
        this.windowOrigin = x;
        this.viewportOrigin = x;
        this.packedValue = size;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public final long packedValue;
    public final float scaleX;
    public final float scaleY;
}
