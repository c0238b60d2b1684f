/*
 * Click handler for the contacts send button. If at least one name is selected, it starts the
 * contact pay-or-free flow; otherwise it shows a toast asking for at least one item.
 */
package app.callback;

import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;

import flc.ast.R;
import flc.ast.activity.SendContactsActivity;

import stark.common.basic.event.usersys.UserSysEventProxy;

public final class SendContactsClickListener implements View.OnClickListener {

    public final SendContactsActivity activity;

    public SendContactsClickListener(SendContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SendContactsActivity activity = this.activity;
        if (!CollectionUtils.isEmpty(SendContactsActivity.getSelectName(activity))) {
            // Uses the feature key contact with a free total of 2. The callback receives this
            // listener so it can reach the activity.
            UserSysEventProxy.getInstance().payEventWithFreeNum(activity, "contact", 2, new SendContactsPayCallback(this));
        } else {
            ToastUtils.showShort(activity.getString(R.string.at_least_one_file_to_transfer));
        }
    }
}
