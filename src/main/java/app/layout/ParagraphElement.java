/*
 * Writes the text of a complex field's result into the paragraph that the field belongs to.
 * writeParagraph builds a ContentWriter from the field begin's context and walks forward from the
 * begin node to find a paragraph to take the list level from. It then writes the selection's text,
 * either grouped around en spaces or as one split string. Whether the field is being updated
 * decides if started state comes from the formatter's nested styles or from each node's own flag.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.CharCursor;
import app.crypto.XmlSupport;
import java.util.ArrayList;
import java.util.Iterator;

public final class ParagraphElement extends BaseElement {
  public final RunSelection selection;
  public int depth;

  public ParagraphElement(ComplexField field, String text, boolean addMarker) {
    this(field, new RunSelection(RunText.of(text), false), addMarker);
  }

  public ParagraphElement(ComplexField field, RunSelection selection, boolean addMarker) {
    super(field, addMarker);
    this.selection = selection;
  }

  @Override
  public final void writeParagraph() {
      ContentWriter writer;
      ComplexField field = (ComplexField) this.field;
      DocumentContext ctx = ((FieldBegin) field.fieldInfo.begin).getContext();
    writer = new ContentWriter(ctx);
    writer.depth = depth;
    OutputWriter fieldInfo = field.fieldInfo;
    FieldSeparator separator = (FieldSeparator) fieldInfo.separator;
    FieldBegin begin = (FieldBegin) fieldInfo.begin;
    Link link = begin;
    writer.setSeparator(separator);
      boolean started1;
      ComplexField complexField = (ComplexField) this.field;
    if (complexField.isBeingUpdated()) {
        NestedLevels nestedLevels = complexField.getFormatter().styles;
        started1 = nestedLevels.nested.matches(begin);
    } else {
        started1 = begin.isStarted();
    }
    // The same started test is applied to the begin node and to each candidate paragraph, so both
    // are judged by one rule.
    boolean started = started1;
    // Find the next paragraph with content whose started state matches the field begin
    ParagraphNode paragraph;
    do {
      Class<ParagraphNode> paragraphNodeClass = ParagraphNode.class;
      link = link.next;
      paragraph =
          paragraphNodeClass.isInstance(link) ? (ParagraphNode) link : null;
      // Type 21 paragraphs count only if their text is not blank; others count unless
      // CharClassifier treats them as skippable.
      if (paragraph != null
          && (paragraph.getType() == 21
              ? !Bits.isBlank(paragraph.getText())
              : !CharClassifier.isSkippable(paragraph))) {
          boolean started2;
          ComplexField complexField1 = (ComplexField) this.field;
          if (complexField1.isBeingUpdated()) {
              NestedLevels nestedLevels = complexField1.getFormatter().styles;
              started2 = nestedLevels.nested.matches(paragraph);
          } else {
              started2 = paragraph.isStarted();
          }
          if (started2 == started) break;
      }
    } while (link != null);
    // With no matching paragraph the writer keeps its default level.
    if (paragraph != null) writer.setLevel(paragraph.level);
    boolean splitRuns = selection.splitRuns;
      RunText text = this.selection.text;
      if (splitRuns) {
      writer.target.getStyleSet();
      StringTable builder = new StringTable(0);

        ArrayList<Object> parts = builder.buffer;
      // En spaces are written as separate runs; other characters are grouped
      Iterator<?> iterator = text.iterator();
      // The iterator returned by RunText must be a CharCursor, or this cast fails.
      for (CharCursor cursor = (CharCursor) iterator; cursor.hasNext(); ) {
        TextChar ch = (TextChar) cursor.next();
        if (ch.value != '\u2002') {
          XmlSupport.addAndGetIndex(parts, ch);

        } else {
          // Pending characters are flushed before the en space so output order is preserved; for
          // "a", en space, "b" the writer gets three writes: "a", the en space, then "b".
          if (parts.size() > 0) {
            StyledText text1 = builder.finish();
            DocumentHelper.writeFormatted(writer, text1);
            // A fresh StringTable is started because finish has already produced the flushed text
            // from the old one.
            builder = new StringTable(0);
            parts = builder.buffer;
          }
          RunText chars = new RunText(ch);
          DocumentHelper.writeFormatted(writer, chars);
        }
      }
      // Flushes characters after the last en space, or the whole text if it had none.
      if (parts.size() > 0) {
        StyledText text2 = builder.finish();
        DocumentHelper.writeFormatted(writer, text2);
      }
    } else {
      DocumentHelper.writeSplitText(text.toRunString(), writer);
    }
  }
}
