// Stand-in for a renamed document engine internal; only unreached branches of the merged classes name it.
package model;

public class ImageRenderer {
    public static void drawImage(support.Canvas a0, long a1, support.DataStream a2, model.RenderAttributes a3, Object a4) {}
}
