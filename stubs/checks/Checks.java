// Stand-in for a renamed OkHttp / Okio / Kotlin internal; only unreached branches of the merged classes name it.
package checks;

public class Checks {
    public static void checkNotNullParameter(hyperlink.BookmarkReference a0, String a1) {}
    public static void checkNotNullValue(java.util.Iterator a0, String a1) {}
    public static void checkNotNullValue(hyperlink.Connection a0, String a1) {}
    public static void throwNullPointer() {}
    public static void checkNotNull(Object a0, String a1) { kotlin.jvm.internal.Intrinsics.checkNotNull(a0, a1); }
    public static void checkNotNull(Object a0) { kotlin.jvm.internal.Intrinsics.checkNotNull(a0); }
}
