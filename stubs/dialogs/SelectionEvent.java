// Stand-in for the video editor's choice event; only Holder's unreached GIF branch reads it.
package dialogs;

public class SelectionEvent {
    public int position;
}
