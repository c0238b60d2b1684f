/*
 * Receives a text result and writes it both to a text view and to the matching VideoFormatActivity
 * setting, with mode choosing which pair.
 */
package app.callback;

import app.listener.StringResultCallback;

import flc.ast.activity.VideoFormatActivity;

public final class VideoFormatInputCallback implements StringResultCallback {
    public final int mode;
    public final VideoFormatActivity activity;

    public VideoFormatInputCallback(VideoFormatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * The same text is shown and stored unchanged, so the view and the activity's value stay
     * equal.
     */
    @Override
    public final void onResult(String text) {
        // Mode 0 fills ivCode and setSelMl. Every other mode fills tvFrame and setSelZl.
        switch (mode) {
            case 0: {
                activity.mDataBinding.ivCode.setText(text);
                VideoFormatActivity.setSelMl(activity, text);
                break;
            }
            default: {
                activity.mDataBinding.tvFrame.setText(text);
                VideoFormatActivity.setSelZl(activity, text);
                break;
            }
        }
    }
}
