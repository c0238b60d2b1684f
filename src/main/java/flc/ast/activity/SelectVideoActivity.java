/*
 * Single-choice video picker. A three-column grid is filled by SelectVideoLoadCallback through
 * RxUtil. Each tap moves the check mark from the last chosen item to the tapped one and records
 * that item's path. Confirm hands the path to VideoFormatActivity through its static sVideoPath,
 * opens that screen, sets RESULT_OK and closes; with nothing chosen it only shows a toast.
 */
package flc.ast.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.callback.SelectVideoLoadCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.PhotoAlbumAdapter;
import flc.ast.databinding.ActivitySelectVideoBinding;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RxUtil;

public class SelectVideoActivity extends BaseAc<ActivitySelectVideoBinding> {

    private String mChoosePath;

    /**
     * Starts at 0, so the first tap unchecks item 0 before checking the tapped item. This reads
     * item 0, so it needs the grid to hold at least one entry, which is the case whenever an item
     * can be tapped.
     */
    private int mCurrentIndex = 0;

    private PhotoAlbumAdapter mAlbumAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_select_video;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.rvMain.setLayoutManager(new GridLayoutManager(this, 3));
        mAlbumAdapter = new PhotoAlbumAdapter();
        mDataBinding.rvMain.setAdapter(mAlbumAdapter);
        mAlbumAdapter.setOnItemClickListener(this);
        mAlbumAdapter.setOnItemChildClickListener(this);
        mDataBinding.tvConfirm.setOnClickListener(this);
    }

    private void getData() {
        RxUtil.create(new SelectVideoLoadCallback(this));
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
        // The old item is unchecked before the new one is checked. Tapping the current item again
        // therefore leaves it checked.
        mAlbumAdapter.getItem(mCurrentIndex).setChecked(false);
        mAlbumAdapter.getItem(position).setChecked(true);
        mAlbumAdapter.notifyDataSetChanged();
        mCurrentIndex = position;
        mChoosePath = mAlbumAdapter.getItem(mCurrentIndex).getPath();
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tvConfirm) {
            // mChoosePath stays null until the first tap, so confirming before any tap shows the
            // toast.
            if (!TextUtils.isEmpty(mChoosePath)) {
                VideoFormatActivity.sVideoPath = mChoosePath;
                startActivity(VideoFormatActivity.class);
                // RESULT_OK is set before closing, so the screen that opened this one sees a
                // completed selection.
                setResult(Activity.RESULT_OK);
                onBackPressed();
            } else {
                ToastUtils.showShort(getString(R.string.tip_select_photo));
            }
        }
    }

    /**
     * Static access so the load callback can fill the grid.
     */
    public static PhotoAlbumAdapter getAlbumAdapter(SelectVideoActivity activity) {
        return activity.mAlbumAdapter;
    }
}
