package renameaction;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;

import flc.ast.R;
import flc.ast.activity.PrivacyFolderActivity;

import rename.RenameListener;

/**
 * Rename action of a RenameDialog; kind 9 renames the privacy-folder file at path to the new name
 * with the old extension kept, then reloads PrivacyFolderActivity's list.
 */
public final class RenameActionListener implements RenameListener {
    public final int kind;
    public final Object owner;
    public final String path;

    public RenameActionListener(int kind, Object owner, String path) {
        this.kind = kind;
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onFileSaved(String newName) {
        switch (kind) {
            case 9: {
                String extension = FileUtils.getFileExtension(path);
                String fileName = TextUtils.isEmpty(extension) ? newName : newName + "." + extension;
                // rename fails when a file of that name already exists; the list is left as it is.
                if (FileUtils.rename(path, fileName)) {
                    PrivacyFolderActivity.loadData((PrivacyFolderActivity) owner);
                    ToastUtils.showShort(R.string.rename_success);
                }
                break;
            }
            default:
                throw new IllegalStateException("no rename action for kind " + kind);
        }
    }
}
