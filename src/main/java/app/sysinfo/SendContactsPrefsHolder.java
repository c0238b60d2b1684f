package app.sysinfo;

/**
 * The app's counters under the name the send-contacts pay callback uses; the same store as
 * AppPrefsHolder.
 */
public final class SendContactsPrefsHolder {
    public static final AppPrefsHolder holder = AppPrefsHolder.holder;

    private SendContactsPrefsHolder() {
    }
}
