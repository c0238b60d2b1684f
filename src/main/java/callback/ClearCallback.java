package callback;

/**
 * Listener of ClearDialog. The dialog does the clearing itself on confirm and then reaches the
 * owner through the listener object (a listener.DialogCallbackListener), so no method is needed.
 */
public interface ClearCallback {
}
