/*
 * Thin final type that passes an ArrayNode array straight to the BaseArray constructor.
 */
package app.crypto;

public final class NodeArray extends BaseArray {
   public NodeArray(ArrayNode[] nodes) {
      super(nodes);
   }
}
