// Stand-in for the video editor's speed-choice listener; only Holder's unreached GIF branch implements it.
package choices;

public interface OptionSelectedListener {
    void onSpeedSelected(dialogs.SelectionEvent event);
}
