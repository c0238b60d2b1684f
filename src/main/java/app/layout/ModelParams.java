/*
 * Parameters for effect type 6: two offsets, two scales, three ClockTime distances, an optional
 * fill style, a mode and an enabled flag. copy clones the object and replaces fill with its
 * duplicate. isValid checks seven numeric values. equals compares the doubles within 1e-10, while
 * hashCode relies only on exactly compared members.
 */
package app.layout;

import app.crypto.Compression;
import app.crypto.Hashes;
import app.crypto.XmlSupport;

public final class ModelParams extends EffectParams implements Cloneable {

	@Override
	public int getType() { return 6; }
	
	@Override
	public ModelParams copy() {
		try {
			ModelParams def = (ModelParams)super.clone();
			if (this.fill != null) def.fill = this.fill.duplicate();
			return def;
		} catch (CloneNotSupportedException cnse) {
			throw new IllegalStateException(cnse);
		}
	}
	
	public boolean isValid() {
		boolean valid = true;
		// Seven values are checked: both offsets, both scales and the three ClockTime values read
		// through getValue.
		double[] chec = {
				 this.offsetX, this.spacing.getValue(), this.offsetY, this.margin.getValue(), this.padding.getValue(),
				 this.scaleX, this.scaleY
		};
		for (int j = 0; j < chec.length; ++j) {
			// Stops at the first invalid number, since one failure already makes the result false.
			if ( ! Compression.isValidNumber(chec[j]) ) {
				valid = false;
				break;
			}
		}
		return valid;
	}

	@Override
	public boolean equals(Object obj) {
		// The cast below depends on super.equals having returned false for objects of another
		// class.
		if ( ! super.equals(obj) ) return false;
		ModelParams def = (ModelParams)obj;
		return ((def.enabled == this.enabled) && 
				(def.mode == this.mode) &&
				Compression.nearlyEquals(def.offsetX, this.offsetX, 1e-10) &&
				Compression.nearlyEquals(def.offsetY, this.offsetY, 1e-10) &&
				Compression.nearlyEquals(def.scaleX, this.scaleX, 1e-10) &&
				Compression.nearlyEquals(def.scaleY, this.scaleY, 1e-10) &&
				XmlSupport.equalsNullSafe(def.fill, this.fill) &&
				XmlSupport.equalsNullSafe(def.spacing, this.spacing) &&
				XmlSupport.equalsNullSafe(def.margin, this.margin) &&
				XmlSupport.equalsNullSafe(def.padding, this.padding));
	}
	
	@Override
	public int hashCode() {
		// The seed 6 matches getType. The fill hash is mixed in only when a fill is set, and the
		// ClockTimes contribute their rawValue.
		int hash = 6;
		if (this.fill != null) hash ^= this.fill.hashCode();
		// The four doubles are compared within a tolerance in equals, so they cannot take part in
		// the hash.
		return (hash ^ Hashes.hashDouble(this.spacing.rawValue) ^
				this.mode ^
				Hashes.hashDouble(this.margin.rawValue) ^
				Hashes.hashDouble(this.padding.rawValue) ^
				((this.enabled) ? 1 : 0));
	}
	
	public Style fill;
    public double offsetX;
    public ClockTime spacing = new ClockTime(0.0D);
    public double offsetY;
    /**
     * By default mode is 7, both scales are 1.0, and the object is enabled.
     */
    public int mode = 7;
    public ClockTime margin = new ClockTime(0.0D);
    public ClockTime padding = new ClockTime(0.0D);
    public double scaleX = 1.0D;
    public double scaleY = 1.0D;
    public boolean enabled = true;

}
