/*
 * BaseFixedValue variant whose getType always reports type code 14.
 */
package app.layout;

public final class FixedTypeValue extends BaseFixedValue
{
    @Override
    public final int getType()
    {
        return 14;
    }
}
