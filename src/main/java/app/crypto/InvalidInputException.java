/*
 * Unchecked exception for rejected input that carries only a message.
 */
package app.crypto;

public final class InvalidInputException extends IllegalArgumentException {

  public InvalidInputException (String message) {
    super(message);
  }
}
