// Stand-in for the stark framework's StkPermissionHelper: checks runtime permissions and, when some are missing, asks through the top activity.
package stark.common.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StkPermissionHelper {

    public static abstract class ACallback {
        public abstract void onGranted();

        public void onDenied() {
        }
    }

    public static Builder permission(String... permissions) {
        return new Builder(Arrays.asList(permissions), false);
    }

    /**
     * All-files access. From Android 11 it is granted when the app is the external storage
     * manager; otherwise read/write storage is asked for (what MediaStore needs to list files).
     */
    public static Builder reqManageExternalStoragePermission() {
        return new Builder(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"), true);
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class Builder {
        private final List<String> permissions;
        private final boolean manageStorage;
        private String desc;
        private ACallback callback;

        Builder(List<String> permissions, boolean manageStorage) {
            this.permissions = new ArrayList<>(permissions);
            this.manageStorage = manageStorage;
        }

        public Builder reqPermissionDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder callback(ACallback callback) {
            this.callback = callback;
            return this;
        }

        public void request() {
            Context app = Utils.getApp();
            if (manageStorage && Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
                granted();
                return;
            }
            if (isGranted(app, permissions)) {
                granted();
                return;
            }
            Activity top = ActivityUtils.getTopActivity();
            if (!(top instanceof FragmentActivity) || top.isFinishing()) {
                denied();
                return;
            }
            if (!TextUtils.isEmpty(desc)) {
                ToastUtils.showLong(desc);
            }
            FragmentManager fm = ((FragmentActivity) top).getSupportFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.builder = this;
            fm.beginTransaction().add(fragment, RequestFragment.TAG).commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions.toArray(new String[0]), RequestFragment.CODE);
        }

        void onResult() {
            if (isGranted(Utils.getApp(), permissions)) {
                granted();
            } else {
                denied();
            }
        }

        private void granted() {
            if (callback != null) callback.onGranted();
        }

        private void denied() {
            if (callback != null) callback.onDenied();
        }
    }

    /** A view-less fragment that receives the permission result. */
    public static class RequestFragment extends Fragment {
        static final String TAG = "stk_permission";
        static final int CODE = 0x5e1;
        Builder builder;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != CODE) return;
            Builder b = builder;
            builder = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (b != null) b.onResult();
        }
    }
}
