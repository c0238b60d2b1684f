/*
 * Tree node that writes its name and enabled flag as a flag entry. outputWriter.target must be an
 * ElementWriter, or the cast throws ClassCastException.
 */
package app.layout;

public final class NamedProperty extends Node {
    public String name;
    public boolean enabled;

    @Override
    public final void write(OutputWriter outputWriter) {
        ElementWriter elementWriter = (ElementWriter)outputWriter.target;
        elementWriter.writeFlag(this.name, this.enabled);
    }
}
