package app.dispatch;

import flc.ast.fragment.ChangeFragment;

import stark.common.basic.event.usersys.IUserSysEvent;

import ui.callbacks.ChangePdf2ImgPayCallback;

/**
 * What runs once a pay gate lets the user through; kind says which:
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
            case 26:
                ChangeFragment.startPdf2Img(((ChangePdf2ImgPayCallback) owner).fragment);
                break;
            default:
                throw new IllegalStateException("no pay action for kind " + kind);
        }
    }
}
