/*
 * Loads the package names of non-system installed apps in doBackground and emits them as one list.
 * accept gets that list back, dismisses the activity's dialog, and then either fills the
 * activity's APK adapter or shows the empty view. The callback reads and writes only state held by
 * the AppActivity it was built with.
 */
package app.callback;

import android.view.View;
import com.blankj.utilcode.util.CollectionUtils;
import com.valtaza.apkextract.lib.model.AeUtil;

import flc.ast.activity.AppActivity;
import flc.ast.bean.ApkBean;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.RxUtil;

/**
 * Shows installed non-system package names as ApkBeans, or the empty view when there are none.
 */
public final class ApkListCallback implements RxUtil.Callback {
    public final AppActivity activity;

    public ApkListCallback(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // The unchecked cast relies on doBackground emitting AeUtil's List<String>. A null list
        // counts as empty through CollectionUtils.isEmpty.
        List<String> list = (List<String>) o;
        activity.dismissDialog();
        if (!CollectionUtils.isEmpty(list)) {
            activity.mDataBinding.rvAppList.setVisibility(View.VISIBLE);
            activity.mDataBinding.emptyView.setVisibility(View.GONE);
            List<ApkBean> listApkBean = new ArrayList<>();
            // Only pkgName is set on each new bean here.
            for (String networkInfos : list) {
                ApkBean apkBean = new ApkBean();
                apkBean.pkgName = networkInfos;
                listApkBean.add(apkBean);
            }
            // selectedPosition gets the last index; for example, 5 packages give 4.
            AppActivity.getApkAdapter(activity).selectedPosition = listApkBean.size() - 1;
            AppActivity.getApkAdapter(activity).setList(listApkBean);
        } else {
            activity.mDataBinding.rvAppList.setVisibility(View.GONE);
            activity.mDataBinding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void doBackground(ObservableEmitter emitter) {
        emitter.onNext(AeUtil.getNoSystemInstalledPackageNames());
    }
}
