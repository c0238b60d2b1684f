/*
 * Checks sending contacts and one installed app to a receiver on the same device over 127.0.0.1. A
 * content provider stands in for the contacts store, and the shadow package manager registers an
 * app whose APK is a file of random bytes. Each test picks rows on a send screen and taps send.
 * sendAndReceive then builds the QR screen, the scanner, the receive page and the sending screen
 * in the order each one queues the next. Assertions read the record stores directly. setUp clears
 * the process-wide send manager and the free-use counters so that tests do not see each other's
 * state.
 */
package flc.ast;

import static flc.ast.TestSupport.assertOnScreen;
import static flc.ast.TestSupport.idle;
import static flc.ast.TestSupport.latestToast;
import static flc.ast.TestSupport.start;
import static flc.ast.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.king.zxing.CameraScan;
import com.valtaza.file.transfer.core.TransferableSendManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.sysinfo.AppPrefsHolder;

import flc.ast.activity.AppActivity;
import flc.ast.activity.FileReceivePageActivity;
import flc.ast.activity.FileScanQrActivity;
import flc.ast.activity.FileSendActivity;
import flc.ast.activity.FileSendShowQrActivity;
import flc.ast.activity.SendContactsActivity;
import flc.ast.bean.ApkBean;
import flc.ast.bean.ContactsInfo;
import flc.ast.bean.SendBean;
import flc.ast.manager.ContactCollectManager;
import flc.ast.manager.FieldMarker;
import flc.ast.manager.RecordManager;
import flc.ast.manager.SendCollectManager;

import stark.common.basic.bean.ContactInfo;

/**
 * Over loopback: contacts and an installed app chosen on their send screens go through the
 * QR screen to a phone that scans it; the sent and the received record stores hold the transfer.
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
            // The cursor has exactly the columns the caller asked for. Phone.NUMBER gets the
            // number and every other column gets the name, whatever the projection contains.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The numbers come written with a space, with a dash and plain; the tests expect only
            // digits to arrive, so "555 1234" becomes "5551234".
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
            // The remaining methods return null or 0, so the provider only answers queries.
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
        // Registering under ContactsContract.AUTHORITY routes the app's contacts queries to the
        // provider above.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // The send manager and the free-use counters are process-wide; start each test unused.
        TransferableSendManager.getInstance().clear();
        AppPrefsHolder.store.putInt("key_send_contacts_total_num", 0);
        AppPrefsHolder.store.putInt("key_send_apk_total_num", 0);
    }

    @Test
    public void twoChosenContactsArriveOverLoopback() throws Exception {
        SendContactsActivity activity = Robolectric.buildActivity(SendContactsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvContacts);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertOnScreen(list.getChildAt(0).findViewById(R.id.tvContactName));
        assertOnScreen(list.getChildAt(0).findViewById(R.id.tvPhone));
        clickRow(list, 0);
        clickRow(list, 1);
        // The button label is the send_count string followed by the chosen count and ")", so two
        // rows give "2)".
        assertEquals(activity.getString(R.string.send_count) + "2)", activity.mDataBinding.button.getText().toString());

        activity.mDataBinding.button.performClick();
        sendAndReceive();

        // Both stores must hold one record with exactly Ann and Bob, in pick order and with their
        // numbers as digits only; Cy was never tapped.
        assertEquals("[Ann 5551234, Bob 5559876]", names(new FieldMarker().getCollectList()));
        assertEquals("[Ann 5551234, Bob 5559876]", names(new ContactCollectManager().getCollectList()));
    }

    @Test
    public void chosenAppArrivesOverLoopback() throws Exception {
        File apk = installApp("com.example.notes", "Notes", 4096);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        RecyclerView list = activity.mDataBinding.rvAppList;
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The row is found by package name because other packages may also be listed and their
        // order is not fixed.
        clickRow(list, AppActivity.getApkAdapter(activity).getData().indexOf(findApk(activity, "com.example.notes")));

        activity.mDataBinding.tvAppSend.performClick();
        sendAndReceive();

        // The sent record holds the package name as its path, not the APK file path.
        List<SendBean> sent = new RecordManager().getCollectList();
        assertEquals(1, sent.size());
        assertEquals(1, sent.get(0).getBeans().size());
        assertEquals("com.example.notes", sent.get(0).getBeans().get(0).getPath());
        List<SendBean> received = new SendCollectManager().getCollectList();
        assertEquals(1, received.size());
        assertEquals(1, received.get(0).getBeans().size());
        // The received bean's path points at the copy written by the receiver; it must be a
        // different file with byte-identical contents.
        File copy = new File(received.get(0).getBeans().get(0).getPath());
        assertEquals("Notes.apk", copy.getName());
        assertNotEquals(apk, copy);
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void sendWithNothingChosenOnlyShowsToast() {
        SendContactsActivity contacts = Robolectric.buildActivity(SendContactsActivity.class).setup().get();
        waitFor(() -> contacts.mDataBinding.rvContacts.getAdapter().getItemCount() == 3);
        contacts.mDataBinding.button.performClick();
        // With no contact chosen, the send button only shows this toast.
        assertEquals(contacts.getString(R.string.at_least_one_file_to_transfer), latestToast());

        AppActivity apps = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> apps.mDataBinding.rvAppList.getAdapter().getItemCount() > 0);
        apps.mDataBinding.tvAppSend.performClick();
        // The app screen uses a different hint string for the same case.
        assertEquals(apps.getString(R.string.select_hint), latestToast());

        // Nothing was queued, nothing was recorded and no screen was started, so the empty send
        // had no side effects.
        assertEquals(0, TransferableSendManager.getInstance().getTotalCount());
        assertTrue(new FieldMarker().getCollectList().isEmpty());
        assertTrue(new RecordManager().getCollectList().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Registers a non-system app whose APK is a file of the given size on disk. */
    private static File installApp(String pkg, String label, int size) throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), pkg + ".apk");
        byte[] bytes = new byte[size];
        // Seeding Random with the size makes the APK bytes the same on every run; 4096 bytes is
        // enough to compare the copy byte for byte.
        new Random(size).nextBytes(bytes);
        Files.write(apk.toPath(), bytes);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        // A new ApplicationInfo has flags 0, so FLAG_SYSTEM is not set and the app counts as
        // user-installed.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Both source dirs point at the written file, so anything that reads the APK gets these
        // exact bytes.
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return apk;
    }

    private static ApkBean findApk(AppActivity activity, String pkg) {
        for (ApkBean bean : AppActivity.getApkAdapter(activity).getData()) {
            if (pkg.equals(bean.pkgName)) return bean;
        }
        // Failing with the package name makes a missing row obvious instead of surfacing as index
        // -1 later.
        throw new AssertionError(pkg + " not listed");
    }

    private static void clickRow(RecyclerView list, int position) {
        // The list is measured and laid out by hand at 1080 by 5000 pixels so that rows get view
        // holders; without layout findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** After the send screen: its QR screen, a phone scanning it (127.0.0.1), both until done. */
    private static void sendAndReceive() throws Exception {
        FileSendShowQrActivity qr = start(FileSendShowQrActivity.class);
        FileScanQrActivity scan = Robolectric.buildActivity(FileScanQrActivity.class).setup().get();
        ((CameraScan) scan.getCameraScan()).onDecoded("127.0.0.1");
        FileReceivePageActivity receive = start(FileReceivePageActivity.class);
        // The QR screen moves on only after the receiver connects, so this waits for its next
        // queued start before building the sending screen.
        waitFor(() -> shadowOf(qr).peekNextStartedActivity() != null);
        FileSendActivity sending = start(FileSendActivity.class);
        // Done means the receive page shows its second image and the sending screen has queued its
        // next screen.
        waitFor(() -> receive.mDataBinding.secondImageView.getVisibility() == View.VISIBLE
                && shadowOf(sending).peekNextStartedActivity() != null);
    }

    /** The contacts of the only record, as "name phone". */
    private static String names(List<ContactsInfo> records) {
        // Each test makes exactly one transfer, so one record is required.
        assertEquals(1, records.size());
        List<String> names = new ArrayList<>();
        for (ContactInfo info : records.get(0).getContactsInfoList()) {
            names.add(info.getName() + " " + info.getPhone());
        }
        return names.toString();
    }
}
