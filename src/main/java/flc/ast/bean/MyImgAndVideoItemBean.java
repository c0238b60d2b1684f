package flc.ast.bean;

import stark.common.basic.bean.BaseBean;

/**
 * One image or video file (by path) inside a MyImgAndVideoBean group, with a selection flag.
 */
public class MyImgAndVideoItemBean extends BaseBean {
    private String path;
    private boolean select;

    public MyImgAndVideoItemBean(String path, boolean select) {
        this.path = path;
        this.select = select;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
