/*
 * One Runnable type that serves several VideoFormatActivity UI steps, chosen by mode. Mode 0 is a
 * repeating time-label update for the video player. The other modes hide a view, and some of them
 * also re-enable the convert button.
 */
package app.callback;

import android.view.View;
import com.blankj.utilcode.util.TimeUtils;

import flc.ast.R;
import flc.ast.activity.VideoFormatActivity;

import stark.common.basic.utils.MediaUtil;

public final class VideoProgressRunnable implements Runnable {
    public final int mode;
    public final VideoFormatActivity activity;

    public VideoProgressRunnable(VideoFormatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The label is written only while the video is playing, as current position over
                // total duration in the minute_second_format pattern. Paused playback keeps the
                // last text.
                if (activity.mDataBinding.videoPlayer.isPlaying()) {
                    // MediaUtil.getDuration runs on every tick and reads sVideoPath each time.
                    activity.mDataBinding.tvTime.setText(TimeUtils.millis2String(
                            activity.mDataBinding.videoPlayer.getCurrentPosition(),
                            activity.getString(R.string.minute_second_format))
                            + "/"
                            + TimeUtils.millis2String(MediaUtil.getDuration(VideoFormatActivity.sVideoPath),
                            activity.getString(R.string.minute_second_format)));
                }
                // Mode 0 reposts the activity's getTaskUpdateTime task every 500 ms whether or not
                // the video is playing, so the loop stops only when that task is removed from the
                // handler.
                VideoFormatActivity.getHandler(activity)
                        .postDelayed(VideoFormatActivity.getTaskUpdateTime(activity), 500);
                break;
            }
            // Cases 1 and 2 both only hide ivVideoCut.
            case 1: {
                this.activity.mDataBinding.ivVideoCut.setVisibility(View.GONE);
                break;
            }
            case 2: {
                activity.mDataBinding.ivVideoCut.setVisibility(View.GONE);
                break;
            }
            // Case 3 hides ivVideoCut and re-enables tvConvert. The default case hides ivVideoPlay
            // instead, and also re-enables tvConvert.
            case 3: {
                activity.mDataBinding.ivVideoCut.setVisibility(View.GONE);
                activity.mDataBinding.tvConvert.setEnabled(true);
                break;
            }
            default: {
                activity.mDataBinding.ivVideoPlay.setVisibility(View.GONE);
                activity.mDataBinding.tvConvert.setEnabled(true);
                break;
            }
        }
    }
}
