/*
 * Seeds the record stores directly through their collect managers, then opens the transfer records
 * activity. Each test either reads what its pages show through texts or reads a store back after a
 * delete or clear. The screen has a sent side and a received side, switched with tvTransferType,
 * and tabs of TabFragment pages. open, click and settle keep the main looper running until no
 * loading dialog is showing, and each tap first moves the looper clock on 600 ms.
 */
package flc.ast;

import static flc.ast.TestSupport.idle;
import static flc.ast.TestSupport.idleFor;
import static flc.ast.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import flc.ast.activity.TransferRecordActivity;
import flc.ast.bean.ChildBean;
import flc.ast.bean.ContactsInfo;
import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.bean.MyImgAndVideoItemBean;
import flc.ast.bean.SendBean;
import flc.ast.dialog.ClearDialog;
import flc.ast.dialog.DeleteDialog;
import flc.ast.fragment.TabFragment;
import flc.ast.manager.AudioCollectManager;
import flc.ast.manager.ContactCollectManager;
import flc.ast.manager.DocCollectManager;
import flc.ast.manager.FieldMarker;
import flc.ast.manager.ImageCollectManager;
import flc.ast.manager.RecordManager;
import flc.ast.manager.SendCollectManager;
import flc.ast.manager.VideoCollectManager;

import stark.common.basic.bean.ContactInfo;
import stark.common.basic.collect.BaseCollectManager;

/**
 * The transfer records screen over the eight record stores.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferRecordTest {

    @Before
    public void allowClicks() {
        // Clears the fast-tap time that an earlier test left in a static field.
        TestSupport.forgetLastClick();
    }

    @Test
    public void recordsShowOnTheirTabAndSide() throws Exception {
        // A real 5-byte file, so the group summary can report its size as 5B.
        File sent = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.jpg");
        Files.write(sent.toPath(), new byte[5]);
        // By the assertions below, AudioCollectManager records show on the sent side's first tab,
        // DocCollectManager records on the received side's first tab, and SendCollectManager
        // records on the received side's tab 3.
        new AudioCollectManager().add(media("sent-img", sent.getPath()));
        new DocCollectManager().add(media("got-img", "/r/a.jpg"));
        new SendCollectManager().add(apps("got-app", "/r/x.apk"));
        TransferRecordActivity activity = open();

        TextView side = activity.findViewById(R.id.tvTransferType);
        assertEquals(activity.getString(R.string.bt_send_transfer), side.getText().toString());
        List<String> sentImages = texts(page(activity, 0));
        // A group header is the date, two spaces and the item count in brackets.
        assertTrue(sentImages.toString(), sentImages.contains("sent-img  (1)"));
        assertTrue(sentImages.toString(), sentImages.contains("1 items, 5B"));
        assertFalse(sentImages.contains("got-img  (1)"));

        // Tapping the side label switches to received, after which the same tab shows the other
        // store's records.
        click(side);
        assertEquals(activity.getString(R.string.bt_received_transfer), side.getText().toString());
        List<String> gotImages = texts(page(activity, 0));
        assertTrue(gotImages.toString(), gotImages.contains("got-img  (1)"));
        assertFalse(gotImages.contains("sent-img  (1)"));

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(3).select();
        settle();
        // The selected tab marks the tv_text in its custom view as selected.
        assertTrue(tabs.getTabAt(3).getCustomView().findViewById(R.id.tv_text).isSelected());
        assertTrue(texts(page(activity, 3)).contains("got-app"));
    }

    @Test
    public void deletingSelectedItemRewritesItsStore() {
        // One group holds two items, so deleting one must keep the group and the other item.
        new AudioCollectManager().add(media("day", "/s/a.jpg", "/s/b.jpg"));
        TransferRecordActivity activity = open();

        click(activity.findViewById(R.id.ivTransferRefresh));
        View page = page(activity, 0);
        RecyclerView grid = page.findViewById(R.id.rvRecordChild);
        click(grid.getChildAt(0));
        TextView delete = page.findViewById(R.id.tvDelete);
        // The delete label counts the selected items, so after one tap it ends in 1).
        assertTrue(delete.getText().toString(), delete.getText().toString().endsWith("1)"));

        click(delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteDialog);
        click(dialog.findViewById(R.id.confirmView));

        // A new AudioCollectManager is used, so the result comes from the store and not from the
        // screen's list.
        List<MyImgAndVideoBean> left = new AudioCollectManager().getCollectList();
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getList().size());
        // The first cell held /s/a.jpg, so /s/b.jpg is the one left.
        assertEquals("/s/b.jpg", left.get(0).getList().get(0).getPath());
    }

    @Test
    public void appSelectionCountsEveryGroup() {
        // Two separate adds make two groups, each holding one app.
        new SendCollectManager().add(apps("one", "/r/x.apk"));
        new SendCollectManager().add(apps("two", "/r/y.apk"));
        TransferRecordActivity activity = open();
        click(activity.findViewById(R.id.tvTransferType));
        activity.<TabLayout>findViewById(R.id.tabLayout).getTabAt(3).select();
        settle();

        click(activity.findViewById(R.id.ivTransferRefresh));
        // Each group has its own child grid; one cell is tapped in each, so the count must reach 2
        // across groups.
        RecyclerView groups = ((TabFragment) TransferRecordActivity.getFragmentList(activity).get(3)).mDataBinding.rvList;
        click(((RecyclerView) groups.getChildAt(0).findViewById(R.id.rvRecordChild)).getChildAt(0));
        click(((RecyclerView) groups.getChildAt(1).findViewById(R.id.rvRecordChild)).getChildAt(0));

        TextView delete = page(activity, 3).findViewById(R.id.tvDelete);
        assertTrue(delete.getText().toString(), delete.getText().toString().endsWith("2)"));
    }

    @Test
    public void clearAllEmptiesEveryStore() {
        // One manager per store, taken before seeding, and each is read back after the clear.
        List<BaseCollectManager<?>> stores = stores();
        new AudioCollectManager().add(media("a", "/1"));
        new VideoCollectManager().add(media("b", "/2"));
        new DocCollectManager().add(media("c", "/3"));
        new ImageCollectManager().add(media("d", "/4"));
        // Contact stores take ContactsInfo and app stores take SendBean, so every store gets one
        // record of its own type.
        new FieldMarker().add(contacts("e"));
        new ContactCollectManager().add(contacts("f"));
        new RecordManager().add(apps("g", "pkg.g"));
        new SendCollectManager().add(apps("h", "/h.apk"));
        TransferRecordActivity activity = open();

        click(activity.findViewById(R.id.ivTransferDelete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ClearDialog);
        click(dialog.findViewById(R.id.confirmView));

        for (BaseCollectManager<?> store : stores) {
            assertTrue(store.getClass().getSimpleName(), store.getCollectList().isEmpty());
        }
        assertEquals(activity.getString(R.string.records_cleared), toastText());
    }

    @Test
    public void clearAllWithNoRecordsOnlyToasts() {
        // Expects every store to be empty here; with nothing to clear, no ClearDialog may open and
        // only the toast appears.
        TransferRecordActivity activity = open();

        click(activity.findViewById(R.id.ivTransferDelete));

        assertEquals(activity.getString(R.string.no_collect_txt), toastText());
        // The latest dialog may be null or of another type when nothing opened; either passes.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ClearDialog);
    }

    private static TransferRecordActivity open() {
        TransferRecordActivity activity = Robolectric.buildActivity(TransferRecordActivity.class).setup().get();
        // Setup only starts the background loading; settle waits until its progress dialog is
        // gone.
        settle();
        return activity;
    }

    /** Taps a view a user's time apart from the last tap, then lets the screen catch up. */
    private static void click(View view) {
        // Moves the main looper clock on instead of resetting FastClickUtil the way ToolsTest's
        // click does.
        idleFor(600);
        // False means the view had no click listener.
        assertTrue(view.performClick());
        settle();
    }

    /** Idles the main looper until no loading dialog is up (the media tabs load in the background). */
    private static void settle() {
        idle();
        // The wait ends when there is no dialog, when the dialog is of another type, or when the
        // ProgressDialog has been dismissed; waitFor fails after 30 s.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The message of the toast shown last (UtilCode shows it in a view of its own). */
    private static String toastText() {
        List<String> texts = texts(ShadowToast.getLatestToast().getView());
        // The toast's view must hold exactly one text, and that text is the message.
        assertEquals(texts.toString(), 1, texts.size());
        return texts.get(0);
    }

    private static View page(TransferRecordActivity activity, int index) {
        // The root view of the page fragment at index in the activity's fragment list.
        return ((TabFragment) TransferRecordActivity.getFragmentList(activity).get(index)).getView();
    }

    /** The texts of the shown views under root. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // A view that is invisible or gone drops its whole subtree, so hidden headers and counters
        // never appear in the result.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView) {
            // Depth-first: a view's own text comes before its children's.
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<BaseCollectManager<?>> stores() {
        return Arrays.asList(new AudioCollectManager(), new VideoCollectManager(), new DocCollectManager(),
                new ImageCollectManager(), new FieldMarker(), new ContactCollectManager(), new RecordManager(),
                new SendCollectManager());
    }

    /**
     * The date becomes the group header shown on screen, and every item starts out unselected.
     */
    private static MyImgAndVideoBean media(String date, String... paths) {
        List<MyImgAndVideoItemBean> items = new ArrayList<>();
        for (String path : paths) {
            items.add(new MyImgAndVideoItemBean(path, false));
        }
        return new MyImgAndVideoBean(date, items, false);
    }

    private static ContactsInfo contacts(String date) {
        // The contact is the same on every call; only the date differs.
        return new ContactsInfo(date, "", new ArrayList<>(Arrays.asList(new ContactInfo("Ann", "5551234"))));
    }

    /**
     * createTime is the text the apps tab shows; the record has an empty description and a single
     * ChildBean for path.
     */
    private static SendBean apps(String createTime, String path) {
        SendBean bean = new SendBean();
        bean.setCreateTime(createTime);
        bean.setDesc("");
        bean.setBeans(new ArrayList<>(Arrays.asList(new ChildBean(path))));
        return bean;
    }
}
