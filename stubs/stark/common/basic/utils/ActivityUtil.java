// Stand-in for the stark framework's ActivityUtil: starts an activity for a result from an Activity or a Fragment.
package stark.common.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ActivityUtil {

    public static void startActivityForRet(Object obj, Class<? extends Activity> clazz, Bundle bundle, int requestCode) {
        if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            fragment.startActivityForResult(makeIntent(fragment.requireContext(), clazz, bundle), requestCode);
        } else if (obj instanceof Activity) {
            Activity activity = (Activity) obj;
            activity.startActivityForResult(makeIntent(activity, clazz, bundle), requestCode);
        } else {
            throw new IllegalArgumentException("obj must be an Activity or a Fragment");
        }
    }

    private static Intent makeIntent(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) intent.putExtras(bundle);
        return intent;
    }
}
