/*
 * Declares an empty final subclass of Base with no members of its own.
 */
package app.crypto;

public final class Shape2 extends Base {}
