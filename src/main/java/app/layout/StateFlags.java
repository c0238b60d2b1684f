/*
 * Font record that adds an enabled flag and a level, and can be built from an existing
 * EmbeddedFont.
 */
package app.layout;

public final class StateFlags extends EmbeddedFont {
    
    public boolean enabled;
    public int level;
    
    public StateFlags() {
    }
    
    public StateFlags(EmbeddedFont e) {
        super(e);
    }
}
