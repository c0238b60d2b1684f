// Stand-in for the stark framework's MimeUtils: image/video type checks from a MIME string or a file path's extension.
package stark.common.basic.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MimeUtils {

    private static final Set<String> IMG_EXTS = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "ico", "tif", "tiff"));
    private static final Set<String> VIDEO_EXTS = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "3gpp", "mkv", "avi", "mov", "flv", "wmv", "webm", "m4v", "ts", "mpeg", "mpg", "rmvb", "rm"));

    public static boolean isImgMimeType(String pathOrMime) {
        return matches(pathOrMime, "image/", IMG_EXTS);
    }

    public static boolean isVideoMimeType(String pathOrMime) {
        return matches(pathOrMime, "video/", VIDEO_EXTS);
    }

    /** The extension (lower case, no dot) of a path, or "" when there is none. */
    public static String getExtension(String path) {
        if (path == null) return "";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash || dot == path.length() - 1) return "";
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean matches(String s, String mimePrefix, Set<String> exts) {
        if (s == null) return false;
        String lower = s.toLowerCase(Locale.ROOT);
        if (lower.startsWith(mimePrefix)) return true;
        return exts.contains(getExtension(lower));
    }
}
