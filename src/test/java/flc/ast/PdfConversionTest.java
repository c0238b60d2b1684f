/*
 * Drives the conversion tab of the home screen under Robolectric with native graphics. Images
 * picked in the photo screen become one multi-page PDF record. A PDF picked in the doc selector
 * becomes page images. Records in the myRecord folder can be renamed and deleted from their row's
 * options. Each test builds the real screens from the intents the previous screen queued and hands
 * picker results back by hand. Helpers read the record list from the fragment's adapter, and they
 * tap with the clock moved forward so that repeated-tap protection does not swallow the taps.
 */
package flc.ast;

import static flc.ast.TestSupport.assertOnScreen;
import static flc.ast.TestSupport.fragment;
import static flc.ast.TestSupport.idle;
import static flc.ast.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import flc.ast.activity.ImgPdfChangeActivity;
import flc.ast.activity.SelectPhotoActivity;
import flc.ast.fragment.ChangeFragment;

/**
 * The conversion tab: images to a PDF record, a PDF to page images and the record list, each
 * through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfConversionTest {

    private Application app;
    /**
     * The myRecord folder under the external-first files path: record() writes into it, and the
     * two-page test counts the PNG copies left in it.
     */
    private File records;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A device has a primary shared storage; the doc picker asks about it.
        ShadowEnvironment.addExternalDir("sdcard");
        TestSupport.mediaStore();
        records = new File(PathUtils.getFilesPathExternalFirst(), "myRecord");
        TestSupport.forgetLastClick();
    }

    @After
    public void tearDown() {
        // threeImagesMakeThreePagePdfRecord switches paid on, so it is switched off after every
        // test to keep the next test unpaid.
        TestSupport.setPaid(false);
    }

    @Test
    public void threeImagesMakeThreePagePdfRecord() throws Exception {
        for (int i = 0; i < 3; i++) {
            File image = image("photo" + i + ".png", Color.rgb(80 * i, 0, 255));
            TestSupport.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image, "image/png");
        }
        // Three images are past the two free ones.
        TestSupport.setPaid(true);
        // setup() takes the home screen through create, start and resume, so its tabs and
        // fragments exist before the test touches them.
        ActivityController<HomeActivity> home = home();
        ChangeFragment change = changePage(home.get());
        // No record folder yet: the list shows its empty state.
        assertOnScreen(change.mDataBinding.emptyView);
        click(change.mDataBinding.photoView);

        // This takes the request off the queue, so the later getNextStartedActivity calls on other
        // screens are not confused by it.
        Intent pick = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the exact intent the home screen sent, so it gets whatever
        // extras the tab put on it.
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, pick).setup().get();
        // The album may not be filled when setup returns, so the test polls until all three images
        // are listed.
        waitFor(() -> SelectPhotoActivity.getAlbumAdapter(select).getData().size() == 3);
        RecyclerView grid = select.mDataBinding.rvPhoto;
        for (int i = 0; i < 3; i++) {
            row(grid, i).performClick();
        }
        assertOnScreen(select.mDataBinding.tvSelectedCount);
        // Three taps must give a count of 3 in this exact wording; a tap that toggles twice would
        // show a lower number.
        assertEquals("Selected: 3 photos", select.mDataBinding.tvSelectedCount.getText().toString());
        click(select.mDataBinding.tvConfirm);

        // The selection screen starts the conversion screen as a plain start, not for a result, so
        // the plain queue is read.
        Intent convert = shadowOf(select).getNextStartedActivity();
        ImgPdfChangeActivity done = Robolectric.buildActivity(ImgPdfChangeActivity.class, convert).setup().get();
        // The conversion runs after setup returns; doneView becoming visible is the signal that
        // the PDF is finished.
        waitFor(() -> done.mDataBinding.doneView.getVisibility() == View.VISIBLE);
        assertOnScreen(done.mDataBinding.tvPreview);
        assertOnScreen(done.mDataBinding.tvSave);

        // The home screen is paused and resumed before the list is read, so the tab gets a resume
        // after the PDF was written.
        home.pause().resume();
        List<File> list = records(change);
        assertEquals(1, list.size());
        assertTrue(list.get(0).getName().endsWith(".pdf"));
        // Try-with-resources closes the loaded PDF even when the page count assertion fails.
        try (PDDocument pdf = PDDocument.load(list.get(0))) {
            assertEquals(3, pdf.getNumberOfPages());
        }
    }

    @Test
    public void twoPagePdfGivesTwoPageImages() throws Exception {
        // The PDF is written with PDFBox, page by page, so the page count and each page's drawing
        // are known exactly.
        File pdf = new File(app.getExternalFilesDir(null), "two.pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.setNonStrokingColor(255, 0, 0);
                    // The box starts at point (50, 50) and is 100 tall; page 0 is 100 wide (x 50
                    // to 150) and page 1 is 200 wide (x 50 to 250).
                    content.addRect(50, 50, 100 + 100 * i, 100);
                    content.fill();
                }
            }
            document.save(pdf);
        }
        // Registering the file in the media store under the external files URI is what lets the
        // doc selector list it.
        TestSupport.addMedia(MediaStore.Files.getContentUri("external"), pdf, "application/pdf");
        ActivityController<HomeActivity> home = home();
        ChangeFragment change = changePage(home.get());
        click(change.mDataBinding.pdf2ImgView);

        // pickPdf only peeks at the request, so that request stays queued for the line that
        // answers it.
        Activity picker = pickPdf(home.get());
        RecyclerView docs = fragment((FragmentActivity) picker, BaseDocSelFragment.class).getRecyclerView();
        waitFor(() -> docs.getAdapter().getItemCount() == 1);
        assertOnScreen(row(docs, 0));
        row(docs, 0).performClick();
        // This takes the selector request off the queue, and receiveResult hands the selector's
        // own result code and intent back to the home screen, as if the selector had finished.
        ShadowActivity.IntentForResult request = shadowOf(home.get()).getNextStartedActivityForResult();
        shadowOf(home.get()).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());

        // Once the selector request is gone, the next queued for-result start is the conversion
        // screen.
        Intent convert = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        ImgPdfChangeActivity done = Robolectric.buildActivity(ImgPdfChangeActivity.class, convert).setup().get();
        waitFor(() -> done.mDataBinding.completeView.getVisibility() == View.VISIBLE);

        List<String> pages = ImgPdfChangeActivity.getPhotoList(done);
        assertEquals(2, pages.size());
        // Besides the page list, the conversion leaves one PNG per page in the records folder, so
        // two pages give two copies.
        File[] copies = records.listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(2, copies.length);
        // The second page is drawn with a wider red box than the first.
        Bitmap second;
        try (FileInputStream in = new FileInputStream(pages.get(1))) {
            second = BitmapFactory.decodeStream(in);
        }
        // With two pixels per PDF point and PDF's y axis running upward, point (200, 100) lands at
        // pixel (400, height - 200). That point lies inside page 1's box (x 50 to 250) but outside
        // page 0's (x 50 to 150), so red there proves the second image really is the second page.
        assertEquals(Color.RED, second.getPixel(2 * 200, second.getHeight() - 2 * 100));
    }

    @Test
    public void renameKeepsExtensionAndListShowsNewName() throws Exception {
        File record = record("old.pdf");
        ActivityController<HomeActivity> home = home();
        ChangeFragment change = changePage(home.get());
        // The only record sits at position 0.
        option(change, 0, R.id.renameView).performClick();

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
        // The position is looked up in the adapter rather than assumed, because the order of kept
        // and gone in the list is not fixed by this test.
        int position = records(change).indexOf(gone);
        option(change, position, R.id.closeView).performClick();

        // Tapping the option only opens a dialog; nothing is removed until its confirm button is
        // tapped.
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
        // Backing out finishes the selector without a set result, so its result code is
        // RESULT_CANCELED and its result intent is empty.
        picker.onBackPressed();
        ShadowActivity.IntentForResult request = shadowOf(home.get()).getNextStartedActivityForResult();
        shadowOf(home.get()).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        // Lets any work the cancelled result posted run before checking that nothing followed.
        idle();

        // The selector request was already taken off the queue, so any conversion screen started
        // after the cancel would show up here.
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
        // Lets the tab switch and the fragment's view creation run before the fragment is looked
        // up.
        idle();
        return fragment(home, ChangeFragment.class);
    }

    /** The doc picker started for the PDF, as the program starts it. */
    private static Activity pickPdf(HomeActivity home) {
        // A peek rather than a take; callers later take this same request with
        // getNextStartedActivityForResult to answer it.
        Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(DefDocSelActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DefDocSelActivity.class, intent).setup().get();
    }

    private static List<File> records(ChangeFragment change) {
        RecyclerView list = change.mDataBinding.recordList;
        List<File> files = new ArrayList<>();
        // A hidden list means the empty state is showing, which counts as no records even if the
        // adapter still holds items.
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                files.add(((BaseQuickAdapter<File, ?>) list.getAdapter()).getItem(i));
            }
        }
        return files;
    }

    /** The row view at position, as the screen lays it out. */
    private static View row(RecyclerView list, int position) {
        // Idling first lets pending layout run, so the row has a view holder; an unlaid position
        // gives null and a NullPointerException.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a record's "More" and returns the option it opens; the name and the four options show. */
    private static View option(ChangeFragment change, int position, int id) {
        RecyclerView list = change.mDataBinding.recordList;
        assertOnScreen(row(list, position).findViewById(R.id.tvRecordName));
        // The row is fetched again after each tap because the tap and idle can rebind or replace
        // the row's views.
        click(row(list, position).findViewById(R.id.tvSelect));
        for (int each : new int[] {R.id.deleteView, R.id.closeView, R.id.renameView, R.id.shareView}) {
            assertOnScreen(row(list, position).findViewById(each));
        }
        return row(list, position).findViewById(id);
    }

    private File record(String name) throws Exception {
        records.mkdirs();
        File file = new File(records, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each record holds its own name as bytes, so every file is non-empty and has
            // different contents.
            out.write(name.getBytes());
        }
        return file;
    }

    private File image(String name, int color) throws Exception {
        // A 60x40 bitmap filled with one colour keeps each PNG small and tells the three images
        // apart.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps a view as a user would, past the app's guard against repeated taps. */
    private static void click(View view) {
        // One second of clock time before each tap is enough to get past the app's repeated-tap
        // guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }
}
