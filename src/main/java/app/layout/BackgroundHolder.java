/*
 * Exposes a background transform for types that carry one.
 */
package app.layout;

public interface BackgroundHolder {

    Transform getBackground();
}
