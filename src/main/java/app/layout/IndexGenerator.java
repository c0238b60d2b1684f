package app.layout;

import app.common.IndexState;
import app.crypto.Bits;
import app.crypto.Chars;
import app.crypto.IntResult;
import app.crypto.NameIndex;
import app.crypto.TextWriter;
import java.util.ArrayList;

public final class IndexGenerator extends ComplexField implements NameLookup {
	public static final NameIndex KEYWORDS = new NameIndex(new String[] {
		"\\r", "\\y", "\\b", "\\c", "\\d", "\\e", "\\f", "\\g", "\\h", "\\k", "\\l", "\\p", "\\s", "\\z"
	});

	// Walks consecutive text runs, removing blank ones and trimming the first run that still has text.
	public static void trimFieldSpans(Link start, Link active, boolean leading) {
		while (start.getNodeType() == 21) {
			TextRun field = (TextRun)start;
			start = (!leading ? start.previous : start.next);
			if (Bits.isBlank(field.text)) {
				field.remove();
				if (field == active) break;
			} else {
				char[] value = Bits.WHITESPACE;
				field.setText(leading ? Bits.trimStart(value, field.text) : Bits.trimEnd(value, field.text));
				break;
			}
		}
	}

	public IndexState state;

	@Override
	public final int lookup(String key) {
		switch (IndexGenerator.KEYWORDS.indexOf(key)) {
		case 0:
		case 1:
			return 1;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			return 2;
		default:
			return 0;
		}
	}

	@Override
	public final InlineResult createInlineDisplay() {
		Formatter formatter = this.getFormatter();
		String error = null;
		Layout definition = null;
		IndexOptions options = null;
		InlineResult result = null;
		boolean footnote = ((FieldBegin)this.fieldInfo.start).getAncestor(3) != null;
		if (!footnote) error = "Error! Index not allowed in footnote, endnote, header, footer, or comment.";
		if (error == null) {
			options = new IndexOptions();
			this.ensureTree();
			options.bookmarkName = this.fieldTree.getValue("\\b", false);
			IntResult setting;
			options.columns = Math.min(4, Math.max(0, (!this.getFieldTree().hasSwitch("\\c") || !(setting = this.getFieldTree().getIntValue("\\c")).valid) ? 0 : setting.value));
			this.ensureTree();
			options.sequenceSeparator = IndexOptions.orDefault(this.fieldTree.getValue("\\d", false), "-");
			this.ensureTree();
			options.entrySeparator = IndexOptions.orDefault(this.fieldTree.getValue("\\e", false), ", ");
			this.ensureTree();
			options.entryType = StringMatcher.parseStyle(this.fieldTree.getValue("\\f", false));
			this.ensureTree();
			options.rangeSeparator = IndexOptions.orDefault(this.fieldTree.getValue("\\g", false), "–");
			this.ensureTree();
			options.crossReferenceSeparator = IndexOptions.orDefault(this.fieldTree.getValue("\\k", false), ". ");
			this.ensureTree();
			options.pageSeparator = IndexOptions.orDefault(this.fieldTree.getValue("\\l", false), ", ");
			this.ensureTree();
			String search = this.fieldTree.getValue("\\p", false);
			if (search == null) {
				options.letterRange = null;
			} else {
				search = Bits.trim(Bits.WHITESPACE, search);
				options.letterRange = search.length() >= 2 && Chars.toUpper(search.charAt(0)) <= Chars.toUpper(search.charAt(search.length() - 1)) ? new String(new char[] { Chars.toUpper(search.charAt(0)), Chars.toUpper(search.charAt(search.length() - 1)) }) : "";
			}
			this.ensureTree();
			options.runIn = this.fieldTree.hasSwitch("\\r");
			this.ensureTree();
			options.sequenceName = this.fieldTree.getValue("\\s", false);
			this.ensureTree();
			this.fieldTree.hasSwitch("\\y");
			this.ensureTree();
			this.fieldTree.getValue("\\z", false);
			this.ensureTree();
			search = this.fieldTree.getValue("\\h", false);
			if (Bits.hasText(search)) {
				// 'A' or 'a' marks where the letter goes; braces are escaped for the format pattern.
				StringBuilder heading = null;
				StringBuilder value = new StringBuilder();
				for (int a = 0; a < search.length(); ++a) {
					char ch = search.charAt(a);
					if (ch == 'A' || ch == 'a') {
						if (heading != null) {
							value.append(ch);
						} else {
							value.append("{0}");
							heading = value;
						}
					} else if (ch == '{') {
						value.append("{{");
					} else if (ch == '}') {
						value.append("}}");
					} else {
						if (heading == null && Character.isLetter(ch)) {
							options.headingText = TextConstants.FALLBACK_TEXT;
							value = null;
							break;
						}
						value.append(ch);
					}
				}
				if (heading != null) {
					options.headingFormat = value.toString();
				} else if (value != null) {
					options.headingText = search;
				}
			}
			if (options.letterRange != null && !Bits.hasText(options.letterRange)) {
				error = "Error! Not a valid range of characters.";
			} else if (options.bookmarkName != null) {
				Layout part = formatter.bookmarks.find(options.bookmarkName);
				if (part != null && ((BookmarkRef)part.start).getAncestor(3) == null) part = null;
				if (part == null) {
					error = "Error! Bookmark not defined.";
				} else {
					definition = part;
				}
			}
		}
		if (error != null) {
			return new BookmarkInsertion(this, error);
		} else {
			EntryFilter af = null;
			if (options.showPageNumbers()) {
				Formatter formatter2 = this.getFormatter();
				EntryFilter af2 = new EntryFilter(this.getFormatter());
				af = formatter2.filters.register(af2);
			}
			ParseState bm;
			if (options.bookmarkName != null) {
				BookmarkRef bk = (BookmarkRef)definition.start;
				BookmarkReference ml = definition.getEnd();
				ShapeParent co2 = new ShapeParent(bk, false, ml, false, null);
				bm = new ParseState(null);
				Expression op = null;
				if (options.sequenceName != null) {
					op = new Expression(options.sequenceName);
					op.visitRange(co2);
				}
				new EntryCollector(options, bm, true, op, af).visitRange(co2);
			} else {
				DocumentModel gj = ((FieldBegin)this.fieldInfo.start).getDocument();
				bm = new ParseState(null);
				new EntryCollector(options, bm, true, gj, af).visitDocument(gj);
			}
			if (bm.cache != null) {
				DocumentWriter writer;
				Handle tracking;
				int parentCount;
				int column;
				tracking = this.tracker.begin();
				try {
					writer = StringMatcher.createWriter(this);
					column = 0;
					parentCount = 0;
					if (options.columns > 0) {
						SectionFormat properties = writer.getSection().format;
						column = properties.getColumnCount();
						parentCount = properties.getColumnSpacing();
						int columns = options.columns;
						writer.breakSection(true);
						writer.setBreakType(0);
						PropertyHolder props = writer.getSection().format;
						props.set(2350, columns);
						props.set(2370, 720);
					}
					IndexState state = new IndexState(6);
					state.options = options;
					state.writer = writer;
					this.state = state;
					this.writeEntryTree(null, bm, 1);
					this.state = null;
					if (options.columns > 0) {
						writer.moveTo((FieldSeparator)this.fieldInfo.separator);
						writer.breakSection(true);
						writer.setBreakType(0);
						PropertyHolder props = writer.getSection().format;
						props.set(2350, column);
						props.set(2370, parentCount);
					}

				} finally {
					tracking.dispose();
				}
				result = new IndexResult(this, 1);
				return result;
			} else {
				return new BookmarkInsertion(this, "No index entries found.");
			}
		}
	}

	public final void emitPendingEntry(int lastPageNumber) {
		if (this.state.pendingEntry != null) {
			StringBuilder eb = this.createEntryBuilder();
			IndexEntry ie = (IndexEntry)this.state.pendingEntry;
			this.appendPageNumber(eb, ie, ie.page, lastPageNumber);
			this.writeEntryText(eb, ie.entryInfo);
			this.state.pendingEntry = null;
			this.state.useAlternate = true;
		}
	}

	public final void writeEntryText(StringBuilder sb, SectionState as) {
		if (sb.length() != 0) {
			String text = sb.toString();
			sb.setLength(0);
			boolean b = as != null && as.bold;
			boolean b2 = as != null && as.italic;
			if (b || b2) {
				NodeRef ng = ((DocumentWriter)this.state.writer).copyRunFormat();
				((DocumentWriter)this.state.writer).document.getFontSettings();
				if (b) {
					((DocumentWriter)this.state.writer).setRunProperty(60, ((ScriptState)CharClassifier.getProperty((DocumentWriter)this.state.writer, 60)).toggled());
				}
				if (b2) {
					((DocumentWriter)this.state.writer).setRunProperty(70, ((ScriptState)CharClassifier.getProperty((DocumentWriter)this.state.writer, 70)).toggled());
				}
				DocumentHelper.writeSplitText(text, (DocumentWriter)this.state.writer);
				((DocumentWriter)this.state.writer).runFormat = ng;
			} else {
				DocumentHelper.writeSplitText(text, (DocumentWriter)this.state.writer);
			}
		}
	}

	public final void appendPageNumber(StringBuilder sb, IndexEntry ie, int pageNumber, int pageCount) {
		String value0 = NumberFormatter.format(pageNumber, (Integer)((SectionFrame)((FieldBegin)ie.field.fieldInfo.start).findAncestor(2)).getPageSetup().properties.get(2010), false);
		String value = ((IndexOptions)this.state.options).showPageNumbers() ? Integer.toString(pageCount) : value0;
		boolean b = ie.entryInfo != null && ie.entryInfo.bold;
		boolean b2 = ie.entryInfo != null && ie.entryInfo.italic;
		if (b || b2) {
			this.writeEntryText(sb, null);
		}
		TextWriter.append(value, sb);
		if (((IndexOptions)this.state.options).showPageNumbers()) {
			TextWriter.append(((IndexOptions)this.state.options).sequenceSeparator, sb);
			TextWriter.append(value0, sb);
		}
	}

	public final void copyEntryContent(ShapeParent co, Link link, int sl) {
		Rule[] x = {new SpaceCollapsingWriter(co, true, true), new PageCounter(sl, ((FieldBegin)this.fieldInfo.start).getDocument().styleSheet, 2)};
		Units ug2 = new Units(x);
		if (co.getDocument() != ((FieldBegin)this.fieldInfo.start).getDocument()) {
			ug2.add(new Units(co.getDocument(), ((FieldBegin)this.fieldInfo.start).getDocument(), 0, null));
		}
		DocumentModel gj = link.getDocument();
		TextRun g3 = new TextRun(gj);
		Container2 dx = new FontSet(gj);
		Container2 dx2 = new FieldMarker(gj, 1);
		new SectionFrame(gj).appendChild(dx2);
		dx2.appendChild(dx);
		dx.appendChild(g3);
		ShapeParent co2 = RangeCopier.copyRange(co, g3, ug2, null, ImportMode.DEFAULT, 7);
		if (co2 != null) {
			Link copied = null;
			TableMark an = null;
			TextRun g = null;
			TextRun g2 = null;
			NodeWalker pb = (NodeWalker)co2.iterator();
			while (pb.moveNext(true, true)) {
				Link m = pb.current();
				// Nodes inside an already cloned node came along with it.
				if (copied != null && m.isDescendantOf(copied)) {
					continue;
				}
				int dt = m.getNodeType();
				if (dt == 6) {
					an = (TableMark)m;
					if (g2 != null) {
						link.getParent().insert(g2, link, false);
						g2 = null;
					}
					if (g != null) {
						link.getParent().insert(g, link, false);
					}
					g = new TextRun(" ", gj);
				} else if (dt == 8) {
					FontSet dx3 = (FontSet)m;
					if (an != null && dx3.getCell() != an) {
						if (g != null) {
							link.getParent().insert(g, link, false);
							g = null;
							an = null;
						}
					}
					if (g2 != null) {
						link.getParent().insert(g2, link, false);
					}
					g2 = new TextRun(gj, " ", dx3.markFormat);
				} else if (m instanceof ContentSource) {
					Link m2 = m.deepClone(true);
					link.getParent().insert(m2, link, false);
					copied = m;
				}
			}
		}
	}

	public final void writeEntryTree(Link link, ParseState bm, int rl) {
		boolean b = false;
		char ch0 = '\u0000';
		if (bm.cache == null) {
			return;
		}
		if (rl == 1 && (((IndexOptions)this.state.options).headingText != null || ((IndexOptions)this.state.options).headingFormat != null)) {
			b = true;
		}
		int sl;
		switch (rl) {
			case 1: {
				sl = 10;
				break;
			}
			case 2: {
				sl = 11;
				break;
			}
			case 3: {
				sl = 12;
				break;
			}
			case 4: {
				sl = 13;
				break;
			}
			case 5: {
				sl = 14;
				break;
			}
			case 6: {
				sl = 15;
				break;
			}
			case 7: {
				sl = 16;
				break;
			}
			case 8: {
				sl = 17;
				break;
			}
			case 9: {
				sl = 18;
				break;
			}
			default: {
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: subentryLevel");
			}
		}
		for (int b2 = 0; b2 < ((bm.cache != null) ? bm.cache.count : 0); ++b2) {
			String key = (String)bm.cache.keys().get(b2);
			int b3 = Bits.indexOfSortChar(key);
			if (b3 == -1) {
				this.writeEntryTree(link, (ParseState)bm.cache.values().get(b2), rl + 1);
			} else {
				if (b) {
					char ch2 = Chars.toUpper(key.charAt(b3));
					if (ch0 != ch2) {
						StringMatcher.beginRun(this, (DocumentWriter)this.state.writer, 33);
						StringMatcher.endRun((DocumentWriter)this.state.writer, null);
						FontSet dx = ((DocumentWriter)this.state.writer).getCurrentParagraph();
						StringMatcher.linkRuns(((DocumentWriter)this.state.writer).document, dx);
						dx.format.set(1050, true);
						ch0 = ch2;
						key = (((IndexOptions)this.state.options).headingText != null) ? ((IndexOptions)this.state.options).headingText : ((((IndexOptions)this.state.options).headingFormat != null) ? Bits.format(((IndexOptions)this.state.options).headingFormat, ch2) : null);
						DocumentHelper.writeSplitText(key, (DocumentWriter)this.state.writer);
					}
				}
				Link m;
				if (link == null) {
					StringMatcher.beginRun(this, (DocumentWriter)this.state.writer, sl);
					StringMatcher.endRun((DocumentWriter)this.state.writer, null);
					m = new TextRun(((DocumentWriter)this.state.writer).document);
					((DocumentWriter)this.state.writer).getCurrentParagraph().appendChild(m);
					((DocumentWriter)this.state.writer).moveTo(m);
				} else {
					m = link;
				}
				ParseState child = (ParseState)bm.cache.values().get(b2);
				if (((IndexOptions)this.state.options).runIn) {
					if (b2 == 0 && rl == 2 && bm.items == null) {
						DocumentHelper.writeSplitText(": ", (DocumentWriter)this.state.writer);
					} else if (rl != 1) {
						DocumentHelper.writeSplitText("; ", (DocumentWriter)this.state.writer);
					}
				}
				Link g2 = m.previous;
				this.copyEntryContent(child.owner, m, sl);
				Link a;
				if (g2 != null) {
					a = g2.next;
				} else {
					a = m.getParent().firstChild;
				}
				Link a2 = m.previous;
				if (a != m) {
					IndexGenerator.trimFieldSpans(a, a2, true);
					if (m.previous == a2) IndexGenerator.trimFieldSpans(a2, a, false);
				}
				ArrayList items = child.items;
				if (items != null) {
					this.state.pendingEntry = null;
					this.state.useAlternate = false;
					int lp0 = -1;
					int lp2 = -1;
					for (int a3 = 0, a4 = items.size(); a3 < a4; ++a3) {
						IndexEntry k2 = (IndexEntry)items.get(a3);
						if (k2.entryInfo.crossReference != null) {
							continue;
						}
						int lp = 0;
						int lp3 = 0;
						if (((IndexOptions)this.state.options).showPageNumbers()) {
							boolean b5 = k2.endPage != -1;
							Position p0 = k2.start;
							if (b5) {
								lp = k2.sequenceNumber(p0);
								lp3 = k2.sequenceNumber(k2.end);
							} else {
								lp = k2.sequenceNumber(p0);
							}
						}
						int a5 = k2.page;
						if (a5 != lp2 || lp != lp0) {
							this.emitPendingEntry(lp0);
							lp0 = lp;
							lp2 = a5;
						}
						if (k2.entryInfo.rangeBookmark == null || a5 == k2.endPage) {
							if (this.state.pendingEntry == null) {
								this.state.pendingEntry = k2;
							}
							continue;
						}
						if (k2.endPage == -1) {
							this.emitPendingEntry(lp);
							StringBuilder eb = this.createEntryBuilder();
							this.writeEntryText(eb, null);
							NodeRef ng = ((DocumentWriter)this.state.writer).copyRunFormat();
							((DocumentWriter)this.state.writer).setRunProperty(60, ScriptState.ON);
							((DocumentWriter)this.state.writer).document.getFontSettings();
							DocumentHelper.writeSplitText("Error! Not a valid bookmark in entry on page ", (DocumentWriter)this.state.writer);
							((DocumentWriter)this.state.writer).runFormat = ng;
							this.appendPageNumber(eb, k2, a5, lp);
							this.writeEntryText(eb, k2.entryInfo);
							this.state.pendingEntry = null;
							this.state.useAlternate = true;
							continue;
						}
						IndexEntry ia = (IndexEntry)this.state.pendingEntry;
						if (ia == null) ia = k2;
						StringBuilder eb2 = this.createEntryBuilder();
						this.appendPageNumber(eb2, ia, ia.page, lp);
						String value = ((IndexOptions)this.state.options).rangeSeparator;
						boolean b6 = ia.entryInfo != null && ia.entryInfo.bold;
						boolean b7 = ia.entryInfo != null && ia.entryInfo.italic;
						if (b6 || b7) {
							this.writeEntryText(eb2, ia.entryInfo);
						}
						TextWriter.append(value, eb2);
						this.appendPageNumber(eb2, k2, k2.endPage, lp3);
						this.writeEntryText(eb2, k2.entryInfo);
						this.state.pendingEntry = null;
						this.state.useAlternate = true;
					}
					this.emitPendingEntry(lp0);
					if (child.flagged) {
						ArrayList crossReferences = child.items;
						for (int a7 = 0, a8 = crossReferences.size(); a7 < a8; ++a7) {
							IndexEntry k2 = (IndexEntry)crossReferences.get(a7);
							if (k2.entryInfo.crossReference == null) {
								continue;
							}
							String value2;
							if (this.state.useAlternate) {
								value2 = ((IndexOptions)this.state.options).pageSeparator;
							} else {
								this.ensureTree();
								value2 = this.fieldTree.hasSwitch("\\e") ? ((IndexOptions)this.state.options).entrySeparator : ((IndexOptions)this.state.options).crossReferenceSeparator;
							}
							DocumentHelper.writeSplitText(value2, (DocumentWriter)this.state.writer);
							this.copyEntryContent((ShapeParent)k2.entryInfo.crossReferenceContent, m, sl);
							this.state.pendingEntry = null;
							this.state.useAlternate = true;
						}
					}
				}
				if (!((IndexOptions)this.state.options).runIn) {
					m.remove();
					m = null;
				}
				this.writeEntryTree(m, child, rl + 1);
				if (rl == 1 && ((IndexOptions)this.state.options).runIn) {
					m.remove();
				}
			}
		}
	}

	public final StringBuilder createEntryBuilder() {
		return new StringBuilder(this.state.useAlternate ? ((IndexOptions)this.state.options).pageSeparator : ((IndexOptions)this.state.options).entrySeparator);
	}

}
