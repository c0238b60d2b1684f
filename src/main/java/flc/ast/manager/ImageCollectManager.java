/*
 * The key record_receive_video separates these entries from the sent-video store, which uses
 * record_send_video. Items read back as MyImgAndVideoBean.
 */
package flc.ast.manager;

import java.lang.reflect.Type;

import flc.ast.bean.MyImgAndVideoBean;

import stark.common.basic.collect.BaseCollectManager;

/**
 * Store of received video records (one MyImgAndVideoBean per transfer).
 */
public class ImageCollectManager extends BaseCollectManager<MyImgAndVideoBean> {

    @Override
    protected String getKey() {
        return "record_receive_video";
    }

    @Override
    protected Type getItemType() {
        return MyImgAndVideoBean.class;
    }
}
