package deleteaction;

import com.blankj.utilcode.util.FileUtils;

import dialog.ConfirmListener;

import flc.ast.activity.PrivacyFolderActivity;

/**
 * Confirm action of a DeleteDialog; kind 11 deletes the file at path from the privacy folder and
 * reloads PrivacyFolderActivity's list.
 */
public final class DeleteActionListener implements ConfirmListener {
    public final int kind;
    public final Object owner;
    public final String path;

    public DeleteActionListener(int kind, Object owner, String path) {
        this.kind = kind;
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 11:
                FileUtils.delete(path);
                PrivacyFolderActivity.loadData((PrivacyFolderActivity) owner);
                break;
            default:
                throw new IllegalStateException("no delete action for kind " + kind);
        }
    }
}
