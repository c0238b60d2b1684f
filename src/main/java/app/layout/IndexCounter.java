/*
 * Count holder whose getCount returns its public count field directly.
 */
package app.layout;

public final class IndexCounter extends CountBase {
    
    public int count;
    
    // Overridden methods
    
    @Override public final int getCount() {
        return this.count;
    }
}
