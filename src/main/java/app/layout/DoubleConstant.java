/*
 * Wraps a fixed double as a CSS value, passing 3 and the value to the CssValues constructor.
 * getValue returns it unchanged, and FloatFormatter writes it out as text.
 */
package app.layout;

import app.crypto.FloatFormatter;
import app.crypto.TextWriter;

public final class DoubleConstant extends CssValues
{
    public final double value;
    
    public DoubleConstant(final double value) {
        super(3, value);
        this.value = value;
    }
    
    @Override
    public final double getValue() {
        return this.value;
    }
    
    @Override
    public final void appendTo(final StringBuilder sb) {
        TextWriter.append(FloatFormatter.format(this.value), sb);
    }
}
