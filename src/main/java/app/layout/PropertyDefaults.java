/*
 * Keeps DEFAULTS, one shared table of fallback values for integer property keys 0 to 66 except 9,
 * filled once by the static block. Each instance also has its own values map and a parent link to
 * another instance. setValue writes only into the instance's values map and never touches
 * DEFAULTS.
 */
package app.layout;

import app.util.IntMap;

public final class PropertyDefaults
{
    public static final IntMap DEFAULTS = new IntMap(0);

    static
    {
        // Each value is boxed by its literal: 90.0D and NaN become Double, while 0, 12, 100 and -1
        // become Integer. A reader that casts key 0 to Integer or key 3 to Double gets a
        // ClassCastException.
        DEFAULTS.put(0, 90.0D, false);
        DEFAULTS.put(1, Boolean.TRUE, false);
        DEFAULTS.put(2, Boolean.TRUE, false);
        DEFAULTS.put(3, 0, false);
        // Key 4 defaults to the most negative finite double.
        DEFAULTS.put(4, -Double.MAX_VALUE, false);
        DEFAULTS.put(5, Boolean.FALSE, false);
        DEFAULTS.put(6, 0, false);
        DEFAULTS.put(7, Boolean.FALSE, false);
        DEFAULTS.put(8, Boolean.FALSE, false);
        // Key 9 gets no entry.
        DEFAULTS.put(10, Boolean.FALSE, false);
        DEFAULTS.put(11, Boolean.FALSE, false);
        DEFAULTS.put(12, 0, false);
        DEFAULTS.put(13, Boolean.FALSE, false);
        DEFAULTS.put(14, Double.NaN, false);
        DEFAULTS.put(15, "", false);
        DEFAULTS.put(16, Double.NaN, false);
        DEFAULTS.put(17, Double.NaN, false);
        DEFAULTS.put(18, Boolean.FALSE, false);
        DEFAULTS.put(19, Double.NaN, false);
        DEFAULTS.put(20, "", false);
        DEFAULTS.put(21, 100, false);
        DEFAULTS.put(22, Boolean.FALSE, false);
        // Keys 23 and 66 hold Double 0.0, unlike the Integer 0 used by keys such as 3.
        DEFAULTS.put(23, Double.valueOf(0.0D), false);
        DEFAULTS.put(24, Boolean.TRUE, false);
        DEFAULTS.put(25, 0, false);
        DEFAULTS.put(26, Double.NaN, false);
        DEFAULTS.put(27, -1, false);
        DEFAULTS.put(28, Boolean.FALSE, false);
        DEFAULTS.put(29, 0, false);
        DEFAULTS.put(30, 0, false);
        DEFAULTS.put(31, 12, false);
        DEFAULTS.put(32, Boolean.FALSE, false);
        DEFAULTS.put(33, Boolean.FALSE, false);
        DEFAULTS.put(34, Boolean.FALSE, false);
        DEFAULTS.put(35, Double.NaN, false);
        DEFAULTS.put(36, Boolean.FALSE, false);
        DEFAULTS.put(37, Double.NaN, false);
        DEFAULTS.put(38, Double.NaN, false);
        DEFAULTS.put(39, 0, false);
        DEFAULTS.put(40, 0, false);
        DEFAULTS.put(41, Boolean.FALSE, false);
        DEFAULTS.put(42, 0, false);
        DEFAULTS.put(43, Boolean.FALSE, false);
        DEFAULTS.put(44, Boolean.FALSE, false);
        DEFAULTS.put(45, Boolean.FALSE, false);
        DEFAULTS.put(46, 0, false);
        DEFAULTS.put(47, Boolean.FALSE, false);
        DEFAULTS.put(48, 0, false);
        DEFAULTS.put(49, 0, false);
        DEFAULTS.put(50, 0, false);
        DEFAULTS.put(51, Boolean.FALSE, false);
        DEFAULTS.put(52, Double.NaN, false);
        DEFAULTS.put(53, 0, false);
        DEFAULTS.put(54, 0, false);
        DEFAULTS.put(55, Double.NaN, false);
        DEFAULTS.put(56, Boolean.FALSE, false);
        DEFAULTS.put(57, Boolean.FALSE, false);
        DEFAULTS.put(58, Boolean.FALSE, false);
        DEFAULTS.put(59, Boolean.TRUE, false);
        DEFAULTS.put(60, Boolean.FALSE, false);
        DEFAULTS.put(61, Boolean.FALSE, false);
        DEFAULTS.put(62, 0, false);
        DEFAULTS.put(63, 0, false);
        DEFAULTS.put(64, Boolean.FALSE, false);
        DEFAULTS.put(65, Boolean.TRUE, false);
        DEFAULTS.put(66, Double.valueOf(0.0D), false);
    }

    public PropertyDefaults parent;
    /**
     * values is not created in this class, so it must be assigned before setValue is called.
     */
    public IntMap values;

    public final void setValue(int index, Object value)
    {
        values.put(index, value, false);
    }
}
