/*
 * Three shared name tables mapping the codes 0 to 2 to list type, tab leader and alignment names,
 * filled once when the class loads.
 */
package app.layout;

import app.crypto.FontNameMatcher;

public abstract class StyleNameTables {
  public static final FontNameMatcher LIST_TYPES = new FontNameMatcher(true);
  public static final FontNameMatcher TAB_LEADERS = new FontNameMatcher(true);
  public static final FontNameMatcher ALIGNMENTS = new FontNameMatcher(true);

  static {
      LIST_TYPES.add(0, "SingleLevel");
      LIST_TYPES.add(1, "Multilevel");
      LIST_TYPES.add(2, "HybridMultilevel");

      TAB_LEADERS.add(0, "Tab");
      TAB_LEADERS.add(1, "Space");
      TAB_LEADERS.add(2, "Nothing");

      ALIGNMENTS.add(0, "left");
      ALIGNMENTS.add(1, "center");
      ALIGNMENTS.add(2, "right");
  }
}
