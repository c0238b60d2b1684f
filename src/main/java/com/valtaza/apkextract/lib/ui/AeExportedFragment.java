/*
 * Shows the list of exported apps held by the AeExporter singleton and keeps it in step with that
 * store. initView fills the adapter from the current export infos. initData registers the fragment
 * as an ExportListener, so later additions reload the whole list and deletions remove one row.
 * onDestroyView unregisters it. Each row's more button opens an attached popup that offers delete,
 * behind a confirmation dialog, or reinstall of the exported file. After every list change, the
 * no-data view is shown only when the adapter has no items.
 */
package com.valtaza.apkextract.lib.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.valtaza.apkextract.lib.R;
import com.valtaza.apkextract.lib.databinding.FragmentAeExportedBinding;
import com.valtaza.apkextract.lib.model.AeExportInfo;
import com.valtaza.apkextract.lib.model.AeExporter;
import com.valtaza.apkextract.lib.model.ExportListener;

import extract.ListItemDecoration;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.base.GeneralEvtDialog;

public class AeExportedFragment extends BaseNoModelFragment<FragmentAeExportedBinding> implements ExportListener {

    /**
     * Created in initView and null before that, which is the case checkToShowNoData guards
     * against.
     */
    private AeExportedAppAdapter mAppAdapter;

    @Override
    public int onCreate() {
        return R.layout.fragment_ae_exported;
    }

    @Override
    public void initView() {
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataBinding.recyclerView.addItemDecoration(new ListItemDecoration());
        mAppAdapter = new AeExportedAppAdapter();

        // Takes a snapshot of the exporter's list when the view is created; later changes arrive
        // through the listener callbacks.
        mAppAdapter.setList(AeExporter.getInstance().getExportInfos());
        // Only the more button is registered as a clickable child view, and this fragment is set
        // as the listener for those clicks.
        mAppAdapter.addChildClickViewIds(R.id.item_export_app_btn_more);
        mAppAdapter.setOnItemChildClickListener(this);

        mDataBinding.recyclerView.setAdapter(mAppAdapter);
        checkToShowNoData();
    }

    @Override
    public void initData() {
        AeExporter.getInstance().addListener(this);
    }

    @Override
    public void onAddExportInfo(AeExportInfo info) {
        // Reloads the full list from the exporter rather than inserting just info, so the rows
        // match the exporter's current contents.
        mAppAdapter.setList(AeExporter.getInstance().getExportInfos());
        checkToShowNoData();
    }

    @Override
    public void onDelExportInfo(AeExportInfo info) {
        // Removes only the matching row instead of reloading the whole list.
        mAppAdapter.remove(info);
        checkToShowNoData();
    }

    private void showMoreMenu(View v, AeExportInfo info) {
        // Icons and labels are parallel arrays: index 0 is delete and index 1 is reinstall, and
        // the position passed to the popup callback follows this order.
        int[] iconResIds = {R.drawable.ic_del, R.drawable.ic_reinstall};
        int[] strResIds = new int[]{R.string.ae_delete, R.string.ae_reinstall};
        String[] strs = new String[strResIds.length];
        for (int i = 0; i < strResIds.length; i++) {
            strs[i] = getResources().getString(strResIds[i]);
        }

        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.hasShadowBg(false)
                .isTouchThrough(true)
                .isDestroyOnDismiss(true)
                .atView(v)
                .isCenterHorizontal(false)
                .hasShadowBg(false)
                .asAttachList(strs,
                        iconResIds,
                        (position, text) -> {
                            // Position 0 is delete. The export is removed only when the dialog's
                            // right button is pressed, which calls delExport on the exporter.
                            if (position == 0) {
                                new GeneralEvtDialog.Builder(getActivity())
                                        .title(getString(R.string.ae_prompt))
                                        .content(getString(R.string.ae_delete_confirm, info.appName))
                                        .rightBtnListener(view -> AeExporter.getInstance().delExport(info))
                                        .rightBtnTextColor(Color.parseColor("#0000FF"))
                                        .build()
                                        .show();
                            } else {
                                // Any other position, which here can only be 1, installs the
                                // exported file from filePath.
                                AppUtils.installApp(info.filePath);
                            }
                        })
                .setContentGravity(Gravity.LEFT)
                .show();
    }

    /**
     * Same confirmation flow as the delete menu entry but with the reinstall-delete wording; the
     * export is deleted only from the right button.
     */
    public final void showDelDialog(AeExportInfo info) {
        String content = getString(R.string.ae_reinstall_delete_confirm, info.appName);
        new GeneralEvtDialog.Builder(getActivity())
                .title(getString(R.string.ae_prompt))
                .content(content)
                .rightBtnListener(view -> AeExporter.getInstance().delExport(info))
                .rightBtnTextColor(Color.parseColor("#0000FF"))
                .build()
                .show();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Clicks from any other child view id are ignored.
        if (view.getId() == R.id.item_export_app_btn_more) {
            showMoreMenu(view, mAppAdapter.getItem(position));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters once the view is gone, so exporter callbacks no longer reach this fragment's
        // views.
        AeExporter.getInstance().delListener(this);
    }

    /**
     * 检测是否显示无数据视图
     */
    private void checkToShowNoData() {
        if (mAppAdapter == null) {
            return;
        }
        // Example: with 0 items the no-data view becomes VISIBLE, and with 3 items it is GONE.
        mDataBinding.noDataLayout.noDataView.setVisibility(mAppAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }
}
