/*
 * Writes a subset of a font that keeps only the collected characters and glyphs, in one of two
 * modes fixed by the constructor. Mode 0 parses a TrueType-style font with FontParser and rebuilds
 * its glyph, metrics and hinting tables through TrueTypeWriter or FontParser.writeSubset. Mode 1
 * works on CFF outlines: writeSubsetFont blanks each glyph that was not kept, and writeFontStream
 * wraps that output as hex text inside a ProcSet script. Each method that opens font.source closes
 * it in a finally block, so a failed parse still releases the stream.
 */
package app.crypto;

import java.util.ArrayList;

import app.layout.GlyphMetric;
import app.layout.OutputWriter;
import app.layout.TrueTypeWriter;

public final class FontEmbedder extends FontBase {
	/**
	 * 0 selects the TrueType path and 1 the CFF path; it is set once by the chosen constructor and
	 * every override switches on it.
	 */
	public final int mode;
	/**
	 * Read only by the subset-writing paths; the one-argument constructor leaves it false.
	 */
	public boolean asCompact;
	
	public FontEmbedder(FontData font) {
		super(font);
		mode = 0;
	}
	
	public FontEmbedder(FontData font, boolean asCompact) {
		super(font);
		mode = 1;
		// prepare runs before asCompact is assigned, so during prepare the field still holds
		// false.
		this.prepare();
		this.asCompact = asCompact;
	}
	
	@Override
	public void writeFontStream(CharSource output) {
		switch(mode) {
			case 0:
				FontParser face = new FontParser();
				// The null checks come before font.source is opened, so a null font or output
				// fails without opening a stream.
				if(font == null)
					throw new NullPointerException("font");
				if(output == null)
					throw new NullPointerException("dstStream");
				CharSource s = font.source.open();
				try {
					face.reader = new OutputWriter(s);
					face.readDirectory(font.offset);
					MetricsTable metrics = face.readMetrics();
					// The cmap is rebuilt as ranges from the collected characters; fpgm, prep and
					// 'cvt ' are copied unchanged, and the four-byte tag 'cvt ' includes its
					// trailing space.
					CharRange[] ranges = CmapUtil.toRanges(characters);
					TrueTypeWriter u = new TrueTypeWriter(4);
					u.version = 65536;
					u.font = font;
					u.metrics = metrics;
					u.ranges = ranges;
					u.options = new TableOptions(true);
					u.version = ((GlyphMetric)face.reader.header).version;
					face.addGlyphTables(characters, glyphs, u);
					face.addMetrics(u, false);
					face.copyTable(u, "fpgm");
					face.copyTable(u, "prep");
					face.copyTable(u, "cvt ");
					u.write(output);
				}
				finally {
					s.close();
				}
				break;
			case 1:
				String name = font.getName().replace(" ", "");
				LineWriter w = new LineWriter(output);
				w.writeLine("/FontSetInit /ProcSet findresource begin");
				byte[] data;
				// The outline is first written into memory, preceded by a StartData line, because
				// its byte length has to be printed before the data itself.
				BufferStream m = new BufferStream(0);
				try {
					LineWriter st = new LineWriter(m);
					st.writeLine("StartData");
					st.finish(true, true);
					writeOutline(m);
					data = m.toByteArray();
				}
				finally {
					m.close();
				}
				// Spaces are removed from the font name, so "My Font" is announced as /MyFont
				// followed by the byte count, which includes the StartData line.
				w.writeLine(Utils.format("/{0} {1}", name, data.length));
				w.writeLine("currentfile /ASCIIHexDecode filter cvx exec");
				StringBuilder sb = new StringBuilder();
				for(int i = 0; i < data.length; i++) {
					// A CRLF goes before every 36th byte except the first, so each line holds 72
					// hex digits; 80 bytes give lines of 36, 36 and 8 bytes.
					if(i > 0 && i % 36 == 0)
						sb.append("\r\n");
					// Masking with 0xff turns a signed byte such as -1 into 255, so it prints as
					// the two digits ff.
					TextWriter.appendFormat(sb, "{0:x2}", data[i] & 0xff);
				}
				w.writeLine(sb.toString());
				// '>' is the end-of-data marker of ASCIIHexDecode.
				w.writeLine(">");
				w.finish(true, true);
				break;
		}
	}
	
	@Override
	public void writeFontData(BufferStream output) {
		switch(mode) {
			case 0:
				FontParser face = new FontParser();
				// writeFontData and writeOutline differ only in the second FontWriter argument: 1
				// here and 0 in writeOutline.
				FontWriter op = new FontWriter((byte)0, 1);
				face.writeSubset(font, characters, glyphs, output, op, asCompact);
				break;
			case 1:
				writeSubsetFont(output, new FontWriter((byte)0, 1));
				break;
		}
	}
	
	@Override
	public boolean isVertical() {
		switch(mode) {
			case 0:
				return false;
			default:
				return false;
		}
	}
	
	@Override
	public int mapGlyphId(int chid) {
		// In mode 0 the result is the current glyph count, whatever chid is; mode 1 returns chid
		// unchanged.
		switch(mode) {
			case 0:
				return glyphs.size;
			default:
				return chid;
		}
	}
	
	@Override
	public LayoutResult createGlyphs(Cache chars) {
		switch(mode) {
			case 0:
				FontParser face = new FontParser();
				// The glyph count and the loca format from the head table drive the loca/glyf
				// reader; in TrueType, an indexToLocFormat of 0 means short offsets. Mode 1
				// returns an empty result.
				int ver = font.glyphCount;
				LayoutResult data;
				CharSource s = font.source.open();
				try {
					face.reader = new OutputWriter(s);
					face.readDirectory(font.offset);
					HeadTable td = face.readHead();
					GlyphTables.TableReader loca = new GlyphTables.TableReader((SeekableStream)face.reader.stream,
							face.findTable("loca"), face.findTable("glyf"), td.indexToLocFormat == 0);
					data = loca.readGlyphs(ver, glyphs);
				}
				finally {
					s.close();
				}
				return data;
			default:
				return new LayoutResult(0);
		}
	}
	
	@Override
	public void writeOutline(CharSource dst) {
		switch(mode) {
			case 0:
				FontParser face = new FontParser();
				FontWriter op = new FontWriter((byte)0, 0);
				face.writeSubset(font, characters, glyphs, dst, op, asCompact);
				break;
			default:
				writeSubsetFont(dst, new FontWriter((byte)0, 0));
				break;
		}
	}
	
	public void writeSubsetFont(CharSource o, SfntWriter cff) {
		Resources kept = new Resources();
		// Each kept glyph id is added as a one-glyph range, and the set is then mapped through the
		// CFF font's own glyph mapping.
		for(int i = 0; i < glyphs.size; i++) {
			int glyphId = glyphs.get(i);
			kept.addRange(glyphId, glyphId);
		}
		FontParser face = new FontParser();
		if(this.font == null)
			throw new NullPointerException("font");
		if(o == null)
			throw new NullPointerException("dstStream");
		CffFont font;
		CharSource s = this.font.source.open();
		try {
			face.reader = new OutputWriter(s);
			face.readDirectory(this.font.offset);
			cff.setVersion(((GlyphMetric)face.reader.header).version);
			font = face.readCff();
			Resources keptGlyphs = font.mapGlyphs(kept);
			ArrayList glyphList = new ArrayList();
			// The charstring list keeps its original length, so glyph indices stay the same; each
			// glyph outside the kept set is replaced by CffFont.EMPTY_GLYPH.
			for(int i = 0; i < ((ItemList)font.charStrings).count; i++)
				CXmlSupport.addAndGetIndex(glyphList,
						keptGlyphs.contains(i) ? ((ItemList)font.charStrings).get(i) : CffFont.EMPTY_GLYPH);
			font.charStrings = new ItemList(glyphList);
			// Compact output writes the bare CFF data; otherwise the CFF and metrics tables go
			// into the sfnt writer first.
			if(asCompact)
				font.writeCompact(new OutputStream2(o));
			else {
				face.addCff(font, cff);
				face.addMetrics(cff, false);
				cff.write(o);
			}
		}
		finally {
			s.close();
		}
	}
}
