package dialog;

/**
 * Listener of flc.ast.dialog.DeleteDialog: runs when the delete is confirmed.
 */
public interface ConfirmListener {
    void onConfirm();
}
