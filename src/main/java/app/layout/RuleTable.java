/*
 * A static StyleMap, built with argument 19, that maps 18 integer ids to StyleRules in the static
 * initializer. The ids form six groups of three, 8 apart (1–3, 9–11, 17–19, 25–27, 33–35, 41–43).
 * In most groups the LayoutRect lengths run fixed 85, fixed 95, then indices with scaled 25.
 * Groups differ in their PropertySpec, in the first LayoutRect argument and in the RuleCondition.
 * The constructor only passes the cursor to ElementBase.
 */
package app.layout;

import app.shapes.LayoutRect;

public final class RuleTable extends ElementBase {
    public static final StyleMap rules;
    
    public RuleTable(final TreeCursor treeCursor) {
        super(treeCursor);
    }
    
    static {
        (rules = new StyleMap(19)).register(1, new StyleRule(new PropertySpec(12, (Length) null), new LayoutRect(0, 0, Units.fixed(85.0)), 2, null));
        // Ids 1–3 use PropertySpec 12 with no length and no condition.
        RuleTable.rules.register(2, new StyleRule(new PropertySpec(12, (Length) null), new LayoutRect(0, 0, Units.fixed(95.0)), 2, null));
        RuleTable.rules.register(3, new StyleRule(new PropertySpec(12, (Length) null), new LayoutRect(0, Units.indices, Units.scaled(25.0)), 2, null));
        // Ids 9–11 repeat 1–3 with RuleCondition 0 added.
        RuleTable.rules.register(9, new StyleRule(new PropertySpec(12, (Length) null), new LayoutRect(0, 0, Units.fixed(85.0)), 2, new RuleCondition(0)));
        RuleTable.rules.register(10, new StyleRule(new PropertySpec(12, (Length) null), new LayoutRect(0, 0, Units.fixed(95.0)), 2, new RuleCondition(0)));
        RuleTable.rules.register(11, new StyleRule(new PropertySpec(12, (Length) null), new LayoutRect(0, Units.indices, Units.scaled(25.0)), 2, new RuleCondition(0)));
        // Ids 17–19 drop the PropertySpec and use 2 as the first LayoutRect argument; ids 25–27
        // are the same except for RuleCondition 2.
        RuleTable.rules.register(17, new StyleRule(null, new LayoutRect(2, 0, Units.fixed(85.0)), 2, new RuleCondition(1)));
        RuleTable.rules.register(18, new StyleRule(null, new LayoutRect(2, 0, Units.fixed(95.0)), 2, new RuleCondition(1)));
        RuleTable.rules.register(19, new StyleRule(null, new LayoutRect(2, Units.indices, Units.scaled(25.0)), 2, new RuleCondition(1)));
        RuleTable.rules.register(25, new StyleRule(null, new LayoutRect(2, 0, Units.fixed(85.0)), 2, new RuleCondition(2)));
        RuleTable.rules.register(26, new StyleRule(null, new LayoutRect(2, 0, Units.fixed(95.0)), 2, new RuleCondition(2)));
        RuleTable.rules.register(27, new StyleRule(null, new LayoutRect(2, Units.indices, Units.scaled(25.0)), 2, new RuleCondition(2)));
        // Ids 33–34 use PropertySpec 0, while 35 pairs Units.indices with fixed 25.
        RuleTable.rules.register(33, new StyleRule(new PropertySpec(0, (Length) null), new LayoutRect(0, 0, Units.fixed(85.0)), 2, null));
        RuleTable.rules.register(34, new StyleRule(new PropertySpec(0, (Length) null), new LayoutRect(0, 0, Units.fixed(95.0)), 2, null));
        RuleTable.rules.register(35, new StyleRule(new PropertySpec(Units.indices, Units.fixed(25.0)), new LayoutRect(0, Units.indices, Units.scaled(25.0)), 2, null));
        // Ids 41–43 repeat 25–27, except that 42's LayoutRect has a null length.
        RuleTable.rules.register(41, new StyleRule(null, new LayoutRect(2, 0, Units.fixed(85.0)), 2, new RuleCondition(2)));
        RuleTable.rules.register(42, new StyleRule(null, new LayoutRect(2, 0, null), 2, new RuleCondition(2)));
        RuleTable.rules.register(43, new StyleRule(null, new LayoutRect(2, Units.indices, Units.scaled(25.0)), 2, new RuleCondition(2)));
    }
}
