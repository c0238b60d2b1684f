/*
 * Layout node carrying one public integer count, zero until set.
 */
package app.layout;

public class Counter extends LayoutNode {
    public int count;
}
