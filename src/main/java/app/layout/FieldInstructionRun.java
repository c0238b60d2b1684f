/*
 * Instruction run carrying a parsed field code and its text, with code 73.
 */
package app.layout;

public final class FieldInstructionRun extends InstructionRunBase {

    public FieldCode instruction;
    public String text;

    @Override
    public final int getCode() {
        return 73;
    }
}
