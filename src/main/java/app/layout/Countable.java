/*
 * Contract for any type that reports an integer count.
 */
package app.layout;

public interface Countable {
  int count();
}
