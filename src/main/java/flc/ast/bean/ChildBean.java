package flc.ast.bean;

import stark.common.basic.bean.BaseBean;

/**
 * One app inside a SendBean record: a package name on the sent side, an apk file path on the
 * received side, with a selection flag for manage mode.
 */
public class ChildBean extends BaseBean {
    private String path;
    private boolean selected;

    public ChildBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
