package flc.ast.manager;

import java.lang.reflect.Type;

import flc.ast.bean.SendBean;

import stark.common.basic.collect.BaseCollectManager;

/**
 * Store of sent app records (one SendBean per transfer; child paths are package names).
 */
public class RecordManager extends BaseCollectManager<SendBean> {

    @Override
    protected String getKey() {
        return "record_send_apk";
    }

    @Override
    protected Type getItemType() {
        return SendBean.class;
    }
}
