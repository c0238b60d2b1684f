// Stand-in for the stark framework's FastClickUtil: tells a repeated tap within a short interval.
package stark.common.basic.utils;

import android.os.SystemClock;

public class FastClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static long sLastClickTime = -MIN_INTERVAL;

    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now - sLastClickTime < MIN_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
