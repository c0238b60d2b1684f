// Stand-in for the stark framework's ContactInfo bean (name, phone, selection state).
package stark.common.basic.bean;

public class ContactInfo extends BaseBean {

    private String name;
    private String phone;
    private boolean selected;

    public ContactInfo() {
    }

    public ContactInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
