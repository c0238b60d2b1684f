package com.valtaza.file.transfer.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The wire format, sender to receiver: int count, then per item its type name (UTF), an int-sized
 * UTF-8 JSON header (FileInfo without its uriStr, or TfContactInfo) and, for a file, its bytes as
 * int-sized chunks ended by a 0 chunk. The receiver answers each stored item with one ACK byte.
 */
final class TransferProtocol {

    static final int ACK = 1;

    /**
     * Shared by both sides: readItem rejects any chunk above this size, and the writer's
     * CHUNK-sized buffer ensures it never sends a larger one.
     */
    private static final int CHUNK = 64 * 1024;
    /**
     * A 16 MiB cap, so that a corrupt length cannot make readHeader allocate a huge array.
     */
    private static final int MAX_HEADER = 16 * 1024 * 1024;
    private static final Gson GSON = new Gson();

    private TransferProtocol() {
    }

    static void writeItem(Context context, DataOutputStream out, Transferable item) throws IOException {
        TransferableType type = item.getTransferType();
        if (type == TransferableType.FILE) {
            FileInfo info = (FileInfo) item;
            // The source is opened before anything is written, so an unreadable source throws with
            // no partial item on the stream.
            InputStream in = open(context, info.getUriStr());
            try {
                out.writeUTF(type.name());
                // A copy with uriStr set to null, because the sender's local Uri means nothing to
                // the receiver.
                writeHeader(out, new FileInfo(info.getFileName(), null, info.getFileType(), info.getSize()));
                byte[] buffer = new byte[CHUNK];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // A read of 0 bytes is skipped, because a length of 0 marks the end of the
                    // file.
                    if (n > 0) {
                        out.writeInt(n);
                        out.write(buffer, 0, n);
                    }
                }
                out.writeInt(0);
            } finally {
                in.close();
            }
        } else {
            out.writeUTF(type.name());
            writeHeader(out, item);
        }
        out.flush();
    }

    /**
     * Reads one item; a file's bytes go to a new file in receiveDir, and the returned FileInfo's
     * uriStr is that file's file:// Uri.
     */
    static Transferable readItem(DataInputStream in, File receiveDir) throws IOException {
        TransferableType type;
        try {
            // A type name that is not in TransferableType becomes an IOException, so callers deal
            // with only one kind of exception.
            type = TransferableType.valueOf(in.readUTF());
        } catch (IllegalArgumentException e) {
            throw new IOException("unknown item type", e);
        }
        String header = readHeader(in);
        // Contacts have no byte body, so the header is the whole item.
        if (type == TransferableType.CONTACT) {
            return fromJson(header, TfContactInfo.class);
        }
        FileInfo info = fromJson(header, FileInfo.class);
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists.
        if (!receiveDir.isDirectory() && !receiveDir.mkdirs()) {
            throw new IOException("cannot create " + receiveDir);
        }
        File file = newFile(receiveDir, info.getFileName());
        boolean done = false;
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[CHUNK];
            int n;
            // Chunks are read until a length of 0; a negative length or one above CHUNK means the
            // stream is out of step, so 70000 fails and 65536 passes.
            while ((n = in.readInt()) != 0) {
                if (n < 0 || n > CHUNK) {
                    throw new IOException("bad chunk size " + n);
                }
                // readFully waits for all n bytes and throws EOFException if the connection ends
                // first.
                in.readFully(buffer, 0, n);
                out.write(buffer, 0, n);
            }
            done = true;
        } finally {
            out.close();
            // On any failure the partial file is removed, so a broken transfer leaves no truncated
            // file behind.
            if (!done) {
                file.delete();
            }
        }
        // The stored name can differ from the sender's after newFile strips path parts or adds a
        // number.
        info.setFileName(file.getName());
        info.setUriStr(Uri.fromFile(file).toString());
        return info;
    }

    private static InputStream open(Context context, String uriStr) throws IOException {
        Uri uri = Uri.parse(uriStr);
        String scheme = uri.getScheme();
        // A string with no scheme is read as a plain file path.
        if (scheme == null) {
            return new FileInputStream(uriStr);
        }
        if ("file".equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        // Any other scheme, such as content, goes through the ContentResolver, and its null result
        // becomes FileNotFoundException.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uriStr);
        }
        return in;
    }

    private static void writeHeader(DataOutputStream out, Object header) throws IOException {
        byte[] bytes = GSON.toJson(header).getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readHeader(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0 || length > MAX_HEADER) {
            throw new IOException("bad header size " + length);
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static <T> T fromJson(String json, Class<T> type) throws IOException {
        T value;
        try {
            value = GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            throw new IOException("bad header", e);
        }
        // Gson gives null for empty input, such as a header of length 0.
        if (value == null) {
            throw new IOException("empty header");
        }
        return value;
    }

    /** A file in dir named after the sender's name (path parts dropped), " (n)" added if taken. */
    private static File newFile(File dir, String fileName) {
        // Keeps only the text after the last / or \, so "../x/a.txt" becomes "a.txt".
        String name = fileName == null ? "" : fileName.substring(Math.max(fileName.lastIndexOf('/'),
                fileName.lastIndexOf('\\')) + 1);
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = "file";
        }
        // dot > 0 keeps a leading dot in the base, so ".bashrc" gets " (1)" added after the whole
        // name, giving ".bashrc (1)".
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File file = new File(dir, name);
        // When "a.txt" exists, this tries "a (1).txt", then "a (2).txt", until a name is free.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + " (" + i + ")" + ext);
        }
        return file;
    }
}
