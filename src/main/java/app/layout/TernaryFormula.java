/*
 * A guide formula whose three operands are names taken from positions 1 to 3 of the parts array.
 * evaluate looks up each name in the guide list and passes the three numbers to the operator.
 */
package app.layout;

public final class TernaryFormula extends Shape {
	
	public final TernaryOperator operator;
	public String firstArg;
	public String secondArg;
	public String thirdArg;

	public TernaryFormula(String[] names, TernaryOperator operator) {
		// Fewer than four parts is rejected. The entry at position 0 is not stored.
		if (names.length < 4) {
			throw new IllegalArgumentException("Wrong number of formula parts.\r\nParameter name: formulaParts");
		}
		this.firstArg = names[1];
		this.secondArg = names[2];
		this.thirdArg = names[3];
		this.operator = operator;
	}

	@Override
	public double evaluate(GuideList guideValues) {
		// The operands are resolved in order, first, second and then third, before the operator
		// runs.
		double x1 = GuideResolver.valueOf(this.firstArg, guideValues);
		double x2 = GuideResolver.valueOf(this.secondArg, guideValues);
		double x3 = GuideResolver.valueOf(this.thirdArg, guideValues);
		return this.operator.apply(x1, x2, x3);
	}
	
}
