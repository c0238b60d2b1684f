/*
 * Declares an editable run of text whose entries are CharCursor values. Characters, strings,
 * single items or lists of items can be appended, inserted or replaced; entries can be deleted,
 * read or sliced out; and build produces a FormattedText.
 */
package app.crypto;

import java.util.ArrayList;

public interface AttributedText {
	    FormattedText build();
	    AttributedText append(CharCursor item);
	    AttributedText appendChar(char ch, CharCursor data);
	    AttributedText appendString(String str, CharCursor data);
	    AttributedText copy();
	    void delete(int count);
	    CharCursor getEntry(int index);
	    int getLength();
	    AttributedText insertChar(int pos, char ch, CharCursor data);
	    AttributedText insertItem(int pos, CharCursor item);
	    AttributedText insertRange(int pos, ArrayList items);
	    AttributedText replaceChar(int pos, char ch, CharCursor data);
	    AttributedText slice(int start, int length);
}
