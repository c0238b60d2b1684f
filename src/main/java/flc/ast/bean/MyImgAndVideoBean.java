/*
 * Groups image and video items under one date string, with one selected flag for the whole group.
 * The constructor sets all three values, and each can be replaced through its setter.
 */
package flc.ast.bean;

import java.util.List;

import stark.common.basic.bean.BaseBean;

public class MyImgAndVideoBean extends BaseBean {
    private String date;
    private List<MyImgAndVideoItemBean> list;
    private boolean isSelect;

    public MyImgAndVideoBean(String date, List<MyImgAndVideoItemBean> list, boolean isSelect) {
        this.date = date;
        this.list = list;
        this.isSelect = isSelect;
    }

    public String getDate() {
        return date;
    }

    public List<MyImgAndVideoItemBean> getList() {
        // Returns the stored list, not a copy.
        return list;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setList(List<MyImgAndVideoItemBean> list) {
        this.list = list;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
