/*
 * Link node carrying enable, visibility and selection flags plus a level reported through
 * getLevel.
 */
package app.layout;

public final class LevelFlags extends Link {
  public boolean enabled, visible, selected;
  public int level;

  @Override
  public final int getLevel() {
    return level;
  }
}
