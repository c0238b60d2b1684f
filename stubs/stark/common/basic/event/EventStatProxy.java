// Stand-in for the stark framework's statistics/ad-slot proxy; this build reports nothing, so every call does nothing.
package stark.common.basic.event;

import android.app.Activity;
import android.view.View;

public class EventStatProxy {

    private static final EventStatProxy INSTANCE = new EventStatProxy();

    public static EventStatProxy getInstance() {
        return INSTANCE;
    }

    public void init(android.app.Application app) {
    }

    /** An ad/statistics slot in the given container; no statistics service here. */
    public void statEvent1(Activity activity, View container) {
    }

    public void statEvent5(Activity activity, View container) {
    }
}
