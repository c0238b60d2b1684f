/*
 * Loads either videos or images, as chosen by SendImgAndVideoActivity.sHasVideoType, groups their
 * paths by last-modified day, and shows the groups in the activity's image adapter. doBackground
 * builds the groups and emits them sorted. accept switches between the list and an empty-state
 * text whose wording also follows sHasVideoType. Both methods read the activity's static flags, so
 * those flags must be set before the load starts.
 */
package app.callback;

import android.view.View;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.valtaza.picselect.entity.SelectMediaEntity;

import flc.ast.R;
import flc.ast.activity.SendImgAndVideoActivity;
import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.bean.MyImgAndVideoItemBean;

import app.dispatch2.MediaFileLoader;
import app.sort.DateSortComparator;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stark.common.basic.utils.RxUtil;

public final class MediaGroupLoadCallback implements RxUtil.Callback {

    public final SendImgAndVideoActivity activity;

    public MediaGroupLoadCallback(SendImgAndVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        List<MyImgAndVideoBean> list = (List<MyImgAndVideoBean>) o;
        if (!CollectionUtils.isEmpty(list)) {
            activity.mDataBinding.tvEmpty.setVisibility(View.GONE);
            activity.mDataBinding.rvMain.setVisibility(View.VISIBLE);
            // Items are editable only when sHasManager is false.
            SendImgAndVideoActivity.getImgAdapter(activity).editMode = !SendImgAndVideoActivity.sHasManager;
            SendImgAndVideoActivity.getImgAdapter(activity).setList(list);
        } else {
            activity.mDataBinding.tvEmpty.setVisibility(View.VISIBLE);
            activity.mDataBinding.rvMain.setVisibility(View.GONE);
            if (SendImgAndVideoActivity.sHasVideoType) {
                activity.mDataBinding.tvEmpty.setText(
                        activity.getString(R.string.my_no_video));
            } else {
                activity.mDataBinding.tvEmpty.setText(
                        activity.getString(R.string.my_no_img));
            }
        }
        // The dialog is dismissed in both branches, after the views have been updated.
        activity.dismissDialog();
    }

    @Override
    public final void doBackground(ObservableEmitter emitter) {
        List<SelectMediaEntity> mediaList;
        if (SendImgAndVideoActivity.sHasVideoType) {
            mediaList = MediaFileLoader.loadMedia(activity.mContext, 2);
        } else {
            mediaList = MediaFileLoader.loadMedia(activity.mContext, 1);
        }
        List<String> coverImgPathList = new ArrayList<>();
        // Only each entity's path is kept; grouping below works from the file on disk, not from
        // the entity.
        for (SelectMediaEntity entity : mediaList) {
            coverImgPathList.add(entity.getPath());
        }

        String myListDate;
        List<MyImgAndVideoItemBean> myList;
        List<MyImgAndVideoBean> groupNames = new ArrayList<>();
        // A new SimpleDateFormat is made on each call and used only on this thread, so its lack of
        // thread safety does not matter here.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        HashMap<String, List<MyImgAndVideoItemBean>> map = new HashMap<>();
        for (String uri : coverImgPathList) {
            File file = FileUtils.getFileByPath(uri);
            // A null File falls back to the time -1, so every such path ends up in one shared
            // group.
            String time = sdf.format(new Date(file == null ? -1 : file.lastModified()));
            // The formatted day string is the map key. Files modified on the same calendar day in
            // the default time zone therefore land in one list, and each item starts unselected.
            if (!map.containsKey(time)) {
                myList = new ArrayList<>();
                map.put(time, myList);
            }
            map.get(time).add(new MyImgAndVideoItemBean(uri, false));
        }
        // HashMap iteration order is arbitrary, so the groups get their order only from the
        // DateSortComparator sort that follows.
        for (Map.Entry<String, List<MyImgAndVideoItemBean>> entry : map.entrySet()) {
            myListDate = entry.getKey();
            myList = entry.getValue();
            groupNames.add(new MyImgAndVideoBean(myListDate, myList, false));
        }
        Collections.sort(groupNames, new DateSortComparator(1));
        emitter.onNext(groupNames);
    }
}
