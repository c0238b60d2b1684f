package app.pay;

import app.callback.CompressPermissionCallback;
import app.callback.DecompressPermissionCallback;
import app.callback.VideoFormatPayClickListener;

import flc.ast.activity.FileCompressActivity;
import flc.ast.activity.VideoFormatActivity;
import flc.ast.databinding.ActivityVideoFormatBinding;
import flc.ast.fragment.ChangeFragment;

import stark.common.basic.event.usersys.IUserSysEvent;

import ui.callbacks.ChangePdf2ImgPayCallback;

/**
 * What runs once a pay gate lets the user through; kind says which:
 * 10 compress (owner CompressPermissionCallback): pick the file to zip,
 * 11 decompress (owner DecompressPermissionCallback): pick the archive to unpack,
 * 12 video conversion (owner VideoFormatPayClickListener): the save button's action,
 * 26 PDF to images (owner ChangePdf2ImgPayCallback): pick the PDF.
 */
public final class IndexedPayCallback implements IUserSysEvent.IPayEventCallback {
    public final Object owner;
    public final int kind;

    public IndexedPayCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPayOk(boolean isSubs) {
        switch (kind) {
            case 10: {
                FileCompressActivity activity = ((CompressPermissionCallback) owner).activity;
                FileCompressActivity.chooseFile(activity, activity.FILE_SELECT_CODE_ZIP);
                break;
            }
            case 11: {
                FileCompressActivity activity = ((DecompressPermissionCallback) owner).activity;
                FileCompressActivity.chooseFile(activity, activity.FILE_SEL_ZIP);
                break;
            }
            case 12: {
                VideoFormatActivity activity = ((VideoFormatPayClickListener) owner).activity;
                activity.onClickCallback(((ActivityVideoFormatBinding) activity.mDataBinding).convertButton);
                break;
            }
            case 26:
                ChangeFragment.startPdf2Img(((ChangePdf2ImgPayCallback) owner).fragment);
                break;
            default:
                throw new IllegalStateException("no pay action for kind " + kind);
        }
    }
}
