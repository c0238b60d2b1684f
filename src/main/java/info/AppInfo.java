package info;

import com.blankj.utilcode.util.AppUtils;

/**
 * Texts about the app itself.
 */
public final class AppInfo {

    private AppInfo() {
    }

    /**
     * The title the tool tabs show: the app's name.
     */
    public static String getTitleText() {
        return AppUtils.getAppName();
    }
}
