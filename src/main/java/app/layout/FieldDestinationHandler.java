/*
 * Opens and closes fields for a run of destination tokens. selectHandler keeps four token types
 * here. startDestination and finishDestination act on destination types 32 to 39 and pass every
 * other type to RunHandler. Opening resets the renderer and layout, pushes a FieldBegin onto the
 * shared walker and puts it in the enclosing block. Closing drains the walker and finishes the
 * field writer, so the open step must run before the close step.
 */
package app.layout;

public final class FieldDestinationHandler extends RunHandler {

    public FieldDestinationHandler(Context3 context) {
        super(context);
    }

    /**
     * Token types 81, 82, 84 and 85 stay with this handler; every other type is resolved by
     * RunHandler.
     */
    @Override
    public final Handler2 selectHandler(TypedString token) {
        switch (token.getType()) {
            case 81:
            case 82:
            case 84:
            case 85:
                return this;
            default:
                return super.selectHandler(token);
        }
    }

    @Override
    public final void startDestination(Writer writer) {
        switch (run().token.getType()) {
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                ((Renderer) context.renderer).reset();
                ((Layout2) context.layout).clear();
                Walker walker = state.walker;
                int fieldType;
                // Two pairs of token types share a field type: 32 and 33 both give 1, and 34 and
                // 35 both give 3. The default branch cannot run because the outer switch already
                // admits only 32 to 39.
                switch (run().token.getType()) {
                    case 32:
                    case 33:
                        fieldType = 1;
                        break;
                    case 34:
                    case 35:
                        fieldType = 3;
                        break;
                    case 36:
                        fieldType = 0;
                        break;
                    case 37:
                        fieldType = 4;
                        break;
                    case 38:
                        fieldType = 2;
                        break;
                    case 39:
                        fieldType = 5;
                        break;
                    default:
                        throw new IllegalStateException("Unexpected destination type.");
                }
                walker.busy = false;
                // When the current node has kind 1, openField runs before the enclosing block is
                // looked up.
                if (walker.current().getKind() == 1) {
                    walker.openField();
                }
                Block block;
                // The target block is the current node if it has kind 2, otherwise its nearest
                // kind 2 ancestor.
                if (walker.current().getKind() == 2) {
                    block = (Block) walker.current();
                } else {
                    block = (Block) walker.current().ancestor(2);
                }
                FieldBegin fieldBegin = new FieldBegin(walker.context.document, fieldType);
                walker.pushField(fieldBegin);
                FieldWriter fieldWriter2 = walker.context.fieldWriter;
                fieldWriter2.beginField();
                int code = Codes.fieldCode(fieldType);
                // Drop an existing child with the same field code before adding the new one.
                BoxNode match = null;
                // Only the first child whose depth equals the code is removed, so each call
                // replaces at most one old entry.
                for (Link link = block.head; link != null; link = link.next) {
                    BoxNode node = (BoxNode) link;
                    if (node.depth == code) {
                        match = node;
                        break;
                    }
                }
                if (match != null) {
                    block.removeChild(match, false);
                }
                block.addChild(fieldBegin);
                return;
            default:
                super.startDestination(writer);
        }
    }

    @Override
    public final void finishDestination() {
        switch (run().token.getType()) {
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                Walker walker = state.walker;
                // busy stays true while advance() is called until it returns false, and the kind
                // check below then looks at wherever the walker stopped.
                walker.busy = true;
                while (walker.advance()) {
                }
                if (walker.current().getKind() == 4) {
                    FieldBegin fieldBegin = (FieldBegin) walker.current();
                    // A FieldBegin without an end is still an open level: the builder target's raw
                    // property is set to 0 and that level is popped before the field is finished.
                    if (fieldBegin.getEnd() == null) {
                        walker.busy = false;
                        walker.builder().target().setPropertyRaw(0);
                        walker.popLevel();
                    }
                    fieldBegin.setClosed(false);
                    FieldWriter fieldWriter = walker.context.fieldWriter;
                    fieldWriter.finish();
                    walker.finishField();
                }
                // busy is cleared here whether or not a field was closed.
                walker.busy = false;
                return;
            default:
                super.finishDestination();
        }
    }
}
