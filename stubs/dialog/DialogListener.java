// Stand-in for a renamed DialogX or TitleBar internal; only unreached branches of the merged classes name it.
package dialog;

public interface DialogListener {
    void onTitleClick(android.view.View a0);
    void onLeftClick(android.view.View a0);
    void onRightClick(android.view.View a0);
}
