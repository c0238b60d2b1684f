/*
 * Runs a video format conversion end to end and checks the file that the external ffmpeg program
 * produces. makeVideo builds a real test clip with ffmpeg and registers it with the media store
 * and Robolectric's metadata retriever. openHome and pickVideo go from the home screen's second
 * tab through the picker to VideoFormatActivity. choose sets format and resolution through the
 * settings dialog, and probe reads the result back with ffprobe. Every tap is preceded by
 * pastFastClick, and forgetLastTap resets the click guard before each test, so the app's
 * double-tap guard never swallows a tap.
 */
package flc.ast;

import static flc.ast.TestSupport.fragment;
import static flc.ast.TestSupport.idle;
import static flc.ast.TestSupport.idleFor;
import static flc.ast.TestSupport.latestToast;
import static flc.ast.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.activity.SelectVideoActivity;
import flc.ast.activity.VideoFormatActivity;
import flc.ast.databinding.ActivityVideoFormatBinding;
import flc.ast.databinding.DialogFormatStyleBinding;
import flc.ast.fragment.ChangeFragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import stark.common.basic.base.BaseSmartDialog;

/**
 * The conversion tab's video button leads through the picker and the format screen to ffmpeg,
 * and the converted video becomes a record in myRecord.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFormatTest {

    /**
     * Holds the source clip; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void forgetLastTap() {
        TestSupport.forgetLastClick();
    }

    @Test
    public void convertsToMkvAt480pIntoRecords() throws Exception {
        File video = makeVideo();
        HomeActivity home = openHome();
        VideoFormatActivity screen = pickVideo(home, video);
        ActivityVideoFormatBinding b = screen.mDataBinding;

        // Indexes are adapter positions in the dialog's list, so index 2 of mp4, avi, mkv… is mkv.
        choose(b.tvFormat, 2);   // 目标格式: mp4, avi, mkv, ...
        choose(b.tvResolution, 4);   // 分辨率: 2k, 1080P, 720P, 540P, 480P
        assertEquals("mkv", b.tvFormat.getText().toString());
        assertEquals("480P", b.tvResolution.getText().toString());
        b.etName.setText("clip");
        b.convertButton.performClick();

        // The output path is myRecord/<name>.<format>; here "clip" plus mkv gives clip.mkv.
        File record = new File(PathUtils.getFilesPathExternalFirst() + "/myRecord/clip.mkv");
        // Waits for both the file and the screen closing, which happens after a successful
        // conversion.
        waitFor(() -> record.isFile() && screen.isFinishing());
        // 480P is 0.4 of the preview's size.
        String expected = "matroska,webm " + (int) (b.videoPlayer.getWidth() * 0.4f) + "x" + (int) (b.videoPlayer.getHeight() * 0.4f);
        // ffprobe reports mkv as "matroska,webm". The cast truncates: a preview 1079 wide gives
        // 431.6, so the expected width is 431.
        assertEquals(expected, probe(record));

        // Gives home the OK result from the picker, as the real flow would, then reads
        // ChangeFragment's record list after idle().
        shadowOf(home).receiveResult(new Intent(home, SelectVideoActivity.class), Activity.RESULT_OK, null);
        idle();
        RecyclerView list = fragment(home, ChangeFragment.class).mDataBinding.recordList;
        assertEquals(View.VISIBLE, list.getVisibility());
        // The new record must be the list's first item.
        assertEquals(record.getPath(), ((File) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).getPath());
    }

    @Test
    public void rejectedConversionToastsFailureAndWritesNoRecord() throws Exception {
        File video = makeVideo();
        VideoFormatActivity screen = pickVideo(openHome(), video);
        ActivityVideoFormatBinding b = screen.mDataBinding;

        // H.263, 3gp's codec, only takes a few fixed sizes; the full preview size is none of them.
        choose(b.tvFormat, 3);
        b.etName.setText("bad");
        b.convertButton.performClick();

        String fail = screen.getString(R.string.video_convert_fail);
        // Polls until the latest toast is the failure text, because conversion reports from a
        // background thread.
        waitFor(() -> fail.equals(latestToast()));
        // After a failure the button is enabled again and the screen stays open, so the user can
        // retry.
        assertTrue(b.convertButton.isEnabled());
        assertFalse(screen.isFinishing());
        // The expected name follows the same rule: "bad" plus 3gp.
        assertFalse(new File(PathUtils.getFilesPathExternalFirst() + "/myRecord/bad.3gp").exists());
    }

    /** A one-second test picture, listed by the device's media store with its bitrate. */
    private File makeVideo() throws Exception {
        // Uses the temporary folder, so each test starts from a fresh clip.
        File video = new File(tmp.getRoot(), "test.mp4");
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=320x240:rate=10", "-pix_fmt", "yuv420p", video.getPath())
                .inheritIO().start();
        // A nonzero exit, or no ffmpeg on the PATH, fails the test here.
        assertEquals(0, p.waitFor());
        // Robolectric's retriever returns only the values registered for a path; these give
        // 400,000 bits/s and 1,000 ms.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "400000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        TestSupport.mediaStore();
        TestSupport.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video, "video/mp4");
        return video;
    }

    private static HomeActivity openHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so its permission checks already see them.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        return home;
    }

    /** Video button → picker (first video) → confirm → the format screen, shown. */
    private static VideoFormatActivity pickVideo(HomeActivity home, File video) throws Exception {
        pastFastClick();
        fragment(home, ChangeFragment.class).mDataBinding.videoView.performClick();
        idle();
        // Takes the intent that home started for a result, so the picker is built with the same
        // extras.
        Intent toPicker = shadowOf(home).getNextStartedActivityForResult().intent;
        SelectVideoActivity picker = Robolectric.buildActivity(SelectVideoActivity.class, toPicker).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rvMain);
        // Row 0 must be both in the adapter and laid out; before that,
        // findViewHolderForAdapterPosition returns null.
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        pastFastClick();
        picker.findViewById(R.id.tvConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent toFormat = shadowOf(picker).getNextStartedActivity();
        // The picker leaves the chosen path in a static field on VideoFormatActivity.
        assertEquals(video.getPath(), VideoFormatActivity.sVideoPath);
        VideoFormatActivity screen = Robolectric.buildActivity(VideoFormatActivity.class, toFormat).setup().get();
        idle();
        return screen;
    }

    /** Opens the setting's FormatDialog from its label, taps option position and confirms. */
    private static void choose(View label, int position) {
        pastFastClick();
        label.performClick();
        idle();
        // The settings dialog is the latest one shown; its binding holds the option list and the
        // confirm button.
        DialogFormatStyleBinding d = ((BaseSmartDialog<DialogFormatStyleBinding>) ShadowDialog.getLatestDialog()).mDataBinding;
        // The option's row must be laid out, or the null holder throws.
        d.rvMain.findViewHolderForAdapterPosition(position).itemView.performClick();
        d.confirmView.performClick();
        idle();
    }

    /** "container WxH" of the file's first video stream, as ffprobe reads it. */
    private static String probe(File file) throws Exception {
        // nw=1:nk=1 prints bare values, one per line. Stream fields come before the format
        // section, so the lines read width, height, format, as in "matroska,webm 320x180".
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "format=format_name:stream=width,height", "-of", "default=nw=1:nk=1", file.getPath()).start();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String width = r.readLine();
        String height = r.readLine();
        String format = r.readLine();
        // Waits only after reading, so ffprobe is not blocked on a full output pipe.
        p.waitFor();
        return format + " " + width + "x" + height;
    }

    /** Lets the clock pass the app's double-tap guard, as a user's pause between taps would. */
    private static void pastFastClick() {
        idleFor(1000);
    }
}
