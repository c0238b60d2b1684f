package flc.ast;

import static flc.ast.TestSupport.assertOnScreen;
import static flc.ast.TestSupport.idle;
import static flc.ast.TestSupport.idleFor;
import static flc.ast.TestSupport.latestToast;
import static flc.ast.TestSupport.waitWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.google.android.material.tabs.TabLayout;

import flc.ast.activity.FileCompressActivity;
import flc.ast.adapter.ChangeRecordAdapter;
import flc.ast.activity.InputPwdActivity;
import flc.ast.activity.PrivacyFolderActivity;
import flc.ast.activity.SetPwdActivity;
import flc.ast.activity.SetSecureQuestionActivity;
import flc.ast.view.PasscodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The privacy folder behind a password and security question; compress and decompress.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyCompressTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.forgetLastClick();
    }

    @Test
    public void passwordAndQuestionSetThenOnlyTheRightPasscodeOpensTheFolder() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idle();
        assertOnScreen(home.findViewById(R.id.passwordView));
        click(home.findViewById(R.id.passwordView));
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class,
                next(home, SetPwdActivity.class)).setup().get();
        // The password fields take digits only, so the passcode screen can take the password.
        typeKeys(setPwd.findViewById(R.id.etPwd), "12x3456");
        typeKeys(setPwd.findViewById(R.id.etPwdAgain), "123456");
        assertEquals("123456", ((EditText) setPwd.findViewById(R.id.etPwd)).getText().toString());
        click(setPwd.findViewById(R.id.tvChoose));

        SetSecureQuestionActivity question = Robolectric.buildActivity(SetSecureQuestionActivity.class,
                next(setPwd, SetSecureQuestionActivity.class)).setup().get();
        click(question.findViewById(R.id.tvQuestion));
        ListView menu = find(question.getWindow().getDecorView(), ListView.class);
        tap(menu, menu.getChildAt(1));
        String[] questions = question.getResources().getStringArray(R.array.security_questions);
        assertEquals(questions[1], ((EditText) question.findViewById(R.id.etQuestion)).getText().toString());
        ((EditText) question.findViewById(R.id.etAnswer)).setText("Rex");
        click(question.findViewById(R.id.tvAddContent));
        assertTrue(setPwd.isFinishing() && question.isFinishing());

        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        click(home.findViewById(R.id.passwordView));
        InputPwdActivity input = Robolectric.buildActivity(InputPwdActivity.class,
                next(home, InputPwdActivity.class)).setup().get();
        PasscodeView passcode = input.findViewById(R.id.passcodeView);
        type(passcode, "654321");
        assertNull(shadowOf(input).getNextStartedActivity());
        assertFalse(input.isFinishing());
        assertEquals(app.getString(R.string.passcode_wrong), latestToast());
        type(passcode, "123456");
        next(input, PrivacyFolderActivity.class);
        assertTrue(input.isFinishing());
    }

    @Test
    public void fileAddedToPrivacyFolderIsListedAndGoneFromItsPlace() throws Exception {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        PrivacyFolderActivity folder = Robolectric.buildActivity(PrivacyFolderActivity.class).setup().get();
        File source = write(new File(app.getCacheDir(), "diary.txt"), "secret");

        assertOnScreen(folder.findViewById(R.id.ivAddFile));
        click(folder.findViewById(R.id.ivAddFile));
        pick(folder, source);

        RecyclerView list = folder.findViewById(R.id.rvMain);
        assertEquals(1, list.getAdapter().getItemCount());
        assertOnScreen(list.getChildAt(0).findViewById(R.id.tvRecordName));
        File kept = PrivacyFolderActivity.getFileAdapter(folder).getItem(0);
        assertEquals(new File(PathUtils.getFilesPathExternalFirst(), "MyPrivacyFolder"), kept.getParentFile());
        assertEquals("secret", read(kept));
        assertFalse(source.exists());
    }

    @Test
    public void twoFilesCompressIntoOneZipAndDecompressBack() throws Exception {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        FileCompressActivity screen = Robolectric.buildActivity(FileCompressActivity.class).setup().get();
        File folder = new File(app.getCacheDir(), "pair");
        folder.mkdirs();
        write(new File(folder, "a.txt"), "one");
        write(new File(folder, "b.txt"), "two");
        File compressDir = new File(PathUtils.getFilesPathExternalFirst(), "MyCompress");

        assertOnScreen(screen.findViewById(R.id.tvEmpty));
        click(screen.findViewById(R.id.ivCompress));
        pick(screen, folder);
        waitWithClock(() -> !FileCompressActivity.getCompressDialog(screen).isShowing());
        assertEquals(app.getString(R.string.compress_success), latestToast());
        RecyclerView list = screen.findViewById(R.id.rvMain);
        assertEquals(1, list.getAdapter().getItemCount());
        File zip = ((ChangeRecordAdapter) list.getAdapter()).getItem(0);
        assertEquals(compressDir, zip.getParentFile());
        List<String> names = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
                names.add(e.nextElement().getName());
            }
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("pair/a.txt", "pair/b.txt"), names);

        click(screen.findViewById(R.id.ivDecompress));
        pick(screen, zip);
        waitWithClock(() -> !FileCompressActivity.getCompressDialog(screen).isShowing());
        assertEquals(app.getString(R.string.decompress_success), latestToast());
        assertEquals("one", read(new File(compressDir, "pair/a.txt")));
        assertEquals("two", read(new File(compressDir, "pair/b.txt")));
    }

    @Test
    public void renamingAZipToTheNameOfAnotherKeepsBoth() throws Exception {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        File compressDir = new File(PathUtils.getFilesPathExternalFirst(), "MyCompress");
        compressDir.mkdirs();
        File first = write(new File(compressDir, "first.zip"), "one");
        File second = write(new File(compressDir, "second.zip"), "two");
        FileCompressActivity screen = Robolectric.buildActivity(FileCompressActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvMain);
        waitWithClock(() -> list.getAdapter().getItemCount() == 2);
        int position = ((ChangeRecordAdapter) list.getAdapter()).getData().indexOf(first);

        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvSelect));
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.renameView));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etName)).setText("second");
        click(dialog.findViewById(R.id.confirmView));

        assertEquals("one", read(first));
        assertEquals("two", read(second));
    }

    @Test
    public void rarIsRefused() throws Exception {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        FileCompressActivity screen = Robolectric.buildActivity(FileCompressActivity.class).setup().get();
        File rar = write(new File(app.getCacheDir(), "photos.rar"), "Rar!\u001a\u0007\u0000 not a zip");

        click(screen.findViewById(R.id.ivDecompress));
        pick(screen, rar);
        waitWithClock(() -> !FileCompressActivity.getCompressDialog(screen).isShowing());

        assertEquals(app.getString(R.string.decompress_fail), latestToast());
        String[] unpacked = new File(PathUtils.getFilesPathExternalFirst(), "MyCompress").list();
        assertTrue(unpacked == null || unpacked.length == 0);
    }

    /** A user's tap, spaced from the one before so the fast-click guard lets it through. */
    private static void click(View view) {
        idleFor(600);
        view.performClick();
        idle();
    }

    /** A finger's tap on a child of a list (DialogX takes menu clicks only from a touch). */
    private static void tap(ViewGroup list, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idleFor(50);
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(1000);
    }

    /** Types on the keyboard, key by key (digits and lower-case letters). */
    private static void typeKeys(EditText field, String text) {
        for (char c : text.toCharArray()) {
            int code = Character.isDigit(c) ? KeyEvent.KEYCODE_0 + (c - '0') : KeyEvent.KEYCODE_A + (c - 'a');
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    private static void type(PasscodeView view, String digits) {
        for (char c : digits.toCharArray()) {
            view.findViewWithTag(String.valueOf(c)).performClick();
        }
        idle();
    }

    private static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Answers the system picker the screen opened with the given file. */
    private static void pick(Activity screen, File file) {
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent request = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
