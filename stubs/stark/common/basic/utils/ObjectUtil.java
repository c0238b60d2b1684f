// Stand-in for the stark framework's ObjectUtil: creates a fragment from its class.
package stark.common.basic.utils;

import androidx.fragment.app.Fragment;

public class ObjectUtil {

    public static <T extends Fragment> T createFragment(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + clazz.getName(), e);
        }
    }
}
