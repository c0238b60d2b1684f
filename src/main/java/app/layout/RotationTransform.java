/*
 * Builds a shadow format from shadow settings, with the colour resolved against the theme and an
 * offset of the negated distance along the shadow direction.
 */
package app.layout;

import app.crypto.Color2;
import app.crypto.FloatConverter;
import app.crypto.ShadowFormat;
import app.crypto.XmlSupport;

public final class RotationTransform
extends ShadowFormat {
    public RotationTransform(ShadowSettings shadow, FontSettings theme) {
        kind = 0;
        Color2 resolved = shadow.colorSource.resolve(theme, null);
        XmlSupport.copyColor(color, resolved);
        // Offset example: direction 0 degrees and distance 4 give x = cos(0) * -4 = -4 and y =
        // sin(0) * -4 = -0.0.
        double negatedDistance = -shadow.distance;
        double x = Math.cos(FloatConverter.toRadians(shadow.direction.degrees)) * negatedDistance;
        double negatedDistance2 = -shadow.distance;
        double y = Math.sin(FloatConverter.toRadians(shadow.direction.degrees)) * negatedDistance2;
        offsetX.set(x);
        offsetY.set(y);
        // Sets unit scale, no skew, rotation or blur, and an origin of 0.5 on both axes.
        this.scaleX = 1.0;
        this.skewX = 0.0;
        this.skewY = 0.0;
        this.scaleY = 1.0;
        this.originX = 0.5;
        this.originY = 0.5;
        this.rotation = 0.0;
        this.blurRadius = 0.0;
    }

    public RotationTransform() {
    }
}
