package flc.ast.manager;

import java.lang.reflect.Type;

import flc.ast.bean.ContactsInfo;

import stark.common.basic.collect.BaseCollectManager;

/**
 * Store of received contact records (one ContactsInfo per transfer).
 */
public class ContactCollectManager extends BaseCollectManager<ContactsInfo> {

    @Override
    protected String getKey() {
        return "record_receive_contacts";
    }

    @Override
    protected Type getItemType() {
        return ContactsInfo.class;
    }
}
