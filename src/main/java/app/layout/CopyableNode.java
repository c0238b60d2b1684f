/*
 * Declares the abstract deepCopy operation that every concrete CopyableNode subclass must
 * implement.
 */
package app.layout;

public abstract class CopyableNode {
    public abstract CopyableNode deepCopy();
}
