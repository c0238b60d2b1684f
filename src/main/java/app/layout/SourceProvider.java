/*
 * Supplies a SourceBlock to callers through its single getSource method.
 */
package app.layout;

public interface SourceProvider {
    SourceBlock getSource();
}
