// Stand-in for a renamed internal of an unidentified library; only unreached branches of the merged classes name it.
package relay;

public class Relay {
    public Object target;
    public Relay(int a0, boolean a1) {}
}
