/*
 * Writes the document's font table part and gives each embeddable font style its own package part;
 * it also offers seek and initial-data hooks for 188-byte transport stream packets. writeFontTable
 * builds a fresh FontTable copied from the document's own table. It may merge in fonts built from
 * the document and attach registry font data, then emits one w:font element per entry. Each
 * embedded font gets its own part and a relationship, and the w:font element refers to it by
 * relationship id and font key. Embedded parts are numbered from 1 in the order they are written.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.CharSource;
import app.crypto.CollectionUtils;
import app.crypto.Compression;
import app.crypto.DigestStream;
import app.crypto.Digests;
import app.crypto.FloatFormatter;
import app.crypto.FontData2;
import app.crypto.FontRegistry;
import app.crypto.OrderedMap;
import app.crypto.PackageNames;
import app.crypto.PartMap;
import app.crypto.PartName;
import app.crypto.RelationshipSet;
import app.extractor.Extractor;
import app.extractor.ExtractorInput;
import app.extractor.SeekResult;
import app.logging.Logger;
import app.media.ByteBuffer2;
import app.media.TimestampAdjuster;
import app.media.TsConstants;
import app.packaging.DocxPackage;
import app.transport.PcrReader;
import java.util.ArrayList;

public final class FontTableEmbedder implements Extractor {
    // Font table writing uses these as context and XML writer; seeking uses them as
    // timestamp adjuster and packet buffer, with embedIndex as the packet id.
    public Object owner;
    public Object writer;
    public int embedIndex;

    /**
     * Each call creates its own embedder, so embedIndex restarts at 1 and the first font part
     * written is fonts/font1.odttf.
     */
    public static void writeFontTable(DocxContext context) {
        FontTableEmbedder embedder = new FontTableEmbedder();
        embedder.embedIndex = 1;
        embedder.owner = context;
        // Opens fontTable.xml with its content type; the third argument is derived from the
        // package UUID by Hashes.hash.
        embedder.writer = context.openPart("fontTable.xml",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml",
                Hashes.hash(5, context.docxPackage.getUuid().bytes));

        DocumentModel document = context.getDocument();
        DocumentSettings settings = document.settings;
        boolean embedFonts = settings.embedFonts;
        boolean embedAll = settings.embedAllFonts;
        boolean subset = settings.subsetFonts;

        FontTable fontTable;
        if (embedFonts) {
            // The getClass() calls here and below only make a null value throw
            // NullPointerException at that point.
            context.getFontUtils().getClass();
            FontTable builtTable = FontUtils.buildFontTable(document, subset, embedAll);

            FontTable existing = document.fontTable;
            existing.getClass();
            // Builds a new table that carries over the document table's options, defaults and
            // attributes and merges its entries in.
            fontTable = new FontTable();
            fontTable.options = existing.options;
            fontTable.defaults = existing.defaults;
            fontTable.attributes = existing.attributes;
            fontTable.merge(existing);
            ArrayList copied = fontTable.entries;
            // The count is taken before builtTable is merged, so only entries present after the
            // first merge have their cache cleared; entries added by the second merge keep theirs.
            int copiedCount = copied.size();
            for (int i = 0; i < copiedCount; i++) {
                ((FontEntry) copied.get(i)).cache = null;
            }

            fontTable.merge(builtTable);

            // Registry font data is attached only when fonts are not subset. With subsetting, the
            // table is written with whatever embeds the merges produced.
            if (!subset) {
                ArrayList fonts = fontTable.entries;
                int fontCount = fonts.size();
                for (int i = 0; i < fontCount; i++) {
                    FontEntry font = (FontEntry) fonts.get(i);
                    // Entries that already hold an embed in slot 0 are left alone. Unless embedAll
                    // is set, names on the standard font list are skipped here, and again below by
                    // the registry's full name.
                    if (font.embedAt(0) != null) continue;
                    if (!embedAll && CollectionUtils.indexOf(FontRegistry.standardFonts, 5, font.name) != -1) continue;

                    existing = document.fontTable;
                    FontEntry found = existing.find(font.name);
                    // When the document's table already holds an embed for the same name, it is
                    // reused through mergeFrom instead of reading the font again.
                    if (found != null && found.embedAt(0) != null) {
                        font.mergeFrom(found);
                        continue;
                    }

                    FontData2 data = document.getFontRegistry().lookup(0, font.name);
                    // Restricted registry fonts are treated as not found, so nothing is embedded
                    // for them.
                    if (data != null && data.restricted) {
                        data = null;
                    }

                    if (data != null) {
                        if (!embedAll && CollectionUtils.indexOf(FontRegistry.standardFonts, 5, data.fullName) != -1) continue;
                        // 4194304 bytes is 4 × 1024 × 1024. A 5,000,000-byte font only produces a
                        // warning, and its entry is written without an embed.
                        if (data.data.getSize() > 4194304) {
                            Bits.warn("Font '{0}' is not embedded due to exceeding the maximum allowed size of {1:N0} bytes.",
                                    data.fullName, 4194304);
                        } else {
                            CharSource source = data.data.open();
                            // The source is closed in finally, so a read or embed failure does not
                            // leave it open.
                            try {
                                font.embed(1, Bits.toBytes(source),
                                        FontEntry.keyOf(data.key), false);
                            } finally {
                                source.close();
                            }
                        }
                    }
                }
            }
        } else {
            // With embedding off, the same copy is made, but nothing is built or attached; only
            // embeds already in the document's table are written.
            FontTable existing = document.fontTable;
            existing.getClass();
            fontTable = new FontTable();
            fontTable.options = existing.options;
            fontTable.defaults = existing.defaults;
            fontTable.attributes = existing.attributes;
            fontTable.merge(existing);
            ArrayList copied = fontTable.entries;
            int copiedCount = copied.size();
            for (int i = 0; i < copiedCount; i++) {
                ((FontEntry) copied.get(i)).cache = null;
            }
        }

        DocumentXmlWriter writer = (DocumentXmlWriter) embedder.writer;
        writer.startElement("w:fonts");
        writer.writeRootNamespaces();

        ArrayList fonts = fontTable.entries;
        int fontCount = fonts.size();
        for (int i = 0; i < fontCount; i++) {
            FontEntry font = (FontEntry) fonts.get(i);
            writer.openElement("w:font");

            String name = font.name;
            // altName is used only when the writer rejects the primary name and accepts altName;
            // otherwise the primary name is kept.
            if (!writer.isValidName(name) && writer.isValidName(font.altName)) {
                name = font.altName;
            }
            // Names are cut to 31 characters, so a 40-character name keeps its first 31.
            if (name.length() > 31) {
                name = name.substring(0, 31);
            }
            writer.writeStringElement("w:name", name);

            StyleHandler.writeFontAttrs(font, writer);

            byte[] panose = font.panose;
            if (panose != null) {
                writer.writeNonEmpty("w:panose1", Bits.toHex(0, panose, panose.length, false));
            }

            // formatMode 2 writes the charset through writeAltElement. It prefers the charset
            // name, then the registry charset looked up by index, then an empty string when the
            // index is -1. Other modes write the formatted numeric charset.
            if (writer.formatMode == 2) {
                writer.writeAltElement("w:charset", "w:characterSet",
                        Bits.isNonEmpty(font.charsetName)
                                ? font.charsetName
                                : (font.charsetIndex != -1
                                        ? FontRegistry.charsets.lookup(font.charsetIndex, "")
                                        : ""));
            } else {
                writer.writeNonEmpty("w:charset", FloatFormatter.formatCharset(font.charset()));
            }

            int family = font.family;
            // A family code missing from the table maps to an empty string, as the pitch code
            // below does.
            writer.writeNonEmpty("w:family", FontFamilyTable.table.lookup(family, ""));

            // Written only for fonts not flagged as TrueType.
            if (!font.trueType) {
                writer.writeEmpty("w:notTrueType", null);
            }

            int pitch = font.pitch;
            writer.writeNonEmpty("w:pitch", PitchTable.table.lookup(pitch, ""));

            byte[] signature = font.signature;
            // Six 4-byte groups, at offsets 0, 4, 8, 12, 16 and 20, are written as usb0 to usb3
            // and csb0 to csb1, so the signature must hold at least 24 bytes.
            if (signature != null) {
                writer.openElement("w:sig");
                char[] hexDigits = Charset.HEX_DIGITS;
                writer.writeStringElement("w:usb0", Bits.toHex(0, signature, 4, true));
                writer.writeStringElement("w:usb1", Bits.toHex(4, signature, 4, true));
                writer.writeStringElement("w:usb2", Bits.toHex(8, signature, 4, true));
                writer.writeStringElement("w:usb3", Bits.toHex(12, signature, 4, true));
                writer.writeStringElement("w:csb0", Bits.toHex(16, signature, 4, true));
                writer.writeStringElement("w:csb1", Bits.toHex(20, signature, 4, true));
                writer.closeElement(false);
            }

            EmbeddedFont[] embedded = font.embeds();
            if (embedded != null) {
                for (EmbeddedFont embed : embedded) {
                    // Embeds with no data are dropped. Any format other than 1 is decompressed
                    // first; a failed decompression is swallowed and drops that embed instead of
                    // aborting the table.
                    if (embed == null || (byte[]) embed.data == null) {
                        embed = null;
                    } else if (embed.format != 1) {
                        byte[] decompressed = null;
                        try {
                            decompressed = Compression.decompress((byte[]) embed.data);
                        } catch (Exception ignored) {
                        }
                        embed = decompressed != null
                                ? new EmbeddedFont(decompressed, 1, embed.style, embed.subsetted)
                                : null;
                    }

                    if (embed != null) {
                        // The counter advances only for embeds that are actually written, so part
                        // numbers have no gaps.
                        int fontIndex = embedder.embedIndex++;
                        Logger logger = FloatFormatter.logger;
                        String path = "fonts/font" + Integer.toString(fontIndex) + ".odttf";

                        DocxPackage pkg = ((DocxContext) embedder.owner).docxPackage;
                        PackageNames names = (PackageNames) pkg.names;
                        // This hash of the package UUID is passed as the first argument of
                        // relationships.add.
                        String key = Hashes.hash(48, pkg.getUuid().bytes);
                        names.getClass();

                        // Paths are resolved against the part currently being written, if any.
                        PartName current = writer.settings;
                        if (current != null) {
                            path = PackageNames.resolvePath(current.path, path);
                        }
                        PartName partName = new PartName(path,
                                "application/vnd.openxmlformats-officedocument.obfuscatedFont");
                        String partPath = partName.path;
                        PartMap parts = names.parts;
                        parts.getClass();
                        ((OrderedMap) parts.map).put(partPath, partName);
                        RelationshipSet relationships = current != null
                                ? current.relationships
                                : names.rootRelationships;
                        // The relationship goes on the part currently being written when there is
                        // one, else on the package's root relationships. Its id is what the embed
                        // element references.
                        String relId = relationships.add(key, partPath, false);

                        CharSource output = partName.output;
                        byte[] fontData = (byte[]) embed.data;
                        if (fontData == null) {
                            throw new NullPointerException("fontData");
                        }
                        // Only the first min(length, 32) bytes are transformed. A 1,000-byte font
                        // has a 32-byte header and 968 bytes copied unchanged, while a 20-byte
                        // font is transformed whole.
                        int headerLen = Math.min(fontData.length, 32);
                        byte[] header = new byte[headerLen];
                        System.arraycopy(fontData, 0, header, 0, headerLen);

                        // The digest stream is built from the complete font data before the header
                        // is changed, and the same stream later supplies the w:fontKey value.
                        DigestStream hasher = Digests.create(new Object[] { fontData });
                        Obfuscator.apply(header, hasher);

                        output.write(header, 0, headerLen);
                        output.write(fontData, headerLen, fontData.length - headerLen);

                        String fontKey = hasher.get("B").toUpperCase();

                        String embedTag;
                        // Styles 0 to 3 map to the four embed elements. Any other value throws,
                        // after the font part and its relationship have already been added.
                        switch (embed.style) {
                            case 0: embedTag = "w:embedRegular"; break;
                            case 1: embedTag = "w:embedBold"; break;
                            case 2: embedTag = "w:embedItalic"; break;
                            case 3: embedTag = "w:embedBoldItalic"; break;
                            default: throw new IllegalArgumentException("fontStyle");
                        }

                        writer.openElement(embedTag);
                        writer.writeStringElement("r:id", relId);
                        writer.writeOnOffIfTrue("w:subsetted", embed.subsetted);
                        writer.writeStringElement("w:fontKey", fontKey);
                        writer.closeElement(false);
                    }
                }
            }

            writer.closeElement(false);
        }

        // Finishes the part only after every entry has been written.
        writer.finish();
    }

    @Override
    public SeekResult seek(ExtractorInput input, long timeUs) {
        long inputPosition = input.position;
        int readLimit = (int) Math.min(112800, input.length - inputPosition);

        ByteBuffer2 buffer = (ByteBuffer2) this.writer;
        buffer.ensureCapacity(readLimit);
        input.readFully(0, buffer.data, readLimit, false);

        int limit = buffer.limit;
        long lastValidPosition = -1L;
        // Despite its name, lastPtsUs holds the buffer offset of the last packet that carried a
        // timestamp, not a time.
        long lastPtsUs = -1L;
        // -9223372036854775807 is the no-timestamp sentinel, both as returned by readPts and for
        // result.
        long result = -9223372036854775807L;

        while (buffer.remaining() >= 188) {
            byte[] data = buffer.data;
            int pos = buffer.position;
            int searchEnd;

            // Skip to the next sync byte.
            for (searchEnd = pos; searchEnd < limit && data[searchEnd] != 71; searchEnd++) {
            }
            int nextSync = searchEnd + 188;
            // A packet that would run past the data read ends the scan.
            if (nextSync > limit) {
                break;
            }

            // A timestamp is read only for the packet id held in embedIndex.
            long pts = PcrReader.readPts(buffer, searchEnd, this.embedIndex);
            if (pts != -9223372036854775807L) {
                long ptsUs = ((TimestampAdjuster) this.owner).adjust(pts);
                // The first timestamp past the target decides the result. If no earlier timestamp
                // was seen, -1 reports that the target lies before this window; otherwise the
                // previous timestamped packet is the resume point.
                if (ptsUs > timeUs) {
                    if (result == -9223372036854775807L) {
                        return new SeekResult(-1, ptsUs, inputPosition);
                    }
                    return new SeekResult(0, -9223372036854775807L, inputPosition + lastPtsUs);
                }
                result = ptsUs;
                // A timestamp within 100,000 µs of the target counts as close enough. With timeUs
                // 5,000,000, a packet at 4,950,000 returns this packet's offset directly.
                if (result + 100000 > timeUs) {
                    return new SeekResult(0, -9223372036854775807L, inputPosition + searchEnd);
                }
                lastPtsUs = searchEnd;
            }

            buffer.setPosition(nextSync);
            lastValidPosition = nextSync;
        }

        // Every timestamp in the window was too early, so -2 reports the last one, with the end of
        // the last packet scanned as the next read position. With no timestamp at all, NONE is
        // returned.
        return result != -9223372036854775807L
                ? new SeekResult(-2, result, inputPosition + lastValidPosition)
                : SeekResult.NONE;
    }

    @Override
    public void writeInitialData() {
        byte[] data = TsConstants.HEADER;
        ByteBuffer2 buffer = (ByteBuffer2) this.writer;
        buffer.getClass();
        buffer.write(data.length, data);
    }
}
