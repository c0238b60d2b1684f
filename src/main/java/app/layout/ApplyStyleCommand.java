/*
 * Builds the text shown for a field that quotes text of a named style found elsewhere in the
 * document. The style name comes from the field's first argument and fills a StyleSearch, which
 * looks either from the field's own position or from its paragraph. Switches are tested in a fixed
 * order: \n, \s, \r, \w and \p each return their own result, and otherwise the matched text is
 * returned, capped at 256 characters. lookup reports each of the seven known switches as kind 1,
 * and any other code as 0.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.Compression;
import app.crypto.FloatFormatter;
import app.crypto.NameIndex;
import java.util.HashMap;

public final class ApplyStyleCommand extends ComplexField implements NameLookup {

	public static final NameIndex keywords = new NameIndex(new String[]{"\\l", "\\n", "\\s", "\\p", "\\r", "\\t", "\\w"});
	
	@Override
	public int lookup(String code) {
		int index = keywords.indexOf(code);
		// Each of the seven entries (indexes 0 to 6) gives 1, and anything else gives 0.
		return ((index >= 0 && index < 7) ? 1 : 0);
	}
	
	@Override
	public InlineDisplay createInlineDisplay() {
		ensureTree();
		String key = this.tree.getArgument(0, true, false);
		// A missing or empty style name ends here with an error display, before any search runs.
		if (!Bits.hasText(key)) {
			return new BookmarkInsertion(this, "Error! No style name given.");
		}
		DisplayFormatter formatter = this.getFormatter();
		formatter.addContext(new DocumentContext(((FieldBegin)fieldInfo.start).getDocument()), 2);
		StyleSearch lsi = new StyleSearch();
		lsi.cache = new HashMap();
		lsi.styles = ((FieldBegin)fieldInfo.start).getDocumentModel().styles;
		lsi.styleName = key;
		lsi.normalizedName = NameNormalizer.INSTANCE.normalize(key);
		// The name is also split on the formatter's separator character, and each part is
		// normalised.
		lsi.nameParts = Bits.split(key, new String[] { Character.toString(FloatFormatter.separatorChar()) });
		lsi.normalizedParts = new String[lsi.nameParts.length];
		for (int j = 0; j < lsi.nameParts.length; ++j) {
			lsi.normalizedParts[j] = NameNormalizer.INSTANCE.normalize(lsi.nameParts[j]);
		}
		lsi.styleKey = FloatFormatter.styleKey(key);
		// With an end mark the search starts from this field and runs backward unless \l is
		// present.
		if (this.hasEndMark()) {
			ensureTree();
			lsi.backward = !this.tree.hasSwitch("\\l");
			lsi.searchFrom(this);
		} else {
			// Without an end mark the search first runs forward from the field's paragraph. Only
			// if that finds nothing does it repeat backward.
			lsi.backward = false;
			if (lsi.find(((FieldBegin)fieldInfo.start).getFontSet(), false, false) == null) {
				lsi.backward = true;
				lsi.find(((FieldBegin)fieldInfo.start).getFontSet(), true, false);
			}
		}
		// Reached when no direction found text in the style.
		if (lsi.match == null) {
			return new BookmarkInsertion(this, "Error! No text of specified style in document.");
		}
		String result;
		ensureTree();
		boolean firstWordOnly = this.tree.hasSwitch("\\n");
		FontSet owner = (FontSet)lsi.match.owner;
		// \n formats the list label of the matched paragraph, using DIGITS_ONLY options when \t is
		// also set. A paragraph with no label passes null to cleanText.
		if (firstWordOnly) {
			ensureTree();
			boolean addCharSpacing = this.tree.hasSwitch("\\t");
			ListLabel styleRun = StyleRefText.getListLabel(null, owner);
			String removeWord = (styleRun == null) ? null : CharClassifier.formatNumber(styleRun, addCharSpacing ? NumberOptions.DIGITS_ONLY : ((NumberOptions)null));
			result = StyleRefText.cleanText(removeWord);
			return new TextDisplay(this, result, true);
		}
		ensureTree();
		boolean lastWord = this.tree.hasSwitch("\\s");
		// \s trims the content to the span from its first to its last text character. For a run of
		// length 10 with text characters at indexes 2 to 7, first = 2 and fromEnd = 10 - 7 - 1 =
		// 2, so two characters are cut from each end.
		if (lastWord) {
			if (!owner.hasContent()) {
				result = StyleRefText.cleanText("");
			} else {
				ContentSpan content = owner.getContent();
				int first = -1;
				int fromEnd = -1;
				for (int k = 0; k < content.source.getRun().getText().length(); k++) {
					if (CharTests.isTextChar(content.source.getRun().getText().charAt(k))) {
						if (first == -1) {
							first = k;
						}
						fromEnd = content.source.getRun().getText().length() - k - 1;
					}
				}
				String text = Compression.asString(content.value);
				if (first > 0) {
					text = Bits.removeRange(0, first, text);
				}
				result = StyleRefText.cleanText((fromEnd > 0) ? Bits.truncate(text.length() - fromEnd, text) : text);
			}
			return new TextDisplay(this, result, true);
		}
		ensureTree();
		// \r gives the matched paragraph's number relative to the field's own paragraph, with \t
		// passed through.
		if (this.tree.hasSwitch("\\r")) {
			FontSet paragraph = ((FieldBegin)fieldInfo.start).getFontSet();
			ensureTree();
			result = StyleRefText.relativeNumber(null, owner, paragraph, this.tree.hasSwitch("\\t"), null);
			return new TextDisplay(this, result, true);
		}
		ensureTree();
		// \w is like \n but uses the full number built by formatFullNumber.
		if (this.tree.hasSwitch("\\w")) {
			ensureTree();
			boolean addCharSpacing = this.tree.hasSwitch("\\t");
			ListLabel styleRun = StyleRefText.getListLabel(null, owner);
			String removeWord = (styleRun == null) ? null : CharClassifier.formatFullNumber(styleRun, 0, addCharSpacing ? NumberOptions.DIGITS_ONLY : ((NumberOptions)null), null);
			result = StyleRefText.cleanText(removeWord);
			return new TextDisplay(this, result, true);
		}
		ensureTree();
		// \p applies only to fields without an end mark, and gives "below" or "above" from the
		// match.
		if (this.tree.hasSwitch("\\p") && !hasEndMark()) {
			result = lsi.match.below ? "below" : "above";
			return new TextDisplay(this, result, true);
		}
		TextOptions options = new TextOptions();
		options.plainText = true;
		options.keepFields = false;
		// The backward search can leave start after end, so the two are ordered before the runs
		// are fetched. Leading and trailing TRIM_CHARS are removed before the 256-character cap.
		if (lsi.match.start >= 0 && lsi.match.end >= 0) {
			int min = Math.min(lsi.match.start, lsi.match.end);
			int max = Math.max(lsi.match.start, lsi.match.end);
			TextRun srt1 = owner.getRuns().at(min);
			TextRun srt2 = owner.getRuns().at(max);
			String temp = RangeText.getText(new ShapeParent(srt1, true, srt2, true, null), options);
			temp = Bits.trim(Bits.TRIM_CHARS, temp);
			result = (temp.length() > 256) ? temp.substring(0, 256) : temp;
		} else {
			result = "";
		}
		// The mark is appended only when the text is under the cap, so a 256-character result gets
		// no mark.
		if ((result.length() < 256) && lsi.match.appendMark)
			result = Bits.concat(result, TextConstants.MARK);
		TextDisplay span = new TextDisplay(this, result, true);
		// Only this plain-text path sets mode 1; every earlier return keeps the default.
		span.mode = 1;
		return span;
	}
	
	@Override
	public int getSeparatorKind() {
		return 2;
	}

}
