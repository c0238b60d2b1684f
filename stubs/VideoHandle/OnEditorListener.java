// Stand-in for the EpMedia ffmpeg wrapper's (VideoHandle) progress listener.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
