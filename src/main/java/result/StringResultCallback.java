package result;

/**
 * The dialog result callback under the name MultiCallback uses. Its method is called
 * onFileSaved; onResult forwards to it, so an implementation can be given to FormatDialog.
 */
public interface StringResultCallback extends callback.StringResultCallback {
    void onFileSaved(String result);

    @Override
    default void onResult(String result) {
        onFileSaved(result);
    }
}
