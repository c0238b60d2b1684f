// Stand-in for a renamed DialogX internal; only unreached branches of the merged classes name it.
package f;

public class AnimationPositionMapper {
    public static Integer map(Object a0) { return null; }
}
