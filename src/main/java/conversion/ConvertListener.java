package conversion;

/**
 * Result of one video conversion: the output path on success, a failure, or the progress in
 * percent (0 to 100). Delivered on the main thread.
 */
public interface ConvertListener {
    void onSuccess(String outPath);

    void onFailure();

    void onProgress(int progress);
}
