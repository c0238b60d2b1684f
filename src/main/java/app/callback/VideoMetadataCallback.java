/*
 * Reads metadata for the static VideoFormatActivity.sVideoPath in the background and stores its
 * bitrate on the activity when accept receives a result.
 */
package app.callback;

import flc.ast.activity.VideoFormatActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.media.MediaMetadataInfo;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;

/**
 * 读取视频信息
 */
public final class VideoMetadataCallback implements RxUtil.Callback {
    public final VideoFormatActivity activity;

    public VideoMetadataCallback(VideoFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        MediaMetadataInfo mediaMetadataInfo = (MediaMetadataInfo) o;
        // A null info leaves the activity's stored original bitrate untouched.
        if (mediaMetadataInfo != null) {
            VideoFormatActivity.setOriVideoBitrate(activity,  mediaMetadataInfo.getBitrate());
        }
    }

    @Override
    public final void doBackground(ObservableEmitter emitter) {
        emitter.onNext(MediaUtil.getMediaMetadataInfo(VideoFormatActivity.sVideoPath));
    }
}
