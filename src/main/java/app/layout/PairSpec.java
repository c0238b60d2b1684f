/*
 * Combines two specs so that both must match at the same index. Priority and optionality come from
 * the right part alone, while name, text and extent combine both parts. The name joins the two
 * names with an underscore, and the text joins them with nothing between.
 */
package app.layout;

public final class PairSpec extends Hg
{
    public final We left;
    public final Hg right;
    
    public PairSpec(final We left, final Hg right) {
        this.left = left;
        this.right = right;
    }
    
    @Override
    public final boolean matches(final MatchContext context, final int index) {
        // The && short-circuits, so the right part is not consulted when the left part fails.
        return this.left.matches(context, index) && this.right.matches(context, index);
    }
    
    @Override
    public final int getPriority() {
        return this.right.getPriority();
    }
    
    @Override
    public final String getName() {
        return this.left.getName() + "_" + this.right.getName();
    }
    
    // Adds both extents part by part, saturating at Integer.MAX_VALUE on overflow
    @Override
    public final Version getExtent() {
        // Each component is summed on its own. The fourth constructor argument of the result is
        // always 0, whatever the inputs hold.
        final Version leftExtent = this.left.getExtent();
        final Version rightExtent = this.right.getExtent();
        leftExtent.getClass();
        final Object maximum = Version.maximum;
        int major;
        final int majorSum = leftExtent.major + rightExtent.major;
        // Example: 2000000000 + 500000000 wraps to a negative int, so major becomes
        // Integer.MAX_VALUE.
        if (majorSum < 0) {
            major = Integer.MAX_VALUE;
        }
        else {
            major = majorSum;
        }
        int minor;
        final int minorSum = leftExtent.minor + rightExtent.minor;
        if (minorSum < 0) {
            minor = Integer.MAX_VALUE;
        }
        else {
            minor = minorSum;
        }
        int patch;
        final int patchSum = leftExtent.patch + rightExtent.patch;
        if (patchSum < 0) {
            patch = Integer.MAX_VALUE;
        }
        else {
            patch = patchSum;
        }
        return new Version(major, minor, patch, 0);
    }
    
    @Override
    public final String getText() {
        return this.left.getText() + this.right.getText();
    }
    
    @Override
    public final boolean isOptional() {
        return this.right.isOptional();
    }
}
