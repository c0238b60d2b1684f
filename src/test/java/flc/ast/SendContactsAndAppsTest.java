package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.file.transfer.core.FileInfo;
import com.valtaza.file.transfer.core.TfContactInfo;
import com.valtaza.file.transfer.core.Transferable;
import com.valtaza.file.transfer.core.TransferableSendManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.sysinfo.AppPrefsHolder;

import flc.ast.activity.AppActivity;
import flc.ast.activity.FileSendShowQrActivity;
import flc.ast.activity.SendContactsActivity;
import flc.ast.bean.ContactsInfo;
import flc.ast.bean.SendBean;
import flc.ast.manager.FieldMarker;
import flc.ast.manager.RecordManager;

import stark.common.basic.bean.ContactInfo;

/**
 * Sending contacts (J3) and installed apps (J4): picking rows on the send screens, the pay gate's
 * free uses, the sent records and what is handed to the transfer core.
 */
@RunWith(RobolectricTestRunner.class)
public class SendContactsAndAppsTest {

    /** The phone's contacts as the contacts provider serves them (name, number). */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] rows = {{"Ann", "555 1234"}, {"Bob", "555-9876"}, {"Cy", "5550000"}};
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? row[1] : row[0];
                }
                cursor.addRow(values);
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

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // The send manager and the free-use counters are process-wide; start each test unused.
        TransferableSendManager.getInstance().clear();
        AppPrefsHolder.store.putInt("key_send_contacts_total_num", 0);
        AppPrefsHolder.store.putInt("key_send_apk_total_num", 0);
    }

    @Test
    public void sendsTwoChosenContacts() {
        SendContactsActivity activity = Robolectric.buildActivity(SendContactsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvContacts);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        clickRow(list, 0);
        clickRow(list, 1);
        assertEquals(activity.getString(R.string.send_count) + "2)", activity.mDataBinding.textView.getText().toString());

        activity.mDataBinding.textView.performClick();

        List<Transferable> sent = TransferableSendManager.getInstance().getTransferables();
        assertEquals(1, sent.size());
        List<ContactInfo> contacts = ((TfContactInfo) sent.get(0)).getContactInfoList();
        assertEquals(2, contacts.size());
        assertEquals("Ann", contacts.get(0).getName());
        assertEquals("5551234", contacts.get(0).getPhone());
        assertEquals("Bob", contacts.get(1).getName());
        assertEquals("5559876", contacts.get(1).getPhone());
        List<ContactsInfo> records = new FieldMarker().getCollectList();
        assertEquals(1, records.size());
        assertEquals(2, records.get(0).getContactsInfoList().size());
        assertStarted(activity, FileSendShowQrActivity.class);
    }

    @Test
    public void sendsAnInstalledApp() throws Exception {
        File apk = installApp("com.example.notes", "Notes", 4096);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        RecyclerView list = activity.mDataBinding.rvAppList;
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        int row = AppActivity.getApkAdapter(activity).getData().indexOf(findApk(activity, "com.example.notes"));
        clickRow(list, row);

        activity.mDataBinding.tvAppSend.performClick();

        List<Transferable> sent = TransferableSendManager.getInstance().getTransferables();
        assertEquals(1, sent.size());
        FileInfo info = (FileInfo) sent.get(0);
        assertEquals("Notes.apk", info.getFileName());
        assertEquals(4096, info.getSize());
        assertEquals(apk.getPath(), com.blankj.utilcode.util.UriUtils.uri2File(Uri.parse(info.getUriStr())).getPath());
        List<SendBean> records = new RecordManager().getCollectList();
        assertEquals(1, records.size());
        assertEquals("com.example.notes", records.get(0).getBeans().get(0).getPath());
        assertStarted(activity, FileSendShowQrActivity.class);
    }

    @Test
    public void sendWithNothingChosenOnlyShowsToast() {
        SendContactsActivity contacts = Robolectric.buildActivity(SendContactsActivity.class).setup().get();
        waitFor(() -> contacts.mDataBinding.recycleView.getAdapter().getItemCount() == 3);
        contacts.mDataBinding.textView.performClick();
        assertEquals(contacts.getString(R.string.at_least_one_file_to_transfer), latestToast());

        AppActivity apps = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> apps.mDataBinding.rvAppList.getAdapter().getItemCount() > 0);
        apps.mDataBinding.tvAppSend.performClick();
        assertEquals(apps.getString(R.string.select_hint), latestToast());

        assertEquals(0, TransferableSendManager.getInstance().getTotalCount());
        assertTrue(new FieldMarker().getCollectList().isEmpty());
        assertTrue(new RecordManager().getCollectList().isEmpty());
        assertEquals(null, shadowOf(contacts).getNextStartedActivity());
        assertEquals(null, shadowOf(apps).getNextStartedActivity());
    }

    /** Registers a non-system app whose APK is a file of the given size on disk. */
    private static File installApp(String pkg, String label, int size) throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[size]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return apk;
    }

    private static flc.ast.bean.ApkBean findApk(AppActivity activity, String pkg) {
        for (flc.ast.bean.ApkBean bean : AppActivity.getApkAdapter(activity).getData()) {
            if (pkg.equals(bean.pkgName)) return bean;
        }
        throw new AssertionError(pkg + " not listed");
    }

    private static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (UtilCode's toasts carry it in their own view). */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void assertStarted(Activity activity, Class<?> cls) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    /** Idles the main looper until the condition holds (background loads post their results there). */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
