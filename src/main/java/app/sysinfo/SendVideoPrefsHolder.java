package app.sysinfo;

/**
 * The app's counters under the name the send-video pay callback uses; the same store as
 * AppPrefsHolder.
 */
public final class SendVideoPrefsHolder {
    public static final AppPrefsHolder holder = AppPrefsHolder.holder;

    private SendVideoPrefsHolder() {
    }
}
