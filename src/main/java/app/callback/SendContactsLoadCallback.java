/*
 * Reads all contacts in the background and shows them in the send-contacts list. accept drops
 * entries that lack a name or phone number. It then shows either the adapter with the remaining
 * contacts or tvEmpty, and it closes the loading dialog in every case.
 */
package app.callback;

import android.text.TextUtils;
import android.view.View;

import flc.ast.activity.SendContactsActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

import stark.common.basic.bean.ContactInfo;
import stark.common.basic.utils.ContactUtil;
import stark.common.basic.utils.RxUtil;

public final class SendContactsLoadCallback implements RxUtil.Callback {

    public final SendContactsActivity activity;

    public SendContactsLoadCallback(SendContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doBackground(ObservableEmitter emitter) {
        // ContactUtil.getAllContact runs on the background side, and its list is passed to accept
        // as result.
        emitter.onNext(ContactUtil.getAllContact());
    }

    @Override
    public void accept(Object result) {
        List<ContactInfo> contactInfos = (List<ContactInfo>) result;
        // A null or empty result shows tvEmpty as the empty state.
        if (contactInfos == null || contactInfos.size() == 0) {
            activity.mDataBinding.tvEmpty.setVisibility(View.VISIBLE);
            activity.mDataBinding.rvContacts.setVisibility(View.GONE);
        } else {
            // Drop contacts without a name or phone number
            for (int i = 0; i < contactInfos.size(); i++) {
                if (TextUtils.isEmpty(contactInfos.get(i).getName()) || TextUtils.isEmpty(contactInfos.get(i).getPhone())) {
                    // Entries are removed in place, so the adapter later takes this same filtered
                    // list as its data.
                    contactInfos.remove(i);
                    // Stepping i back keeps the element that shifted into slot i from being
                    // skipped. For example, with [A, bad, B], removing index 1 moves B into index
                    // 1; i drops to 0, the loop raises it to 1, and B is checked.
                    i--;
                }
            }
            // Filtering can empty a list that was not empty, for example when no contact has a
            // phone number, so the size is checked again.
            if (contactInfos.size() != 0) {
                activity.mDataBinding.tvEmpty.setVisibility(View.GONE);
                activity.mDataBinding.rvContacts.setVisibility(View.VISIBLE);
                SendContactsActivity.getContactsAdapter(activity).setNewInstance(contactInfos);
                // The adapter is refreshed after its data is replaced.
                SendContactsActivity.getContactsAdapter(activity).notifyDataSetChanged();
            } else {
                activity.mDataBinding.tvEmpty.setVisibility(View.VISIBLE);
                activity.mDataBinding.rvContacts.setVisibility(View.GONE);
            }
        }
        activity.dismissDialog();
    }
}
