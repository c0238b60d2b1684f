package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.utils.FastClickUtil;

/** Helpers the tests share. */
final class TestSupport {

    private TestSupport() {
    }

    /** Forgets the last tap: FastClickUtil keeps its time in a static that outlives a test's clock. */
    static void forgetLastClick() {
        try {
            Field last = FastClickUtil.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1000L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Makes the billing stand-in treat the user as paid (or not). Only test code does this: the
     * program has no way to, so past the free uses it always answers unpaid.
     */
    static void setPaid(boolean paid) {
        try {
            Field field = UserSysEventProxy.class.getDeclaredField("paid");
            field.setAccessible(true);
            field.setBoolean(UserSysEventProxy.getInstance(), paid);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock on by millis, and what falls due. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until done holds (background work posts its results there); at most 30 s. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep();
            idle();
        }
    }

    /** As waitFor, but the main looper's clock runs on too, 100 ms a round (timers fire); 500 rounds. */
    static void waitWithClock(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            idleFor(100);
            if (done.getAsBoolean()) {
                return;
            }
            sleep();
        }
        fail("timed out");
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Asserts that a user can see and tap the view on the screen (robolectric.properties: 360x640 dp):
     * shown, of some size and whole inside the window, once a scrolling parent has scrolled to it.
     */
    static void assertOnScreen(View view) {
        idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        Rect visible = new Rect();
        assertTrue(name + " is cut off", view.getGlobalVisibleRect(visible)
                && visible.width() == view.getWidth() && visible.height() == view.getHeight());
    }

    /** Sets up the activity the app started last, which must be of the given type. */
    static <T extends Activity> T start(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity's fragment of the given type. */
    static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The text of the toast shown last, or null (UtilCode's toasts carry it in their own view). */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static MediaStoreProvider lastStore;

    /** Registers an empty MediaStore for the "media" authority (and closes the one before). */
    static void mediaStore() {
        if (lastStore != null) {
            lastStore.shutdown();
        }
        lastStore = Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY).get();
    }

    /** Adds file's row to a MediaStore table (mime may be null; durations are 1 s). */
    static void addMedia(Uri table, File file, String mime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.Video.VideoColumns.DURATION, 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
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

        /** Rows of one date come in the order they were added. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(table(uri), projection, where(uri, selection), args, null, null,
                    order == null ? null : order + ", _id");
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
