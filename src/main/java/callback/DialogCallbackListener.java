package callback;

/**
 * ImgAdapter's selectListener: told the position of the group whose selection changed.
 */
public interface DialogCallbackListener {
    void onSelect(int position);
}
