package app.layout;

import app.crypto.FloatConverter;

/**
 * A percentage value.
 */
public final class Percentage implements Cloneable {
    
    /**
     * 2% is 2, 200% is 200, etc.
     */
    public int value;
    
    /**
     * @param percentValue 2% is 2, 200% is 200, etc.
     */
    public Percentage(int percentValue) {
        this.value = percentValue;
    }
    
    // ////////////////////////////////////////////////////////////////////////
    // Public methods

    /**
     * Returns the rounded fraction, where 1.0 is 100%.
     */
    public final double getRoundedFraction() {
        // Same value as getFraction, passed through FloatConverter.round.
        return FloatConverter.round(getFraction());
    }
    
    /**
     * Returns the fraction, where 0.01 is 1%, 0.02 is 2%, 1.0 is 100%, etc.
     */
    public final double getFraction() {
        // Division is in double, so 150 gives 1.5 and 5 gives 0.05, not 0.
        return (double) this.value / 100.0;
    }
    
    public final Percentage copy() {
        try {
            return (Percentage) clone();
        }
        catch (CloneNotSupportedException exc) {
            // The class implements Cloneable, so clone does not throw here. The catch only
            // satisfies the checked exception.
            throw new IllegalStateException(exc);
        }
    }
    
    @Override public final boolean equals(Object anObject) {
        if (anObject == null) {
            return false;
        }
        if (this == anObject) {
            return true;
        }
        // Exact class match. The class is final, so no subclass can compare equal.
        if (anObject.getClass() != Percentage.class) {
            return false;
        }
        // From this point on, assume types are equal
        Percentage other = (Percentage) anObject;
        return this == other || other.value == this.value;
    }
    
    @Override public final int hashCode() {
        // Consistent with equals, which compares only value.
        return this.value;
    }
    
    public Percentage() {
    }
}
