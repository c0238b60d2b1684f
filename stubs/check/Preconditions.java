// Stand-in for a renamed OkHttp / Okio / Kotlin internal; only unreached branches of the merged classes name it.
package check;

public class Preconditions {
    public static void checkParameter(route.Route a0, String a1) {}
}
