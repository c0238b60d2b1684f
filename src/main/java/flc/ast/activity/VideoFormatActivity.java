/*
 * Converts one video, named by the static sVideoPath, to a chosen container at a scaled size and
 * bitrate, and previews it in a VideoView with play and pause controls and a time label driven by
 * a Handler. The tvSave callback runs startConvert, which checks every selection, turns the
 * resolution and bitrate labels into numbers through getFbl and getMl, and hands the job to
 * EpEditor.videoCompress. Static setters and getters expose the selection fields, name, bitrate
 * and handler to code outside the class. A converted file recorded in mCovertPath is deleted when
 * the screen is destroyed.
 */
package flc.ast.activity;

import app.util.Holder;

import compress.VideoCompressHelper;

import media.VideoEditorHolder;

import VideoHandle.EpEditor;

import core.DocumentWrapper;

import app.callback.SaveVideoRecordCallback;
import app.callback.VideoFormatInputCallback;
import app.callback.VideoFormatPayClickListener;
import app.callback.VideoFormatTextWatcher;
import app.callback.VideoMetadataCallback;
import app.callback.VideoProgressRunnable;

import app.dispatch2.MultiCallback;

import listener.DialogCallbackListener;

import playback.PlaybackCompletionListener;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Q;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivityVideoFormatBinding;
import flc.ast.dialog.FormatDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import stark.common.basic.media.video.VideoFormat;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.WorkPathUtil;

public class VideoFormatActivity extends BaseAc<ActivityVideoFormatBinding>
{
    /**
     * Source video path; it must be set before the activity starts, because initView and
     * compressVideo read it with no null check.
     */
    public static String sVideoPath;
    private FormatDialog codeDialog;
    /**
     * Path of a converted file to delete in onDestroy; it stays null, and nothing is deleted,
     * until setCovertPath is called.
     */
    private String mCovertPath;
    private FormatDialog formatDialog;
    private FormatDialog frameDialog;
    /**
     * Created in initView; startTime and stopTime need it, so they must not run before then.
     */
    private Handler mHandler;
    /**
     * Source bitrate as stored by setOriVideoBitrate; while it is 0, getMl returns 0 for every
     * label.
     */
    private int mOriVideoBitrate;
    /**
     * Output name; it defaults to the creation time in yyyy-MM-dd HH:mm:ss form and is shown in
     * etName.
     */
    private String mNewName;
    private String mSelFbl;
    private String mSelFormat;
    private String mSelMl;
    private String mSelZl;
    /**
     * One shared instance, so stopTime can remove exactly what startTime posted.
     */
    private final Runnable mTaskUpdateTime;
    private FormatDialog resolutionDialog;

    public VideoFormatActivity()
    {
        mTaskUpdateTime = new VideoProgressRunnable(this, 0);
        // Empty until a format is picked, so startConvert refuses to run without a target format.
        mSelFormat = "";
        long currentTimeMillis = System.currentTimeMillis();
        // per-thread cache of date formats keyed by pattern
        Map map = (Map) Q.a.get();
        DateFormat format = (SimpleDateFormat) map.get("yyyy-MM-dd HH:mm:ss");
        if (format == null)
        {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            map.put("yyyy-MM-dd HH:mm:ss", format);
        }
        mNewName = format.format(new Date(currentTimeMillis));
        // These defaults must match the labels in getFbl and getMl exactly, including "250kbps". As
        // given, they map to 1.0 and 0.4.
        mSelFbl = "2k";
        mSelMl = "250kbps";
        // The frame-rate label is only checked for being non-empty in startConvert and is never
        // passed to compressVideo.
        mSelZl = "80fps";
    }

    /**
     * fbl scales the player view's current pixel size, not the source's. For example, a 1080x608
     * view with 0.6 gives 648x364, because each product is truncated toward zero. ml goes to
     * videoCompress unchanged as the bitrate, and outFormat is the suffix from getFormat.
     */
    private void compressVideo(float fbl, int ml, String outFormat)
    {
        int width = (int) (mDataBinding.videoPlayer.getWidth() * fbl);
        int height = (int) (mDataBinding.videoPlayer.getHeight() * fbl);
        VideoCompressHelper compressHelper = VideoEditorHolder.compressHelper;
        Holder holder = new Holder(9, this, outFormat);
        // The work file takes the target suffix, so the converter writes that container.
        String outPath = WorkPathUtil.generateVideoFilePath(outFormat);
        EpEditor.videoCompress(sVideoPath, outPath, width, height, ml,
                new DocumentWrapper(compressHelper, holder, outPath, 3));
    }

    public static Handler getHandler(VideoFormatActivity activity)
    {
        return activity.mHandler;
    }

    /**
     * Starts a background task through RxUtil with VideoMetadataCallback; initData calls it.
     */
    private void getCodeRate()
    {
        RxUtil.create(new VideoMetadataCallback(this));
    }

    /**
     * Turns the resolution label into a scale factor. For example, 720P gives 0.6, and any unknown
     * label gives 1, which keeps the view's own size.
     */
    private float getFbl()
    {
        float rateMap;
        if (mSelFbl.equals("2k"))
            rateMap = 1f;
        else if (mSelFbl.equals("1080P"))
            rateMap = 0.8f;
        else if (mSelFbl.equals("720P"))
            rateMap = 0.6f;
        else if (mSelFbl.equals("540P"))
            rateMap = 0.5f;
        else if (mSelFbl.equals("480P"))
            rateMap = 0.4f;
        else
            rateMap = 1f;
        return rateMap;
    }

    /**
     * Turns the format label into a suffix; an empty or unknown label falls back to the MP4
     * suffix, though startConvert never reaches here with an empty one.
     */
    private String getFormat()
    {
        String newSuffix = VideoFormat.MP4.getSuffix();
        if (mSelFormat.equals("mp4"))
            newSuffix = VideoFormat.MP4.getSuffix();
        else if (mSelFormat.equals("avi"))
            newSuffix = VideoFormat.AVI.getSuffix();
        else if (mSelFormat.equals("mkv"))
            newSuffix = VideoFormat.MKV.getSuffix();
        else if (mSelFormat.equals("3gp"))
            newSuffix = VideoFormat.THREE_GP.getSuffix();
        else if (mSelFormat.equals("mov"))
            newSuffix = VideoFormat.MOV.getSuffix();
        return newSuffix;
    }

    /**
     * The labels act as fractions of the source bitrate, not as absolute rates. For example,
     * 2000kbps with mOriVideoBitrate 3000000 gives 0.6 x 3000000 = 1800000. Unknown labels give
     * the full source rate.
     */
    private int getMl()
    {
        float rateMap;
        if (mSelMl.equals("250kbps"))
            rateMap = 0.4f;
        else if (mSelMl.equals("2000kbps"))
            rateMap = 0.6f;
        else if (mSelMl.equals("5000kbps"))
            rateMap = 0.8f;
        else if (mSelMl.equals("8000kbps"))
            rateMap = 1f;
        else
            rateMap = 1f;
        return (int) (rateMap * mOriVideoBitrate);
    }

    public static String getNewName(VideoFormatActivity activity)
    {
        return activity.mNewName;
    }

    public static Runnable getTaskUpdateTime(VideoFormatActivity activity)
    {
        return activity.mTaskUpdateTime;
    }

    public static void setCovertPath(VideoFormatActivity activity, String covertPath)
    {
        activity.mCovertPath = covertPath;
    }

    public static void setNewName(VideoFormatActivity activity, String newName)
    {
        activity.mNewName = newName;
    }

    public static void setOriVideoBitrate(VideoFormatActivity activity, int oriVideoBitrate)
    {
        activity.mOriVideoBitrate = oriVideoBitrate;
    }

    public static void setSelFbl(VideoFormatActivity activity, String selFbl)
    {
        activity.mSelFbl = selFbl;
    }

    public static void setSelFormat(VideoFormatActivity activity, String selFormat)
    {
        activity.mSelFormat = selFormat;
    }

    public static void setSelMl(VideoFormatActivity activity, String selMl)
    {
        activity.mSelMl = selMl;
    }

    public static void setSelZl(VideoFormatActivity activity, String selZl)
    {
        activity.mSelZl = selZl;
    }

    /**
     * Static route to the private saveVideo.
     */
    public static void callSaveVideo(VideoFormatActivity activity, String newName, String newSuffix)
    {
        activity.saveVideo(newName, newSuffix);
    }

    /**
     * Copies the converted file at path into myRecord under the chosen name plus suffix.
     */
    public static void saveVideoFor(VideoFormatActivity activity, String path, String suffix)
    {
        RxUtil.create(new SaveVideoRecordCallback(activity, suffix, path));
    }

    public static void setFormat(VideoFormatActivity activity, String format)
    {
        setSelFormat(activity, format);
    }

    public static void callStopTime(VideoFormatActivity activity)
    {
        activity.stopTime();
    }

    /**
     * Runs SaveVideoRecordCallback through RxUtil with this activity, the suffix and the name.
     */
    private void saveVideo(String newName, String newSuffix)
    {
        RxUtil.create(new SaveVideoRecordCallback(this, newSuffix, newName));
    }

    /**
     * The dialog is created once and reused, but its type and a fresh listener are set on every
     * show.
     */
    private void showCodeDialog()
    {
        if (codeDialog == null)
            codeDialog = new FormatDialog(mContext);
        codeDialog.setType("码率");
        codeDialog.setListener(new VideoFormatInputCallback(this, 0));
        codeDialog.show();
    }

    /**
     * Unlike the code and frame dialogs, this one answers through DialogCallbackListener with code
     * 21.
     */
    private void showFormatDialog()
    {
        if (formatDialog == null)
            formatDialog = new FormatDialog(mContext);
        formatDialog.setType("目标格式");
        formatDialog.setListener(new DialogCallbackListener(this, 21));
        formatDialog.show();
    }

    /**
     * Same pattern as showCodeDialog, but its input callback is built with 1 instead of 0.
     */
    private void showFrameDialog()
    {
        if (frameDialog == null)
            frameDialog = new FormatDialog(mContext);
        frameDialog.setType("帧率");
        frameDialog.setListener(new VideoFormatInputCallback(this, 1));
        frameDialog.show();
    }

    /**
     * The resolution dialog answers through MultiCallback built with code 24.
     */
    private void showResolutionDialog()
    {
        if (resolutionDialog == null)
            resolutionDialog = new FormatDialog(mContext);
        resolutionDialog.setType("分辨率");
        resolutionDialog.setListener(new MultiCallback(this, 24));
        resolutionDialog.show();
    }

    private void startConvert()
    {
        // Fields are checked in the order format, name, resolution, frame rate, bitrate, and the
        // first empty one shows its own toast and stops. For example, with no format picked only
        // select_other_format shows, whatever the other fields hold.
        if (!TextUtils.isEmpty(mSelFormat))
            if (!TextUtils.isEmpty(mNewName))
                if (!TextUtils.isEmpty(mSelFbl))
                    if (!TextUtils.isEmpty(mSelZl))
                        if (!TextUtils.isEmpty(mSelMl))
                        {
                            // The button is disabled before the job starts, so further taps cannot
                            // start a second conversion meanwhile.
                            mDataBinding.convertButton.setEnabled(false);
                            compressVideo(getFbl(), getMl(), getFormat());
                        } else
                            ToastUtils.showShort(R.string.select_ml);
                    else
                        ToastUtils.showShort(R.string.select_zl);
                else
                    ToastUtils.showShort(R.string.select_fbl);
            else
                ToastUtils.showShort(R.string.enter_video_name);
        else
            ToastUtils.showShort(R.string.select_other_format);
    }

    private void startTime()
    {
        // Posts the shared runnable at once; stopTime removes this same instance.
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime()
    {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    public void initData()
    {
        getCodeRate();
    }

    @Override
    public void initView()
    {
        getStartEvent1(mDataBinding.adContainer);
        mHandler = new Handler();
        // The duration is formatted with the format_time_sec pattern, and the elapsed part starts
        // at 00:00.
        mDataBinding.tvTime.setText("00:00/" + TimeUtils.millis2String(MediaUtil.getDuration
                (sVideoPath), getString(R.string.format_time_sec)));
        mDataBinding.videoPlayer.setVideoPath(sVideoPath);
        // Seeking to 1 ms makes the VideoView draw a frame instead of staying blank before
        // playback.
        mDataBinding.videoPlayer.seekTo(1);
        mDataBinding.videoPlayer.setOnCompletionListener(new
                PlaybackCompletionListener(this, 1));
        mDataBinding.etName.setText(mNewName);
        mDataBinding.tvResolution.setText(mSelFbl);
        mDataBinding.ivCode.setText(mSelMl);
        mDataBinding.tvFrame.setText(mSelZl);
        mDataBinding.tvConvert.setOnClickListener(this);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.convertButton.setOnClickListener(this);
        mDataBinding.tvFormat.setOnClickListener(this);
        mDataBinding.tvResolution.setOnClickListener(this);
        mDataBinding.ivCode.setOnClickListener(this);
        mDataBinding.tvFrame.setOnClickListener(this);
        mDataBinding.etName.addTextChangedListener(new
                VideoFormatTextWatcher(this));
        mDataBinding.ivVideoPlay.setOnClickListener(this);
        mDataBinding.ivVideoCut.setOnClickListener(this);
        // Replaces the setOnClickListener(this) above, since a View keeps only one click listener,
        // so convertButton taps go to VideoFormatPayClickListener and not to onClick.
        mDataBinding.convertButton.setOnClickListener(new
                VideoFormatPayClickListener(this));
    }

    @Override
    public void onClick(View view)
    {
        // Taps that FastClickUtil reports as too quick are ignored.
        if (!FastClickUtil.isFastClick())
            switch (view.getId())
            {
                case R.id.tvResolution:
                    showResolutionDialog();
                    return;
                case R.id.tvFormat:
                    showFormatDialog();
                    return;
                case R.id.tvConvert:
                    // tvConvert is disabled, the icon matching the player state is shown, and a
                    // runnable built with 3 when playing or 4 when not runs 2 seconds later.
                    mDataBinding.tvConvert.setEnabled(false);
                    if (mDataBinding.videoPlayer.isPlaying())
                    {
                        mDataBinding.ivVideoCut.setVisibility(View
                                .VISIBLE);
                        mDataBinding.ivVideoPlay.setVisibility(View
                                .GONE);
                        mDataBinding.ivVideoCut.postDelayed(new
                                VideoProgressRunnable(this, 3), 2000L);
                        return;
                    }
                    mDataBinding.ivVideoPlay.setVisibility(View
                            .VISIBLE);
                    mDataBinding.ivVideoCut.setVisibility(View
                            .GONE);
                    mDataBinding.ivVideoPlay.postDelayed(new
                            VideoProgressRunnable(this, 4), 2000L);
                    return;
                case R.id.tvFrame:
                    showFrameDialog();
                    return;
                case R.id.ivVideoCut:
                    // Pausing also removes the pending time runnable; then the icons swap and a
                    // runnable built with 2 runs after one second.
                    mDataBinding.videoPlayer.pause();
                    stopTime();
                    mDataBinding.ivVideoCut.setVisibility(View
                            .GONE);
                    mDataBinding.ivVideoPlay.setVisibility(View
                            .VISIBLE);
                    mDataBinding.ivVideoPlay.postDelayed(new
                            VideoProgressRunnable(this, 2), 1000L);
                    return;
                case R.id.ivCode:
                    showCodeDialog();
                    return;
                case R.id.ivVideoPlay:
                    // Mirror of the pause case: playback and the time runnable start, the icons
                    // swap, and a runnable built with 1 runs after one second.
                    mDataBinding.videoPlayer.start();
                    startTime();
                    mDataBinding.ivVideoPlay.setVisibility(View.GONE);
                    mDataBinding.ivVideoCut.setVisibility(View
                            .VISIBLE);
                    mDataBinding.ivVideoCut.postDelayed(new
                            VideoProgressRunnable(this, 1), 1000L);
                    return;
                case R.id.ivBack:
                    onBackPressed();
                    return;
                default:
                    super.onClick(view);
                    return;
            }
    }

    @Override
    public void onClickCallback(View view)
    {
        // Only the tvSave view starts a conversion; any other view passed here is ignored.
        if (view.getId() != R.id.tvSave)
        {
            return;
        }
        startConvert();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes any pending time runnable so it does not run once the screen is gone, then
        // deletes the converted file if setCovertPath stored one.
        stopTime();
        if (!TextUtils.isEmpty(mCovertPath))
            FileUtils.delete(mCovertPath);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Seeks to 1 ms again so a frame is shown when the user returns to the screen.
        mDataBinding.videoPlayer.seekTo(1);
    }

    @Override
    public int onCreate()
    {
        // Supplies the layout resource for this screen.
        return R.layout.activity_video_format;
    }
}
