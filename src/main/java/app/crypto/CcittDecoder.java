/*
 * Encodes packed rows of bilevel pixels into CCITT fax bit codes and writes them to the source
 * given at construction. decode reads the public compression and width fields and builds a
 * FaxState that holds the options, the bit accumulator and an 8192-byte output buffer. It then
 * codes each row in one of two ways: one-dimensionally as alternating white and black runs, or for
 * scheme 4 two-dimensionally against the previous row kept in refLine. All bits pass through the
 * FaxState emit and flush methods, and the buffered bytes go to the source in a single write at
 * the end.
 */
package app.crypto;

import java.util.Arrays;

/**
 * Codes rows of bilevel pixels with CCITT fax compression.
 */
public final class CcittDecoder extends BaseDecoder {
    /**
     * Scheme selector read at the start of decode; only 2, 3, 4 and 32771 are accepted, and any
     * other value makes decode throw IllegalStateException.
     */
    public int compression;
    /**
     * Row width in pixels; it sets both the bytes consumed per row and the number of columns each
     * row is coded across.
     */
    public int width;

    /**
     * Treats data from offs as consecutive rows of rowBytes packed bytes and codes ceil(len /
     * rowBytes) rows, so len 300 with rowBytes 216 codes two rows. Nothing reaches the source
     * until every row and the trailer are coded.
     */
    @Override
    public final void decode(byte[] data, int offs, int len) {
        FaxState state = new FaxState();
        // Defaults shared by all schemes: mode 1, a trailer of end-of-line codes, and an
        // end-of-line code before each one-dimensional row, which is emitted while hasEol is
        // false.
        state.mode = 1;
        state.noEndOfBlock = false;
        state.hasEol = false;
        state.source = source;
        int width = this.width;
        int compression = this.compression;
        switch (compression) {
            // Scheme 2 codes one-dimensional rows with no per-row end-of-line code and no trailer
            // of six end-of-line codes.
            case 2:
                state.refLine = null;
                state.isG4 = false;
                state.mode = 1;
                state.hasEol = true;
                state.noEndOfBlock = true;
                break;
            // Scheme 3 keeps the defaults: an end-of-line code before every row and the six-code
            // trailer.
            case 3:
                state.refLine = null;
                state.isG4 = false;
                break;
            // Scheme 4 switches to two-dimensional coding; refLine is allocated below.
            case 4:
                state.refLine = null;
                state.isG4 = true;
                break;
            // Same as scheme 2 but with mode 2, which adds an extra flushBits after a row whenever
            // rowCount is odd.
            case 32771:
                state.refLine = null;
                state.isG4 = false;
                state.mode = 2;
                state.hasEol = true;
                state.noEndOfBlock = true;
                break;
            default:
                throw new IllegalStateException("Unexpected CCITT compression scheme.");
        }
        int rowBytes;
        // Bytes per packed row, rounded up. Width 1728 gives 216; width 10 gives 1 + 1 = 2 because
        // two pixels spill into a second byte.
        int partialBits = width & 7;
        if (partialBits != 0) {
            rowBytes = (width >> 3) + 1;
        } else {
            rowBytes = width >> 3;
        }
        state.rowBytes = rowBytes;
        state.columns = width;
        boolean g4 = compression == 4;
        // Rounds the width up to whole 32-pixel words using long arithmetic. Width 1728 gives 54
        // words and a refLineSize of 1728, which is doubled to 3456 for scheme 4.
        long longWidth = (width + 31L) / 32L;
        int refWidth = (longWidth > 2147483647L) ? 0 : (int) longWidth;
        int refLineSize = refWidth * 32;
        // These size checks only gate the refLine allocation. For scheme 4 with a nonzero width,
        // refLine becomes rowBytes + 1 bytes; otherwise it stays null. A width of 0 leaves
        // refLineSize at 0.
        if (!g4 || refLineSize * 2L <= 2147483647L) {
            if (g4) {
                refLineSize *= 2;
            }
            if (refLineSize != 0 && refLineSize * 2L <= 2147483647L) {
                if (g4) {
                    state.refLine = new byte[(state.rowBytes) + 1];
                } else {
                    state.refLine = null;
                }
            }
        }
        // bitCount 8 marks an empty accumulator byte; the later bitCount != 8 tests use this to
        // detect a pending partial byte.
        state.bitCount = 8;
        state.bitAccum = 0;
        // The reference row starts as all-zero pixels, so the first row is coded against a blank
        // row.
        if (state.refLine != null) {
            byte[] r = state.refLine;
            int rlim = r.length;
            Arrays.fill(r, 0, rlim, (byte) 0);
        }
        // outPos counts the bytes held in outBuf and decides how much is written to the source at
        // the end.
        state.outBuf = new byte[8192];
        state.outSize = 8192;
        state.outPos = 0;
        state.rowCount = 0;
        int run;
        if (state.isG4) {
            state.input = data;
            state.inputPos = offs;
            // two-dimensional coding of each row against the previous row
            for (int i = len; i > 0; i -= state.rowBytes) {
                byte[] t = state.input;
                int tpos = state.inputPos;
                // left is the first position where the row changes from a zero pixel: 0 if pixel 0
                // is set, otherwise the first nonzero pixel found by findChange. right is found
                // the same way on refLine. current is the coding position and starts at 0.
                int left = FaxState.pixelAt(tpos, 0, t) != 0 ? 0 : FaxState.findChange(state.input, state.inputPos, 0, state.columns, 0);
                int right = FaxState.pixelAt(0, 0, state.refLine) != 0 ? 0 : FaxState.findChange(state.refLine, 0, 0, state.columns, 0);
                int current = 0;
                while (true) {
                    byte[] ref = state.refLine;
                    int refW = state.columns;
                    int refColor = FaxState.pixelAt(0, right, ref);
                    // nextRef is the next change on the reference row after right, or columns when
                    // right has already reached the width.
                    int nextRef = (right < refW) ? FaxState.findChange(ref, 0, right, refW, refColor) : refW;
                    // When the reference change pair lies entirely before left, a pass code is
                    // emitted and current jumps to nextRef without coding any run.
                    if (nextRef < left) {
                        FaxCode pass = FaxState.passCode;
                        state.emitBits(pass.code, pass.length);
                        current = nextRef;
                    } else {
                        int diff = right - left;
                        // A change within 3 pixels of the reference change takes one of seven
                        // vertical codes indexed by diff + 3. For example, right 12 and left 10
                        // give diff 2 and vertCodes[5].
                        if (-3 <= diff && diff <= 3) {
                            FaxCode vertical = FaxState.vertCodes[diff + 3];
                            state.emitBits(vertical.code, vertical.length);
                            current = left;
                        } else {
                            // Otherwise horizontal coding applies: end becomes the next change
                            // after left in the current row, and the runs current..left and
                            // left..end follow the horizontal code.
                            byte[] t2 = state.input;
                            int pos = state.inputPos;
                            int end = state.columns;
                            refW = FaxState.pixelAt(pos, left, t2);
                            if (left < end) {
                                end = FaxState.findChange(t2, pos, left, end, refW);
                            }
                            FaxCode horizontal = FaxState.horizCode;
                            state.emitBits(horizontal.code, horizontal.length);
                            // Run colours follow the pixel at current, and a set pixel makes the
                            // first run black. At the row start, with current and left both 0, the
                            // first run is a zero-length white run.
                            if (current + left != 0) {
                                byte[] t3 = state.input;
                                int refB = FaxState.pixelAt(state.inputPos, current, t3);
                                if (refB != 0) {
                                    run = left - current;
                                    state.emitRun(run, true);
                                    run = end - left;
                                    state.emitRun(run, false);
                                } else {
                                    run = left - current;
                                    state.emitRun(run, false);
                                    run = end - left;
                                    state.emitRun(run, true);
                                }
                            } else {
                                run = left - current;
                                state.emitRun(run, false);
                                run = end - left;
                                state.emitRun(run, true);
                            }
                            current = end;
                        }
                    }
                    // The row is finished once the coding position reaches the width.
                    if (current >= (refW = state.columns)) {
                        break;
                    }
                    // Next left is the first change in the current row after current, measured
                    // against the colour at current.
                    byte[] t4 = state.input;
                    int tpos2 = state.inputPos;
                    refW = FaxState.findChange(t4, tpos2, current, refW, FaxState.pixelAt(tpos2, current, t4));
                    byte[] t5 = state.input;
                    // Next right: on refLine, skip to the first pixel that matches the colour at
                    // current, then take the next change from there. This is the first reference
                    // change to the opposite colour beyond current.
                    int color = FaxState.pixelAt(state.inputPos, current, t5) == 0 ? 1 : 0;
                    int changePos = FaxState.findChange(state.refLine, 0, current, state.columns, color);
                    byte[] ref7 = state.refLine;
                    int refW8 = state.columns;
                    byte[] t5_ = state.input;
                    int t5idx = state.inputPos;
                    int t5color = FaxState.pixelAt(t5idx, current, t5_);
                    right = FaxState.findChange(ref7, 0, changePos, refW8, t5color);
                    left = refW;
                }
                // The coded row becomes the reference for the next row. Only rowBytes are copied,
                // so the extra byte of refLine keeps its zero.
                System.arraycopy(state.input, state.inputPos, state.refLine, 0, state.rowBytes);
                state.inputPos += state.rowBytes;
            }
        } else {
            state.input = data;
            state.inputPos = offs;
            // one-dimensional run-length coding of each row
            for (int i = len; i > 0; i -= state.rowBytes) {
                // An end-of-line code precedes each row only while hasEol is false, which means
                // scheme 3.
                if (!(state.hasEol)) state.emitBits(1, 12);
                // Runs alternate white then black from position 0, so a row that begins with black
                // gets a zero-length white run first.
                int left = 0;
                do {
                    byte[] t = state.input;
                    run = FaxState.whiteRun(state.inputPos, left, t, state.columns);
                    state.emitRun(run, false);
                    left += run;
                    if (left < state.columns) {
                        byte[] t2 = state.input;
                        run = FaxState.blackRun(state.inputPos, left, t2, state.columns);
                        state.emitRun(run, true);
                        left += run;
                    } else {
                        break;
                    }
                } while (left < state.columns);
                // Every accepted scheme sets mode to 1 or 2, so after each row flushBits runs
                // whenever a partial byte is pending. Mode 2 adds another flushBits when rowCount
                // is odd.
                if (state.mode != 0) {
                    if (state.bitCount != 8) state.flushBits();
                    if (state.mode == 2 && state.rowCount % 2 != 0) state.flushBits();
                }
                state.inputPos += state.rowBytes;
            }
        }
        // 1 in 12 bits is the end-of-line code
        if (state.isG4) {
            // Scheme 4 ends its rows with two end-of-line codes before the final flush.
            state.emitBits(1, 12);
            state.emitBits(1, 12);
            if (state.bitCount != 8) state.flushBits();
        } else {
            if (state.bitCount != 8) state.flushBits();
        }
        // Schemes 3 and 4 close with six more end-of-line codes and a flush; schemes 2 and 32771
        // skip this trailer.
        if (!state.noEndOfBlock) {
            for (int i = 0; i < 6; i++) state.emitBits(1, 12);
            state.flushBits();
        }
        // The whole coded output goes to the source in one call, after which outPos and rowCount
        // are reset. Nothing is written when outPos is 0.
        int i = state.outPos;
        if (i >= 0 && i > 0) {
            state.source.write(state.outBuf, 0, state.outPos);
            state.outPos = 0;
            state.rowCount = 0;
        }
    }


    /**
     * The source receives the coded bytes at the end of decode.
     */
    public CcittDecoder(CharSource source) { super(source); }
}
