package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.valtaza.doc.selector.DefDocSelActivity;
import com.valtaza.doc.selector.base.BaseDocSelFragment;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import flc.ast.activity.ImgPdfChangeActivity;
import flc.ast.activity.SelectPhotoActivity;
import flc.ast.fragment.ChangeFragment;
import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.utils.FastClickUtil;

/**
 * The conversion tab: images to a PDF record (J8), a PDF to page images (J9) and the record list
 * (J10), each through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfConversionTest {

    private Application app;
    private File records;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A device has a primary shared storage; the doc picker asks about it.
        ShadowEnvironment.addExternalDir("sdcard");
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        FakeMediaStore.rows.clear();
        records = new File(PathUtils.getFilesPathExternalFirst(), "myRecord");
        // The tap guard keeps its last tap time across tests; each test starts with none.
        Field last = FastClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000L);
    }

    @After
    public void tearDown() {
        UserSysEventProxy.getInstance().setPaidForTest(false);
    }

    @Test
    public void threeImagesMakeThreePagePdfRecord() throws Exception {
        for (int i = 0; i < 3; i++) {
            FakeMediaStore.rows.add(image("photo" + i + ".png", Color.rgb(80 * i, 0, 255)).getPath());
        }
        // Three images are past the two free ones.
        UserSysEventProxy.getInstance().setPaidForTest(true);
        ActivityController<HomeActivity> home = home();
        ChangeFragment change = changePage(home.get());
        click(change.mDataBinding.photoView);

        Intent pick = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, pick).setup().get();
        waitFor(() -> SelectPhotoActivity.getAlbumAdapter(select).getData().size() == 3);
        RecyclerView grid = select.mDataBinding.rvPhoto;
        for (int i = 0; i < 3; i++) {
            row(grid, i).performClick();
        }
        click(select.mDataBinding.tvConfirm);

        Intent convert = shadowOf(select).getNextStartedActivity();
        ImgPdfChangeActivity done = Robolectric.buildActivity(ImgPdfChangeActivity.class, convert).setup().get();
        waitFor(() -> done.mDataBinding.doneView.getVisibility() == View.VISIBLE);

        home.pause().resume();
        List<File> list = records(change);
        assertEquals(1, list.size());
        assertTrue(list.get(0).getName().endsWith(".pdf"));
        try (PDDocument pdf = PDDocument.load(list.get(0))) {
            assertEquals(3, pdf.getNumberOfPages());
        }
    }

    @Test
    public void twoPagePdfGivesTwoPageImages() throws Exception {
        File pdf = new File(app.getExternalFilesDir(null), "two.pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.setNonStrokingColor(255, 0, 0);
                    content.addRect(50, 50, 100 + 100 * i, 100);
                    content.fill();
                }
            }
            document.save(pdf);
        }
        FakeMediaStore.rows.add(pdf.getPath());
        ActivityController<HomeActivity> home = home();
        ChangeFragment change = changePage(home.get());
        click(change.mDataBinding.pdf2ImgView);

        Activity picker = pickPdf(home.get());
        RecyclerView docs = docPage(picker).getRecyclerView();
        waitFor(() -> docs.getAdapter().getItemCount() == 1);
        row(docs, 0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home.get()).getNextStartedActivityForResult();
        shadowOf(home.get()).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());

        Intent convert = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        ImgPdfChangeActivity done = Robolectric.buildActivity(ImgPdfChangeActivity.class, convert).setup().get();
        waitFor(() -> done.mDataBinding.completeView.getVisibility() == View.VISIBLE);

        List<String> pages = ImgPdfChangeActivity.getPhotoList(done);
        assertEquals(2, pages.size());
        File[] copies = records.listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(2, copies.length);
        // The second page is drawn with a wider red box than the first.
        Bitmap second;
        try (FileInputStream in = new FileInputStream(pages.get(1))) {
            second = BitmapFactory.decodeStream(in);
        }
        assertEquals(Color.RED, second.getPixel(2 * 200, second.getHeight() - 2 * 100));
    }

    @Test
    public void renameKeepsExtensionAndListShowsNewName() throws Exception {
        File record = record("old.pdf");
        ActivityController<HomeActivity> home = home();
        ChangeFragment change = changePage(home.get());
        row(change.mDataBinding.recordList, 0).findViewById(R.id.renameView).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText("report");
        click(dialog.findViewById(R.id.confirmView));

        assertFalse(record.exists());
        assertTrue(new File(records, "report.pdf").isFile());
        assertEquals("report.pdf", records(change).get(0).getName());
    }

    @Test
    public void deleteRemovesFile() throws Exception {
        File kept = record("kept.pdf");
        File gone = record("gone.pdf");
        ActivityController<HomeActivity> home = home();
        ChangeFragment change = changePage(home.get());
        int position = records(change).indexOf(gone);
        row(change.mDataBinding.recordList, position).findViewById(R.id.closeView).performClick();

        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmView));

        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertEquals(1, records(change).size());
    }

    @Test
    public void pickingNothingLeavesListUnchanged() throws Exception {
        record("kept.pdf");
        ActivityController<HomeActivity> home = home();
        ChangeFragment change = changePage(home.get());
        click(change.mDataBinding.pdf2ImgView);

        Activity picker = pickPdf(home.get());
        picker.onBackPressed();
        ShadowActivity.IntentForResult request = shadowOf(home.get()).getNextStartedActivityForResult();
        shadowOf(home.get()).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        idle();

        assertNull(shadowOf(home.get()).getNextStartedActivityForResult());
        List<File> list = records(change);
        assertEquals(1, list.size());
        assertEquals("kept.pdf", list.get(0).getName());
    }

    private ActivityController<HomeActivity> home() {
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Shows the conversion tab and returns it. */
    private static ChangeFragment changePage(HomeActivity home) {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChangeFragment) {
                return (ChangeFragment) fragment;
            }
        }
        throw new AssertionError("no conversion tab");
    }

    /** The doc picker started for the PDF, as the program starts it. */
    private static Activity pickPdf(HomeActivity home) {
        Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(DefDocSelActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DefDocSelActivity.class, intent).setup().get();
    }

    private static BaseDocSelFragment<?> docPage(Activity picker) {
        for (Fragment fragment : ((FragmentActivity) picker).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseDocSelFragment) {
                return (BaseDocSelFragment<?>) fragment;
            }
        }
        throw new AssertionError("no doc list");
    }

    private static List<File> records(ChangeFragment change) {
        RecyclerView list = change.mDataBinding.recordList;
        List<File> files = new ArrayList<>();
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                files.add(((BaseQuickAdapter<File, ?>) list.getAdapter()).getItem(i));
            }
        }
        return files;
    }

    /** The row view at position, after laying the list out. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private File record(String name) throws Exception {
        records.mkdirs();
        File file = new File(records, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    private File image(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps a view as a user would, past the app's guard against repeated taps. */
    private static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work finish and its results reach the main thread, for at most 20 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The media store: every file added to rows, for images and for other files alike. */
    public static class FakeMediaStore extends ContentProvider {
        static final List<String> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < rows.size(); i++) {
                File file = new File(rows.get(i));
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_id": row[c] = i + 1; break;
                        case "_data": row[c] = file.getPath(); break;
                        case "_display_name": row[c] = file.getName(); break;
                        case "mime_type": row[c] = file.getName().endsWith(".pdf") ? "application/pdf" : "image/png"; break;
                        case "_size": row[c] = file.length(); break;
                        case "date_modified": row[c] = file.lastModified() / 1000; break;
                        default: row[c] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
