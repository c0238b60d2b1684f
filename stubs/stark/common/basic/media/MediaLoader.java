// Stand-in for the stark framework's MediaLoader: audio and document lists from MediaStore (documents from the Files table by MIME type or extension).
package stark.common.basic.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stark.common.basic.media.bean.AudioBean;

public class MediaLoader {

    /** Used when loadDoc gets no types. */
    private static final List<String> DEFAULT_DOC_TYPES = Arrays.asList("application/doc", "application/docx",
            "application/xls", "application/xlsx", "application/ppt", "application/pptx", "application/pdf",
            "application/txt");

    public static List<AudioBean> loadAudio() {
        return loadAudio(Utils.getApp());
    }

    public static List<AudioBean> loadAudio(Context context) {
        List<AudioBean> list = new ArrayList<>();
        Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.DATE_MODIFIED, MediaStore.Audio.Media.ARTIST};
        Cursor c = null;
        try {
            c = context.getContentResolver().query(base, projection, null, null,
                    MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
            while (c != null && c.moveToNext()) {
                AudioBean bean = new AudioBean();
                fill(bean, c, base);
                bean.setDuration(c.getLong(4));
                bean.setArtist(c.getString(7));
                if (bean.getPath() != null && new File(bean.getPath()).exists()) list.add(bean);
            }
        } catch (RuntimeException ignored) {
            // no permission or no provider: what was read so far
        } finally {
            if (c != null) c.close();
        }
        return list;
    }

    /**
     * Documents whose MIME type is one of types or whose extension matches the type's subtype
     * ("application/pdf" → .pdf, "application/x-rar-compressed" → .rar).
     */
    public static List<MediaInfo> loadDoc(List<String> types) {
        return loadDoc(Utils.getApp(), types);
    }

    public static List<MediaInfo> loadDoc(Context context, List<String> types) {
        if (types == null || types.isEmpty()) types = DEFAULT_DOC_TYPES;
        Set<String> mimes = new LinkedHashSet<>();
        Set<String> exts = new LinkedHashSet<>();
        for (String type : types) {
            if (type == null) continue;
            String t = type.toLowerCase(Locale.ROOT);
            mimes.add(t);
            String ext = t.substring(t.lastIndexOf('/') + 1);
            if (ext.startsWith("x-")) ext = ext.substring(2);
            if (ext.endsWith("-compressed")) ext = ext.substring(0, ext.length() - "-compressed".length());
            if (!ext.isEmpty()) exts.add(ext);
        }
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (String m : mimes) {
            where.append(where.length() == 0 ? "" : " OR ").append(MediaStore.Files.FileColumns.MIME_TYPE).append("=?");
            args.add(m);
        }
        for (String e : exts) {
            where.append(where.length() == 0 ? "" : " OR ").append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
            args.add("%." + e);
        }
        List<MediaInfo> list = new ArrayList<>();
        Uri base = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATE_MODIFIED};
        Cursor c = null;
        try {
            c = context.getContentResolver().query(base, projection, where.toString(), args.toArray(new String[0]),
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            while (c != null && c.moveToNext()) {
                MediaInfo info = new MediaInfo();
                fillDoc(info, c, base);
                if (info.getPath() != null && new File(info.getPath()).isFile()) list.add(info);
            }
        } catch (RuntimeException ignored) {
            // no permission or no provider: what was read so far
        } finally {
            if (c != null) c.close();
        }
        return list;
    }

    private static void fill(MediaInfo info, Cursor c, Uri base) {
        long id = c.getLong(0);
        info.setId(id);
        info.setName(c.getString(1));
        info.setPath(c.getString(2));
        info.setSize(c.getLong(3));
        info.setMimeType(c.getString(5));
        info.setDateModified(c.getLong(6) * 1000L);
        info.setUri(ContentUris.withAppendedId(base, id).toString());
        if (info.getName() == null && info.getPath() != null) info.setName(new File(info.getPath()).getName());
    }

    private static void fillDoc(MediaInfo info, Cursor c, Uri base) {
        long id = c.getLong(0);
        info.setId(id);
        info.setName(c.getString(1));
        info.setPath(c.getString(2));
        info.setSize(c.getLong(3));
        info.setMimeType(c.getString(4));
        if (info.getMimeType() == null && info.getPath() != null) {
            String path = info.getPath();
            info.setMimeType("application/" + path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        }
        info.setDateModified(c.getLong(5) * 1000L);
        info.setUri(ContentUris.withAppendedId(base, id).toString());
        if (info.getName() == null && info.getPath() != null) info.setName(new File(info.getPath()).getName());
    }
}
