package flc.ast.manager;

import java.lang.reflect.Type;

import flc.ast.bean.MyImgAndVideoBean;

import stark.common.basic.collect.BaseCollectManager;

/**
 * Store of sent video records (one MyImgAndVideoBean per transfer).
 */
public class VideoCollectManager extends BaseCollectManager<MyImgAndVideoBean> {

    @Override
    protected String getKey() {
        return "record_send_video";
    }

    @Override
    protected Type getItemType() {
        return MyImgAndVideoBean.class;
    }
}
