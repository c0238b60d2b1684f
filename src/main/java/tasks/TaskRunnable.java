/*
 * Runs one of several small jobs, chosen by an integer kind fixed at construction, on a payload
 * object typed per kind. run() switches on kind and casts payload to the type that branch expects.
 * Most branches finish quickly: dismissing dialogs, finishing activities, reloading lists or
 * refreshing views. Some run long and belong off the main thread: the idle-connection cleanup
 * loop, the retrying ping before file receive, and the resumable copy in transferLoop. Cases 20
 * and 23 schedule further runs through a Handler, and case 22 expects as payload the case-23
 * runnable.
 */
package tasks;

import flc.ast.R;
import core.DocumentWrapper;

import transfer.ReceiveRequest;

import wifi.WifiHelper;
import wifi.WifiLog;

import hyperlink.BookmarkReference;
import hyperlink.Connection;

import download.TransferTask;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.ViewCompat;

import app.callback.AudioDeleteCallback;
import app.callback.DeleteMediaCallback;
import app.callback.FileCompressCallback;
import app.callback.FileDeleteCallback;
import app.callback.ZipFileCallback;

import checks.Checks;

import app.dispatch.Converter;

import core.CoreGlobals;
import core.CoreRunnable;

import app.dialogs.DialogUtils;

import app.sysinfo.TaggedDispatcher;

import handler.ExceptionHandler;

import holder.ActivityHolder;

import io.IoUtils;

import listener.DialogCallbackListener;
import listener.PendingState;

import openid.OpenIdClient;

import refresh.RefreshTask;

import state.AppState;

import upload.CrashUploader;

import vms.IdProvider;
import vms.IdStore;

import com.alipay.sdk.app.H5PayActivity;
import com.blankj.utilcode.util.S_2;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.U_2;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.V_2;
import com.blankj.utilcode.util.W_2;
import com.blankj.utilcode.util.z_2;
import com.bytedance.sdk.component.utils.pl;
import com.hjq.bar.TitleBar;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.valtaza.file.transfer.base.BaseReceiveScanQrActivity;
import com.valtaza.picselect.activity.BaseSelectActivity;
import com.valtaza.usersysui.lib.base.BasePhoneCodeFragment;
import com.warkiz.widget.IndicatorSeekBar;

import flc.ast.activity.AudioManagerActivity;
import flc.ast.activity.FileCompressActivity;
import flc.ast.activity.FileManagerActivity;
import flc.ast.activity.SendImgAndVideoActivity;

import i2.CustomDialogHolder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    // Host names and addresses that may be passed to the shell ping command.
    private static final Pattern SAFE_HOST = Pattern.compile("[0-9A-Za-z.:-]+");

    /**
     * Picks the branch in run(); final, so one instance always does the same job however often it
     * is re-posted.
     */
    public final int kind;
    /**
     * Public and mutable, so a caller may assign it after construction; its runtime type must
     * match what the branch for kind casts it to, or run() throws ClassCastException.
     */
    public Object payload;

    // Runs the task selected by kind on payload.
    @Override public void run() {
        // Each case returns on its own, except case 6, which leaves only through its loop's
        // return. Any kind without a case, such as 29 or a negative number, falls to default and
        // treats payload as a View.
        switch (this.kind) {
            case 0: {
                try {
                    // Any exception from the conversion is handed to the reporter instead of
                    // escaping run(), so the executing thread does not die on it.
                    Converter.execute((Converter) this.payload);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
                return;
            }
            case 1: {
                // Twelve shared counters, four per identifier type, are summed only to decide
                // whether there is anything to write; a total of zero skips the insert and the
                // reset.
                int totalCount = IdStore.oaidSuccessCount + IdStore.oaidFailCount + IdStore.oaidOtherCount +
                        IdStore.oaidCost + IdStore.vaidSuccessCount + IdStore.vaidFailCount +
                        IdStore.vaidOtherCount + IdStore.vaidCost + IdStore.aaidSuccessCount +
                        IdStore.aaidFailCount + IdStore.aaidOtherCount + IdStore.aaidCost;
                if (totalCount > 0) {
                    // bulkInsert takes an array, so the single row holding the three statistics
                    // strings is wrapped in a one-element array.
                    ContentValues[] contentValues = new ContentValues[1];
                    ContentValues contentValues2 = new ContentValues();
                    contentValues[0] = contentValues2;
                    contentValues2.put("oaid", IdStore.buildStatistic((IdStore) this.payload, IdStore.oaidSuccessCount, IdStore.oaidFailCount, IdStore.oaidOtherCount, IdStore.oaidCost));
                    contentValues2.put("vaid", IdStore.buildStatistic((IdStore) this.payload, IdStore.vaidSuccessCount, IdStore.vaidFailCount, IdStore.vaidOtherCount, IdStore.vaidCost));
                    contentValues2.put("aaid", IdStore.buildStatistic((IdStore) this.payload, IdStore.aaidSuccessCount, IdStore.aaidFailCount, IdStore.aaidOtherCount, IdStore.aaidCost));
                    IdProvider idProviderInterface = IdStore.provider;
                    // getClass() is called only for its side effect of throwing
                    // NullPointerException when no provider has been set.
                    idProviderInterface.getClass();
                    Uri parse = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/STATISTICS_vivo");

                    if (parse != null) {
                        try {
                            // The logged value is the row count returned by bulkInsert; any
                            // exception, for instance a missing provider for that authority, is
                            // logged and swallowed.
                            Log.d("VMS_SDK_DB", "insert:" + idProviderInterface.context.getContentResolver().bulkInsert(parse, contentValues));
                        } catch (Exception e2) {
                            Log.e("VMS_SDK_DB", "return insert is error");
                        }
                    }
                    // The counters are zeroed whether or not the insert succeeded, so statistics
                    // from a failed insert are dropped rather than carried into the next run.
                    IdStore.aaidFailCount = 0;
                    IdStore.aaidSuccessCount = 0;
                    IdStore.vaidFailCount = 0;
                    IdStore.vaidSuccessCount = 0;
                    IdStore.oaidFailCount = 0;
                    IdStore.oaidSuccessCount = 0;
                    IdStore.aaidCost = 0;
                    IdStore.aaidOtherCount = 0;
                    IdStore.vaidCost = 0;
                    IdStore.vaidOtherCount = 0;
                    IdStore.oaidCost = 0;
                    IdStore.oaidOtherCount = 0;
                }
                return;
            }
            case 2: {
                Context context = (Context) this.payload;
                try {
                    IdProvider provider = new IdProvider();
                    provider.context = context;
                    // Stays false unless an active network reports itself available; a missing
                    // ConnectivityManager or any exception while asking also leaves it false.
                    boolean networkAvailable = false;
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                                networkAvailable = true;
                            }
                        }
                    } catch (Exception e) {
                        // treated as no network
                    }
                    // collect receives the network flag computed above, so identifier collection
                    // can behave differently when offline.
                    provider.collect(networkAvailable);
                } catch (Throwable e) {
                    // Failures are ignored; only the shared context is read.
                    Context appContext = CoreGlobals.appContext;
                } finally {
                    // In finally, so waiting listeners are dispatched even when collection throws.
                    DialogCallbackListener.from(AppState.current()).dispatch();
                }
                return;
            }
            case 3: {
                JSONObject crashJson = (JSONObject) this.payload;
                CoreGlobals.monitor.prepare();
                try {
                    // If adding the scene field fails, the error is only logged and the report is
                    // still posted without it.
                    crashJson.put("upload_scene", "direct");
                } catch (JSONException e5) {
                    pl.xj(e5);
                }
                // The JSON is serialized after the scene field is added, so the posted body
                // includes it whenever the put succeeded.
                CrashUploader.post("https://apmplus.volces.com/apm/collect/crash", crashJson.toString(), true);
                return;
            }
            case 4: {
                TitleBar titleBar = (TitleBar) this.payload;
                // The title bar is registered as its own layout-change listener, letting it react
                // to its own layout changes.
                titleBar.addOnLayoutChangeListener(titleBar);
                return;
            }
            // Clears the pending flag so the owner of that state can start its next request.
            case 5: {
                ((PendingState) this.payload).pending = false;
                return;
            }
            case 6: {
                // Loops until there are neither idle nor in-use connections; each pass either
                // evicts one connection and rescans at once, or waits until the next idle
                // connection could expire.
                while (true) {
                    BookmarkReference e = (BookmarkReference) this.payload;
                    long nanoTime = System.nanoTime();
                    long j;
                    boolean evict = false;
                    Connection connection = null;
                    synchronized (e) {
                        long longestIdle = Long.MIN_VALUE;
                        int i2 = 0;
                        int i5 = 0;
                        // Connections whose allocation count after pruning is positive count as in
                        // use; the rest are idle, and the one idle longest is remembered as the
                        // eviction candidate.
                        for (Connection connection2 : (ArrayDeque<Connection>) e.connections) {
                            Checks.checkNotNullValue(connection2, "connection");
                            if (e.pruneAndGetAllocationCount(connection2, nanoTime) > 0) {
                                i5++;
                            } else {
                                i2++;
                                long j2 = nanoTime - connection2.idleAtNanos;
                                if (j2 > longestIdle) {
                                    longestIdle = j2;
                                    connection = connection2;
                                }
                            }
                        }
                        j = e.keepAliveNanos;
                        // Eviction happens when the longest idle time reaches keepAliveNanos or
                        // more than five connections are idle. Example: keepAlive 300 s, longest
                        // idle 120 s, two idle connections, so no eviction and the wait is 300 -
                        // 120 = 180 s. With only in-use connections the full keepAlive is waited,
                        // and with none at all cleanupRunning is cleared and -1 ends the loop.
                        if (longestIdle < j && i2 <= 5) {
                            if (i2 > 0) {
                                j -= longestIdle;
                            } else if (i5 == 0) {
                                e.cleanupRunning = false;
                                j = -1L;
                            }
                        } else {
                            // Removal happens inside the lock so no other thread can hand out this
                            // connection; the socket is closed afterwards, outside the lock.
                            e.connections.remove(connection);
                            evict = true;
                        }
                    }
                    if (evict) {
                        if (connection == null) {
                            Checks.throwNullPointer();
                            throw null;
                        }
                        Socket socket = connection.socket;
                        if (socket == null) {
                            Checks.throwNullPointer();
                            throw null;
                        }
                        IoUtils.closeQuietly(socket);
                        // A wait of zero skips the wait below, so the next pass rescans
                        // immediately for further candidates.
                        j = 0L;
                    }
                    if (j == -1L) {
                        return;
                    }
                    try {
                        BookmarkReference e2 = (BookmarkReference) this.payload;
                        Checks.checkNotNullParameter(e2, "$this$lockAndWaitNanos");
                        // Object.wait takes milliseconds plus a nanosecond remainder: 1,500,000 ns
                        // splits into 1 ms and 500,000 ns. When both parts are zero no wait is
                        // made.
                        long j3 = j / 1000000L;
                        synchronized (e2) {
                            int i7 = (int) (j - (1000000L * j3));
                            if (j3 > 0L || i7 > 0) {
                                e2.wait(j3, i7);
                            }
                        }
                    } catch (InterruptedException unused3) {
                        // An interrupt during the wait closes every connection that has no active
                        // calls and marks it to take no new exchanges; the loop then continues
                        // with a fresh scan.
                        BookmarkReference e3 = (BookmarkReference) this.payload;
                        e3.getClass();
                        ArrayList<Connection> arrayList = new ArrayList<>();
                        synchronized (e3) {
                            Iterator it = e3.connections.iterator();
                            Checks.checkNotNullValue(it, "connections.iterator()");
                            while (it.hasNext()) {
                                Connection next = (Connection) it.next();
                                if (next.calls.isEmpty()) {
                                    next.noNewExchanges = true;
                                    arrayList.add(next);
                                    it.remove();
                                }
                            }
                        }
                        // Sockets are closed after the lock is released, so the closes never run
                        // while the pool is held.
                        int size = arrayList.size();
                        for (int i8 = 0; i8 < size; i8++) {
                            Socket socket2 = arrayList.get(i8).socket;
                            if (socket2 != null) {
                                IoUtils.closeQuietly(socket2);
                            } else {
                                Checks.throwNullPointer();
                                throw null;
                            }
                        }
                    }
                }
            }
            case 7: {
                // Runs when a Wi-Fi connection attempt times out; unless exceptions are
                // suppressed, the network being joined is removed first.
                WifiLog.log("Connection Timed out...");
                boolean suppressed = ExceptionHandler.isSuppressed();
                OpenIdClient d2 = (OpenIdClient) this.payload;
                if (!suppressed) {
                    WifiHelper.removeNetwork((WifiManager) d2.wifiManager, (ScanResult) d2.scanResult);
                }
                ScanResult scanResult = (ScanResult) d2.scanResult;
                // The connection is still checked against the target BSSID, so a join that
                // completed just before the timeout is reported as success. A null scan result
                // passes a null BSSID.
                boolean connected = WifiHelper.isConnected((WifiManager) d2.wifiManager, scanResult != null ? scanResult.BSSID : null);
                // The listener gets exactly one callback, and the runnable then removes itself
                // from the handler so the timeout cannot fire again.
                DialogCallbackListener listener = (DialogCallbackListener) d2.listener;
                if (connected) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(5);
                }
                ((DocumentWrapper) d2.handler).removeRunnable(this);
                return;
            }
            case 8: {
                // Resumable copy from source to sink; see transferLoop.
                transferLoop();
                return;
            }
            // Requests a new layout pass for the seek bar.
            case 9: {
                ((IndicatorSeekBar) this.payload).requestLayout();
                return;
            }
            case 10: {
                // After audio files are deleted: close the progress dialog, clear the selection,
                // then reload the list so deleted items disappear.
                AudioManagerActivity activity = ((AudioDeleteCallback) this.payload).activity;
                activity.dismissDialog();
                AudioManagerActivity.clearSelection(activity);
                AudioManagerActivity.loadData(activity);
                return;
            }
            case 11: {
                // Cases 11 and 12 do the same work for two different callback types: dismiss the
                // progress dialog and report completion.
                FileCompressActivity activity = ((FileCompressCallback) this.payload).activity;
                FileCompressActivity.getProgressDialog(activity).dismiss();
                FileCompressActivity.onCompressDone(activity);
                return;
            }
            case 12: {
                FileCompressActivity activity = ((ZipFileCallback) this.payload).activity;
                FileCompressActivity.getProgressDialog(activity).dismiss();
                FileCompressActivity.onCompressDone(activity);
                return;
            }
            case 13: {
                // Same sequence as case 10, for the file manager screen.
                FileManagerActivity activity = ((FileDeleteCallback) this.payload).activity;
                activity.dismissDialog();
                FileManagerActivity.clearSelection(activity);
                FileManagerActivity.loadData(activity);
                return;
            }
            case 14: {
                // Clears the selection before dismissing the dialog, then reloads the media list.
                SendImgAndVideoActivity sendImgAndVideoActivity = ((DeleteMediaCallback) this.payload).activity;
                SendImgAndVideoActivity.clearSelection(sendImgAndVideoActivity);
                sendImgAndVideoActivity.dismissDialog();
                SendImgAndVideoActivity.loadData(sendImgAndVideoActivity);
                return;
            }
            case 15: {
                // Queues a CoreRunnable of kind 2 on the UI thread before the new toast is built.
                ThreadUtils.runOnUiThread(new CoreRunnable(2));
                W_2 maker = W_2.b;
                S_2 toast;
                // Chooses the toast implementation from the notification and overlay permissions
                // and the SDK level; the integer arguments select how the U_2 variant is shown.
                if (NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled() && !Settings.canDrawOverlays(Utils.getApp())) {
                    toast = new V_2(maker);
                } else {
                    int i9 = Build.VERSION.SDK_INT;
                    if (i9 < 25) {
                        toast = new U_2(2005);
                    } else if (Settings.canDrawOverlays(Utils.getApp())) {
                        toast = i9 >= 26 ? new U_2(2038) : new U_2(2002);
                    } else {
                        toast = new U_2(maker, 0);
                    }
                }
                // Only a weak reference to the current toast is kept, so holding it does not keep
                // the toast alive.
                W_2.c = new WeakReference<>(toast);
                W_2 toastMaker = toast.b;
                toastMaker.getClass();
                boolean equals = "dark".equals(null);
                CharSequence text = (CharSequence) this.payload;
                Drawable[] drawableArr = toastMaker.a;
                View inflate;
                // A custom layout is inflated only when at least one of the four icon drawables
                // (left, top, right and bottom in array order) is set; otherwise the toast's own
                // view is reused.
                if (!equals && !"light".equals(null) && drawableArr[0] == null && drawableArr[1] == null && drawableArr[2] == null && drawableArr[3] == null) {
                    inflate = null;
                } else {
                    inflate = ((LayoutInflater) Utils.getApp().getSystemService("layout_inflater")).inflate(R.layout.layout_toast, null);
                    TextView messageView = (TextView) inflate.findViewById(android.R.id.message);
                    if ("dark".equals(null)) {
                        ((GradientDrawable) inflate.getBackground().mutate()).setColor(Color.parseColor("#BB000000"));
                        messageView.setTextColor(-1);
                    }
                    messageView.setText(text);
                    if (drawableArr[0] != null) {
                        View icon = inflate.findViewById(R.id.toastIconLeft);
                        ViewCompat.setBackground(icon, drawableArr[0]);
                        icon.setVisibility(View.VISIBLE);
                    }
                    if (drawableArr[1] != null) {
                        View icon = inflate.findViewById(R.id.toastIconTop);
                        ViewCompat.setBackground(icon, drawableArr[1]);
                        icon.setVisibility(View.VISIBLE);
                    }
                    if (drawableArr[2] != null) {
                        View icon = inflate.findViewById(R.id.toastIconRight);
                        ViewCompat.setBackground(icon, drawableArr[2]);
                        icon.setVisibility(View.VISIBLE);
                    }
                    if (drawableArr[3] != null) {
                        View icon = inflate.findViewById(R.id.toastIconBottom);
                        ViewCompat.setBackground(icon, drawableArr[3]);
                        icon.setVisibility(View.VISIBLE);
                    }
                }
                // With a custom layout, the text was already set during inflation. Otherwise the
                // default view is reused only if it has an android.R.id.message TextView, and the
                // bundled layout is inflated when it does not.
                if (inflate != null) {
                    toast.c = inflate;
                    toast.a.setView(inflate);
                    toast.c();
                } else {
                    View view = toast.a.getView();
                    toast.c = view;
                    if (view == null || view.findViewById(android.R.id.message) == null) {
                        toast.c = ((LayoutInflater) Utils.getApp().getSystemService("layout_inflater")).inflate(R.layout.layout_toast, null);
                        toast.a.setView(toast.c);
                    }
                    ((TextView) toast.c.findViewById(android.R.id.message)).setText(text);
                    toast.c();
                }
                // c() is called on both paths to finish setup before d() displays the toast.
                toast.d();
                return;
            }
            // Cases 16 and 17 both call a() on the U_2 payload.
            case 16: {
                ((U_2) this.payload).a();
                return;
            }
            case 17: {
                ((U_2) this.payload).a();
                return;
            }
            case 18: {
                TaggedDispatcher d3 = (TaggedDispatcher) this.payload;
                // The number of retries comes from the activity; the loop below pings at most
                // maxTryCount + 1 times, with 500 ms between attempts.
                int maxTryCount = ((BaseReceiveScanQrActivity) ((ReceiveRequest) d3.request).activity).getMaxTryCount();
                int tryCount = 0;
                while (true) {
                    String s = (String) ((ReceiveRequest) d3.request).ip;
                    int networkFlag = com.blankj.utilcode.util.o_2.a;
                    // An empty or null IP is replaced by a fixed fallback address before
                    // peerAddress maps it.
                    if (TextUtils.isEmpty(s)) {
                        s = "223.5.5.5";
                    }
                    s = com.valtaza.file.transfer.core.TransferConfig.peerAddress(s);
                    // Anything that is not a plain host or address never reaches the shell.
                    String[] commands = {SAFE_HOST.matcher(s).matches() ? "ping -c 1 " + s : null};
                    int result = -1;
                    Process process = null;
                    DataOutputStream os = null;
                    BufferedReader successReader = null;
                    BufferedReader errorReader = null;
                    try {
                        // Commands are written to an interactive sh over its stdin rather than
                        // passed as arguments; each is followed by the z_2.a terminator.
                        process = Runtime.getRuntime().exec("sh", null, null);
                        os = new DataOutputStream(process.getOutputStream());
                        for (String command : commands) {
                            if (command != null) {
                                os.write(command.getBytes());
                                os.writeBytes(z_2.a);
                                os.flush();
                            }
                        }
                        // exit makes the shell terminate, so waitFor returns. When no ping command
                        // was written, the result is the shell's own exit status.
                        os.writeBytes("exit" + z_2.a);
                        os.flush();
                        // waitFor returns the shell's exit status, which the retry check below
                        // tests against 0; any exception leaves result at -1.
                        result = process.waitFor();
                        successReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                        errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                        // drain both streams
                        if (successReader.readLine() != null) {
                            while (successReader.readLine() != null) {
                            }
                        }
                        if (errorReader.readLine() != null) {
                            while (errorReader.readLine() != null) {
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (successReader != null) {
                            try {
                                successReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (errorReader != null) {
                            try {
                                errorReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (process != null) {
                            process.destroy();
                        }
                    }
                    // Stops on the first successful ping or once tryCount reaches maxTryCount;
                    // with maxTryCount 3 that is four attempts at most.
                    if (result == 0 || tryCount >= maxTryCount) {
                        break;
                    }
                    // If the sleep is interrupted, tryCount is not incremented, so that attempt
                    // does not count toward the limit.
                    try {
                        Thread.sleep(500L);
                        tryCount++;
                        Log.i("fileTransfer", "tryCount = " + tryCount);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ((BaseReceiveScanQrActivity) ((ReceiveRequest) d3.request).activity).hideLoading();
                // Receiving moves on to the receive screen with the scanned IP whether or not any
                // ping succeeded; the scan activity is finished afterwards.
                ReceiveRequest e4 = (ReceiveRequest) d3.request;
                ((BaseReceiveScanQrActivity) e4.activity).goFileReceiveActivity((String) e4.ip);
                ((BaseReceiveScanQrActivity) ((ReceiveRequest) d3.request).activity).finish();
                return;
            }
            case 19: {
                BaseReceiveScanQrActivity activity = (BaseReceiveScanQrActivity) this.payload;
                // Dismisses the dialog and clears the reference so later calls see null and do
                // nothing.
                if (BaseReceiveScanQrActivity.getDialog(activity) != null) {
                    BaseReceiveScanQrActivity.getDialog(activity).dismiss();
                    BaseReceiveScanQrActivity.setDialog(activity, null);
                }
                return;
            }
            case 20: {
                // Countdown tick: re-posts itself every second until the count reaches zero.
                BasePhoneCodeFragment fragment = (BasePhoneCodeFragment) this.payload;
                // The count is decremented before it is tested, so a count of 1 re-enables the
                // button on this tick.
                BasePhoneCodeFragment.setCountdown(fragment, BasePhoneCodeFragment.getCountdown(fragment) - 1);
                if (BasePhoneCodeFragment.getCountdown(fragment) <= 0) {
                    BasePhoneCodeFragment.getSendCodeView(fragment).setEnabled(true);
                    BasePhoneCodeFragment.getSendCodeView(fragment).setText(fragment.getString(R.string.phone_code_countdown, ""));
                } else {
                    BasePhoneCodeFragment.getSendCodeView(fragment).setText(fragment.getString(R.string.phone_code_countdown,
                            String.valueOf(BasePhoneCodeFragment.getCountdown(fragment))));
                    // The same instance is re-posted, so removing this runnable from the
                    // fragment's handler stops the countdown.
                    BasePhoneCodeFragment.getCountdownHandler(fragment).postDelayed(this, 1000L);
                }
                return;
            }
            case 21: {
                ((BottomMenu) this.payload).refreshUI();
                return;
            }
            case 22: {
                // This payload is the case-23 runnable, whose own payload is the dialog holder;
                // the box root is hidden before hide() is called.
                CustomDialogHolder holder = (CustomDialogHolder) ((TaskRunnable) this.payload).payload;
                DialogXBaseRelativeLayout boxRoot = (DialogXBaseRelativeLayout) holder.boxRoot;
                if (boxRoot != null) {
                    boxRoot.setVisibility(View.GONE);
                }
                // BaseDialog.dismiss(View) is not public; hide() is the nearest public step.
                ((CustomDialog) holder.dialog).hide();
                return;
            }
            case 23: {
                CustomDialogHolder holder = (CustomDialogHolder) this.payload;
                CustomDialog customDialog = (CustomDialog) holder.dialog;
                // DialogUtils is no DialogXAnimInterface, so the dialog cannot keep it: one per dismissal.
                new DialogUtils(holder, 1).i(customDialog);
                // The hide step is posted on the main looper after the exit duration, so it runs
                // once the exit animation has played out.
                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new TaskRunnable(this, 22), holder.exitDuration(null));
                return;
            }
            // Starts the refresh task.
            case 24: {
                ((RefreshTask) this.payload).execute();
                return;
            }
            // Cases 25, 27 and 28 finish an activity, taken directly as the payload or from a
            // holder.
            case 25: {
                ((H5PayActivity) this.payload).finish();
                return;
            }
            // Dismisses the selection screen's loading dialog.
            case 26: {
                ((BaseSelectActivity) this.payload).dismissLoadingDialog();
                return;
            }
            case 27: {
                ((Activity) this.payload).finish();
                return;
            }
            case 28: {
                ((ActivityHolder) this.payload).activity.finish();
                return;
            }
            // Fallback for every unlisted kind: re-enables a View, for example a button disabled
            // while an action ran.
            default: {
                ((View) this.payload).setEnabled(true);
            }
        }
    }

    /**
     * General constructor; the caller must supply a payload whose type matches the chosen kind.
     */
    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Creates a kind-2 task with payload left null; case 2 reads the payload as its Context, so it
     * has to be assigned before run.
     */
    public TaskRunnable() {
        this.kind = 2;
    }

    /**
     * Creates a toast task (kind 15) whose payload is the text to show.
     */
    public TaskRunnable(CharSequence charSequence) {
        this.kind = 15;
        W_2 defaultMaker = W_2.b;
        this.payload = charSequence;
    }

    // Copies the source into the sink from the sink's current length, reporting progress.
    private void transferLoop() {
        // getClass() is called only for its side effect of throwing NullPointerException when the
        // payload is null.
        TransferTask task = (TransferTask) this.payload;
        task.getClass();
        long total = -1L;
        long written = 0L;
        try {
            // Resumes from what is already written. Example: with 16,384 bytes in the sink and a
            // 20,000-byte source, the source is sought to 16,384 and the last 3,616 bytes are
            // copied.
            written = task.sink.length();
            task.source.seek(written);
            total = task.source.length();
            // An 8 KiB buffer is used; each read may return fewer bytes, and only the returned
            // count is written.
            byte[] bArr = new byte[8192];
            while (true) {
                int length = task.source.read(bArr);
                if (length == -1) {
                    synchronized (task.lock) {
                        // At end of input the sink is finished only when the copy was neither
                        // interrupted nor canceled and both lengths match, so a partial copy is
                        // never finalized.
                        if (!Thread.currentThread().isInterrupted() && !task.canceled && task.sink.length() == task.source.length()) {
                            task.sink.finish();
                        }
                    }
                    // 100 percent is reported on reaching end of input even when the finish step
                    // above was skipped.
                    task.progress = 100;
                    task.onPercent(task.progress);
                    break;
                }
                // Cancel and interrupt are checked under the same lock that guards writes, so a
                // cancel taking that lock stops the copy before the next chunk is written.
                synchronized (task.lock) {
                    if (Thread.currentThread().isInterrupted() || task.canceled) {
                        break;
                    }
                    task.sink.write(length, bArr);
                }
                // written counts only bytes from this run plus the resumed offset, and progress is
                // reported after every chunk.
                written += length;
                task.onProgress(written, total);
            }
        } catch (Throwable th) {
            // Any failure, including the I/O calls above, is counted and logged rather than
            // rethrown.
            task.errorCount.incrementAndGet();
            TransferTask.logError(th);
        } finally {
            // Always releases the task and sends a final progress report; if the failure came
            // before the source length was read, total is still -1 there.
            task.release();
            task.onProgress(written, total);
        }
    }
}
