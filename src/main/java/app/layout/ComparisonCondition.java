/*
 * Holds a comparison of a named field against a value and renders it as text. The output is the
 * operator keyword, the field name, then the value.
 */
package app.layout;

import app.crypto.TextWriter;

public final class ComparisonCondition extends Styles {

    public int operator;
    public String fieldName;
    public PathDataParser value;

    @Override
    public final boolean matches(EvaluationContext context) {
        if (((NamedValue) context.values.get(fieldName)) != null) {
        }
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        String name = "";
        // Operators 1 to 4 map to gt, gte, lt and lte. Any other operator leaves the keyword
        // empty, so no leading space is written.
        switch (operator) {
            case 1:
                name = "gt";
                break;
            case 2:
                name = "gte";
                break;
            case 3:
                name = "lt";
                break;
            case 4:
                name = "lte";
                break;
        }
        sb.append(name);
        if (name.length() > 0) {
            sb.append(' ');
        }
        TextWriter.appendName(fieldName, sb);
        PathDataParser condition = value;
        // The value is appended only when it is present. For example, operator 2 with field x and
        // value v gives "gte x v".
        if (condition != null) {
            sb.append(' ');
            sb.append(condition);
        }
        return sb.toString();
    }
}
