/*
 * Holds one float for a property and routes every write through applyValue. For types 22 and 27
 * that method rounds the value with zero digits, while infinities pass through unchanged. reset
 * chooses between infinity and zero by the dirty flag, and invalidate clears that flag. getValue,
 * getCurrent and getTarget all read the same stored value.
 */
package app.layout;

import app.crypto.Rounding;

public final class FloatState implements FloatProperty {

	@Override
	public float getValue() { return this.value; }
	
	@Override
	public void reset() {
        // While dirty, reset leaves the value at positive infinity, otherwise at 0. done and
        // enabled are cleared, and limit goes back to infinity.
        applyValue(dirty ? Float.POSITIVE_INFINITY : 0.0F);
        done = false;
        enabled = false;
        this.limit = Float.POSITIVE_INFINITY;
	}

	@Override
	public float getCurrent() { return this.value; }
	
	@Override
	public float getTarget() { return this.value; }
	
	@Override
	public void setEnabled(boolean value) { this.enabled = value; }
	
	@Override
	public ValueBinding getBinding() { return this.binding; }
	
	@Override
	public int getType() { return this.type; }

    @Override
    public float getLimit()
    {
        return limit;
    }
	
    @Override
    public void setStart(float value)
    {
    	applyValue(value);
    }
	
	@Override
	public void invalidate() {
		// Once this is called, a later reset sets the value to 0 instead of infinity.
		dirty = false;
	}

	@Override
	public void setValue(float value) {
		applyValue(value);
	}

	@Override
	public boolean isDone() { return done; }
	
	@Override
	public void markDone() { done = true; }
	
	public void applyValue(float value) {
		// Infinities are stored as given, so the rounding below never sees them.
		if (Float.isInfinite(value)) {
			this.value = value;
			return;
		}
		switch (this.type) {
        case 27:
        case 22: this.value = (float) Rounding.round(value, 0);
        	break;
        default: this.value = value;
		}
	}
	
    public int type;
    public float limit;
    public boolean done;
    public ValueBinding binding;
    public boolean enabled;
    public boolean dirty;
    public float value;

    
}
