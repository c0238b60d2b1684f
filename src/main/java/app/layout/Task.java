/*
 * Abstract unit of work: run executes it, and accepts tests another task.
 */
package app.layout;

public abstract class Task {
  public abstract boolean accepts(Task other);

  public abstract void run();
}
