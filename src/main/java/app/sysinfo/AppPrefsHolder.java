package app.sysinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's own counters (free uses of the pay gates) in one SharedPreferences file. store and
 * holder are the same instance.
 */
public final class AppPrefsHolder {
    public static final AppPrefsHolder holder = new AppPrefsHolder(Utils.getApp());
    public static final AppPrefsHolder store = holder;

    public final SharedPreferences prefs;

    public AppPrefsHolder(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
