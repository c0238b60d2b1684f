// Stand-in for a renamed Alipay SDK internal; only unreached branches of the merged classes name it.
package holder;

public class ActivityHolder {
    public android.app.Activity activity;
}
