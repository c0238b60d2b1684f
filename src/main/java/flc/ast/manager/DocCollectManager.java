/*
 * The key record_receive_image keeps these entries apart from the sent-image store, which uses
 * record_send_image. getItemType makes entries read back as MyImgAndVideoBean.
 */
package flc.ast.manager;

import java.lang.reflect.Type;

import flc.ast.bean.MyImgAndVideoBean;

import stark.common.basic.collect.BaseCollectManager;

/**
 * Store of received image records (one MyImgAndVideoBean per transfer).
 */
public class DocCollectManager extends BaseCollectManager<MyImgAndVideoBean> {

    @Override
    protected String getKey() {
        return "record_receive_image";
    }

    @Override
    protected Type getItemType() {
        return MyImgAndVideoBean.class;
    }
}
