/*
 * Rebuilds standard font tables from a compact transformed encoding. decodeFont reads the table
 * directory, then the head, maxp, hhea and hmtx tables to learn the glyph count, units per em and
 * advance widths. It then walks every table entry: hdmx, VDMX and cvt go through their decoders
 * here, glyf goes to GlyfCodec with the caller's loca and glyf buffers, and the rest, apart from
 * loca and head, are copied as read. The hdmx decoder needs the advance widths from hmtx, so the
 * metrics tables must be read before the loop. Each decoder wraps its input in a BufferStream and
 * closes it in a finally block.
 */
package app.crypto;

import java.util.ArrayList;

import app.layout.GlyphMetric;
import app.layout.OutputWriter;

public abstract class FontDecoder {
    /**
     * Position in this list is the tag index tested in decodeFont: 0 hdmx, 1 VDMX, 2 cvt, 3 loca,
     * 4 glyf, 5 head; any other index takes the copy branch.
     */
    public static final NameIndex transformTags = new NameIndex(new String[]{"hdmx", "VDMX", "cvt ", "loca", "glyf", "head"});

    /**
     * Rebuilds hdmx from a header of version, record count and record size, then a pixel size and
     * max width byte pair per record, then a packed bit stream of width corrections against a
     * width predicted from each glyph's advance width.
     */
    public static byte[] decodeHdmx(byte[] data, short glyphCount, short unitsPerEm, FontNameMatcher nameMatcher) {
        BufferStream bufferStream = new BufferStream(data, true);
        try {
            ByteInput byteInput = new ByteInput(bufferStream, 1);
            short version = Bits.toUInt16(byteInput.readShort());
            int versionValue = version & 65535;
            // A version of 65535 is not decoded; the bytes go to Bits.passThrough with 65535 minus
            // the version, which is 0 here.
            if (versionValue == 65535) {
                return Bits.passThrough(data, (short) (65535 - versionValue));
            }
            HdmxTable hdmxRebuilder = new HdmxTable();
            hdmxRebuilder.version = version;
            int glyphCountU = glyphCount & 65535;
            hdmxRebuilder.glyphCount = glyphCountU;
            short recordCount16 = Bits.toUInt16(byteInput.readShort());
            // The stored record size is read here but replaced before output.
            hdmxRebuilder.recordSize = Bits.toInt32(byteInput.readInt());
            // For example 3 records of 1000 glyphs need at least 3000 bits, so input shorter than
            // 375 bytes is rejected below.
            int recordCount = recordCount16 & 65535;
            // every width takes at least one bit of the encoded data
            if ((long) recordCount * glyphCountU > (long) data.length * 8) {
                throw new IllegalArgumentException("Invalid device metrics record count.");
            }
            // Each record gets a zeroed widths array of glyphCount bytes, filled in the second
            // pass.
            hdmxRebuilder.records = new HdmxRecord[recordCount];
            for (int i = 0; i < recordCount; i++) {
                byte pixelSize = byteInput.readByte();
                byte maxWidth = byteInput.readByte();
                HdmxRecord hdmxRecord = new HdmxRecord();
                hdmxRecord.maxWidth = maxWidth;
                hdmxRecord.pixelSize = pixelSize;
                hdmxRecord.widths = new byte[glyphCountU];
                hdmxRebuilder.records[i] = hdmxRecord;
            }
            // A second reader on the same stream takes the bit-packed width deltas that follow the
            // record headers.
            ByteInput byteInput2 = new ByteInput(bufferStream, 1);
            // j is the bit position within flags, 0 to 7, and carries across glyphs and records,
            // so deltas are packed without byte alignment; a new byte is read only when j wraps to
            // 0.
            int j = 0;
            byte flags = 0;
            for (int i2 = 0; i2 < recordCount; i2++) {
                for (int i3 = 0; i3 < glyphCountU; i3++) {
                    int predicted = Bits.predictWidth(hdmxRebuilder.records[i2], nameMatcher.advanceWidth(i3), unitsPerEm);
                    int delta = 0;
                    // each width delta is unary-coded, one set bit per unit, ended by a clear bit
                    while (true) {
                        if (j == 0) {
                            flags = byteInput2.readByte();
                        }
                        // Bits are taken from the least significant end: flags 0b00001011 at j = 0
                        // gives set bits 0 and 1, a clear bit 2 ending the count at 2, then bit 3
                        // set as the sign, so delta is -2 and j ends at 4.
                        boolean set = Bits.hasBit(flags, (byte) (1 << j));
                        j = (j + 1) % 8;
                        if (!set) {
                            break;
                        }
                        delta = (short) (delta + 1);
                    }
                    // a non-zero delta is followed by its sign bit
                    if (delta > 0) {
                        if (j == 0) {
                            flags = byteInput2.readByte();
                        }
                        boolean negative = Bits.hasBit(flags, (byte) (1 << j));
                        j = (j + 1) % 8;
                        if (negative) {
                            delta = (short) (delta * -1);
                        }
                    }
                    // Only the low eight bits of the predicted width plus delta are kept.
                    hdmxRebuilder.records[i2].widths[i3] = (byte) (predicted + delta);
                }
            }
            // The record size is derived from glyphCount plus the two header bytes of each record,
            // not taken from the input.
            hdmxRebuilder.recordSize = Compression.ceilDivide(4, hdmxRebuilder.glyphCount + 2) * 4;
            return hdmxRebuilder.toBytes();
        } finally {
            bufferStream.close();
        }
    }

    /**
     * Rebuilds a complete font from the encoded table set; locaData and glyfData are passed
     * through to GlyfCodec along with the shared FontWriter.
     */
    public static byte[] decodeFont(byte[] encodedData, byte[] locaData, byte[] glyfData) {
        BufferStream bufferStream = new BufferStream(encodedData, true);
        try {
            OutputWriter outputWriter = new OutputWriter(bufferStream);
            outputWriter.readDirectory();
            outputWriter.seek("head");
            // head is parsed once; its unitsPerEm feeds the hdmx decoder and the object is
            // serialized again after all other tables.
            HeadTable head = HeadTable.read((TableReader) outputWriter.current);
            outputWriter.seek("maxp");
            TableReader tableReader = (TableReader) outputWriter.current;
            int maxpVersion = tableReader.readInt32();
            short glyphCount16 = tableReader.readUInt16();
            // 20480 is 0x5000, maxp version 0.5 in 16.16 form, which ends after the glyph count;
            // 65536 is version 1.0.
            if (maxpVersion != 20480) {
                if (maxpVersion != 65536) {
                    throw new UnsupportedOperationException("Unsupported maximum profile version.");
                }
                // Version 1.0 adds thirteen 16-bit limit fields; they are read and discarded.
                tableReader.readUInt16();
                tableReader.readUInt16();
                tableReader.readUInt16();
                tableReader.readUInt16();
                tableReader.readUInt16();
                tableReader.readUInt16();
                tableReader.readUInt16();
                tableReader.readUInt16();
                tableReader.readUInt16();
                tableReader.readUInt16();
                tableReader.readUInt16();
                tableReader.readUInt16();
                tableReader.readUInt16();
            }
            outputWriter.seek("hhea");
            TableReader tableReader2 = (TableReader) outputWriter.current;
            // Only hhea version 1.0, stored as 65536, is accepted.
            if (tableReader2.readInt32() != 65536) {
                throw new UnsupportedOperationException("Unsupported font head version.");
            }
            // These fifteen reads step over the hhea fields that precede the count of long
            // horizontal metrics.
            tableReader2.readInt16();
            tableReader2.readInt16();
            tableReader2.readInt16();
            tableReader2.readUInt16();
            tableReader2.readInt16();
            tableReader2.readInt16();
            tableReader2.readInt16();
            tableReader2.readInt16();
            tableReader2.readInt16();
            tableReader2.readInt16();
            tableReader2.readInt16();
            tableReader2.readInt16();
            tableReader2.readInt16();
            tableReader2.readInt16();
            tableReader2.readInt16();
            short metricCount = tableReader2.readUInt16();
            outputWriter.seek("hmtx");
            // The matcher over hmtx supplies per-glyph advance widths to the hdmx decoder; it
            // takes both the long metric count and the glyph count as unsigned values.
            FontNameMatcher fontNameMatcher = new FontNameMatcher((TableReader) outputWriter.current, metricCount & 65535, glyphCount16 & 65535);
            // The output keeps the flavor from the input header.
            FontWriter fontWriter = new FontWriter(((GlyphMetric) outputWriter.header).flavor);
            ArrayList<TableEntry> entries = ((PartMap) outputWriter.tables).toList();
            int size = entries.size();
            int i2 = 0;
            while (i2 < size) {
                TableEntry tableEntry = entries.get(i2);
                i2++;
                int tagIndex = transformTags.indexOf(tableEntry.tag);
                if (tagIndex == 0) {
                    fontWriter.putTable(tableEntry.tag, decodeHdmx(outputWriter.readTable(tableEntry.tag), glyphCount16, head.unitsPerEm, fontNameMatcher));
                } else if (tagIndex == 1) {
                    fontWriter.putTable(tableEntry.tag, decodeVdmx(outputWriter.readTable(tableEntry.tag)));
                } else if (tagIndex == 2) {
                    fontWriter.putTable(tableEntry.tag, decodeCvt(outputWriter.readTable(tableEntry.tag)));
                } else if (tagIndex == 4) {
                    // glyf is rebuilt from the encoded table together with the caller's loca and
                    // glyf buffers and the parsed head.
                    GlyfCodec.decode(fontWriter, outputWriter.readTable(tableEntry.tag), locaData, glyfData, head);
                } else if (tagIndex != 3 && tagIndex != 5) {
                    // loca is not copied here and head is written after the loop
                    fontWriter.putTable(tableEntry.tag, outputWriter.readTable(tableEntry.tag));
                }
            }
            fontWriter.putTable("head", head.toBytes());
            return fontWriter.toBytes();
        } finally {
            bufferStream.close();
        }
    }

    /**
     * Rebuilds VDMX: version, group count and ratio count are copied, the ratio block is copied
     * unchanged, and each group's height entries are reconstructed from delta-coded triples.
     */
    public static byte[] decodeVdmx(byte[] data) {
        BufferStream bufferStream = new BufferStream(data, true);
        try {
            ByteInput byteInput = new ByteInput(bufferStream, 1);
            BufferStream bufferStream2 = new BufferStream(0);
            try {
                int version = Bits.toUInt16(byteInput.readShort()) & 65535;
                // Versions 65535 and 65534 go to Bits.passThrough with 0 and 1 respectively
                // instead of being decoded.
                if (version == 65535) {
                    return Bits.passThrough(data, (short) (65535 - version));
                }
                if (version == 65534) {
                    return Bits.passThrough(data, (short) (65535 - version));
                }
                ByteInput byteInput2 = new ByteInput(bufferStream2, 0);
                short groupCount16 = Bits.toUInt16(byteInput.readShort());
                short ratioCount16 = Bits.toUInt16(byteInput.readShort());
                byteInput2.writeShort(Bits.toUInt16((short) version));
                int recordCount = groupCount16 & 65535;
                byteInput2.writeShort(Bits.toUInt16((short) recordCount));
                int recordSize = ratioCount16 & 65535;
                byteInput2.writeShort(Bits.toUInt16((short) recordSize));
                // The block is six bytes per ratio; for example 2 ratios copy 12 bytes.
                byte[] ratios = byteInput.readBytes(recordSize * 6);
                byteInput2.writeBytes(0, ratios.length, ratios);
                for (int i = 0; i < recordCount; i++) {
                    short entryCount16 = Bits.toUInt16(byteInput.readShort());
                    short maxScale = Bits.toInt16(byteInput.readShort());
                    short minScale = Bits.toInt16(byteInput.readShort());
                    int i2 = entryCount16 & 65535;
                    Point[] pointArr = new Point[i2];
                    // Each group gets a new Decoder over a new BitReader on the same input stream.
                    Decoder decoder = new Decoder(1);
                    decoder.input = new BitReader(bufferStream, false);
                    // s is the predicted height: 8 for the first entry and one more for each later
                    // entry, whatever the decoded heights; heightDelta 2 on the third entry gives
                    // 10 + 2 = 12.
                    int s = 8;
                    for (int i3 = 0; i3 < i2; i3++) {
                        pointArr[i3] = new Point();
                        short heightDelta = decoder.next();
                        short maxDelta = decoder.next();
                        short minDelta = decoder.next();
                        Point point = pointArr[i3];
                        int height = (point.pelHeight = (short) ((s & 65535) + heightDelta)) & 65535;
                        // stored values are deltas against a prediction scaled from the height
                        int predictedMax = IntMath.mulAddDiv(height, maxScale, 1024, 2048);
                        // The sum is negated before dividing, and Java division truncates toward
                        // zero: height 16 and minScale 512 give -(8192 + 1024) / 2048 = -4.
                        int predictedMin = -(height * minScale + 1024) / 2048;
                        point.yMax = (short) (predictedMax + maxDelta);
                        point.yMin = (short) (predictedMin + minDelta);
                        s = (short) (s + 1);
                    }
                    byteInput2.writeShort(Bits.toUInt16((short) i2));
                    // The group's start and end sizes are the low bytes of the first and last
                    // heights, or 0 when the group has no entries.
                    byteInput2.writeByte(i2 > 0 ? (byte) (pointArr[0].pelHeight & 65535) : (byte) 0);
                    byteInput2.writeByte(i2 > 0 ? (byte) (pointArr[i2 - 1].pelHeight & 65535) : (byte) 0);
                    for (Point point2 : pointArr) {
                        byteInput2.writeShort(Bits.toUInt16((short) (point2.pelHeight & 65535)));
                        byteInput2.writeShort(Bits.toInt16((short) point2.yMax));
                        byteInput2.writeShort(Bits.toInt16((short) point2.yMin));
                    }
                }
                return bufferStream2.toByteArray();
            } finally {
                bufferStream2.close();
            }
        } finally {
            bufferStream.close();
        }
    }

    /**
     * Rebuilds cvt from an unsigned 16-bit value count and one variable-length delta per value,
     * each added to the previous value and emitted as two bytes.
     */
    public static byte[] decodeCvt(byte[] data) {
        BufferStream bufferStream = new BufferStream(data, true);
        try {
            ByteInput byteInput = new ByteInput(bufferStream, 1);
            short valueCount16 = Bits.toUInt16(byteInput.readShort());
            int valueCount = valueCount16 & 65535;
            // Output capacity is exactly two bytes per value.
            BufferStream bufferStream2 = new BufferStream(valueCount * 2);
            try {
                CodePage.get(1200);
                byte[] bArr = new byte[16];
                short previous = 0;
                int i = 0;
                // values are delta-encoded; the lead byte selects a one-, two- or three-byte form
                while (i < valueCount) {
                    int code = (short) (byteInput.readByte() & 255);
                    int sum;
                    if (code < 238) {
                        sum = previous + code;
                    } else if (code >= 248 && code <= 255) {
                        short low = (short) (255 & byteInput.readByte());
                        code -= 247;
                        sum = previous + (code * 238 + low);
                    } else if (code >= 239 && code <= 247) {
                        byte low = byteInput.readByte();
                        code = -androidx.activity.result.a_2.C(code, 239, 238, (short) (255 & low));
                        sum = previous + code;
                    } else {
                        code = Bits.toInt16(byteInput.readShort());
                        sum = previous + code;
                    }
                    // Sums wrap into the signed 16-bit range: previous 32760 plus 20 is 32780,
                    // which becomes -32756.
                    if (sum < -32768) {
                        sum += 65536;
                    } else if (sum > 32767) {
                        sum -= 65536;
                    }
                    previous = (short) sum;
                    short swapped = Bits.toInt16(previous);
                    // The low byte of the toInt16 result goes first, then the high byte.
                    bArr[0] = (byte) swapped;
                    bArr[1] = (byte) (swapped >>> 8);
                    bufferStream2.write(bArr, 0, 2);
                    i++;
                }
                return bufferStream2.toByteArray();
            } finally {
                bufferStream2.close();
            }
        } finally {
            bufferStream.close();
        }
    }
}
