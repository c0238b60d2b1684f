// Stand-in for a renamed OkHttp / Okio / Kotlin internal; only unreached branches of the merged classes name it.
package route;

public class Route {
}
