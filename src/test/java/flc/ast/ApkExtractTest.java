/*
 * Robolectric tests of the APK extractor screens. setUp registers a fake installed package whose
 * sourceDir points to a small file in the cache, and points the shared exporter at a folder of its
 * own. Each test opens screens through the search helper, which starts AeSearchActivity, types a
 * query and waits for result rows. Exports finish asynchronously, so the tests poll with waitFor
 * before asserting, and idle lets pending main-thread work run after menu and dialog clicks. The
 * exporter's list of export infos is checked as the record of what was exported or deleted.
 */
package flc.ast;

import static flc.ast.TestSupport.idle;
import static flc.ast.TestSupport.latestToast;
import static flc.ast.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.apkextract.lib.model.AeExporter;
import com.valtaza.apkextract.lib.ui.AeExportedFragment;
import com.valtaza.apkextract.lib.ui.AeSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The APK extractor screens, each started by its own intent: the app search lists an installed app
 * by part of its name, and an exported APK shows in the exported list until its row menu deletes it;
 * the menu's other entry hands the APK to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkExtractTest {

    /**
     * The same name goes into PackageInfo and ApplicationInfo so the shadow package manager
     * describes one consistent app.
     */
    private static final String PKG = "com.example.scratchpad";

    private Application app;
    private File exportDir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "scratchpad-base.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The bytes are not a real archive; the tests only depend on a file at sourceDir being
            // present or absent.
            out.write("PK apk bytes".getBytes("UTF-8"));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        // nonLocalizedLabel supplies the label that the search matches and the rows show, without
        // needing a string resource.
        info.applicationInfo.nonLocalizedLabel = "Scratch Pad Notes";
        shadowOf(app.getPackageManager()).installPackage(info);
        // The exporter is a process-wide singleton; point it at this test's own folder.
        exportDir = new File(app.getExternalFilesDir(null), "apkExport");
        AeExporter.getInstance().setExportDir(exportDir);
    }

    @Test
    public void searchingPartOfAnAppNameListsIt() throws Exception {
        // "pad no" differs in case from "Pad Notes", so this also shows that the search match
        // ignores case.
        RecyclerView list = search("pad no");
        assertEquals(1, list.getChildCount());
        assertEquals("Scratch Pad Notes",
                ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(PKG, ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void exportedApkShowsAndDeleteRemovesIt() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AeExportedFragment fragment = new AeExportedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Before any export, the fragment shows its empty-state view.
        assertEquals(View.VISIBLE, fragment.mDataBinding.noDataLayout.noDataView.getVisibility());

        // Tapping a search result exports that app's APK.
        search("scratch").getChildAt(0).performClick();
        RecyclerView list = fragment.mDataBinding.recyclerView;
        // The export runs in the background, so the test polls until the exported list gains a
        // row.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, list.getChildCount());
        // The file path is read from the exporter's own record, not from the row.
        File exported = new File(AeExporter.getInstance().getExportInfos().get(0).filePath);
        assertTrue(exported.isFile());
        // Confirms the export landed in the folder set in setUp.
        assertEquals(exportDir, exported.getParentFile());
        View row = list.getChildAt(0);
        assertEquals("Scratch Pad Notes", ((TextView) row.findViewById(R.id.item_export_app_name)).getText().toString());
        assertEquals(View.GONE, fragment.mDataBinding.noDataLayout.noDataView.getVisibility());

        // The row's more button opens the menu; its first entry asks before deleting.
        row.findViewById(R.id.item_export_app_btn_more).performClick();
        idle();
        ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
        // The menu has two entries: index 0 is delete and index 1 opens the installer, as the next
        // test uses.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        menu.performItemClick(0);
        idle();
        // The newest dialog is the delete confirmation; its positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // A deletion has to remove the file, the row and the exporter's record, and bring back the
        // empty state.
        assertFalse(exported.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.mDataBinding.noDataLayout.noDataView.getVisibility());
        assertTrue(AeExporter.getInstance().getExportInfos().isEmpty());
    }

    @Test
    public void reinstallEntryOpensTheInstallerOnTheExportedApk() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AeExportedFragment fragment = new AeExportedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        search("scratch").getChildAt(0).performClick();
        RecyclerView list = fragment.mDataBinding.recyclerView;
        waitFor(() -> list.getChildCount() > 0);
        File exported = new File(AeExporter.getInstance().getExportInfos().get(0).filePath);
        // Clears anything started earlier in the test, so the next started activity read below is
        // the one from the menu entry.
        shadowOf(app).clearNextStartedActivities();

        list.getChildAt(0).findViewById(R.id.item_export_app_btn_more).performClick();
        idle();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Opening the installer leaves the exported APK in place.
        assertTrue(exported.exists());
    }

    @Test
    public void exportOfAnAppWhoseApkIsGoneFails() throws Exception {
        // The package stays installed but its sourceDir file is gone, so the export has nothing to
        // read.
        new File(app.getCacheDir(), "scratchpad-base.apk").delete();
        search("scratch").getChildAt(0).performClick();
        // The failure is reported asynchronously by toast, so the test waits for one.
        waitFor(() -> latestToast() != null);
        assertEquals(app.getString(R.string.ae_export_failed), latestToast());
        assertTrue(AeExporter.getInstance().getExportInfos().isEmpty());
    }

    /** Opens the search screen by its intent, types the query and waits for the result rows. */
    private RecyclerView search(String query) {
        AeSearchActivity activity = Robolectric.buildActivity(AeSearchActivity.class,
                new Intent(app, AeSearchActivity.class)).setup().get();
        activity.mDataBinding.searchView.setQuery(query, false);
        // The app-list fragment's root view is the RecyclerView itself, hence the cast.
        RecyclerView list = (RecyclerView) activity.mAppListFragment.getView();
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }
}
