// Stand-in for a renamed DialogX internal; only unreached branches of the merged classes name it.
package app.dialogs;

public class AnimUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public AnimUpdateListener(app.dialogs.DialogUtils a0, int a1) {}
    public void onAnimationUpdate(android.animation.ValueAnimator a0) {}
}
