package flc.ast.manager;

import java.lang.reflect.Type;

import flc.ast.bean.MyImgAndVideoBean;

import stark.common.basic.collect.BaseCollectManager;

/**
 * Store of sent image records (one MyImgAndVideoBean per transfer).
 */
public class AudioCollectManager extends BaseCollectManager<MyImgAndVideoBean> {

    @Override
    protected String getKey() {
        return "record_send_image";
    }

    @Override
    protected Type getItemType() {
        return MyImgAndVideoBean.class;
    }
}
