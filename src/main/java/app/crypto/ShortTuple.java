/*
 * Mutable holder for five short values with a no-argument constructor.
 */
package app.crypto;

public final class ShortTuple {
	public ShortTuple() {
	}

    public short first;

    public short second;

    public short third;

    public short fourth;

    public short fifth;
}
