/*
 * Marker interface with no members of its own.
 */
package app.layout;

public interface Paintable {
}
