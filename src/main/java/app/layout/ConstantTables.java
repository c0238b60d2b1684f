/*
 * Builds a static table of default StyleRule entries keyed 1, 33, 35 to 40 and 41, filled once
 * when the class loads.
 */
package app.layout;

public final class ConstantTables extends ElementBase {
    public ConstantTables(TreeCursor tree) {
        super(tree);
    }

    public static final StyleMap defaults = new StyleMap(19);

    static {
        defaults.put(1, new StyleRule(null, null, 2, null));
        defaults.put(33, new StyleRule(null, new Layout.LayoutRect(0, 0, Units.fromPoints(20D)), 2, null));

        // Keys 35 to 40 take steps[0] to steps[5] as the second rectangle value, so Units.steps
        // needs at least six entries.
        for (int i = 0; i < 6; ++i) {
            int[] steps = Units.steps;
            defaults.put(i + 35, new StyleRule(null, new Layout.LayoutRect(0, steps[i], Units.fromPoints(20D)), 2, null));
        }

        defaults.put(41, new StyleRule(null, new Layout.LayoutRect(0, 0, Units.fromPoints(95D)), 2, null));
    }
}
