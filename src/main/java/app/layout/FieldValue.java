/*
 * Pairs a field's text with a completeness flag. fromLookup builds one from the field element
 * created for the writer's begin, end and separator nodes.
 */
package app.layout;

public final class FieldValue {
    public String text;
    public boolean complete;

    public FieldValue(String text, boolean complete) {
        this.text = text;
        this.complete = complete;
    }

    public static FieldValue fromLookup(OutputWriter field) {
        int start = ((FieldBegin)field.begin).position;
        FieldResult factory = (FieldResult)DocumentHelper.createFieldElement((FieldBegin)field.begin, (FieldEnd)field.end, (FieldSeparator)field.separator);
        String evaluated = factory.getText();
        // Null text from the field element becomes "", so text is never null in the result.
        return new FieldValue(evaluated != null ? evaluated : "", factory.isComplete());
    }

    public FieldValue() {}
}
