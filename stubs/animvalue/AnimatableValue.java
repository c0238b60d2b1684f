// Stand-in for a renamed Lottie internal; only unreached branches of the merged classes name it.
package animvalue;

public class AnimatableValue {
    public Object createAnimation() { return null; }
}
