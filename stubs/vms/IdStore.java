// Stand-in for a renamed vivo / MSA OAID SDK internal; only unreached branches of the merged classes name it.
package vms;

public class IdStore {
    public static int aaidCost;
    public static int aaidFailCount;
    public static int aaidOtherCount;
    public static int aaidSuccessCount;
    public static int oaidCost;
    public static int oaidFailCount;
    public static int oaidOtherCount;
    public static int oaidSuccessCount;
    public static vms.IdProvider provider;
    public static int vaidCost;
    public static int vaidFailCount;
    public static int vaidOtherCount;
    public static int vaidSuccessCount;
    public static String buildStatistic(vms.IdStore a0, int a1, int a2, int a3, int a4) { return null; }
}
