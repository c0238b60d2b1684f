package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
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
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import flc.ast.activity.AudioManagerActivity;
import flc.ast.activity.FileManagerActivity;
import flc.ast.activity.SendImgAndVideoActivity;
import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.fragment.FolderFragment;
import stark.common.basic.utils.FastClickUtil;

/**
 * Tools tab: the storage summary and the photo, audio and document managers over the device's
 * MediaStore (a small provider for the "media" authority stands in for the system's).
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private Application app;
    private MediaStoreProvider media;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        media = Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY).get();
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
    }

    @After
    public void tearDown() {
        media.shutdown();
    }

    @Test
    public void summaryCountsAddedMedia() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", 1024);
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.jpg", 1024);
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4", 3072);
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "d.mp3", 4096);
        add(MediaStore.Files.getContentUri("external"), "e.pdf", 5120);

        FolderFragment folder = folderTab();
        waitFor(() -> folder.mDataBinding.tvDocInfo.getText().length() > 0);

        assertEquals("2 photos, 2KB", folder.mDataBinding.tvImageInfo.getText().toString());
        assertEquals("1 videos, 3KB", folder.mDataBinding.tvVideoInfo.getText().toString());
        assertEquals("1 audio files, 4KB", folder.mDataBinding.tvAudioInfo.getText().toString());
        assertEquals("1 documents, 5KB", folder.mDataBinding.tvDocInfo.getText().toString());
        assertTrue(folder.mDataBinding.storageText.getText().toString().contains("/"));
    }

    @Test
    public void summaryWithoutPermissionShowsPlaceholder() {
        FolderFragment folder = folderTab();
        shadowOf(Looper.getMainLooper()).idle();

        String hint = app.getString(2131886737);
        assertEquals(hint, folder.mDataBinding.tvImageInfo.getText().toString());
        assertEquals(hint, folder.mDataBinding.tvVideoInfo.getText().toString());
        assertEquals(hint, folder.mDataBinding.tvAudioInfo.getText().toString());
        assertEquals(hint, folder.mDataBinding.tvDocInfo.getText().toString());
    }

    @Test
    public void photoManagerDeletesTwoOfThree() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        File a = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", 100);
        File b = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.jpg", 100);
        File c = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "c.jpg", 100);
        SendImgAndVideoActivity manager = open(SendImgAndVideoActivity.class, folderTab().mDataBinding.imageView);
        waitFor(() -> itemCount(manager) == 3);

        click(manager.findViewById(R.id.ivManager));
        RecyclerView grid = (RecyclerView) manager.mDataBinding.f.getChildAt(0).findViewById(R.id.rvImgList);
        click(grid.getChildAt(0));
        click(grid.getChildAt(1));
        click(manager.mDataBinding.h);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmView));
        waitFor(() -> itemCount(manager) == 1);

        assertEquals(1, (a.exists() ? 1 : 0) + (b.exists() ? 1 : 0) + (c.exists() ? 1 : 0));
    }

    @Test
    public void audioInfoShowsNameAndSize() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", 2048);
        AudioManagerActivity manager = open(AudioManagerActivity.class, folderTab().mDataBinding.audioView);
        RecyclerView list = manager.mDataBinding.rvAudioList;
        waitFor(() -> list.getChildCount() == 1);

        click(list.getChildAt(0).findViewById(R.id.ivInfo));

        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("song.mp3", info.<TextView>findViewById(R.id.tvName).getText().toString());
        assertEquals("2.000KB", info.<TextView>findViewById(R.id.tvSize).getText().toString());
    }

    @Test
    public void documentManagerListsAndDeletes() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        File pdf = add(MediaStore.Files.getContentUri("external"), "report.pdf", 300);
        File docx = add(MediaStore.Files.getContentUri("external"), "letter.docx", 200);
        FileManagerActivity manager = open(FileManagerActivity.class, folderTab().mDataBinding.fileView);
        RecyclerView list = manager.mDataBinding.recycleView;
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(2, FileManagerActivity.getFileAdapter(manager).getData().size());

        click(manager.mDataBinding.tvManager);
        String first = FileManagerActivity.getFileAdapter(manager).getItem(0).getPath();
        click(list.getChildAt(0));
        click(manager.mDataBinding.tvDelete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmView));
        waitFor(() -> FileManagerActivity.getFileAdapter(manager).getData().size() == 1);

        assertFalse(new File(first).exists());
        assertTrue(pdf.exists() != docx.exists());
    }

    /** Opens the home screen on the tools tab and returns the tab's fragment. */
    private FolderFragment folderTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.<TabLayout>findViewById(R.id.tabLayout).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FolderFragment) {
                return (FolderFragment) fragment;
            }
        }
        throw new AssertionError("no tools tab");
    }

    /** Taps a manager entry of the tools tab and starts the screen it asks for. */
    private <T extends Activity> T open(Class<T> cls, View entry) throws Exception {
        click(entry);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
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
        Field last = FastClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper (and its delayed tasks) until the background work has shown its result. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Writes a file of the given size and adds its row to the MediaStore table. */
    private File add(Uri table, String name, int size) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.SIZE, size);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        app.getContentResolver().insert(table, values);
        return file;
    }

    /** The system MediaStore's four tables as Robolectric lacks them: images, video, audio, files. */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String table : new String[] {"images", "video", "audio", "file"}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, mime_type TEXT, _size INTEGER, date_modified INTEGER,"
                        + " duration INTEGER, artist TEXT)");
            }
            return true;
        }

        /** content://media/external/{images/media, video/media, audio/media, file}[/id] */
        private static String table(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        private static String where(Uri uri, String selection) {
            int segments = uri.getPathSegments().get(1).equals("file") ? 3 : 4;
            if (uri.getPathSegments().size() < segments) {
                return selection;
            }
            String byId = "_id=" + ContentUris.parseId(uri);
            return selection == null ? byId : "(" + selection + ") AND " + byId;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(table(uri), projection, where(uri, selection), args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), where(uri, selection), args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, where(uri, selection), args);
        }

        @Override
        public void shutdown() {
            db.close();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
