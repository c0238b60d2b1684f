/*
 * Serves several field kinds through one class, chosen by variant. lookup sorts a switch name into
 * kind 1 or 2 using a table for that variant, with 0 for unknown names. createInlineDisplay gives
 * a number display for variants 0 and 2. For variant 3 it maps the keyword argument to a handler
 * that evaluates against the document. All other variants defer to the base class.
 * getPreviousRange differs only for variant 1.
 */
package app.layout;

import app.crypto.Bits;

public final class InfoCommand extends ComplexField implements NameLookup
{
    /**
     * Set once in the constructor. Every overridden method switches on it.
     */
    public final int variant;

    public InfoCommand(int i) {
      super();
      this.variant = i;
    }

    @Override
    public int lookup(String name) {
      switch (this.variant) {
      case 0:
        // Index 0 is kind 1 and index 1 is kind 2. Any other index, including a name not in the
        // table, gives 0.
        switch (InfoSwitchTable.names.indexOf(name)) {
          case 0:
            return 1;
          case 1:
            return 2;
        }
        return 0;

      case 1:
        // Indexes 0 to 2 are kind 1 and indexes 3 to 10 are kind 2.
        switch (RangeSwitchTable.names.indexOf(name)) {
        case 0:
        case 1:
        case 2:
          return 1;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
          return 2;
        }
        return 0;

      case 2:
        switch (InfoSwitchTable.names.indexOf(name)) {
          case 0:
            return 1;
          case 1:
            return 2;
        }
        return 0;

      case 3:
        // Variant 3 accepts the first two DocPropertyKeyword names and the first name of each of
        // the other two tables, all as kind 1.
        int n = DocPropertyKeyword.names.indexOf(name);
        if (n == 0 || n == 1)
          return 1;
        if (FileNameKeyword.names.indexOf(name) == 0)
          return 1;
        if (TokenWriter.names.indexOf(name) == 0) {
          return 1;
        }
        return 0;
      }switch (RangeSwitchTable.names.indexOf(name)) {
      case 0:
      case 1:
      case 2:
        return 1;
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        return 2;
      }
      return 0;
    }

    @Override
    public InlineDisplay createInlineDisplay() {
      switch (this.variant) {
      case 0:
        ((FieldBegin)this.fieldInfo.start).getDocument().getProperties();
        return new NumberDisplay(this, 1);

      case 2:
        ((FieldBegin)this.fieldInfo.start).getDocument().getProperties();
        return new NumberDisplay(this, 1);

      case 3:
        ensureTree();
        String keyword = this.tree.getArgument(0, true, false);
        InfoHandler handler = null;
        // A null or empty keyword leaves handler null and produces the error display.
        if (!Bits.isNullOrEmpty(keyword)) {
          int type = FieldTypes.fromName(keyword);
          // Type 69 routes to the document-property handler, and types 15 to 30 each pick a fixed
          // handler. Any other type leaves handler null, so the keyword is reported as unknown.
          if (type != 69) {
            switch (type) {
            case 15:
              handler = InfoKeywords.TITLE;
              break;
            case 16:
              handler = InfoKeywords.SUBJECT;
              break;
            case 17:
              handler = InfoKeywords.AUTHOR;
              break;
            case 18:
              handler = InfoKeywords.KEYWORDS;
              break;
            case 19:
              handler = InfoKeywords.COMMENTS;
              break;
            case 20:
              handler = InfoKeywords.LAST_SAVED_BY;
              break;
            case 21:
              handler = CreateDateKeyword.handler;
              break;
            case 22:
              handler = SaveDateKeyword.handler;
              break;
            case 23:
              handler = PrintDateKeyword.handler;
              break;
            case 24:
              handler = InfoKeywords.REVISION_NUMBER;
              break;
            case 25:
              handler = InfoKeywords.EDIT_TIME;
              break;
            case 26:
              handler = InfoKeywords.NUM_PAGES;
              break;
            case 27:
              handler = InfoKeywords.NUM_WORDS;
              break;
            case 28:
              handler = InfoKeywords.NUM_CHARS;
              break;
            case 29:
              handler = FileNameKeyword.handler;
              break;
            case 30:
              handler = TokenWriter.handler;
              break;
            default:
              break;
            }
          } else {
            handler = DocPropertyKeyword.handler;
          }
        }
        InlineDisplay span;
        if (handler == null) {
          span = new BookmarkInsertion(this, "Error! Unknown info keyword.");
        } else {
          ensureTree();
          // The handler receives the document and the parsed tree, so it can read its own further
          // arguments and switches.
          FieldArgs args = new FieldArgs();
          args.tree = this.tree;
          span = new TextDisplay(this, handler.evaluate(((FieldBegin)this.fieldInfo.start).getDocument(), args));
        }
        return span;
      }
      // Variant 1 and any variant above 3 use the base display.
      return super.createInlineDisplay();
    }

    @Override
    public ShapeParent getPreviousRange()
    {
      switch (this.variant) {
      case 1:
        // Only variant 1 gets its range from the switch table. All others use the base class.
        return RangeSwitchTable.previousRange(this);
      }
      return super.getPreviousRange();
    }

}
