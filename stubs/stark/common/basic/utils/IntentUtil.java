// Stand-in for the stark framework's IntentUtil: explicit intents and sharing a file through UtilCode's FileProvider.
package stark.common.basic.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

public class IntentUtil {

    public static Intent getIntent(Context context, Class<?> clazz) {
        return new Intent(context, clazz);
    }

    public static void shareFile(Context context, String path) {
        Uri uri = UriUtils.file2Uri(new File(path));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mimeOf(path));
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    private static String mimeOf(String path) {
        if (MimeUtils.isImgMimeType(path)) return "image/*";
        if (MimeUtils.isVideoMimeType(path)) return "video/*";
        String ext = MimeUtils.getExtension(path);
        if ("pdf".equals(ext)) return "application/pdf";
        if ("zip".equals(ext)) return "application/zip";
        if ("mp3".equals(ext) || "wav".equals(ext) || "aac".equals(ext) || "m4a".equals(ext)) return "audio/*";
        return "*/*";
    }
}
