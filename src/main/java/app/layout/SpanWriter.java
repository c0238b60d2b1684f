/*
 * Turns text into runs for a TextSink: consecutive characters whose category resolves to the same
 * font name are buffered and written together through writeRun, while control and special
 * characters flush the buffer and become dedicated sink calls. writeText drives one string against
 * a DocumentWrapper cursor, appendCharacter decides run boundaries and categoryName supplies
 * cached font names. writeParagraph feeds writeText the paragraphs of a field's previous range.
 * The buffer, cursor, category and font caches are shared fields, so an instance works on one text
 * at a time.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.GlyfCodec;
import core.DocumentWrapper;

public final class SpanWriter
{
  public final StringBuilder buffer = new StringBuilder(2048);
  /**
   * Category of the buffered run, 0 to 3, passed as the level to writeRun; it carries over from
   * one writeText call into the next.
   */
  public int currentLevel = 3;
  /**
   * Font name of the buffered run, compared with each new character's font to decide when to
   * flush.
   */
  public String lastCategory;
  public int pendingIndex;
  public DocumentWrapper cursor;
  public final CodePointIterator tokenizer;
  /**
   * Per-category font name caches, cleared at the start of each writeText.
   */
  public String category3Font;
  public String category0Font;
  public String category1Font;
  public String category2Font;
  public final TextSink sink;
  public final LayoutOptions settings;

  public SpanWriter(TextSink paramTextSink, LayoutOptions paramLayoutOptions)
  {
    this.tokenizer = new CodePointIterator("");
    this.sink = paramTextSink;
    this.settings = paramLayoutOptions;
  }

  // Resolves the font name of a character category once and caches it until the next text.
  public final String categoryName(int paramInt)
  {
    switch (paramInt)
    {
      case 0:
        if (!Bits.hasText(this.category0Font))
          this.category0Font = this.cursor.getFontForScript(paramInt);
        return this.category0Font;
      case 1:
        if (!Bits.hasText(this.category1Font))
          this.category1Font = this.cursor.getFontForScript(paramInt);
        return this.category1Font;
      case 2:
        if (!Bits.hasText(this.category2Font))
          this.category2Font = this.cursor.getFontForScript(paramInt);
        return this.category2Font;
      case 3:
        if (!Bits.hasText(this.category3Font))
          this.category3Font = this.cursor.getFontForScript(paramInt);
        return this.category3Font;
    }
    // Only categories 0 to 3 exist; any other value throws.
    throw new IllegalStateException("Unexpected character category value.");
  }

  public final void writeParagraph(ComplexField paramComplexField)
  {
    ShapeParent localShapeParent = paramComplexField.getPreviousRange();
    // A field with no previous range writes nothing.
    if (localShapeParent == null)
      return;
    // i is the field nesting depth: type 22 opens a level, type 23 closes one, and a type 24
    // FieldSeparator closes one only when hasSeparator is false.
    int i = 0;
    NodeWalker localNodeWalker = new NodeWalker(localShapeParent, false);
    while (localNodeWalker.moveNext(true, true))
    {
      Link localLink = localNodeWalker.current();
      // Only nodes outside of nested fields are written.
      switch (localLink.getNodeType())
      {
        case 22:
          ++i;
          break;
        case 23:
          --i;
          break;
        case 24:
          if (!((FieldSeparator)localLink).hasSeparator)
            --i;
          break;
        default:
          if (i == 0)
          {
            // Nodes that are not ParagraphNode are skipped even at depth zero.
            if (!ParagraphNode.class.isInstance(localLink))
              localLink = null;
            ParagraphNode localParagraphNode = (ParagraphNode)localLink;
            if (localParagraphNode != null)
            {
              String str = localParagraphNode.getText();
              writeText(localParagraphNode.getDocumentWrapper(), str);
            }
          }
          break;
      }
    }
  }

  public final void writeText(DocumentWrapper paramDocumentWrapper, String paramString)
  {
    this.category2Font = null;
    this.category1Font = null;
    this.category0Font = null;
    this.category3Font = null;
    this.buffer.setLength(0);
    this.cursor = paramDocumentWrapper;
    // The first character is compared against the font of the category left from the previous
    // call, resolved against the new cursor.
    this.lastCategory = categoryName(this.currentLevel);
    this.pendingIndex = -1;
    CodePointIterator localCodePointIterator = this.tokenizer;
    localCodePointIterator.reset(paramString);
    while (localCodePointIterator.hasNext())
    {
      int i = localCodePointIterator.nextCodePoint();
      // Code point 2 is dropped without flushing.
      if (i == 2)
        continue;
      TextSink localTextSink = this.sink;
      switch (i)
      {
        default:
          appendCharacter(i);
          break;
        case 9:
          // Each special character flushes first so the sink receives runs and markers in text
          // order.
          flushBuffer();
          localTextSink.writeTab(this.cursor);
          break;
        case 30:
          flushBuffer();
          localTextSink.writeNonBreakingHyphen(this.cursor);
          break;
        case 31:
          flushBuffer();
          localTextSink.writeOptionalHyphen(this.cursor);
          break;
        case 11:
          flushBuffer();
          localTextSink.writeLineBreak();
          break;
        case 12:
          flushBuffer();
          localTextSink.writePageBreak();
          break;
        case 13:
          flushBuffer();
          localTextSink.writeParagraphBreak();
          break;
        case 14:
          flushBuffer();
          localTextSink.writeColumnBreak();
          break;
        case 160:
        case 8194:
          flushBuffer();
          localTextSink.writeNonBreakingSpace(this.cursor);
          break;
        case 8207:
        case 8206:
          flushBuffer();
          // Only 8207 passes true; 8206 passes false.
          localTextSink.writeDirectionMark(this.cursor, i == 8207);
          break;
        case 92:
          // The backslash becomes code point 165 when option 12 is set and the language check matches.
          if ((this.settings.isEnabled(12)) && (GlyfCodec.matchesLanguage(this.cursor.getNumSlides(), 17)))
            i = 165;
          appendCharacter(i);
          break;
        // A space is appended without classification or flushing, so it joins the run being built
        // and never starts a new one.
        case 32:
          Bits.appendCodePoint(this.buffer, i);
      }
    }
    // Writes the last run, which no later character would flush.
    flushBuffer();
  }

  public final void flushBuffer()
  {
    if (this.buffer.length() > 0)
    {
      this.sink.writeRun(this.cursor, this.buffer.toString(), this.currentLevel);
      this.buffer.setLength(0);
    }
  }

  public final void appendCharacter(int paramInt)
  {
    int i;
    DocumentWrapper localDocumentWrapper = this.cursor;
    int[] arrayOfInt = Codes.categoryTable;
    // Characters under a node with attribute 268 are forced into category 2; otherwise
    // Codes.categoryOf decides.
    if ((CharClassifier.hasAttribute((NodeLike)localDocumentWrapper.thirdRef, 268)))
      i = 2;
    else
      i = Codes.categoryOf(paramInt, localDocumentWrapper);
    String str = categoryName(i);
    boolean bool = Bits.areEqual(str, this.lastCategory);
    int j = this.pendingIndex;
    // Runs split on font name, not category: if categories 0 and 1 share a font, "ab" with a in 0
    // and b in 1 stays one run, and since currentLevel changes without a flush it is written at
    // level 1.
    if (!bool)
      flushBuffer();
    this.currentLevel = i;
    this.lastCategory = str;
    this.pendingIndex = j;
    Bits.appendCodePoint(this.buffer, paramInt);
  }
}
