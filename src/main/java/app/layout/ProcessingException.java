/*
 * Abstract checked exception with no members of its own, so only subclasses can be thrown.
 */
package app.layout;

public abstract class ProcessingException extends Exception {
}
