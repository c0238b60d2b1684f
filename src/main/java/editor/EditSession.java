package editor;

import android.os.Handler;
import android.os.Looper;

/**
 * A video edit run by the ffmpeg wrapper: its results are posted to handler, on the main thread,
 * where the screens' listeners can touch views.
 */
public class EditSession {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
