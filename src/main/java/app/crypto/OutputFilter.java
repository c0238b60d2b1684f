/*
 * Visitor that carries an output character source and a filter spec, both fixed at construction.
 */
package app.crypto;

public final class OutputFilter extends Visitor {
    public final CharSource output;
    public final FilterSpec filterSpec;
    
    public OutputFilter(CharSource output, FilterSpec filterSpec) {
        super((byte) 0, 3);
        this.output = output;
        this.filterSpec = filterSpec;
    }
}
