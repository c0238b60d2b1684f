// Stand-in for a renamed OkHttp / Okio / Kotlin internal; only unreached branches of the merged classes name it.
package S4;

public class Protocol {
    public static Object HTTP_1_0;
    public Object protocol;
}
