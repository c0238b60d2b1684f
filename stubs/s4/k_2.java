// Stand-in for UtilCode's FileUtils under an R8 package name (s4): m(path) hands on to FileUtils.getFileByPath.
package s4;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class k_2 {

    public static File m(String path) {
        return FileUtils.getFileByPath(path);
    }
}
