// Stand-in for a renamed Lottie internal; only unreached branches of the merged classes name it.
package anim;

public class ShapeAnimation {
    public ShapeAnimation(java.util.List a0) {}
}
