/*
 * Queries the MediaStore's external image or video table for one media type and sorts it by
 * modification date, newest first. Each row whose file still exists on disk becomes a
 * SelectMediaEntity holding the path, a content URI, the name, MIME type, size, duration and a
 * millisecond timestamp. loadMedia only delegates to load, and the class keeps no state.
 */
package app.dispatch2;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valtaza.picselect.entity.SelectMediaEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's pictures or videos from the MediaStore, newest first.
 */
public final class MediaFileLoader {
    /**
     * These are the only values load accepts for type; any other value throws
     * IllegalArgumentException.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private MediaFileLoader() {
    }

    /**
     * The same list as load; the name the send and folder screens use.
     */
    public static List<SelectMediaEntity> loadMedia(Context context, int type) {
        return load(context, type);
    }

    /**
     * @param type TYPE_IMAGE (1) or TYPE_VIDEO (2)
     * @return one entry per media row whose file exists; empty when the store gives no cursor
     */
    public static List<SelectMediaEntity> load(Context context, int type) {
        Uri baseUri;
        String durationColumn;
        if (type == TYPE_IMAGE) {
            baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Images have no duration column, so every image gets a duration of 0.
            durationColumn = null;
        } else if (type == TYPE_VIDEO) {
            baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            durationColumn = MediaStore.Video.VideoColumns.DURATION;
        } else {
            throw new IllegalArgumentException("unknown media type " + type);
        }
        // The projection is built as a list so the duration column can be appended only for
        // videos.
        List<String> projection = new ArrayList<>();
        projection.add(MediaStore.MediaColumns._ID);
        projection.add(MediaStore.MediaColumns.DATA);
        projection.add(MediaStore.MediaColumns.DISPLAY_NAME);
        projection.add(MediaStore.MediaColumns.MIME_TYPE);
        projection.add(MediaStore.MediaColumns.SIZE);
        projection.add(MediaStore.MediaColumns.DATE_MODIFIED);
        if (durationColumn != null) {
            projection.add(durationColumn);
        }
        List<SelectMediaEntity> result = new ArrayList<>();
        // A null selection returns every row; the sort clause puts a row modified at 200 s before
        // one modified at 100 s.
        Cursor cursor = context.getContentResolver().query(baseUri, projection.toArray(new String[0]),
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        // ContentResolver.query can return null; the caller then gets an empty list rather than
        // null.
        if (cursor == null) {
            return result;
        }
        try {
            // getColumnIndexOrThrow throws if a projected column is missing, and the finally block
            // still closes the cursor.
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
            int mimeIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE);
            int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);
            int dateIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
            // A value of -1 marks that there is no duration column, and each row checks it below.
            int durationIndex = durationColumn == null ? -1 : cursor.getColumnIndexOrThrow(durationColumn);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // A row whose file is gone (deleted outside the store) is skipped.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                long id = cursor.getLong(idIndex);
                // Appends the row id to the table URI, so id 42 gives the base content URI
                // followed by /42.
                String uri = ContentUris.withAppendedId(baseUri, id).toString();
                long duration = durationIndex == -1 ? 0 : cursor.getLong(durationIndex);
                // DATE_MODIFIED is in seconds.
                result.add(new SelectMediaEntity(path, uri, cursor.getString(nameIndex),
                        cursor.getString(mimeIndex), cursor.getLong(sizeIndex), duration,
                        cursor.getLong(dateIndex) * 1000L));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return result;
    }
}
