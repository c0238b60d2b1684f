/*
 * Writes paragraph margins and spacing from CSS declarations onto a document wrapper. applyMargins
 * first applies the declarations as styles. It then builds a Margins from the four margin
 * properties or from the context defaults and resolves it against the parent style. Only indents
 * and spacings that are flagged or hold a set value are written.
 */
package app.layout;

import app.crypto.Compression;
import core.DocumentWrapper;

public final class MarginStyler extends FieldHandlers {
    /**
     * When true, margins come from the margin-left, margin-right, margin-top and margin-bottom
     * declarations; when false, from context.defaults.copy().
     */
    public boolean useCustomMarginSettings;

    @Override
    public final void applyDefaults(DocumentWrapper doc, DeclarationBlock declarations) {
        Styles.apply(doc, declarations);
    }

    @Override
    public final void applyMargins(DocumentWrapper doc, StyleContext context) {
        Styles.apply(doc, context.declarations());
        Margins margins;
        if (this.useCustomMarginSettings) {
            CssValues lookup = FieldHandlers.lookupValue("margin-left", context.declarations());
            double bottom = 0.0d;
            // A missing declaration yields 0.0, and a side is set on Margins only when
            // Compression.isUnset reports its value as not unset.
            double left = lookup == null ? 0.0d : LengthConverter.toPoints(lookup);
            CssValues lookup2 = FieldHandlers.lookupValue("margin-right", context.declarations());
            double right = lookup2 == null ? 0.0d : LengthConverter.toPoints(lookup2);
            CssValues lookup3 = FieldHandlers.lookupValue("margin-top", context.declarations());
            double top = lookup3 == null ? 0.0d : LengthConverter.toPoints(lookup3);
            CssValues lookup4 = FieldHandlers.lookupValue("margin-bottom", context.declarations());
            if (lookup4 != null) {
                bottom = LengthConverter.toPoints(lookup4);
            }
            margins = new Margins();
            if (!Compression.isUnset(left)) {
                margins.setLeft(left);
            }
            if (!Compression.isUnset(right)) {
                margins.setRight(right);
            }
            if (!Compression.isUnset(top)) {
                margins.setTop(top);
            }
            if (!Compression.isUnset(bottom)) {
                margins.setBottom(bottom);
            }
        } else {
            margins = context.defaults.copy();
        }
        Spacing spacing = margins.resolve(context.parentStyle(), doc.isLocked());
        // An opaque document never receives a hanging indent. The other three values are written
        // when flagged or set, and both spacings pass through Compression.toTwips with the
        // argument 1584.0.
        if (!doc.isOpaque() && (spacing.hasHanging || !Compression.isUnset(spacing.hangingIndent))) {
            doc.setHangingIndent(spacing.hangingIndent);
        }
        if (spacing.hasLeft || !Compression.isUnset(spacing.leftIndent)) {
            doc.setLeftIndent(spacing.leftIndent);
        }
        if (spacing.hasBefore || !Compression.isUnset(spacing.spaceBefore)) {
            doc.setSpaceBefore(Compression.toTwips(spacing.spaceBefore, 1584.0d));
        }
        if (spacing.hasAfter || !Compression.isUnset(spacing.spaceAfter)) {
            doc.setSpaceAfter(Compression.toTwips(spacing.spaceAfter, 1584.0d));
        }
    }
}
