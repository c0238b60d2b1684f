/*
 * Element type backed by one shared static StyleMap holding 18 StyleRule entries. Their keys fall
 * in six groups of three: 1-3, 9-11, 17-19, 25-27, 33-35 and 41-43. Within most groups, the first
 * two keys differ only in a 25.0 or 5.0 fixed measure, and the third puts Units.defaultUnits in
 * the rect's second slot.
 */
package app.layout;

public final class StyleTable extends ElementBase {
    public static final StyleMap tableStyles;

    public StyleTable(TreeCursor treeCursor) {
        super(treeCursor);
    }

    static {
        // The map is built with 19 and then filled with 18 entries; StyleMap's use of that
        // argument is not shown here.
        StyleMap styleMap = new StyleMap(19);
        tableStyles = styleMap;
        styleMap.put(1, new StyleRule(new PropertySpec(12, (Measure) null), new Geometry.LayoutRect(0, 0, Units.fixed(25.0)), 2, null));
        tableStyles.put(2, new StyleRule(new PropertySpec(12, (Measure) null), new Geometry.LayoutRect(0, 0, Units.fixed(5.0)), 2, null));
        // Key 3 is the only entry using Units.scaled rather than Units.fixed for its 25.0 measure.
        tableStyles.put(3, new StyleRule(new PropertySpec(12, (Measure) null), new Geometry.LayoutRect(0, Units.defaultUnits, Units.scaled(25.0)), 2, null));
        // Keys 9 to 11 repeat the layout of keys 1 to 3, but use fixed 25.0 for key 11 and attach
        // RuleCondition(0).
        tableStyles.put(9, new StyleRule(new PropertySpec(12, (Measure) null), new Geometry.LayoutRect(0, 0, Units.fixed(25.0)), 2, new RuleCondition(0)));
        tableStyles.put(10, new StyleRule(new PropertySpec(12, (Measure) null), new Geometry.LayoutRect(0, 0, Units.fixed(5.0)), 2, new RuleCondition(0)));
        tableStyles.put(11, new StyleRule(new PropertySpec(12, (Measure) null), new Geometry.LayoutRect(0, Units.defaultUnits, Units.fixed(25.0)), 2, new RuleCondition(0)));
        // From key 17 on, the PropertySpec is null and the rect's first argument is 2. Keys 17 to
        // 19 use RuleCondition(1), and keys 25 to 27 use RuleCondition(2).
        tableStyles.put(17, new StyleRule(null, new Geometry.LayoutRect(2, 0, Units.fixed(25.0)), 2, new RuleCondition(1)));
        tableStyles.put(18, new StyleRule(null, new Geometry.LayoutRect(2, 0, Units.fixed(5.0)), 2, new RuleCondition(1)));
        tableStyles.put(19, new StyleRule(null, new Geometry.LayoutRect(2, Units.defaultUnits, Units.fixed(25.0)), 2, new RuleCondition(1)));
        tableStyles.put(25, new StyleRule(null, new Geometry.LayoutRect(2, 0, Units.fixed(25.0)), 2, new RuleCondition(2)));
        tableStyles.put(26, new StyleRule(null, new Geometry.LayoutRect(2, 0, Units.fixed(5.0)), 2, new RuleCondition(2)));
        tableStyles.put(27, new StyleRule(null, new Geometry.LayoutRect(2, Units.defaultUnits, Units.fixed(25.0)), 2, new RuleCondition(2)));
        // Keys 33 and 34 carry identical rules, and key 35 moves the 25.0 measure into its
        // PropertySpec. All three use a rect with second slot 1 and no measure.
        tableStyles.put(33, new StyleRule(new PropertySpec(0, (Measure) null), new Geometry.LayoutRect(0, 1, null), 2, null));
        tableStyles.put(34, new StyleRule(new PropertySpec(0, (Measure) null), new Geometry.LayoutRect(0, 1, null), 2, null));
        tableStyles.put(35, new StyleRule(new PropertySpec(Units.defaultUnits, Units.fixed(25.0)), new Geometry.LayoutRect(0, 1, null), 2, null));
        // Keys 41 and 43 match keys 25 and 27 exactly. Key 42 instead uses second slot 1 with no
        // measure.
        tableStyles.put(41, new StyleRule(null, new Geometry.LayoutRect(2, 0, Units.fixed(25.0)), 2, new RuleCondition(2)));
        tableStyles.put(42, new StyleRule(null, new Geometry.LayoutRect(2, 1, null), 2, new RuleCondition(2)));
        tableStyles.put(43, new StyleRule(null, new Geometry.LayoutRect(2, Units.defaultUnits, Units.fixed(25.0)), 2, new RuleCondition(2)));
    }
}
