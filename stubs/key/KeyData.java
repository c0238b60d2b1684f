// Stand-in for a renamed internal of an unidentified library; only unreached branches of the merged classes name it.
package key;

public class KeyData {
    public byte[] bytes;
    public byte code;
    public byte version;
    public void update() {}
}
