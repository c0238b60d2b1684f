/*
 * Folds a function's arguments into one number. reduce walks the owner's values, counts them,
 * keeps the highest level seen and passes each number to accumulate, then finish turns the state
 * and count into the result. The default hooks leave the zero state unchanged.
 */
package app.layout;

import app.crypto.DoubleResult;

public abstract class ReducingAggregator extends FormulaFunction {
    @Override
    public final boolean isAssociative() {
        return true;
    }

    @Override
    public final FormulaValue reduce(Owner owner) {
        DoubleResult state = initialState();
        int count = 0;
        int level = 0;
        ValueIterator it = (ValueIterator) owner.iterator();
        while (it.hasNext()) {
            FormulaValue item = it.nextValue();
            // Type 8 items are swapped for emptyItem(), then handled according to that item's own
            // type.
            if (item.type() == 8) {
                item = emptyItem();
            }
            if (item.type() != 0) {
                count++;
                if (item instanceof NumberValue) {
                    NumberValue vector = (NumberValue) item;
                    level = mergeLevel(level, vector);
                    state = accumulate(state, item.doubleValue());
                } else {
                    // Any item that is neither empty nor a NumberValue stops the fold with an
                    // invalid error.
                    return ErrorValue.invalid();
                }
            } else if (allowsEmpty()) {
                count++;
            }
        }
        DoubleResult sum = finish(state, count);
        // A result that finish marks invalid becomes an empty value, not a number.
        if (sum.valid) {
            return NumberValue.create(owner, sum.value(), level);
        }
        return EmptyValue.INSTANCE;
    }

    @Override
    public final int minCount() {
        return 1;
    }

    @Override
    public final int maxCount() {
        return Integer.MAX_VALUE;
    }

    public int mergeLevel(int level, NumberValue vector) {
        return Math.max(level, vector.level);
    }

    public DoubleResult accumulate(DoubleResult state, double value) {
        return state;
    }

    public DoubleResult finish(DoubleResult state, int count) {
        return state;
    }

    public boolean allowsEmpty() {
        return !(this instanceof BlankSkippingAggregator);
    }

    public FormulaValue emptyItem() {
        return EmptyValue.INSTANCE;
    }

    public DoubleResult initialState() {
        return new DoubleResult(0.0d);
    }

    @Override
    public final boolean isLinear() {
        return true;
    }
}
