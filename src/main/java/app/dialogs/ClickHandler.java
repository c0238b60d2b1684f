/*
 * Dispatches a view click by an action code fixed at construction: codes 0, 1 and 2 each call D()
 * on the holder's menu, and 3 hands the clicked view to the holder's handleClick.
 */
package app.dialogs;

import android.view.View;

import com.kongzue.dialogx.dialogs.BottomMenu;

public final class ClickHandler implements View.OnClickListener {

    public final int action;

    public final DialogHolder holder;

    public ClickHandler(DialogHolder dialogHolder, int action) {
        this.action = action;
        this.holder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.holder.menu.D();
                return;
            case 1:
                this.holder.menu.D();
                return;
            case 2:
                this.holder.menu.D();
                return;
            case 3:
                BottomMenu bottomMenu = this.holder.menu;
                this.holder.handleClick(view);
                return;
            default:
                // Any code other than 0 to 3 forwards the click by running the root layout's own
                // click listener.
                this.holder.rootLayout.callOnClick();
                return;
        }
    }
}
