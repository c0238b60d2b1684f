/*
 * Shows a list of apps in a RecyclerView built in code, and exports a tapped app's APK on an IO
 * thread, reporting the result in a toast. refresh may run before or after the view exists: it
 * stores the apps in mApps, and onCreateView copies mApps into the new adapter, so a list handed
 * over early still appears. The export result comes back through ThreadUtils' onSuccess, which
 * drops it once the fragment is no longer added.
 */
package com.valtaza.apkextract.lib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.apkextract.lib.R;
import com.valtaza.apkextract.lib.model.AeExportInfo;
import com.valtaza.apkextract.lib.model.AeExporter;

import java.util.ArrayList;
import java.util.List;

import extract.ListItemDecoration;

/**
 * A list of apps (the search results); tapping a row exports that app's APK.
 */
public class AeAppListFragment extends Fragment {

    /**
     * Null until onCreateView runs, which is why refresh checks it before touching the adapter.
     */
    private BaseQuickAdapter<AppUtils.AppInfo, BaseViewHolder> mAdapter;
    /**
     * The latest list from refresh, kept so that a view created later starts with it.
     */
    private final List<AppUtils.AppInfo> mApps = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.addItemDecoration(new ListItemDecoration());
        mAdapter = new BaseQuickAdapter<AppUtils.AppInfo, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, AppUtils.AppInfo item) {
                holder.setText(android.R.id.text1, item.getName());
                holder.setText(android.R.id.text2, item.getPackageName());
            }
        };
        // The adapter gets a copy, so a later mApps.clear() in refresh does not empty the list the
        // adapter is showing.
        mAdapter.setList(new ArrayList<>(mApps));
        // The position indexes the adapter's own list, so the package name is read from the
        // adapter rather than from mApps.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                exportAfterGetPermission(mAdapter.getItem(position).getPackageName()));
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    /**
     * Shows these apps in place of the current list.
     */
    public void refresh(List<AppUtils.AppInfo> apps) {
        mApps.clear();
        // A null list leaves mApps empty, so the rows are cleared.
        if (apps != null) {
            mApps.addAll(apps);
        }
        if (mAdapter != null) {
            mAdapter.setList(new ArrayList<>(mApps));
        }
    }

    /**
     * Exports the app's APK on a worker thread. The export folder is the app's own, so no storage
     * permission is needed for it.
     */
    public void exportAfterGetPermission(String pkgName) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<AeExportInfo>() {
            @Override
            public AeExportInfo doInBackground() {
                return AeExporter.getInstance().export(pkgName);
            }

            @Override
            public void onSuccess(AeExportInfo result) {
                // onSuccess runs after the background export, when the fragment may already be
                // detached; getString needs an attached fragment, so the result is dropped in that
                // case.
                if (!isAdded()) {
                    return;
                }
                // A null from export counts as a failure; otherwise the toast includes the
                // exported file's path.
                if (result == null) {
                    ToastUtils.showShort(R.string.ae_export_failed);
                } else {
                    ToastUtils.showShort(getString(R.string.ae_export_success, result.filePath));
                }
            }
        });
    }
}
