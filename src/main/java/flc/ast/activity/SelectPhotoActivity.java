/*
 * Multi-select photo picker that feeds the image-to-PDF screen. The album grid is filled by
 * SelectPhotoLoadCallback through RxUtil. mPhotoList records the chosen paths in the order they
 * were tapped, and the horizontal strip shows them, each with a remove button. Confirming a
 * non-empty selection goes through a pay event with one free use; SelectPhotoPayCallback can then
 * call triggerImg2Pdf, which hands the list on and closes this screen.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.SelectPhotoPayCallback;
import app.callback.SelectPhotoLoadCallback;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.picselect.entity.SelectMediaEntity;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.PhotoAlbumAdapter;
import flc.ast.adapter.PhotoChildAdapter;
import flc.ast.databinding.ActivitySelectPhotoBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

public class SelectPhotoActivity extends BaseAc<ActivitySelectPhotoBinding> {

    private PhotoAlbumAdapter mAlbumAdapter;

    private PhotoChildAdapter mChildAdapter;

    /**
     * Paths of the checked album items, used as the data for the selected strip.
     */
    private List<String> mPhotoList;

    @Override
    public int onCreate() {
        return R.layout.activity_select_photo;
    }

    @Override
    public void initView() {
        mPhotoList = new ArrayList<>();
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        mAlbumAdapter = new PhotoAlbumAdapter();
        mDataBinding.rvPhoto.setAdapter(mAlbumAdapter);

        mDataBinding.rvSelected.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mChildAdapter = new PhotoChildAdapter();
        mDataBinding.rvSelected.setAdapter(mChildAdapter);

        mChildAdapter.addChildClickViewIds(R.id.imgRemove);
        mChildAdapter.setOnItemClickListener(this);
        mChildAdapter.setOnItemChildClickListener(this);

        mAlbumAdapter.setOnItemClickListener(this);
        mAlbumAdapter.setOnItemChildClickListener(this);
        mDataBinding.tvConfirm.setOnClickListener(this);
    }

    private void getData() {
        RxUtil.create(new SelectPhotoLoadCallback(this));
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void onClick(View view) {
        if (FastClickUtil.isFastClick()) return;
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // A grid tap toggles the photo. Unchecking removes every entry equal to its path, while
        // checking appends the path. For example, tapping A then B gives [A, B], and tapping A
        // again leaves [B].
        if (adapter instanceof PhotoAlbumAdapter) {
            if (mAlbumAdapter.getItem(position).isChecked()) {
                mAlbumAdapter.getItem(position).setChecked(false);
                Iterator<String> iterator = mPhotoList.iterator();
                while (iterator.hasNext()) {
                    if (mAlbumAdapter.getItem(position).getPath().equals(iterator.next())) iterator.remove();
                }
            } else {
                mPhotoList.add(mAlbumAdapter.getItem(position).getPath());
                mAlbumAdapter.getItem(position).setChecked(true);
            }
            mChildAdapter.setList(mPhotoList);
            mChildAdapter.notifyDataSetChanged();
            mAlbumAdapter.notifyDataSetChanged();
        } else if (adapter instanceof PhotoChildAdapter) {
            // Removing from the strip unchecks the grid item with the same path, then deletes that
            // path from mPhotoList, so the grid and the strip stay in step.
            if (view.getId() == R.id.imgRemove) {
                for (SelectMediaEntity entity : mAlbumAdapter.getData()) {
                    if (mChildAdapter.getItem(position).equals(entity.getPath())) {
                        if (entity.isChecked()) {
                            entity.setChecked(false);
                        }
                    }
                }
                mAlbumAdapter.notifyDataSetChanged();
                Iterator<String> iterator = mPhotoList.iterator();
                while (iterator.hasNext()) {
                    if (mChildAdapter.getItem(position).equals(iterator.next())) {
                        iterator.remove();
                    }
                }
                mChildAdapter.setList(mPhotoList);
                mChildAdapter.notifyDataSetChanged();
            }
        }
        // Runs after either adapter's tap. With 3 paths, the label reads selected_image + "3" +
        // multiple_image; with none, the strip is hidden and the no-selection text is shown.
        if (!CollectionUtils.isEmpty(mPhotoList)) {
            mDataBinding.llSelected.setVisibility(View.VISIBLE);
            mDataBinding.tvSelectedCount.setText(getString(R.string.selected_image) + mPhotoList.size() + getString(R.string.multiple_image));
        } else {
            mDataBinding.tvSelectedCount.setText(R.string.no_select_photo);
            mDataBinding.llSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tvConfirm) {
            // An empty selection only shows a toast and never reaches the pay event.
            if (!CollectionUtils.isEmpty(mPhotoList)) {
                UserSysEventProxy
                        .getInstance()
                        .payEventWithFreeNum(SelectPhotoActivity.this, "app", 1, new SelectPhotoPayCallback(SelectPhotoActivity.this));
            } else {
                ToastUtils.showShort(R.string.tip_select_photo);
            }
        }
    }

    /**
     * Clears the PDF-source fields on ImgPdfChangeActivity and passes the selected list through
     * its static sSelPhotoList, then starts that screen and closes the picker.
     */
    private void img2Pdf() {
        ImgPdfChangeActivity.sHasPdf2Img = false;
        ImgPdfChangeActivity.sFilePath = null;
        ImgPdfChangeActivity.sSelPhotoList = mPhotoList;
        startActivity(ImgPdfChangeActivity.class);
        onBackPressed();
    }

    /**
     * Static access so the load and pay callbacks can fill the grid and read the selection.
     */
    public static PhotoAlbumAdapter getAlbumAdapter(SelectPhotoActivity activity) {
        return activity.mAlbumAdapter;
    }

    public static List<String> getPhotoList(SelectPhotoActivity activity) {
        return activity.mPhotoList;
    }

    /** Pay gate passed: hand the selection to the image-to-PDF screen. */
    public static void triggerImg2Pdf(SelectPhotoActivity activity) {
        activity.img2Pdf();
    }
}
