// Stand-in for a renamed DialogX internal; only unreached branches of the merged classes name it.
package i2;

public class CustomDialogHolder {
    public Object boxLayout;
    public Object boxRoot;
    public Object dialog;
    public Object rootLayout;
    public long getExitDuration(android.view.animation.Animation a0) { return 0; }
    public long exitDuration(android.view.animation.Animation a0) { return 0; }
}
