/*
 * Mutable pair of ints; copy returns a shallow clone and turns a clone failure into
 * IllegalStateException.
 */
package app.layout;

public final class IndexPair implements Cloneable {
	
	public int first;
	public int second;

	public final IndexPair copy() {
		try {
			IndexPair copy = (IndexPair)this.clone();
			return copy;
		} catch (CloneNotSupportedException cnse) {
			throw new IllegalStateException(cnse);
		}
	}
	
}
