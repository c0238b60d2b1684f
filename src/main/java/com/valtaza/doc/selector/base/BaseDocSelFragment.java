/*
 * A base fragment for picking a document from a list filtered by file extensions. The extensions
 * travel in the fragment arguments under the key "type". Subclasses supply the RecyclerView and
 * adapter, which initView wires together before requesting manage-external-storage permission.
 * Loading runs once per instance through a DocLoadTask started by RxUtil. Tapping an item returns
 * it to the host activity as the "data" extra with RESULT_OK and finishes that activity.
 */
package com.valtaza.doc.selector.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.media.MediaInfo;
import stark.common.basic.utils.ObjectUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

public abstract class BaseDocSelFragment<DB extends ViewDataBinding> extends BaseNoModelFragment<DB> implements OnItemClickListener {

    protected BaseDocAdapter mDocAdapter;
    protected RecyclerView mRecyclerView;

    /**
     * Instantiates the given subclass through ObjectUtil and stores the extension list under
     * "type", the key loadDocData reads back. A null list is stored as given and reaches
     * DocLoadTask as null.
     */
    public static BaseDocSelFragment createFragment(Class<? extends BaseDocSelFragment> fragmentClazz, ArrayList<String> exts) {
        BaseDocSelFragment docSelFragment = (BaseDocSelFragment) ObjectUtil.createFragment(fragmentClazz);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("type", exts);
        docSelFragment.setArguments(bundle);
        return docSelFragment;
    }

    protected boolean hasLoadData = false;

    /**
     * Runs at most once per instance because the flag is set before the task starts. Later calls
     * from onResume or elsewhere return early even if that load failed. If there are no arguments,
     * types stays null and is passed on unchanged.
     */
    final void loadDocData() {
        if (hasLoadData) {
            return;
        }

        Bundle bundle = getArguments();
        ArrayList<String> types = null;
        if (bundle != null) {
            types = bundle.getStringArrayList("type");
        }
        hasLoadData = true;
        String loadingTip = getString(2131886611);
        showDialog(loadingTip);
        RxUtil.create(new DocLoadTask(this, types));
    }

    /**
     * The PermissionCallback is bound to this fragment and receives the outcome of the
     * all-files-access request, shown with the given description string.
     */
    public void checkPermissionAndLoadData() {
        StkPermissionHelper.reqManageExternalStoragePermission()
            .reqPermissionDesc(getString(2131886233))
            .callback(new PermissionCallback(this))
            .request();
    }

    /**
     * An empty hook that subclasses can override to react to loadSuccess, for example by showing
     * an empty-state view.
     */
    public void showOrHideNoDataView(boolean loadSuccess) {

    }

    @NonNull
    public abstract RecyclerView getRecyclerView();

    @NonNull
    public abstract BaseDocAdapter getDocAdapter();

    @NonNull
    public RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void initView() {
        // The subclass getters are called once here and their results are kept in the fields. The
        // permission request comes only after the list and click listener are wired.
        mRecyclerView = getRecyclerView();
        mRecyclerView.setLayoutManager(getLayoutManager());
        mDocAdapter = getDocAdapter();
        mDocAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mDocAdapter);

        checkPermissionAndLoadData();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The cast requires every adapter item to be a MediaInfo. getActivity() must be non-null
        // here, which holds while the fragment is attached.
        MediaInfo item = (MediaInfo) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("data", item);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading is triggered from resume only on API 30 and above, and only while all-files
        // access is held. Below API 30 this method never loads.
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                loadDocData();
            }
        }
    }
}
