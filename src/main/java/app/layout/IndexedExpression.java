/*
 * Value node of type 5 whose operands come from its stored values: the first wraps the Integer at
 * index 1, the second pairs the Integers at index 1 and index 0.
 */
package app.layout;

public final class IndexedExpression extends AbstractValueNode implements ValueSource
{
    @Override
    public final int getType()
    {
        return 5;
    }

    @Override
    public final Axis getFirstOperand()
    {
        return AxisFactory.create((Integer) getValues().values.get(1));
    }

    @Override
    public final Axis getSecondOperand()
    {
        return AxisFactory.createPair((Integer) getValues().values.get(1), (Integer) getValues().values.get(0));
    }
}
