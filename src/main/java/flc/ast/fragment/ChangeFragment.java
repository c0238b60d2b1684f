/*
 * Conversion tab that lists saved conversion outputs and starts the video conversion, image-to-PDF
 * and PDF-to-image flows. Each action button first asks for both storage permissions. A callback
 * class handles what happens next and can reach back in through the static startPdf2Img and
 * reloadFolderData wrappers. The record list is rebuilt from the myRecord folder on every resume
 * and after each successful result from the conversion screens, so new and deleted files appear
 * without a manual refresh.
 */
package flc.ast.fragment;

import filter.TypeFileFilter;

import info.AppInfo;

import app.util.Holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dispatch.Converter;

import app.sysinfo.TaggedDispatcher;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.i_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.doc.selector.DefDocSelActivity;

import flc.ast.R;
import flc.ast.activity.ImgPdfChangeActivity;
import flc.ast.adapter.ChangeRecordAdapter;
import flc.ast.databinding.FragmentTransferBinding;
import flc.ast.dialog.DeleteDialog;
import flc.ast.dialog.RenameDialog;

import java.io.File;
import java.util.ArrayList;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.media.MediaInfo;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.StatusBarUtils;
import stark.common.basic.utils.StkPermissionHelper;

import ui.callbacks.ChangePdf2ImgPayCallback;
import ui.callbacks.ChangePhotoPermissionCallback;
import ui.callbacks.ChangeVideoPermissionCallback;

public class ChangeFragment extends BaseNoModelFragment<FragmentTransferBinding>
{
    /**
     * A PDF pick returns under REQ_PDF_2_IMG, and the conversion screen that the pick launches
     * returns under REQ_PDF_2_IMG_BACK. REQ_IMG_2_PDF is one of the codes that reload the list.
     */
    private static final int REQ_PDF_2_IMG = 1;
    private static final int REQ_PDF_2_IMG_BACK = 2;
    private static final int REQ_IMG_2_PDF = 3;
    private ChangeRecordAdapter mChangeRecordAdapter;

    @Override
    public int onCreate()
    {
        return R.layout.fragment_transfer;
    }

    @Override
    public void initData()
    {
    }

    @Override
    public int getPageType()
    {
        return 2;
    }

    @Override
    public void initView()
    {
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.firstStatView);
        EventStatProxy.getInstance().statEvent5(getActivity(), mDataBinding.secondStatView);
        mDataBinding.titleText.setText(AppInfo.getTitleText());
        mDataBinding.titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        mDataBinding.videoView.setOnClickListener(this);
        mDataBinding.recordList.setLayoutManager(new LinearLayoutManager(mContext));
        mChangeRecordAdapter = new ChangeRecordAdapter();
        mDataBinding.recordList.setAdapter(mChangeRecordAdapter);
        mChangeRecordAdapter.addChildClickViewIds(R.id.tvSelect, R.id.deleteView, R.id.closeView, R.id.renameView, R.id.shareView);
        mChangeRecordAdapter.setOnItemClickListener(this);
        mChangeRecordAdapter.setOnItemChildClickListener(this);
        mDataBinding.photoView.setOnClickListener(this);
        mDataBinding.pdf2ImgView.setOnClickListener(this);
    }

    /**
     * Public way to reload the list. It does the same work as reloadFolderData and onResume.
     */
    public void getData()
    {
        getFolderData();
    }

    private void getFolderData()
    {
        // Records live in a myRecord folder under the directory PathUtils.getFilesPathExternalFirst() returns.
        String baseDir = PathUtils.getFilesPathExternalFirst() + "/myRecord";
        // When the folder is missing, neither the list nor the empty view changes, so whatever was
        // shown before stays on screen.
        if (FileUtils.isDir(FileUtils.getFileByPath(baseDir)))
        {
            ArrayList<File> files = i_2.s(FileUtils.getFileByPath(baseDir), new TypeFileFilter(1), false);
            // A non-empty result replaces the adapter's whole list, so stale rows disappear. An
            // empty or null result hides the list and shows the empty view instead.
            if (!CollectionUtils.isEmpty(files))
            {
                mDataBinding.recordList.setVisibility(View.VISIBLE);
                mDataBinding.emptyView.setVisibility(View.GONE);
                mChangeRecordAdapter.setList(files);
            }
            else
            {
                mDataBinding.recordList.setVisibility(View.GONE);
                mDataBinding.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Clicks that come too soon after the previous one are dropped, so a double tap starts
        // only one permission request.
        if (!FastClickUtil.isFastClick())
        {
            int id = v.getId();
            if (id == R.id.videoView)
            {
                StkPermissionHelper.permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .reqPermissionDesc(getString(R.string.perm_video_convert))
                    .callback(new ChangeVideoPermissionCallback(this))
                    .request();
            }
            else if (id == R.id.photoView)
            {
                StkPermissionHelper.permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .reqPermissionDesc(getString(R.string.perm_img_to_pdf))
                    .callback(new ChangePhotoPermissionCallback(this))
                    .request();
            }
            else if (id == R.id.pdf2ImgView)
            {
                // The PDF-to-image flow continues in ChangePdf2ImgPayCallback, which can start the
                // picker through the public startPdf2Img.
                StkPermissionHelper.permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .reqPermissionDesc(getString(R.string.perm_pdf_to_img))
                    .callback(new ChangePdf2ImgPayCallback(this))
                    .request();
            }
            else
            {
                // Any view not handled above goes to the base class handler.
                super.onClick(v);
            }
        }
    }

    /**
     * These static wrappers let objects that hold this fragment call its private pdf2Img and
     * getFolderData.
     */
    public static void startPdf2Img(ChangeFragment fragment)
    {
        fragment.pdf2Img();
    }

    public static void reloadFolderData(ChangeFragment fragment)
    {
        fragment.getFolderData();
    }

    private void pdf2Img()
    {
        ArrayList<String> exts = new ArrayList<>();
        exts.add("application/pdf");
        // Only PDFs are offered. The pick comes back to this fragment under REQ_PDF_2_IMG.
        DefDocSelActivity.selFile(this, exts, REQ_PDF_2_IMG);
    }

    private void showDeleteDialog(String path)
    {
        DeleteDialog dialog = new DeleteDialog(mContext);
        dialog.hint = getString(R.string.delete_file_confirm);
        // The dialog's result goes through a Converter built with code 13, this fragment and the
        // target path.
        dialog.setListener(new Converter(13, this, path));
        dialog.show();
    }

    private void showRenameDialog(String path)
    {
        RenameDialog dialog = new RenameDialog(mContext);
        dialog.setListener(new Holder(11, this, path));
        dialog.show();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                    int position)
    {
        // Every click clears the mark first, so only a tvSelect click leaves a row marked. A
        // deleteView click simply clears it again.
        mChangeRecordAdapter.selectedPosition = -1;
        if (view.getId() == R.id.tvSelect)
        {
            mChangeRecordAdapter.selectedPosition = position;
        }
        else if (view.getId() == R.id.closeView)
        {
            showDeleteDialog(mChangeRecordAdapter.getItem(position).getPath());
        }
        else if (view.getId() == R.id.shareView)
        {
            IntentUtil.shareFile(mContext, mChangeRecordAdapter.getItem(position).getPath());
        }
        else if (view.getId() == R.id.renameView)
        {
            showRenameDialog(mChangeRecordAdapter.getItem(position).getPath());
        }
        else if (view.getId() == R.id.deleteView)
        {
            mChangeRecordAdapter.selectedPosition = -1;
        }
        else
        {
            // Any view not matched above opens the file through TaggedDispatcher.
            TaggedDispatcher.getInstance().openFile(mContext, mChangeRecordAdapter.getItem(position).getAbsoluteFile());
        }
        // Redraws every row, so the old mark disappears and any new one appears.
        mChangeRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from request 200 or from either conversion screen only needs the
        // record list reloaded.
        if (resultCode == Activity.RESULT_OK && (requestCode == 200 || requestCode == REQ_IMG_2_PDF || requestCode == REQ_PDF_2_IMG_BACK))
        {
            getFolderData();
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == REQ_PDF_2_IMG && data != null)
        {
            // The picked PDF goes to the conversion screen through its static inputs.
            MediaInfo info = (MediaInfo) data.getSerializableExtra("data");
            // The flag and the path are set before the screen starts. Its result comes back under
            // REQ_PDF_2_IMG_BACK and reloads the list. A pick result with no data is ignored.
            ImgPdfChangeActivity.sHasPdf2Img = true;
            ImgPdfChangeActivity.sFilePath = info.getPath();
            startActivityForResult(new Intent(mContext, ImgPdfChangeActivity.class), REQ_PDF_2_IMG_BACK);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloading here picks up files that were written or removed while another screen was in
        // front.
        getFolderData();
    }
}
