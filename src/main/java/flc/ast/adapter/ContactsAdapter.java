/*
 * Contact list built from two item providers: an StkEmptyProvider and an AdapterItemProvider that
 * is given this adapter. Those provider classes decide how each row is rendered.
 */
package flc.ast.adapter;

import com.valtaza.usersysui.lib.vip.AdapterItemProvider;

import java.util.List;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.bean.ContactInfo;

public class ContactsAdapter extends StkProviderMultiAdapter<ContactInfo> {
    public List contactList;

    public ContactsAdapter() {
        addItemProvider(new StkEmptyProvider<>(84));
        addItemProvider(new AdapterItemProvider(ContactsAdapter.this, 3));
    }

}
