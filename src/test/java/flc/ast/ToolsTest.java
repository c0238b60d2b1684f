/*
 * Drives the tools tab against a fresh in-memory MediaStore per test. Each test writes zero-filled
 * files under DCIM and registers their rows through add. It opens home on the tools tab with
 * folderTab and reaches a manager through open, which taps its entry. Results are read from the
 * fragment's bound texts, the managers' adapters and the files left on disk. waitWithClock polls
 * while the screens load in the background.
 */
package flc.ast;

import static flc.ast.TestSupport.assertOnScreen;
import static flc.ast.TestSupport.fragment;
import static flc.ast.TestSupport.idle;
import static flc.ast.TestSupport.start;
import static flc.ast.TestSupport.waitWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import flc.ast.activity.AudioManagerActivity;
import flc.ast.activity.FileManagerActivity;
import flc.ast.activity.SendImgAndVideoActivity;
import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.fragment.FolderFragment;

/**
 * Tools tab: the storage summary and the photo, audio and document managers over the device's
 * MediaStore (a small provider for the "media" authority stands in for the system's).
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Tests grant this through the shadow application; a test that never grants it sees the state
     * with no permission.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private Application app;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a new provider over a new in-memory database, so rows from an earlier
        // test never reach this one.
        TestSupport.mediaStore();
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
    }

    @Test
    public void summaryCountsAddedMedia() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Sizes are chosen to come out as whole kilobytes, e.g. two 1024-byte images sum to 2048
        // bytes, shown as 2KB.
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", 1024);
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.jpg", 1024);
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4", 3072);
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "d.mp3", 4096);
        // A row in the files table is counted as a document here; add leaves the mime type null
        // for every row.
        add(MediaStore.Files.getContentUri("external"), "e.pdf", 5120);

        FolderFragment folder = folderTab();
        // Only the document line is waited on; the other lines are asserted straight after it
        // without a wait of their own.
        waitWithClock(() -> folder.mDataBinding.docCountText.getText().length() > 0);

        assertEquals("2 photos, 2KB", folder.mDataBinding.photoCountText.getText().toString());
        assertEquals("1 videos, 3KB", folder.mDataBinding.videoCountText.getText().toString());
        assertEquals("1 audio files, 4KB", folder.mDataBinding.audioCountText.getText().toString());
        assertEquals("1 documents, 5KB", folder.mDataBinding.docCountText.getText().toString());
        // Only a slash is required of the storage line; its figures are not checked.
        assertTrue(folder.mDataBinding.storageText.getText().toString().contains("/"));
    }

    @Test
    public void summaryWithoutPermissionShowsPlaceholder() {
        FolderFragment folder = folderTab();
        // No permission was granted, so after one idle every count line must show the same hint.
        idle();

        String hint = app.getString(R.string.need_permission_hint);
        assertEquals(hint, folder.mDataBinding.photoCountText.getText().toString());
        assertEquals(hint, folder.mDataBinding.videoCountText.getText().toString());
        assertEquals(hint, folder.mDataBinding.audioCountText.getText().toString());
        assertEquals(hint, folder.mDataBinding.docCountText.getText().toString());
    }

    @Test
    public void photoManagerDeletesTwoOfThree() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        File a = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", 100);
        File b = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.jpg", 100);
        File c = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "c.jpg", 100);
        SendImgAndVideoActivity manager = open(SendImgAndVideoActivity.class, folderTab().mDataBinding.imageView);
        // itemCount sums items over all date groups, so the three rows may come as one group or
        // several.
        waitWithClock(() -> itemCount(manager) == 3);

        click(manager.findViewById(R.id.ivManager));
        // The grid is the rvImgList inside the first group row of rvMain; its first two cells are
        // tapped.
        RecyclerView grid = (RecyclerView) manager.mDataBinding.rvMain.getChildAt(0).findViewById(R.id.rvImgList);
        click(grid.getChildAt(0));
        click(grid.getChildAt(1));
        assertEquals(app.getString(R.string.manager_text), manager.mDataBinding.ivManager.getText().toString());
        click(manager.mDataBinding.tvDelete);
        // The delete asks for confirmation in a dialog, and its confirmView carries out the
        // removal.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmView));
        waitWithClock(() -> itemCount(manager) == 1);

        // Exactly one of the three files must be left on disk; which one is not asserted, since
        // only grid positions were tapped.
        assertEquals(1, (a.exists() ? 1 : 0) + (b.exists() ? 1 : 0) + (c.exists() ? 1 : 0));
    }

    @Test
    public void videoManagerCancelClearsTheSelection() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "a.mp4", 100);
        SendImgAndVideoActivity manager = open(SendImgAndVideoActivity.class, folderTab().mDataBinding.videoView);
        waitWithClock(() -> itemCount(manager) == 1);

        // Enters manage mode, taps tvCancel, leaves with ivCancel and enters again; nothing marked
        // on the first visit may carry into the second.
        click(manager.findViewById(R.id.ivManager));
        click(manager.mDataBinding.tvCancel);
        click(manager.findViewById(R.id.ivCancel));
        click(manager.findViewById(R.id.ivManager));

        MyImgAndVideoBean group = SendImgAndVideoActivity.getImgAdapter(manager).getItem(0);
        assertFalse(group.isSelect() || group.getList().get(0).isSelect());
        assertEquals(app.getString(R.string.select_all), manager.mDataBinding.tvCancel.getText().toString());
    }

    @Test
    public void audioInfoShowsNameAndSize() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", 2048);
        AudioManagerActivity manager = open(AudioManagerActivity.class, folderTab().mDataBinding.audioView);
        RecyclerView list = manager.mDataBinding.rvAudioList;
        waitWithClock(() -> list.getChildCount() == 1);

        // Both the name and the info button must lie wholly on screen before the tap, as a user
        // needs them to.
        assertOnScreen(list.getChildAt(0).findViewById(R.id.tvRecordName));
        assertOnScreen(list.getChildAt(0).findViewById(R.id.ivInfo));
        click(list.getChildAt(0).findViewById(R.id.ivInfo));

        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("song.mp3", info.<TextView>findViewById(R.id.tvName).getText().toString());
        // 2048 bytes show as 2048 / 1024 = 2 KB with three decimals, hence 2.000KB.
        assertEquals("2.000KB", info.<TextView>findViewById(R.id.tvSize).getText().toString());
    }

    @Test
    public void documentManagerListsAndDeletes() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        File pdf = add(MediaStore.Files.getContentUri("external"), "report.pdf", 300);
        File docx = add(MediaStore.Files.getContentUri("external"), "letter.docx", 200);
        FileManagerActivity manager = open(FileManagerActivity.class, folderTab().mDataBinding.fileView);
        RecyclerView list = manager.mDataBinding.rvMain;
        waitWithClock(() -> list.getChildCount() == 2);
        // Beyond the two visible rows, the adapter itself must hold exactly two entries.
        assertEquals(2, FileManagerActivity.getFileAdapter(manager).getData().size());

        click(manager.mDataBinding.tvManager);
        // The path is read before the tap, while position 0 still names the row about to be
        // deleted.
        String first = FileManagerActivity.getFileAdapter(manager).getItem(0).getPath();
        click(list.getChildAt(0));
        click(manager.mDataBinding.tvDelete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmView));
        waitWithClock(() -> FileManagerActivity.getFileAdapter(manager).getData().size() == 1);

        assertFalse(new File(first).exists());
        // Unequal existence means exactly one of the two documents is left.
        assertTrue(pdf.exists() != docx.exists());
    }

    /** Opens the home screen on the tools tab and returns the tab's fragment. */
    private FolderFragment folderTab() {
        // Builds a new home screen on every call, so nothing carries over between calls.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Index 2 is the tools tab.
        home.<TabLayout>findViewById(R.id.tabLayout).getTabAt(2).select();
        idle();
        return fragment(home, FolderFragment.class);
    }

    /** Taps a manager entry of the tools tab and starts the screen it asks for. */
    private <T extends Activity> T open(Class<T> cls, View entry) throws Exception {
        // Fails early if the entry is hidden or cut off, since a user could not tap it.
        assertOnScreen(entry);
        click(entry);
        // start asserts that the tap started a screen of type cls and builds that screen from its
        // intent.
        return start(cls);
    }

    private static int itemCount(SendImgAndVideoActivity manager) {
        int n = 0;
        for (MyImgAndVideoBean group : SendImgAndVideoActivity.getImgAdapter(manager).getData()) {
            n += group.getList().size();
        }
        return n;
    }

    /** A tap the app takes as a new one (its fast-tap filter keeps the time of the last tap). */
    private static void click(View view) throws Exception {
        // Resets before each tap so that taps close together in test time are not dropped as
        // repeats.
        TestSupport.forgetLastClick();
        // performClick returns false when the view has no click listener, so a tap on an inert
        // view fails here.
        assertTrue(view.performClick());
        // Runs what the tap posted to the main looper before the caller checks the result.
        idle();
    }

    /** Writes a file of the given size and adds its row to the MediaStore table. */
    private File add(Uri table, String name, int size) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is all zero bytes; only the length matters for the sizes the screens
            // show.
            out.write(new byte[size]);
        }
        // A null mime type means the row has only a name, size and date, plus the fixed duration
        // that addMedia sets.
        TestSupport.addMedia(table, file, null);
        return file;
    }
}
