// Stand-in for a renamed DialogX internal; only unreached branches of the merged classes name it.
package app.dialogs;

public class DialogAnimListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public DialogAnimListener(app.dialogs.DialogUtils a0, int a1) {}
    public void onAnimationUpdate(android.animation.ValueAnimator a0) {}
}
