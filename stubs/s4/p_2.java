// Stand-in for UtilCode's IntentUtils under an R8 package name (s4): a(path) hands on to IntentUtils.getInstallAppIntent.
package s4;

import android.content.Intent;

import com.blankj.utilcode.util.IntentUtils;

public class p_2 {

    public static Intent a(String filePath) {
        return IntentUtils.getInstallAppIntent(filePath);
    }
}
