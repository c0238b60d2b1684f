/*
 * Implements several field types in one class, choosing the behaviour from the integer kind passed
 * to the constructor. createInlineDisplay covers document statistics and properties, expression
 * and form-field results, merge-record numbers and placeholder labels. getSourceObject and
 * getPreviousRange handle a few further kinds. The kinds for comments, subject, keywords, title
 * and author write a field argument back into the document's built-in properties before reading
 * the value to display. In all three overridden methods, a kind without a case falls through to
 * the ComplexField behaviour.
 */
package app.layout;

import app.cache.ThreadState;
import app.crypto.Bits;
import app.crypto.Brush;
import app.crypto.CharInfo;
import app.crypto.FloatFormatter;
import app.crypto.NumberPattern;

public final class FieldTypeDispatch
extends ComplexField {
    public static final FieldKind KIND_8 = new FieldKind(8);
    public static final FieldKind KIND_9 = new FieldKind(9);
    public static final FieldKind KIND_11 = new FieldKind(11);
    public static final FieldKind KIND_14 = new FieldKind(14);
    public static final FieldKind KIND_15 = new FieldKind(15);
    public static final FieldKind KIND_16 = new FieldKind(16);
    public static final FieldKind KIND_17 = new FieldKind(17);
    public static final FieldKind KIND_18 = new FieldKind(18);
    public static final FieldKind KIND_20 = new FieldKind(20);
    public static final FieldKind KIND_22 = new FieldKind(22);
    public static final FieldKind KIND_24 = new FieldKind(24);
    /**
     * Selects the branch in each switch; the KIND_ constants wrap some of these numbers in
     * FieldKind objects, but the switches compare this raw int.
     */
    public final int kind;

    public FieldTypeDispatch(int n) {
        this.kind = n;
    }

    /**
     * Returns the field's text argument. When that is null, it returns the author property if
     * Bits.hasText accepts it, and null otherwise. Any non-null result is then stored as the
     * author, so a field with an argument overwrites the document's author.
     */
    public static String resolveText(DocumentContext document, FieldArguments arguments) {
        String s = arguments.getText();
        if (s == null) {
            BuiltInProperties properties = document.builtInProperties;
            if (Bits.hasText(properties.getAuthor())) {
                s = properties.getAuthor();
            } else {
                document.getFieldOptions();
            }
        }
        if (s != null) {
            document.builtInProperties.setAuthor(s);
        }
        return s;
    }

    /**
     * Each case builds a FieldResult tied to this field; kinds without a case return
     * super.createInlineDisplay(), and kind 20 can return null.
     */
    @Override
    public FieldResult createInlineDisplay() {
        switch (this.kind) {
            // Evaluates the expression with the field tree as its arguments; an error result
            // becomes a BookmarkInsertion carrying the error text instead of a text result.
            case 14: {
                FieldResult result;
                this.ensureTree();
                FieldTree tree = this.fieldTree;
                ExpressionContext context = new ExpressionContext();
                context.arguments = tree;
                EvaluationResult evaluation = ExpressionEvaluator.evaluate(this, context);
                if (evaluation.isError()) {
                    String s = evaluation.getErrorText();
                    result = new BookmarkInsertion(this, s);
                } else {
                    result = new TextFieldResult(this, evaluation);
                }
                return result;
            }
            // Needs a form field: without one, or with a text input type other than 3, 4 or 5, the
            // result stays null.
            case 20: {
                FormulaField formula = null;
                TextFieldResult result = null;
                Object candidate = null;
                FormFieldElement formField = ((FieldBegin) this.fieldInfo.start).getFormField();
                if (formField != null) {
                    int inputType = formField.formData.getTextInputType();
                    // Types 3 and 4 show the first argument as it stands; type 5 computes a
                    // number, possibly from an enclosing formula field.
                    if (inputType != 3 && inputType != 4) {
                        if (inputType == 5) {
                            // Only an outer field that is a FormulaField is used; any other outer
                            // field leaves both candidate and formula null, so only the argument
                            // text is used.
                            FieldLink outer = this.fieldNode.outer;
                            if (outer != null) {
                                Class<FormulaField> formulaClass = FormulaField.class;
                                ComplexField field = outer.field;
                                if (formulaClass.isInstance(field)) {
                                    candidate = field;
                                }
                                formula = (FormulaField) candidate;
                                candidate = formula;
                            }
                            this.ensureTree();
                            String s = this.fieldTree.getArgumentText(0, true, true);
                            double d = Double.NaN;
                            // A number from the formula is used directly. A text result replaces
                            // the default text, and an ErrorResult replaces it with
                            // FormFieldElement.FALLBACK_TEXT; in both cases that text is then
                            // parsed below.
                            if (candidate != null) {
                                EvaluationResult evaluation = formula.calculate();
                                if (evaluation instanceof NumberResult) {
                                    d = ((NumberResult) evaluation).value;
                                } else if (evaluation instanceof TextResult) {
                                    s = ((TextResult) evaluation).text;
                                } else if (evaluation instanceof ErrorResult) {
                                    s = FormFieldElement.FALLBACK_TEXT;
                                }
                            }
                            // When the formula gave no number, the text is parsed: if parseDouble
                            // returns 12.5, that value is formatted, and if it returns NaN the
                            // text is shown unformatted.
                            if (Double.isNaN(d)) {
                                d = FloatFormatter.parseDouble(s);
                            }
                            if (!Double.isNaN(d)) {
                                ((FieldBegin) this.fieldInfo.start).getDocument().getFieldOptions();
                                // The number pattern comes from the form data attribute read here
                                // and is parsed by NumberPattern before the value is formatted.
                                String format = (String) formField.formData.fetchAttribute(21150);
                                ThreadState state = FloatFormatter.THREAD_STATE;
                                s = FloatFormatter.format(d, NumberPattern.parse(format), true, Brush.DEFAULT).toText();
                            }
                            result = new TextFieldResult(this, s, false);
                            candidate = result;
                        }
                    } else {
                        this.ensureTree();
                        FieldArgument argument = this.fieldTree.getArgument(0);
                        result = new TextFieldResult(this, argument, false);
                        candidate = result;
                    }
                }
                return result;
            }
            // Kinds 24 and 25 only show a fixed label wrapped in guillemets, built by
            // CharClassifier.
            case 24: {
                return CharClassifier.createLabelResult(this, "\u00abNext Record\u00bb");
            }
            case 25: {
                return CharClassifier.createLabelResult(this, "\u00abNext Record If\u00bb");
            }
            case 29: {
                HtmlWriter writer = new HtmlWriter(this);
                return writer.write();
            }
            // Kinds 7, 5, 8 and 2 wrap a built-in property count in an IntegerValue, and kind 4
            // shows the last-saved-by text.
            case 7: {
                int words = ((FieldBegin) this.fieldInfo.start).getDocument().builtInProperties.getWords();
                IntegerValue value = new IntegerValue(words);
                return new TextFieldResult(this, value);
            }
            case 5: {
                int characters = ((FieldBegin) this.fieldInfo.start).getDocument().builtInProperties.getCharacters();
                IntegerValue value = new IntegerValue(characters);
                return new TextFieldResult(this, value);
            }
            case 8: {
                int revision = ((FieldBegin) this.fieldInfo.start).getDocument().builtInProperties.getRevisionNumber();
                IntegerValue value = new IntegerValue(revision);
                return new TextFieldResult(this, value);
            }
            case 4: {
                String s = ((FieldBegin) this.fieldInfo.start).getDocument().builtInProperties.getLastSavedBy();
                return new TextFieldResult(this, s, true);
            }
            // The author is resolved through resolveText, which may also write the argument back
            // as the document author.
            case 0: {
                DocumentContext document = ((FieldBegin) this.fieldInfo.start).getDocument();
                this.ensureTree();
                String s = FieldTypeDispatch.resolveText(document, this.fieldTree);
                return new TextFieldResult(this, s, true);
            }
            // Kinds 1, 9, 3 and 10 share one pattern: a non-null text argument is written into the
            // comments, subject, keywords or title property, and that property is then read back.
            // Without an argument, the stored value is shown unchanged.
            case 1: {
                DocumentContext document = ((FieldBegin) this.fieldInfo.start).getDocument();
                this.ensureTree();
                FieldTree tree = this.fieldTree;
                BuiltInProperties properties = document.builtInProperties;
                String s = tree.getText();
                if (s != null) {
                    properties.getProperty("Comments").setValue(s);
                }
                String text = properties.getComments();
                return new TextFieldResult(this, text, true);
            }
            // Kinds 22 and 23 both ask the mail-merge context for the merge number. With no number
            // they show a placeholder label; otherwise the result is reset first and the number is
            // shown.
            case 22: {
                IntegerValue value = this.getFieldContext().mailMerge.getMergeNumber(this);
                TextFieldResult result;
                if (value == null) {
                    result = CharClassifier.createMissingResult(this, "\u00abMerge Record #\u00bb");
                } else {
                    CharClassifier.resetResult(this, null, false);
                    result = new TextFieldResult(this, value);
                }
                return result;
            }
            case 23: {
                IntegerValue value = this.getFieldContext().mailMerge.getMergeNumber(this);
                TextFieldResult result;
                if (value == null) {
                    result = CharClassifier.createMissingResult(this, "\u00abMerge Sequence #\u00bb");
                } else {
                    CharClassifier.resetResult(this, null, false);
                    result = new TextFieldResult(this, value);
                }
                return result;
            }
            case 2: {
                int editingTime = ((FieldBegin) this.fieldInfo.start).getDocument().builtInProperties.getTotalEditingTime();
                IntegerValue value = new IntegerValue(editingTime);
                return new TextFieldResult(this, value);
            }
            case 9: {
                DocumentContext document = ((FieldBegin) this.fieldInfo.start).getDocument();
                this.ensureTree();
                FieldTree tree = this.fieldTree;
                BuiltInProperties properties = document.builtInProperties;
                String s = tree.getText();
                if (s != null) {
                    properties.setSubject(s);
                }
                String text = properties.getSubject();
                return new TextFieldResult(this, text, true);
            }
            case 3: {
                DocumentContext document = ((FieldBegin) this.fieldInfo.start).getDocument();
                this.ensureTree();
                FieldTree tree = this.fieldTree;
                BuiltInProperties properties = document.builtInProperties;
                String s = tree.getText();
                if (s != null) {
                    properties.setKeywords(s);
                }
                String text = properties.getKeywords();
                return new TextFieldResult(this, text, true);
            }
            case 10: {
                DocumentContext document = ((FieldBegin) this.fieldInfo.start).getDocument();
                this.ensureTree();
                FieldTree tree = this.fieldTree;
                BuiltInProperties properties = document.builtInProperties;
                String s = tree.getText();
                if (s != null) {
                    properties.setTitle(s);
                }
                String text = properties.getTitle();
                return new TextFieldResult(this, text, true);
            }
        }
        return super.createInlineDisplay();
    }

    /**
     * Only kind 27 is handled here: it picks a block from the document's block list by the length
     * of this field's scope chain, or returns null when there is no scope or no scope result.
     */
    @Override
    public Block getSourceObject() {
        switch (this.kind) {
            case 27: {
                FieldResult scopes = this.getFieldContext().scopes;
                FieldBegin start = (FieldBegin) this.fieldInfo.start;
                FieldScope scope = scopes.findScope(start);
                int depth = -1;
                if (scope != null) {
                    FieldResult result = scope.getResult();
                    if (result != null) {
                        // Count the entries that follow the head of the scope chain.
                        LinkedEntry entry = (ScopeEntry) ((ScopeEntry) result.head).next;
                        depth = 0;
                        for (; entry != null; entry = (ScopeEntry) entry.next) {
                            depth++;
                        }
                    }
                }
                // The count is used as a block-list index: a head followed by two entries gives
                // depth 2 and the block at index 2, while a head with no followers gives index 0.
                return depth >= 0 ? start.getDocument().getBlockList().get(depth) : null;
            }
            default:
                return super.getSourceObject();
        }
    }

    /**
     * Kind 12 delegates to DocumentHelper.createRange, kind 19 builds a run from a form field's
     * text, kind 21 builds from the second field argument, and all other kinds use the superclass.
     */
    @Override
    public ShapeParent getPreviousRange() {
        switch (this.kind) {
            case 12:
                return DocumentHelper.createRange(this);
            case 19: {
                // Without a form field the result is null rather than a range.
                FormFieldElement formField = ((FieldBegin) this.fieldInfo.start).getFormField();
                ShapeParent shapeParent;
                if (formField == null) {
                    shapeParent = null;
                } else {
                    DocumentContext document = ((FieldBegin) this.fieldInfo.start).getDocument();
                    String s = formField.getTextValue();
                    // Each character is checked, and the first one that CharInfo.getCategory puts
                    // in category 10 raises IllegalArgumentException, whose message asks for
                    // single-line text.
                    for (int i = 0; i < s.length(); i++) {
                        if (CharInfo.getCategory(s.charAt(i), 0) == 10) {
                            throw new IllegalArgumentException("A single-line text was expected.\r\nParameter name: text");
                        }
                    }
                    document.getFieldOptions();
                    // The run takes its properties from CharClassifier.getRunProperties for the
                    // field start.
                    TextRun textRun = new TextRun(document, s, CharClassifier.getRunProperties((FieldBegin) this.fieldInfo.start, 1));
                    shapeParent = new ShapeParent(textRun, textRun);
                }
                return shapeParent;
            }
            case 21:
                this.ensureTree();
                return FieldPairBuilder.build(this.fieldTree.getArgument(1));
            default:
                return super.getPreviousRange();
        }
    }
}
