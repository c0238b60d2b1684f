package app.listener;

/**
 * The dialog result callback under the name VideoFormatInputCallback uses; the same method as
 * callback.StringResultCallback, so either can be given to FormatDialog.
 */
public interface StringResultCallback extends callback.StringResultCallback {
}
