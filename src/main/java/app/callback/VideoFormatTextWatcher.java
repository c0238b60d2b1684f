/*
 * After each edit, copies the trimmed text of the watched field into VideoFormatActivity as the
 * new name.
 */
package app.callback;

import android.text.Editable;
import android.text.TextWatcher;

import flc.ast.activity.VideoFormatActivity;

public final class VideoFormatTextWatcher implements TextWatcher {
    public final VideoFormatActivity activity;

    public VideoFormatTextWatcher(VideoFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Trimming keeps surrounding spaces out of the stored name: for example, "  clip " becomes
        // "clip", and an all-space entry becomes an empty name.
        String text = s.toString().trim();
        VideoFormatActivity.setNewName(activity, text);
    }
}
