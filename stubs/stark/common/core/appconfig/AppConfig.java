// Stand-in for the stark framework's remote app config; this build has no config or ad service, so the values are local settings (splash ads off).
package stark.common.core.appconfig;

import android.app.Activity;

public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private boolean blocked;
    private boolean splashEnabled;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Whether ads are blocked for this activity (e.g. a review channel). */
    public Boolean isBlocked(Activity activity) {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /** Whether a splash ad may be shown; there is no ad service in this build, so off unless set. */
    public boolean isSplashEnabled() {
        return splashEnabled;
    }

    public void setSplashEnabled(boolean splashEnabled) {
        this.splashEnabled = splashEnabled;
    }
}
