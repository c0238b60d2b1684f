package app.dispatch;

import com.blankj.utilcode.util.FileUtils;

import dialog.ConfirmListener;

import flc.ast.fragment.ChangeFragment;

/**
 * Confirm actions handed to a DeleteDialog; kind says which:
 * 13 deletes the conversion record file at arg (a path) and reloads the owner ChangeFragment's
 * record list.
 */
public final class Converter implements ConfirmListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public Converter(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * Runs the action now (TaskRunnable kind 0 posts it to a Handler).
     */
    public static void execute(Converter converter) {
        converter.onConfirm();
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 13:
                FileUtils.delete((String) arg);
                ChangeFragment.reloadFolderData((ChangeFragment) owner);
                break;
            default:
                throw new IllegalStateException("no action for kind " + kind);
        }
    }
}
