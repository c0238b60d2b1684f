// Stand-in for the stark framework's FileP2pUtil: copies between content Uris / public media and app-private paths.
package stark.common.basic.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileP2pUtil {

    /** Copies the content at uri to path; returns path, or "" when the copy failed. */
    public static String copyToPrivate(Uri uri, String path) {
        if (uri == null || path == null) return "";
        File dest = new File(path);
        FileUtil.makeDirectories(dest.getParentFile());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = Utils.getApp().getContentResolver().openInputStream(uri);
            if (in == null) return "";
            out = new FileOutputStream(dest);
            copy(in, out);
            return path;
        } catch (IOException | RuntimeException e) {
            dest.delete();
            return "";
        } finally {
            IOUtil.close(in, out);
        }
    }

    /** Copies a private image into the public Pictures collection; returns its new Uri, or null. */
    public static Uri copyPrivateImgToPublic(Context context, String path) {
        File src = new File(path);
        if (!src.isFile()) return null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, src.getName());
        String ext = MimeUtils.getExtension(path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + ("jpg".equals(ext) ? "jpeg" : ext.isEmpty() ? "png" : ext));
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            FileUtil.makeDirectories(pictures);
            values.put(MediaStore.Images.Media.DATA, new File(pictures, src.getName()).getPath());
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return null;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = context.getContentResolver().openOutputStream(uri);
            if (out == null) return null;
            copy(in, out);
            return uri;
        } catch (IOException | RuntimeException e) {
            context.getContentResolver().delete(uri, null, null);
            return null;
        } finally {
            IOUtil.close(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.flush();
    }
}
