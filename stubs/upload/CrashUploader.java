// Stand-in for a renamed ByteDance APMPlus internal; only unreached branches of the merged classes name it.
package upload;

public class CrashUploader {
    public static void post(String a0, String a1, boolean a2) {}
}
