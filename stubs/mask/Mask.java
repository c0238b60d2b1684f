// Stand-in for a renamed Lottie internal; only unreached branches of the merged classes name it.
package mask;

public class Mask {
    public animvalue.AnimatableValue opacity;
    public shared.SharedHolder path;
}
