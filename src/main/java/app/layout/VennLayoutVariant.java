/*
 * Final subclass of LayoutBase that adds no members of its own.
 */
package app.layout;

public final class VennLayoutVariant extends LayoutBase {
}
