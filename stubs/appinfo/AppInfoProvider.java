// Stand-in for a renamed UtilCode internal; only unreached branches of the merged classes name it.
package appinfo;

public class AppInfoProvider {
    public java.util.Map getHeaderInfo() { return null; }
}
