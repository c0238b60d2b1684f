// Stand-in for a renamed UtilCode internal; only unreached branches of the merged classes name it.
package device;

public class RomInfo {
    public String name;
    public String version;
    public RomInfo() {}
}
