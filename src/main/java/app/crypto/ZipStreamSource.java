/*
 * Presents a ZIP archive from a CharSource through one of two readers, chosen once in the
 * constructor. A sequential ZipInputStream reader is used when the whole input parses as a stream;
 * otherwise a ZipFile is opened on a file. Every ZipReader call after construction is forwarded to
 * that delegate. readAsBytes is a separate helper that decodes a length-prefixed, optionally
 * packed byte block into a BufferStream.
 */
package app.crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import lombok.SneakyThrows;

public final class ZipStreamSource extends ZipReader {
    public static final byte[] LOCAL_HEADER_SIGNATURE = {80, 75, 3, 4};
    public final ZipReader delegate;

    @SneakyThrows
    public ZipStreamSource(CharSource source) {
        boolean streamReadable;
        if (source instanceof FileSource) {
            streamReadable = false;
        } else {
            // The position is saved so the seek below can undo the probe's reads before the real
            // reader starts.
            long offset = source.getPosition();
            streamReadable = false;
            // Probe whether the whole archive can be read sequentially
            try {
                BufferStream scratch = new BufferStream(0);
                ZipInputStream zis = new ZipInputStream(new ReaderSource(source));
                while (true) {
                    ZipEntry entry = zis.getNextEntry();
                    if (entry == null) {
                        break;
                    }
                    // Entries with unknown size (−1), zero size, or 12582912 bytes or more are not
                    // copied. getNextEntry still skips past their data, so the probe reads the
                    // whole archive.
                    int size = (int) entry.getSize();
                    if (size > 0 && size < 12582912) {
                        scratch.seek(0L);
                        Span.copyBytes(zis, scratch, size);
                    }
                }
                // Reached only when no ZipException occurred; any other exception leaves the
                // constructor.
                streamReadable = true;
            } catch (ZipException e) {
                // not readable as a stream; fall back to a file
            }
            source.seek(offset);
        }
        if (streamReadable) {
            StreamZipReader streamDelegate = new StreamZipReader();
            ZipInputStream zipStream = new ZipInputStream(new ReaderSource(source));
            streamDelegate.stream = zipStream;
            this.delegate = streamDelegate;
            return;
        }

        // A FileSource is opened in place. Any other source is copied to a temporary file that is
        // deleted if copying fails and is otherwise flagged deleteOnClose.
        FileZipReader fileDelegate = new FileZipReader();
        boolean deleteOnClose = false;
        if (source instanceof FileSource) {
            FileSource fileSource = (FileSource) source;
            fileDelegate.file = new File(fileSource.path);
        } else {
            fileDelegate.file = File.createTempFile(DigestStream.instance().prefixed("D"), ".zip");
            deleteOnClose = true;
            try (FileOutputStream fos = new FileOutputStream(fileDelegate.file)) {
                Span.copyAll(source, fos);
            } catch (Exception e) {
                fileDelegate.file.delete();
                throw e;
            }
        }

        fileDelegate.deleteOnClose = deleteOnClose;
        fileDelegate.zipFile = new ZipFile(fileDelegate.file);
        fileDelegate.entries = fileDelegate.zipFile.entries();
        this.delegate = fileDelegate;
    }

    @SneakyThrows
    public static BufferStream readAsBytes(CharSource source) {
        try {
            ByteInput byteChain = new ByteInput(source, 1);
            // Fields are read in order: a long length, a packed flag, an int packed size, then the
            // bytes. Packed data reads primarySize bytes and expands them to entryCount bytes;
            // otherwise entryCount bytes are read directly.
            int entryCount = (int) byteChain.readLong();

            boolean packed = byteChain.readBoolean();
            int primarySize = byteChain.readInt();

            if (packed) {
                return new BufferStream(TextWriter.expand(entryCount, 0, byteChain.readBytes(primarySize)), true);
            } else {
                return new BufferStream(byteChain.readBytes(entryCount), true);
            }
        } catch (Exception e) {
            // A ZipException is replaced by one with a fixed message; other exceptions are
            // rethrown unchanged.
            if (e instanceof ZipException) {
                throw new ZipException("Cannot create ZipStream from byte array");
            }
            throw e;
        }
    }

    @Override
    public final EntryStatus getStatus() {
        return this.delegate.getStatus();
    }

    @Override
    public final int getCount() {
        return this.delegate.getCount();
    }

    @Override
    public final void setInput(CharSource source) {
        this.delegate.setInput(source);
    }

    @Override
    @SneakyThrows
    public final void close() {
        this.delegate.close();
    }

    @Override
    public final String getName() {
        return this.delegate.getName();
    }

    @Override
    public final boolean isOpen() {
        return this.delegate.isOpen();
    }

    @Override
    public final int getSize() {
        int size = this.delegate.getSize();
        // A negative size, such as −1, is reported as 0.
        return size > 0 ? size : 0;
    }
}
