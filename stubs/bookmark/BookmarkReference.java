// Stand-in for a renamed internal of an unidentified library; only unreached branches of the merged classes name it.
package bookmark;

public interface BookmarkReference {
}
