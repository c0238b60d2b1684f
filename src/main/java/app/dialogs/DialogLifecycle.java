/*
 * Mirrors a dialog's show and dismiss callbacks onto the holder's BottomMenu. Showing sets its h
 * flag, moves it to Lifecycle CREATED, notifies through a new DialogStateNotifier, then calls t()
 * and G(). Dismissing clears h, notifies, nulls G and the holder's attachment, moves the menu to
 * DESTROYED and requests garbage collection.
 */
package app.dialogs;

import androidx.lifecycle.Lifecycle;

import com.kongzue.dialogx.dialogs.BottomMenu;

import L0.LifecycleHandler;

public final class DialogLifecycle extends LifecycleHandler {

    public final DialogHolder holder;

    public DialogLifecycle(DialogHolder dialogHolder) {
        this.holder = dialogHolder;
    }

    @Override
    public final void onDismiss() {
        DialogHolder dialogHolder = this.holder;
        dialogHolder.menu.h = false;
        new DialogStateNotifier().notifyDismissed();
        BottomMenu bottomMenu = dialogHolder.menu;
        bottomMenu.G = null;
        dialogHolder.attachment = null;
        bottomMenu.y(Lifecycle.State.DESTROYED);
        System.gc();
    }

    @Override
    public final void onShow() {
        DialogHolder dialogHolder = this.holder;
        dialogHolder.menu.h = true;
        dialogHolder.menu.y(Lifecycle.State.CREATED);
        new DialogStateNotifier().notifyShown();
        BottomMenu bottomMenu = dialogHolder.menu;
        bottomMenu.t();
        bottomMenu.G();
    }
}
