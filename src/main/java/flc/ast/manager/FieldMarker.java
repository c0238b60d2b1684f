package flc.ast.manager;

import java.lang.reflect.Type;

import flc.ast.bean.ContactsInfo;

import stark.common.basic.collect.BaseCollectManager;

/**
 * Store of sent contact records (one ContactsInfo per transfer).
 */
public class FieldMarker extends BaseCollectManager<ContactsInfo> {

    @Override
    protected String getKey() {
        return "record_send_contacts";
    }

    @Override
    protected Type getItemType() {
        return ContactsInfo.class;
    }
}
