/*
 * Holds one record made of a date string, a description and a list of contact entries. The
 * constructor sets all three fields, and each getter and setter reads or replaces one field
 * directly.
 */
package flc.ast.bean;

import java.util.List;

import stark.common.basic.bean.BaseBean;
import stark.common.basic.bean.ContactInfo;

public class ContactsInfo extends BaseBean {
    private String date;
    private String desc;
    private List<ContactInfo> contactsInfoList;

    public ContactsInfo(String date, String desc, List<ContactInfo> contactsInfoList) {
        this.date = date;
        this.desc = desc;
        this.contactsInfoList = contactsInfoList;
    }

    public List<ContactInfo> getContactsInfoList() {
        // Returns the stored list itself, so changes made through it also change this record.
        return contactsInfoList;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public void setContactsInfoList(List<ContactInfo> contactsInfoList) {
        this.contactsInfoList = contactsInfoList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
