// Stand-in for the stark framework's remote app config; this build has no config or ad service, so ads are never
// blocked by it and splash ads are off.
package stark.common.core.appconfig;

import android.app.Activity;

public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Whether ads are blocked for this activity (e.g. a review channel): no config says so here. */
    public Boolean isBlocked(Activity activity) {
        return false;
    }

    /** Whether a splash ad may be shown: there is no ad service in this build. */
    public boolean isSplashEnabled() {
        return false;
    }
}
