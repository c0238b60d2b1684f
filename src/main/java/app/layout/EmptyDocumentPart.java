/*
 * A document part node that may hold only nodes of type 32 and takes its style sheet from a parent
 * document. It has no font settings of its own and builds its list style family lazily. A clone
 * drops both the pending style and the parent link, so a copy starts detached. Both visitor
 * callbacks return 0 after notifying the visitor.
 */
package app.layout;

import app.model.NodeVisitor;

public final class EmptyDocumentPart extends DocumentModel
{
    public ListStyleFamily pendingStyle;
    public DocumentContext parentDocument;

    public EmptyDocumentPart()
    {
    }

    @Override
    public final StyleSheet getStyleSheet()
    {
        // With no parent document there is no style sheet, and null is returned.
        if(this.parentDocument == null) return null;
        else return this.parentDocument.getStyleSheet();
    }

    @Override
    public final FontSettings getFontSettings()
    {
        return null;
    }

    public final ListStyleFamily getStyleOrCreate()
    {
        // The family is built on the first request with the arguments 32, false and 0, and the
        // same instance is returned afterwards.
        if(this.pendingStyle == null)
            this.pendingStyle = new ListStyleFamily(this, 32,
                                                                    false, 0);
        return this.pendingStyle;
    }

    @Override
    public final Link cloneNode(final boolean deep, final CloneContext context)
    {
        final EmptyDocumentPart copy = (EmptyDocumentPart) super.cloneNode(deep, context);
        // Clearing both fields keeps the clone from sharing the original's style family and
        // parent. A later getStyleOrCreate on the copy builds its own family.
        copy.pendingStyle = null;
        copy.parentDocument = null;
        return copy;
    }

    @Override
    public final int getNodeType()
    {
        return 31;
    }

    @Override
    public final boolean canContain(final Link node)
    {
        // Only nodes whose type is 32 are accepted as children; every other type is refused.
        return node.getNodeType() == 32;
    }

    @Override
    public final int acceptStart(final NodeVisitor visitor)
    {
        visitor.visitPartStart(this);
        return 0;
    }

    @Override
    public final int acceptEnd(final NodeVisitor visitor)
    {
        visitor.visitPartEnd(this);
        return 0;
    }

    @Override
    public final void onAttach()
    {
    }

    @Override
    public final void onDetach()
    {
    }

    public EmptyDocumentPart(final int i)
    {
    }
}
