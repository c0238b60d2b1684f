// Stand-in for the stark framework's ContactUtil: reads name + phone of every contact through ContactsContract.
package stark.common.basic.utils;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.bean.ContactInfo;

public class ContactUtil {

    public static List<ContactInfo> getAllContact() {
        List<ContactInfo> list = new ArrayList<>();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        Cursor cursor = null;
        try {
            cursor = Utils.getApp().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            if (cursor == null) return list;
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                if (phone == null) continue;
                ContactInfo info = new ContactInfo();
                info.setName(name == null ? "" : name);
                info.setPhone(phone.replace(" ", "").replace("-", ""));
                list.add(info);
            }
        } catch (SecurityException e) {
            // no READ_CONTACTS permission: an empty list
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }
}
