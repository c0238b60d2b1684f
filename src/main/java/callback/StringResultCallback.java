package callback;

/**
 * Receives the value picked in a dialog, for example an option of FormatDialog.
 */
public interface StringResultCallback {
    void onResult(String result);
}
