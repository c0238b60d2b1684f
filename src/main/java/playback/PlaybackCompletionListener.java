package playback;

import android.media.MediaPlayer;
import android.view.View;

import flc.ast.activity.VideoFormatActivity;

/**
 * End of the preview video; kind 1 (VideoFormatActivity) stops the time updates and shows the
 * play button again in place of the pause button.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Object owner;
    public final int kind;

    public PlaybackCompletionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (kind) {
            case 1: {
                VideoFormatActivity activity = (VideoFormatActivity) owner;
                VideoFormatActivity.callStopTime(activity);
                activity.mDataBinding.ivVideoCut.setVisibility(View.GONE);
                activity.mDataBinding.ivVideoPlay.setVisibility(View.VISIBLE);
                break;
            }
            default:
                throw new IllegalStateException("no completion action for kind " + kind);
        }
    }
}
