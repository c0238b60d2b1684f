/*
 * Counter holding a count and a flag, built over the DocumentState passed to CounterBase.
 */
package app.layout;

public final class NumberedState
extends CounterBase {
    public int count;
    public boolean flag;

    public NumberedState(DocumentState w) {
        super(w);
    }
}
