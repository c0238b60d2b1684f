/*
 * On click, raises the format pay event for VideoFormatActivity with the argument 2. The outcome
 * goes to an IndexedPayCallback built from this listener and index 12; the clicked view is
 * ignored.
 */
package app.callback;

import android.view.View;

import app.pay.IndexedPayCallback;

import flc.ast.activity.VideoFormatActivity;

import stark.common.basic.event.usersys.UserSysEventProxy;

public final class VideoFormatPayClickListener implements View.OnClickListener {
    public final VideoFormatActivity activity;

    public VideoFormatPayClickListener(VideoFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UserSysEventProxy.getInstance().payEventWithFreeNumOfTimes(activity, "format", 2,
                new IndexedPayCallback(this, 12));
    }
}
