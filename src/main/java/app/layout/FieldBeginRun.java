package app.layout;

import app.visit.Visitor;

public final class FieldBeginRun extends RunBase {

    public final FormatProps instructionFormat;

    @Override
    public final boolean accept(Visitor visitor) {
        return Link.shouldContinue(visitor.visitFieldBeginRun(this));
    }

    @Override
    public final int getKind() {
        return 23;
    }

    public FieldBeginRun(DocumentModel model, PropertySet formatProps, int blockId, FormatProps instructionFormat) {
        super(model, '\u0014', formatProps, blockId);
        this.instructionFormat = instructionFormat;
    }

    /**
     * Leaves instructionFormat null.
     */
    public FieldBeginRun(DocumentModel model, PropertySet formatProps, int blockId) {
        super(model, '\u0014', formatProps, blockId);
        this.instructionFormat = null;
    }
}
