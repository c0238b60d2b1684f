// Stand-in for a renamed DialogX or TitleBar internal; only unreached branches of the merged classes name it.
package dialog;

public class CustomDialogHolder {
    public Object boxRoot;
    public Object dialog;
    public long exitDuration(android.view.animation.Animation a0) { return 0; }
}
