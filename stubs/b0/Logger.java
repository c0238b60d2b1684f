// Stand-in for a renamed Alipay SDK internal; only unreached branches of the merged classes name it.
package b0;

public class Logger {
    public static void error(Throwable a0) {}
    public static void log(String a0, String a1) {}
}
