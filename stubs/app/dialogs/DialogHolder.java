// Stand-in for a renamed DialogX internal; only unreached branches of the merged classes name it.
package app.dialogs;

public class DialogHolder {
    public android.view.View boxView;
    public float enterTargetY;
    public com.kongzue.dialogx.dialogs.BottomDialog menu;
    public com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout rootLayout;
}
