package listener;

/**
 * A pending flag that TaskRunnable kind 5 clears.
 */
public class PendingState {
    public boolean pending;
}
