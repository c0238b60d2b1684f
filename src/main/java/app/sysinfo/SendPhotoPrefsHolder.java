package app.sysinfo;

/**
 * The app's counters under the name the send-photo pay callback uses; the same store as
 * AppPrefsHolder.
 */
public final class SendPhotoPrefsHolder {
    public static final AppPrefsHolder holder = AppPrefsHolder.holder;

    private SendPhotoPrefsHolder() {
    }
}
