/*
 * Loads audio items with MediaLoader.loadAudio in doBackground. In accept, it dismisses the
 * dialog, switches between the audio list and the empty view, and hands the same list to the
 * activity's audio adapter.
 */
package app.callback;

import android.view.View;
import flc.ast.activity.AudioManagerActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

import stark.common.basic.media.MediaLoader;
import stark.common.basic.utils.RxUtil;

public final class AudioLoadCallback implements RxUtil.Callback {
    public final AudioManagerActivity activity;

    public AudioLoadCallback(AudioManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        List audioItems = (List) o;
        activity.dismissDialog();
        // Null and empty results both hide the list and show the empty view.
        if (audioItems == null || audioItems.size() == 0) {
            activity.mDataBinding.rvAudioList.setVisibility(View.GONE);
            activity.mDataBinding.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.mDataBinding.rvAudioList.setVisibility(View.VISIBLE);
            activity.mDataBinding.emptyView.setVisibility(View.GONE);
        }
        // The adapter may not exist yet, so the list is applied only when getAudioAdapter returns
        // non-null. A null or empty result still reaches setNewInstance, so the adapter is cleared
        // rather than keeping old items.
        if (AudioManagerActivity.getAudioAdapter(activity) != null) {
            AudioManagerActivity.getAudioAdapter(activity).setNewInstance(audioItems);
        }
    }

    @Override
    public final void doBackground(ObservableEmitter emitter) {
        emitter.onNext(MediaLoader.loadAudio());
    }
}
