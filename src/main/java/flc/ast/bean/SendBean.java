package flc.ast.bean;

import java.util.List;

import stark.common.basic.bean.BaseBean;

/**
 * One app transfer record: type (4 = apk), creation time, description and the apps sent or
 * received in it.
 */
public class SendBean extends BaseBean {
    private int type;
    private String createTime;
    private String desc;
    private List<ChildBean> beans;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ChildBean> getBeans() {
        return beans;
    }

    public void setBeans(List<ChildBean> beans) {
        this.beans = beans;
    }
}
