package flc.ast.manager;

import java.lang.reflect.Type;

import flc.ast.bean.SendBean;

import stark.common.basic.collect.BaseCollectManager;

/**
 * Store of received app records (one SendBean per transfer; child paths are apk files).
 */
public class SendCollectManager extends BaseCollectManager<SendBean> {

    @Override
    protected String getKey() {
        return "record_receive_apk";
    }

    @Override
    protected Type getItemType() {
        return SendBean.class;
    }
}
