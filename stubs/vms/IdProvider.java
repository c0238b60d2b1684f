// Stand-in for a renamed vivo / MSA OAID SDK internal; only unreached branches of the merged classes name it.
package vms;

public class IdProvider {
    public android.content.Context context;
    public IdProvider() {}
    public void collect(boolean a0) {}
}
