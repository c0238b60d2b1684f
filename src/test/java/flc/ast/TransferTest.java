/*
 * Drives a whole file transfer inside one Robolectric process, with the sending and receiving
 * screens talking over the loopback address. Each transfer test writes random media files,
 * registers them in the media store, and hands them to sendAndReceive. That helper walks the chain
 * of screens: send list, QR screen, scanner, receive page, sending page. The test then checks two
 * collect stores: one holds the original paths and the other holds byte-identical copies at new
 * paths. A third test opens the receive page with no sender and expects no records at all.
 */
package flc.ast;

import static flc.ast.TestSupport.assertOnScreen;
import static flc.ast.TestSupport.idle;
import static flc.ast.TestSupport.start;
import static flc.ast.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.king.zxing.CameraScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import flc.ast.activity.FileReceivePageActivity;
import flc.ast.activity.FileScanQrActivity;
import flc.ast.activity.FileSendActivity;
import flc.ast.activity.FileSendShowQrActivity;
import flc.ast.activity.SendImgAndVideoActivity;
import flc.ast.activity.TransferRecordActivity;
import flc.ast.bean.MyImgAndVideoBean;
import flc.ast.bean.MyImgAndVideoItemBean;
import flc.ast.manager.AudioCollectManager;
import flc.ast.manager.DocCollectManager;
import flc.ast.manager.ImageCollectManager;
import flc.ast.manager.VideoCollectManager;
import stark.common.basic.collect.BaseCollectManager;

/**
 * Over loopback: media chosen on the send screen go through the QR screen to a phone
 * that scans the QR code; both record stores hold the transfer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferTest {

    @Test
    public void twoPhotosSentByQrArriveByteIdentical() throws Exception {
        File a = media("IMG_0001.jpg", 1, 150_000);
        File b = media("IMG_0002.jpg", 2, 70_000);
        sendAndReceive(false, a, b);

        // AudioCollectManager must hold exactly one record, and its items must be the original
        // paths in send order.
        assertEquals(paths(a, b), paths(new AudioCollectManager()));
        // DocCollectManager's record holds the received copies: same names and bytes as a and b,
        // but different paths.
        assertSameBytes(new DocCollectManager(), a, b);
    }

    @Test
    public void oneVideoSentByQrArrivesByteIdentical() throws Exception {
        // One 400,000-byte file is larger than both photos together.
        File v = media("VID_0001.mp4", 3, 400_000);
        sendAndReceive(true, v);

        // For video the same checks run against VideoCollectManager (original paths) and
        // ImageCollectManager (copies).
        assertEquals(paths(v), paths(new VideoCollectManager()));
        assertSameBytes(new ImageCollectManager(), v);
    }

    @Test
    public void receiverOfAnUnservedQrReportsNothing() throws Exception {
        FileReceivePageActivity receive = Robolectric.buildActivity(FileReceivePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileReceivePageActivity.class)
                        .putExtra("content", "127.0.0.1")).setup().get();
        // Waits until the thread named "TransferReceive" is gone, so the checks below see the
        // page's final state.
        waitFor(() -> !threadAlive("TransferReceive"));
        idle();

        // secondImageView is what becomes visible after a successful receive (see sendAndReceive),
        // so GONE means no success was shown.
        assertEquals(View.GONE, receive.mDataBinding.secondImageView.getVisibility());
        assertTrue(new DocCollectManager().getCollectList().isEmpty());
        assertTrue(new ImageCollectManager().getCollectList().isEmpty());
    }

    /** The whole job: select all shown media, send, scan the QR code, receive, both screens end. */
    private static void sendAndReceive(boolean video, File... files) throws Exception {
        TestSupport.mediaStore();
        for (File file : files) {
            // One date for all, so the store lists them in the order given.
            file.setLastModified(files[0].lastModified());
            TestSupport.addMedia(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, video ? "video/mp4" : "image/jpeg");
        }
        // Static flags on the activity class, set before the activity is built below.
        SendImgAndVideoActivity.sHasVideoType = video;
        SendImgAndVideoActivity.sHasManager = false;
        SendImgAndVideoActivity send = Robolectric.buildActivity(SendImgAndVideoActivity.class).setup().get();
        // Polls until the list has laid out a row; clicking earlier would find no child at index
        // 0.
        waitFor(() -> send.mDataBinding.rvMain.getChildCount() > 0);
        send.mDataBinding.rvMain.getChildAt(0).performClick();
        send.mDataBinding.tvDelete.performClick();

        FileSendShowQrActivity qr = start(FileSendShowQrActivity.class);
        // Reading the QR image needs real pixels, which the class's NATIVE graphics mode provides.
        String qrText = decode(((BitmapDrawable) qr.mDataBinding.ivQrCode.getDrawable()).getBitmap());
        assertEquals("127.0.0.1", qrText);

        // onDecoded feeds the decoded QR text to the scanner as if the camera had read it.
        FileScanQrActivity scan = Robolectric.buildActivity(FileScanQrActivity.class).setup().get();
        ((CameraScan) scan.getCameraScan()).onDecoded(qrText);
        FileReceivePageActivity receive = start(FileReceivePageActivity.class);

        // The QR screen starts its next activity before FileSendActivity is started, so the
        // sending page begins only after that step.
        waitFor(() -> shadowOf(qr).peekNextStartedActivity() != null);
        FileSendActivity sending = start(FileSendActivity.class);
        // Both conditions must hold: the receiver shows its done image, and the sending page has
        // started its next screen. peek leaves that intent in place for the getNext call below.
        waitFor(() -> receive.mDataBinding.secondImageView.getVisibility() == View.VISIBLE
                && shadowOf(sending).peekNextStartedActivity() != null);
        assertOnScreen(receive.mDataBinding.secondImageView);
        assertEquals(TransferRecordActivity.class.getName(),
                shadowOf(sending).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Writes size random bytes under filesDir/DCIM. A fixed seed makes each file repeatable, and
     * different seeds make the files differ, so a swapped file fails the byte comparison.
     */
    private static File media(String name, int seed, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/" + name);
        // Creates DCIM on the first call; later calls find it already present.
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        new Random(seed).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static List<String> paths(File... files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }

    /**
     * Fails unless the store holds exactly one record, the single transfer; returns that record's
     * item paths in stored order.
     */
    private static List<String> paths(BaseCollectManager<MyImgAndVideoBean> store) {
        List<MyImgAndVideoBean> records = store.getCollectList();
        assertEquals(1, records.size());
        List<String> paths = new ArrayList<>();
        for (MyImgAndVideoItemBean item : records.get(0).getList()) {
            paths.add(item.getPath());
        }
        return paths;
    }

    private static void assertSameBytes(BaseCollectManager<MyImgAndVideoBean> store, File... sent) throws Exception {
        List<String> received = paths(store);
        assertEquals(sent.length, received.size());
        // Pairs the i-th sent file with the i-th received path, so a change in order fails too.
        for (int i = 0; i < sent.length; i++) {
            File file = new File(received.get(i));
            assertEquals(sent[i].getName(), file.getName());
            // File equality compares paths, so this proves the received file is a copy at another
            // path.
            assertNotEquals(sent[i], file);
            assertArrayEquals(Files.readAllBytes(sent[i].toPath()), Files.readAllBytes(file.toPath()));
        }
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills the array row by row with ARGB ints, using a stride equal to the width.
        // For example, a 300x300 bitmap gives 90,000 ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // QRCodeReader throws if no code is found, which fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static boolean threadAlive(String name) {
        // getAllStackTraces lists only live threads, so a finished thread no longer matches.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (name.equals(thread.getName())) {
                return true;
            }
        }
        return false;
    }
}
