/*
 * Base for objects that own a settings block, created on first use, and can be attached to a host.
 * Attaching takes the host's base for the local settings, and copy clones the object and then
 * copies the settings so the clone has its own block.
 */
package app.layout;

public abstract class SettingsHolder implements Cloneable {
    
    public Host owner;
    
    public SettingsBlock settings;
    
    public void attach(Host owner) {
        this.owner = owner;
        // Goes through getSettings so the block exists before its base is set; a null owner fails
        // here.
        getSettings().setBase(owner.getSettings().getBase());
    }
    
    public final SettingsBlock getSettings() {
        if (this.settings == null) {
            this.settings = new SettingsBlock();
        }
        return this.settings;
    }
    
    public SettingsHolder copy() {
        SettingsHolder result;
        try {
            result = (SettingsHolder) clone();
        }
        catch (CloneNotSupportedException exc) {
            throw new IllegalStateException(exc);
        }
        // Copy the settings too, if any
        if (this.settings != null) {
            result.settings = this.settings.copy();
        }
        return result;
    }
}
