// Stand-in for UtilCode's CollectionUtils under an R8 package name (g4): d(collection) hands on to CollectionUtils.isEmpty.
package g4;

import com.blankj.utilcode.util.CollectionUtils;

import java.util.Collection;

public class h80 {

    public static boolean d(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }
}
