package app.callback;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.h_2;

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
        // An empty selection only shows a toast. Otherwise "contact" is passed 2 free uses, while
        // the callback checks its own limit of 5.
        if (!h_2.I(SendContactsActivity.getSelectName(activity))) {
            UserSysEventProxy.getInstance().payEventWithFreeNum(activity, "contact", 2, new SendContactsPayCallback(this));
        } else {
            ToastUtils.showShort(activity.getString(R.string.at_least_one_file_to_transfer));
        }
    }
}
