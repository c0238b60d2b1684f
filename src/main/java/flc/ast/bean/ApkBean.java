package flc.ast.bean;

import stark.common.basic.bean.BaseBean;

/**
 * One installed app in the send-apps list, named by its package, with a selection flag.
 */
public class ApkBean extends BaseBean {
    public String pkgName;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
