/*
 * evaluate reports whether this handler's level appears in the inherited levels collection.
 */
package app.layout;

public final class MathSpacingHandler extends SpacingBase {
   public int level;

   @Override
   public final boolean evaluate() {
      return levels.contains(this.level);
   }

   public MathSpacingHandler(SpacingContext context) {
      super(context);
   }
}
