/*
 * Bundles many unrelated callbacks and helpers into one class whose behavior is set by two fields:
 * kind picks a branch in methods shared by several hosts, and target is the object each method
 * casts to the type it needs. An instance works only with the methods that match what its
 * constructor or caller put in target, and a mismatched call throws. The roles cover result
 * handlers for video, GIF, audio, account and passcode screens, a media session's load and track
 * callbacks, Wi-Fi scan handling, QR alignment-pattern search on a BitMatrix, DER writing and
 * signed-content parsing, object-storage delete callbacks and a byte-frame builder. getInstance
 * lazily creates one shared instance that holds a memory cache.
 */
package app.dispatch2;

import core.DocumentWrapper;

import bookmark.BookmarkReference;

import progress.ProgressListener;

import media.MediaError;
import media.MediaSource;

import ref.BookmarkRef;

import der.ContentException;
import der.ContentSettings;
import der.DerWritable;

import session.ContainerElement;
import session.DataChannelFactory;
import session.Descriptor;
import session.FieldMarker;
import session.Loader;
import session.ReaderState;
import session.Session;
import session.SessionClient;
import session.SubTrack;
import session.Task;
import session.TimedUri;
import session.Timeline;
import session.TrackInfo;

import route.Route;

import select.OnSelectListener;

import ad.AdListener;
import asn1.AlgorithmId;
import check.Preconditions;
import data.DataListener;
import detector.AlignmentFinder;
import detector.AlignmentPattern;
import detector.ResultPoint;
import dialog.DialogListener;
import file.FileCallback;
import iter.ItemIterator;
import key.KeyData;
import keys.DefaultKeySetView;
import matrix.BitMatrix;
import nonce.Nonce;
import player.PlayerListener;
import pool.ObjectPool;
import random.RandomSource;
import app.util.Holder;
import receiver.StateReceiver;
import relay.Relay;
import request.RequestListener;
import result.StringResultCallback;
import scan.NotFoundException;
import sdk.SdkCallback;
import signer.Signer;
import signing.Certificate;
import signing.EncapContent;
import signing.SignedData;
import signing.SignedTypes;
import signing.Version;
import speed.SpeedCallback;
import splash.SplashAd;
import app.sysinfo.TaggedDispatcher;
import task.TimeoutTask;
import timeout.TimeoutGuard;
import util.TimeUtil;
import wifi.WifiConnector;
import wifi.WifiUtils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.valtaza.file.transfer.base.BaseReceiveScanQrActivity1;
import com.valtaza.more.CommonMoreInfoActivity;
import com.valtaza.usersys.lib.UserModule;
import com.valtaza.usersys.lib.oss.ObaCallback;
import com.valtaza.usersysui.lib.base.BaseModifyPhoneFragment;
import com.valtaza.usersysui.lib.base.BaseUserDelAccountFragment;
import com.valtaza.ve.audio.AudioPlayerActivity;
import com.valtaza.ve.audio.VideoExtractAudioActivity;
import com.valtaza.ve.format.FmtConvertOperationFragment;
import com.valtaza.ve.gif.ShowGifActivity;
import com.valtaza.ve.gif.VideoGifActivity;

import flc.ast.R;
import flc.ast.activity.InputPwdActivity;
import flc.ast.activity.PrivacyFolderActivity;
import flc.ast.activity.SetSecureQuestionActivity;
import flc.ast.activity.VideoFormatActivity;
import flc.ast.view.PasscodeView;

import loading.LoadAction;
import loading.Loadable;
import loading.NodeHandler;
import loading.RetryAction;

import asn.CertEntry;
import asn.DerCollection;
import asn.DerObject;
import asn.DerPrimitive;
import asn.DerReader;
import asn.DerSet;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import track.BorderStyle;
import track.Packet;
import track.Segment;

import collect.ImmutableList;
import collect.TrackArray;

import stark.common.basic.media.video.VideoFormat;
import stark.common.basic.retrofit.INewReqRetCallback;
import stark.common.core.appconfig.AppConfig;
import stark.common.core.splash.ADBaseSplashActivity;

public final class MultiCallback implements OSSCompletedCallback, AdListener, FileCallback, MediaSource, DerWritable, SpeedCallback, OnItemClickListener, BorderStyle, NodeHandler, ProgressListener, RequestListener, DataListener, SplashAd, PlayerListener, OnSelectListener, SdkCallback, StringResultCallback, OnConfirmListener, DialogListener, INewReqRetCallback, BookmarkReference, PasscodeView.PasscodeViewListener {
    /**
     * Selects the branch in methods shared by several hosts. onProgress, onFailure, onSuccess and
     * onResult switch on it. Only 3, 22 and 27 have named cases there, and every other value takes
     * the default branch.
     */
    public final int kind;
    /**
     * Public and mutable: getInstance and the byte[] constructor assign it after the object
     * exists, and each method casts it to the host type it expects.
     */
    public Object target;

    /**
     * Kind 10 gets a fresh ObjectPool(5, 1.0F, false), and kind 20 gets an empty LinkedHashSet,
     * which is the set removeRoute edits. Any other kind shares DefaultKeySetView.DEFAULT_CS.
     */
    public MultiCallback(int kind) {
        this.kind = kind;

        switch (kind) {
            case 10: {
                target = new ObjectPool(5, 1.0F, false);
                break;
            }
            case 20: {
                target = new LinkedHashSet<>();
                break;
            }

            default: {
                target = DefaultKeySetView.DEFAULT_CS;
                break;
            }
        }
    }

    /**
     * Wraps an existing host. buildFrame also uses this constructor with kind 5 to carry the
     * assembled byte array as target.
     */
    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    /**
     * Leaves target null until a caller assigns it. getInstance relies on that and fills target
     * with the memory cache before publishing the instance.
     */
    public MultiCallback(int kind, boolean arg) {
        this.kind = kind;
    }

    @Override
    public void onProgress(int progress) {
        // The default branch expects target to be a VideoGifActivity. Kind 3 reaches a
        // VideoExtractAudioActivity through a Relay's own target and formats the value into the
        // extract_progress string. For example, progress 42 shows "42%".
        switch (kind) {
            default: {
                ((VideoGifActivity) target).onEditProgress(progress);
                break;
            }
            case 3: {
                VideoExtractAudioActivity context = (VideoExtractAudioActivity) ((Relay) target).target;
                context.showDialog(context.getString(R.string.extract_progress, progress + "%"));
                break;
            }
        }
    }

    @Override
    public void onFail() {
        // Kind 22: the passcode view has cleared the wrong entry; the folder stays closed.
        ToastUtils.showShort(R.string.passcode_wrong);
    }

    @Override
    public void onFailure() {
        // Both branches report through the host. The default passes a null first argument and the
        // localized GIF failure text to onEditFailure. Kind 3 closes the progress dialog that
        // onProgress kept updating before it shows a toast.
        switch (kind) {
            default: {
                VideoGifActivity host = (VideoGifActivity) target;
                host.onEditFailure(null, host.getString(R.string.gif_edit_fail));
                break;
            }

            case 3: {
                Relay self = (Relay) target;
                ((VideoExtractAudioActivity) self.target).dismissDialog();
                String errorReason = null;
                if (TextUtils.isEmpty(errorReason)) {
                    errorReason = ((VideoExtractAudioActivity) self.target).getString(R.string.extract_audio_fail);
                }
                ToastUtils.showShort(errorReason);
                break;
            }
        }
    }




    @Override
    public void onSuccess(String s) {
        // The string s is handed unchanged to the next screen. If the host's hasReqRet is set,
        // that screen starts for a result with request code 1 and the host stays open. Otherwise
        // the host finishes after starting it, which removes the host from the back stack.
        switch (kind) {
            case 22: {
                // The passcode matched: the privacy folder opens in place of the passcode screen.
                InputPwdActivity host = (InputPwdActivity) target;
                // Starting the folder before finish() keeps the passcode screen from being left
                // open behind it.
                host.startActivity(PrivacyFolderActivity.class);
                host.finish();
                break;
            }
            default: {
                VideoGifActivity host = (VideoGifActivity) target;
                host.dismissDialog();
                if (host.hasReqRet) {
                    ShowGifActivity.startForRet(host, s, 1);
                } else {
                    ShowGifActivity.start(host, s);
                    host.finish();
                }
                break;
            }
            case 3: {
                Relay relay = (Relay) target;
                if (((VideoExtractAudioActivity) relay.target).hasReqRet) {
                    AudioPlayerActivity.startForRet(((VideoExtractAudioActivity) relay.target), s, 1);
                } else {
                    AudioPlayerActivity.start(((VideoExtractAudioActivity) relay.target), s);
                    ((VideoExtractAudioActivity) relay.target).finish();
                }
                break;
            }
        }
    }

    /**
     * Double-checked locking on the class: the volatile instance field lets a thread see a
     * published instance without taking the lock. The singleton is built in a local and receives
     * its cache before it is assigned to instance. Other threads therefore never observe it with a
     * null target.
     */
    public static MultiCallback getInstance() {
        if (instance == null) {
            synchronized (MultiCallback.class) {
                if (instance == null) {
                    MultiCallback singleton = new MultiCallback(0, false);
                    // One eighth of the heap limit in bytes, narrowed to int. For example, a 512
                    // MiB limit gives 536,870,912 / 8 = 67,108,864.
                    int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8L);
                    MemoryCache cache = new MemoryCache(maxMemory);
                    singleton.target = cache;
                    instance = singleton;
                }
            }

        }
        return instance;
    }

    @Override
    public void onFileSaved(String s) {
        VideoFormatActivity frmt = (VideoFormatActivity) target;
        // Kind 24 is the resolution dialog's result.
        frmt.mDataBinding.tvResolution.setText(s);
        // Besides showing the string, the choice is stored on the activity through the static
        // setSelFbl, so later code can read the same value.
        VideoFormatActivity.setSelFbl(frmt, s);
    }



    /**
     * Runs once per scan. The scan receiver is unregistered first, so later scan broadcasts do not
     * re-enter this method. The network is then chosen from the fresh results. If a network and
     * password are available and connect() accepts them, the connection is tracked through state
     * receivers and a timeout. All other paths report signal(8) to the callback.
     */
    public void onScanResultsAvailable() {
        WifiConnector.log("GOT SCAN RESULTS");
        WifiUtils.unregisterReceiver(((WifiConnector) target).context, ((WifiConnector) target).scanReceiver);
        List<ScanResult> scanResults = ((WifiConnector) target).wifiManager.getScanResults();
        String ssid = ((WifiConnector) target).ssid;
        // A null ssid keeps whatever scanResult was already stored. Otherwise scanResult is
        // replaced by the first result whose SSID equals ssid exactly, or by null when none does.
        if (ssid != null) {
            ((WifiConnector) target).scanResult = scanResults.stream()
                    .filter(r -> Objects.equals(r.SSID, ssid))
                    .findFirst()
                    .orElse(null);
        }

        if (((WifiConnector) target).scanResult != null && ((WifiConnector) target).password != null) {
            // Only a true return from connect() leads to monitoring. On false, control falls
            // through to the same signal(8) as the missing-network case.
            if (WifiUtils.connect(((WifiConnector) target).context, ((WifiConnector) target).wifiManager, ((WifiConnector) target).networkHelper, ((WifiConnector) target).handler, ((WifiConnector) target).scanResult, ((WifiConnector) target).password, ((WifiConnector) target).callback, ((WifiConnector) target).ssid)) {
                ((WifiConnector) target).stateReceiver.scanResult = ((WifiConnector) target).scanResult;
                // The same state receiver listens to both supplicant-state and network-state
                // broadcasts, and it was given the chosen scanResult just before.
                IntentFilter v = new IntentFilter("android.net.wifi.supplicant.STATE_CHANGE");
                Context wi = ((WifiConnector) target).context;
                WifiUtils.registerReceiver(wi, ((WifiConnector) target).stateReceiver, v);
                IntentFilter vi = new IntentFilter("android.net.wifi.STATE_CHANGE");
                WifiUtils.registerReceiver(wi, ((WifiConnector) target).stateReceiver, vi);
                ScanResult sc = ((WifiConnector) target).scanResult;
                long tm = ((WifiConnector) target).timeoutMs;
                TimeoutGuard ti = ((WifiConnector) target).timeoutGuard;
                TimeoutTask ca = (TimeoutTask) ti.task;
                DocumentWrapper ha = (DocumentWrapper) ti.handler;
                // restart the connection timeout for the chosen network
                ha.removeRunnable(ca);
                // The guard gets the chosen network between the remove and the re-post, so the
                // task that fires later sees this scanResult.
                ti.scanResult = sc;
                ha.postDelayedRunnable(ca, tm);

                return;
            }
            ((WifiConnector) target).callback.signal(8);
        } else {
            ((WifiConnector) target).callback.signal(8);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter redraws only when the position actually changes, so tapping the selected row
        // again does not refresh the list. The selected format and its view are still updated on
        // every click.
        FmtConvertOperationFragment self = (FmtConvertOperationFragment) target;
        if (self.mFormatAdapter.selectedPosition != position) {
            self.mFormatAdapter.selectedPosition = position;
            self.mFormatAdapter.notifyDataSetChanged();
        }
        self.mSelVideoFormat = (VideoFormat) self.mFormatAdapter.getItem(position);
        self.updateSelFormatView(self.mSelVideoFormat);
    }

    @Override
    public void onPlayRequested() {
        final Session sess = (Session) target;
        // Posting to the session's handler runs the work on that handler's thread instead of the
        // caller's. Play posts Task(sess, 0), and pause posts Task(sess, 1).
        sess.handler.post(new Task(sess, 0));
    }

    @Override
    public void onPauseRequested() {
        final Session sess = (Session) target;
        sess.handler.post(new Task(sess, 1));
    }

    @Override
    public void onLoadCompleted(Loadable loadable, long elapsedMs, long durationMs) {
        FieldMarker loader = (FieldMarker) loadable;
        Session session = (Session) target;
        if (session.elapsed() == 0L) {
            if (!session.tcpFallbackDone) {

                SessionClient client = session.client;


                // The client is reset in place: closed, given a new Loader, reopened on a socket
                // to the same address, and its current session, active flag and pending request
                // are cleared. An IOException does not propagate. It is stored as the owning
                // session's playbackError, and the track rebuild below still runs.
                try {
                    client.close();
                    client.reader = new Loader(new Holder(client));
                    client.reader.open(client.openSocket(client.address));
                    client.currentSession = null;
                    client.active = false;
                    client.pendingRequest = null;
                } catch (IOException ex) {
                    MediaError error = new MediaError(ex);
                    ((Session) client.owner.target).playbackError = error;
                }

                // Without a fallback factory, only an error is recorded and the existing tracks
                // and selection are left untouched.
                DataChannelFactory dispatcher = session.channelFactory.createFallback();
                if (dispatcher == null) {
                    session.playbackError = new MediaError("No fallback data channel factory for TCP retry");
                } else {
                    // rebuild every live track on the fallback channel
                    ArrayList<SubTrack> newSubtitleTracks = new ArrayList<>(session.tracks.size());
                    ArrayList<ContainerElement> newSelectedSubtitles = new ArrayList<>(session.selected.size());
                    // Each new SubTrack keeps the old track's index i. Released tracks are carried
                    // over unchanged. A rebuilt track joins the new selection only if its old info
                    // was selected, so the selection maps old entries to their replacements.
                    for (int i = 0; i < session.tracks.size(); i++) {
                        SubTrack oldSubtitleTrack = (SubTrack) session.tracks.get(i);
                        if (!oldSubtitleTrack.released) {
                            ContainerElement track = oldSubtitleTrack.info;
                            SubTrack newSubtitleTrack = new SubTrack(session, track.descriptor, i, dispatcher);
                            newSubtitleTracks.add(newSubtitleTrack);
                            ContainerElement newSubtitle = newSubtitleTrack.info;
                            FieldMarker trackInfo = newSubtitle.loadable;
                            // Each rebuilt track starts loading right away with the session's
                            // shared loader callback.
                            newSubtitleTrack.loader.start(trackInfo, session.loaderCallback, 0);
                            if (session.selected.contains(track)) {
                                newSelectedSubtitles.add(newSubtitle);
                            }
                        } else {
                            newSubtitleTracks.add(oldSubtitleTrack);
                        }
                    }
                    // The snapshot is taken before clearing, so the old tracks can be released
                    // only after the session lists already hold the replacements.
                    ImmutableList oldCompleted = ImmutableList.copyOf(session.tracks);
                    session.tracks.clear();
                    session.tracks.addAll(newSubtitleTracks);
                    session.selected.clear();
                    session.selected.addAll(newSelectedSubtitles);
                    for (int i = 0; i < oldCompleted.size(); i++) {
                        ((SubTrack) oldCompleted.get(i)).release();
                    }
                }
                // Set even when reconnecting or creating the factory failed, so this fallback runs
                // at most once for the session.
                session.tcpFallbackDone = true;
            }
        } else {
            // Tracks are matched by identity of their loadable. Only the first match is released,
            // and a loader that no track owns changes nothing.
            for (int i = 0; i < session.tracks.size(); i++) {
                SubTrack subtitleTrack = (SubTrack) session.tracks.get(i);
                if (subtitleTrack.info.loadable == loader) {
                    subtitleTrack.release();
                    break;
                }
            }
        }
    }

    @Override
    public RetryAction onLoadError(Loadable loadable, long elapsedMs, long durationMs, IOException ex, int errorCount) {
        FieldMarker loader = (FieldMarker) loadable;
        Session session = (Session) target;

        RetryAction action = LoadAction.DONT_RETRY;

        if (session.usingTcp) {
            if (!(ex.getCause() instanceof BindException)) {
                session.playbackError = new MediaError(loader.info.uri.toString(), ex);
            } else if (session.retryCount++ < 3) {
                action = LoadAction.RETRY;
            }
        } else {
            session.error = ex;
        }
        return action;
    }

    @Override
    public void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {

    }

    @Override
    public void onMediaChunk(Packet chunk) {

    }

    /**
     * The key always becomes the message of a new IOException. A non-null exception is kept as its
     * cause, and a null one yields an exception carrying only the key.
     */
    public void setError(IOException exception, String key) {
        if (exception == null) exception = new IOException(key);
        else exception = new IOException(key, exception);

        ((Session) target).error = exception;
    }

    @Override
    public int getTrackCount() {
        return 1;
    }

    /**
     * Creates one SubTrack per descriptor in trackArray, at its index, on the normal channel
     * factory, and starts loading each one. The timeline is then updated from the range's start
     * and end.
     */
    public void handleTracksInfo(TrackInfo trackInfo, TrackArray trackArray) {
        Session session = (Session) target;
        for (int i = 0; i < trackArray.count; i++) {
            Descriptor track = (Descriptor) trackArray.get(i);
            SubTrack subtitleTrack = new SubTrack(session, track, i, session.channelFactory);
            session.tracks.add(subtitleTrack);
            FieldMarker trackInfo2 = subtitleTrack.info.loadable;
            subtitleTrack.loader.start(trackInfo2, session.loaderCallback, 0);
        }

        Relay g = session.timelineRelay;
        long srcStart = trackInfo.start;
        long lengthB = trackInfo.end;
        // The duration is the span end − start passed through TimeUtil.convert.
        long duration = TimeUtil.convert(lengthB - srcStart);
        Timeline b = (Timeline) g.target;
        b.duration = duration;
        // seekable and dynamic are always opposite. An end equal to Long.MIN_VALUE + 1 (the value
        // this code uses for an unknown time) makes the timeline dynamic and not seekable.
        b.seekable = lengthB != -9223372036854775807L;
        b.dynamic = lengthB == -9223372036854775807L;
        // Clearing placeholder before update() makes the refreshed timeline carry these real
        // values.
        b.placeholder = false;
        b.update();
    }


    /**
     * These MediaSource and BookmarkReference methods return fixed values or one of their
     * arguments. The exceptions are getReference, getEntries and getSampleFormat, which read
     * target.
     */
    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getSeekDelay(long informationNeededForPositioning, long positionUs) {
        return 0;
    }

    @Override
    public long getPosition(long timeUs, long futureMicros) {
        return 1;
    }

    @Override
    public long getLastTime() {
        return 0;
    }

    @Override
    public int getNextIndex(long timeUs) {
        return -1;
    }

    @Override
    public long getTimescale(long index) {
        return 1;
    }

    @Override
    public long getAdjustedTime(long index, long timeUs) {
        return 0;
    }

    @Override
    public long getChunkOffset(int position) {
        return 0;
    }

    @Override
    public long getNearestTime(long positionUs, long maxPositionUs) {
        // Always returns the unknown-time value, whatever the positions passed in.
        return -9223372036854775807L;
    }

    @Override
    public long clampPosition(long positionUs, long maxPositionUs) {
        // Returns the upper bound unchanged, whatever positionUs is.
        return maxPositionUs;
    }

    @Override
    public BookmarkRef getReference(long index) {
        // Every index yields the same object, because target itself is the reference.
        return (BookmarkRef) target;
    }

    @Override
    public List getEntries(long time) {
        // The time argument is ignored, and target is returned as the list.
        return (List) target;
    }

    @Override
    public Segment getSampleFormat(int index, int segment) {
        // Only index selects a track from the session, and segment is ignored. An out-of-range
        // index throws from the list.
        SubTrack subtitleTrack = (SubTrack) ((Session) target).tracks.get(index);

        // getClass() on the track forces a NullPointerException for a null entry before output is
        // read.
        subtitleTrack.getClass();
        return subtitleTrack.output;
    }

    @Override
    public long getBufferedPosition(long seekUs) {
        return 0;
    }

    /**
     * Two cases. A non-set object is DER-encoded and only its content octets are written, with tag
     * and length dropped. For a set, each element is written in full DER form, tag and length
     * included, one after another.
     */
    @Override
    public void writeTo(OutputStream out) throws IOException {
        DerPrimitive object = (DerPrimitive) target;
        DerObject thisObj = object;
        if (!(thisObj instanceof DerSet)) {
            byte[] encoded = thisObj.encode("DER");
            // skip the tag and the length octets
            int index = 1;
            // Starting after the tag byte, this advances past length bytes with the high bit set,
            // then steps once more. For example, with the encoding 04 03 41 42 43, byte 1 is 3,
            // the loop does not run, index becomes 2 and three bytes are written.
            while ((encoded[index] & 255) > 127) { // 0x7F = 127
                index++;
            }
            index++;
            out.write(encoded, index, encoded.length - index);
            return;
        }
        Iterator defaultIter = DerSet.elements(thisObj).iterator();
        while (true) {
            // The set's iterator must be an ItemIterator, or this cast throws.
            ItemIterator defaultListIter = (ItemIterator) defaultIter;
            if (defaultListIter.hasNext()) {
                out.write(((CertEntry) defaultListIter.next()).toDer().encode("DER"));
            } else {
                return;
            }
        }
    }




    /**
     * Parses one DER object from the bytes and reads its content field as SignedData. The
     * constructor then builds a Signer from the certificates, the encapsulated content's
     * algorithm, and the content octets wrapped in a TaggedDispatcher of kind 9 inside a Relay of
     * kind 7. That Signer becomes target. A missing object and parse failures are all rethrown as
     * ContentException, with the cause kept where one exists.
     */
    public MultiCallback(byte[] key) throws ContentException {
        this.kind = 8;
        int mode = ContentSettings.mode;
        DerReader reader = new DerReader(key);
        Certificate c = null;
        try {
            c = Certificate.getInstance(reader.readObject());
            // A null result from getInstance is treated like missing content rather than being
            // allowed to fail later.
            if (c == null) {
                throw new ContentException("No content found.");
            }
        } catch (IOException e) {
            throw new ContentException("IOException reading content.", e);
        } catch (ClassCastException e) {
            throw new ContentException("Malformed content.", e);
        } catch (IllegalArgumentException e) {
            throw new ContentException("Malformed content.", e);
        }

        try {
            SignedData signedData = SignedData.getInstance(c.content);
            Version v = signedData.version;
            DerCollection a = signedData.certificates;
            EncapContent encapContent = signedData.encapContent;
            AlgorithmId algorithmId = encapContent.algorithm;
            byte[] a2 = encapContent.octets.bytes();
            int defaultType = SignedTypes.defaultType;
            TaggedDispatcher dispatcher = new TaggedDispatcher(a2, 9);
            Relay s = new Relay(7, false);
            s.target = dispatcher;
            target = Signer.create(a, algorithmId, s);
        } catch (ClassCastException eNote) {
            throw new ContentException("Malformed content.", eNote);
        } catch (IllegalArgumentException eNote) {
            throw new ContentException("Malformed content.", eNote);
        }
    }

    /**
     * Title and right-button clicks are ignored. Only the left button acts, by sending a back
     * press to the host activity.
     */
    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onLeftClick(View view) {
        ((CommonMoreInfoActivity) target).onBackPressed();
    }

    @Override
    public void onRightClick(View view) {

    }


    /**
     * Reconciles the session with a new list of timed URIs in three passes. First, any selected
     * track whose path is missing from the list makes the timeline non-seekable and, during a
     * seek, resets the seek state. Second, each listed URI seeds its matching live track with a
     * start time, a sequence number and seek data. Third, the pending seek or pending position is
     * settled.
     */
    public void updateSelectedTracks(long positionUs, ImmutableList immutableList) {
        List<String> localUriList = new ArrayList<>(immutableList.size());
        for (int i = 0; i < immutableList.size(); i++) {
            TimedUri timedUri = (TimedUri) immutableList.get(i);
            String path = timedUri.uri.getPath();
            // A URI without a path throws here, before any session state changes.
            Objects.requireNonNull(path);
            localUriList.add(path);
        }

        for (int i = 0; i < ((Session) target).selected.size(); i++) {
            ContainerElement track = (ContainerElement) ((Session) target).selected.get(i);
            // This pass compares only URI paths, while the matching pass below compares whole Uri
            // objects.
            if (!localUriList.contains(track.loadable.info.uri.getPath())) {
                Timeline b = ((Timeline) ((Session) target).timelineRelay.target);
                b.seekable = false;
                b.update();
                if (((Session) target).isSeeking()) {
                    Session session = ((Session) target);
                    // A seek in progress is abandoned: the restart flag is set and all three
                    // seek/position values return to the unknown-time value.
                    session.needsRestart = true;
                    session.pendingSeekUs = -9223372036854775807L;
                    session.lastSeekUs = -9223372036854775807L;
                    session.pendingPositionUs = -9223372036854775807L;
                }
            }
        }

        for (int i = 0; i < immutableList.size(); i++) {
            TimedUri timedUri3 = (TimedUri) immutableList.get(i);
            Session thisSession = (Session) target;
            Uri uri = timedUri3.uri;
            FieldMarker selectedSubtitleTrack = null;
            // The first unreleased track whose loadable URI equals this one wins, and released
            // tracks are skipped even if their URI matches.
            for (int j = 0; j < thisSession.tracks.size(); j++) {
                if (!((SubTrack) thisSession.tracks.get(j)).released) {
                    ContainerElement containerElement = ((SubTrack) thisSession.tracks.get(j)).info;
                    if (containerElement.loadable.info.uri.equals(uri)) {
                        selectedSubtitleTrack = containerElement.loadable;
                        break;
                    }
                }
            }
            if (selectedSubtitleTrack != null) {
                long startTimeUs = timedUri3.time;
                if (startTimeUs != -9223372036854775807L) {
                    ReaderState b = selectedSubtitleTrack.state;
                    b.getClass();
                    // The first time and first sequence are written only while the reader has not
                    // started, so later updates never override values already in use. A time equal
                    // to the unknown-time value is never written.
                    if (!b.started) {
                        selectedSubtitleTrack.state.firstTime = startTimeUs;
                    }
                }

                int i2 = timedUri3.sequence;
                ReaderState b = selectedSubtitleTrack.state;
                b.getClass();
                if (!b.started) {
                    selectedSubtitleTrack.state.firstSequence = i2;
                }

                if (((Session) target).isSeeking()) {
                    Session thisSessionWait = (Session) target;
                    // Only when the pending and last seek positions agree do the tracks get the
                    // requested position and each URI's own time as their seek target.
                    if (thisSessionWait.pendingSeekUs == thisSessionWait.lastSeekUs) {
                        long playbackPositionUs = timedUri3.time;
                        selectedSubtitleTrack.seekPositionUs = positionUs;
                        selectedSubtitleTrack.seekTime = playbackPositionUs;
                    }
                }
            }
        }

        if (((Session) target).isSeeking()) {
            Session thisSessionWait = (Session) target;
            // Equal values mean the seek in progress is the latest one, so both are cleared.
            // Different values clear the pending one and seek again to lastSeekUs. When no seek is
            // in progress, a stored pendingPositionUs is sought once and then cleared.
            if (thisSessionWait.pendingSeekUs == thisSessionWait.lastSeekUs) {
                thisSessionWait.pendingSeekUs = -9223372036854775807L;
                thisSessionWait.lastSeekUs = -9223372036854775807L;
            } else {
                thisSessionWait.pendingSeekUs = -9223372036854775807L;
                thisSessionWait.seekTo(thisSessionWait.lastSeekUs);
            }
        } else if (((Session) target).pendingPositionUs != -9223372036854775807L) {
            ((Session) target).seekTo(((Session) target).pendingPositionUs);
            ((Session) target).pendingPositionUs = -9223372036854775807L;
        }
    }

    /**
     * Synchronized on this instance and expects the LinkedHashSet from the kind-20 constructor.
     * The route is checked before removal, and removing a route that is not in the set changes
     * nothing.
     */
    public synchronized void removeRoute(Route route) {
        Preconditions.checkParameter(route, "route");
        ((LinkedHashSet) target).remove(route);
    }

    @Override
    public void onConfirm() {
        com.king.zxing.CameraScan cameraScan = (com.king.zxing.CameraScan) ((BaseReceiveScanQrActivity1) target).getCameraScan();
        cameraScan.i = true;
    }

    /**
     * The default branch reaches the delete-account fragment through a Relay and always dismisses
     * its dialog first. A null or false result shows s as a toast. A true result logs out and
     * finishes the hosting activity. Kind 27 handles the phone-change fragment instead.
     */
    @Override
    public void onResult(int code, String s, Object result) {
        switch (kind) {
            default: {
                Boolean b = (Boolean) result;
                Relay relay = (Relay) target;
                ((BaseUserDelAccountFragment) relay.target).dismissDialog();
                if (b == null || !b) {
                    ToastUtils.showShort(s);
                } else {
                    UserModule.userApi().logout();
                    ((BaseUserDelAccountFragment) relay.target).getActivity().finish();
                }
                break;
            }
            case 27: {
                boolean b = (Boolean) result;
                BaseModifyPhoneFragment subContext = (BaseModifyPhoneFragment) target;
                // On failure the dialog is closed and s is shown. On success the dialog stays open
                // while user info is fetched, with this same instance wrapped as a kind-21
                // TaggedDispatcher receiving the answer.
                if (!b) {
                    subContext.dismissDialog();
                    ToastUtils.showShort(s);
                } else {
                    UserModule.userApi().getUserInfo(subContext, new TaggedDispatcher(this, 21));
                }

                break;
            }
        }
    }

    /**
     * The two points' coordinates are truncated to int and the distance is measured in both
     * directions. Both estimates are averaged and divided by 7, so 70 and 72 give 142 / 14 ≈
     * 10.14. If one estimate is NaN, the other alone is divided by 7.
     */
    public float computeModuleSize(ResultPoint topLeft, ResultPoint bottomLeft) {
        int topLeftX = (int) (topLeft.x);
        int topLeftY = (int) (topLeft.y);
        int bottomLeftX = (int) (bottomLeft.x);
        int bottomLeftY = (int) (bottomLeft.y);
        float moduleSizeOne = computeBidirectionalDistance(topLeftX, topLeftY, bottomLeftX, bottomLeftY);
        float moduleSizeTwo = computeBidirectionalDistance(((int) (bottomLeft.x)), bottomLeftY, ((int) (topLeft.x)), topLeftY);
        if (Float.isNaN(moduleSizeOne)) {
            return moduleSizeTwo / 7.0f;
        }
        if (Float.isNaN(moduleSizeTwo)) {
            return moduleSizeOne / 7.0f;
        }
        return (moduleSizeOne + moduleSizeTwo) / 14.0f;
    }

    /**
     * The search box is the estimate ± allowance, where allowance = (int)(allowanceFactor × module
     * size), clipped to the matrix. Each side must span at least three module sizes. With size 4.0
     * and factor 4, allowance is 16, and a side shorter than 12 throws NotFoundException.
     */
    public AlignmentPattern findAlignmentPattern(float overallEstModuleSize, float allowanceFactor, int estAlignmentX, int estAlignmentY) throws NotFoundException {
        int allowance = (int) (allowanceFactor * overallEstModuleSize);

        int alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance);
        int alignmentAreaRightX = Math.min(((BitMatrix) target).width - 1, estAlignmentX + allowance);
        if (alignmentAreaRightX - alignmentAreaLeftX < overallEstModuleSize * 3.0F) {
            throw NotFoundException.INSTANCE;
        }

        int alignmentAreaTopY = Math.max(0, estAlignmentY - allowance);
        int alignmentAreaBottomY = Math.min(((BitMatrix) target).height - 1, estAlignmentY + allowance);
        if (alignmentAreaBottomY - alignmentAreaTopY < overallEstModuleSize * 3.0F) {
            throw NotFoundException.INSTANCE;
        }

        AlignmentFinder finder = new AlignmentFinder((BitMatrix) target, alignmentAreaLeftX, alignmentAreaTopY, alignmentAreaRightX - alignmentAreaLeftX, alignmentAreaBottomY - alignmentAreaTopY, overallEstModuleSize);
        int startX = finder.startX;
        int maxJ = startX + finder.width;
        int middleI = finder.height / 2 + finder.startY;
        int[] stateCount = new int[3];
        for (int iGen = 0; iGen < finder.height; iGen++) {
            // scan rows outward from the middle, alternating below and above
            int i = middleI + ((iGen & 0x01) == 0 ? ((iGen + 1) / 2) : -((iGen + 1) / 2));
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int j = startX;

            // Pixels where get() is false are skipped, so counting starts on the first set pixel
            // and stateCount holds unset, set and unset run lengths.
            while (j < maxJ && !finder.image.get(j, i)) {
                j++;
            }
            int currentState = 0;
            while (j < maxJ) {
                if (finder.image.get(j, i)) {
                    if (currentState == 1) {
                        stateCount[1]++;
                    } else if (currentState == 2) {
                        // When a set pixel follows an unset run in state 2, the triple is tested
                        // and, if it passes, confirmed. It then shifts left to continue the scan.
                        // Example: set 4 then unset 4 gives [0,4,4], and the next set pixel tests
                        // it and leaves [4,1,0].
                        if (finder.matchesRatio(stateCount)) {
                            AlignmentPattern confirmed = finder.confirmCenter(i, j, stateCount);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        stateCount[++currentState]++;
                    }
                } else {
                    if (currentState == 1) {
                        currentState++;
                    }
                    stateCount[currentState]++;
                }
                j++;
            }
            // A run that reaches the box edge is tested once more, with maxJ as its end column.
            if (finder.matchesRatio(stateCount)) {
                AlignmentPattern confirmed = finder.confirmCenter(i, maxJ, stateCount);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }
        // If no row confirmed a center, the first entry held in finder.candidates is returned
        // before giving up.
        if (!finder.candidates.isEmpty()) {
            return (AlignmentPattern) finder.candidates.get(0);
        }
        throw NotFoundException.INSTANCE;
    }

    public void onSecureQuestionPicked(int position, Object item) {
        BottomMenu menu = (BottomMenu) item;
        SetSecureQuestionActivity context = (SetSecureQuestionActivity) target;
        // The index is stored first and then read back through the getter, so the text shown
        // always matches the stored index. A position outside the questions array throws.
        SetSecureQuestionActivity.setQuestionIndex(context, position);
        context.mDataBinding.tvQuestion.setText(SetSecureQuestionActivity.getQuestions(context)[SetSecureQuestionActivity.getQuestionIndex(context)]);
    }


    // Walks the line from (fromCol, fromRow) to (toCol, toRow) and measures the distance
    // until the second color transition; NaN if the end is reached first.
    public float computeTransitionDistance(int fromCol, int fromRow, int toCol, int toRow) {
        int dx = toCol - fromCol;
        int dy = toRow - fromRow;
        // In a steep line, x and y are swapped, so x is always the axis that advances one step per
        // iteration. realX and realY swap them back for each pixel lookup.
        boolean steep = Math.abs(dy) > Math.abs(dx);

        if (steep) {
            int temp = fromCol;
            fromCol = fromRow;
            fromRow = temp;
            temp = toCol;
            toCol = toRow;
            toRow = temp;
        }

        int dxAbs = Math.abs(toCol - fromCol);
        int dyAbs = Math.abs(toRow - fromRow);
        // Bresenham error term. It starts at −dxAbs/2, gains dyAbs per column, and moves y one row
        // and subtracts dxAbs whenever it turns positive.
        int error = -dxAbs / 2;

        int stepX;
        int stepY;

        if (fromCol < toCol) {
            stepX = 1;
        } else {
            stepX = -1;
        }
        if (fromRow < toRow) {
            stepY = 1;
        } else {
            stepY = -1;
        }

        int state = 0;

        for (int x = fromCol, y = fromRow; x != toCol + stepX; x += stepX) {

            int realX = steep ? y : x;
            int realY = steep ? x : y;

            // State 0 looks for an unset pixel, state 1 for a set pixel and state 2 for an unset
            // pixel again. Finding the third one returns the distance walked so far.
            boolean match = (state == 1) ? true : false;
            if (match == ((BitMatrix) target).get(realX, realY)) {
                if (state == 2) {
                    int dxSqr = x - fromCol;
                    int dySqr = y - fromRow;
                    double distanceTo = Math.sqrt(((dxSqr * dxSqr) + (dySqr * dySqr)));
                    return (float) distanceTo;
                }
                state++;

            }

            error += dyAbs;
            if (error > 0) {

                // y never moves past toRow, even if the error term would carry it further.
                if (y == toRow) {
                    break;
                }
                y += stepY;
                error -= dxAbs;
            }
        }

        // A walk that ends while looking for the final change counts as if that change lay one
        // step beyond the end. From (0,0) to (10,0), it returns 11.
        if (state == 2) {
            int dxSqr = toCol + stepX - fromCol;
            int dySqr = toRow - fromRow;
            double distanceTo = Math.sqrt(((dxSqr * dxSqr) + (dySqr * dySqr)));
            return (float) distanceTo;
        }

        return Float.NaN;
    }


    /**
     * Adds the run length measured toward the end point to the run length measured in the mirrored
     * direction from the same start, minus 1 for the start pixel that both walks share.
     */
    public float computeBidirectionalDistance(int startX, int startY, int endX, int endY) {

        float trDist = computeTransitionDistance(startX, startY, endX, endY);

        // mirror the end point through the start, clipped to the image
        float scaleX;
        // The mirrored end is clipped to the image, and the clipping ratio also shrinks the other
        // axis so the direction stays the same. With startX 5 and endX 25, the mirror is −15,
        // scaleX = 5 / 20 = 0.25 and x becomes 0. With startY 10 and endY 30, y becomes (int)(10 −
        // 20 × 0.25) = 5.
        int oppositeEndX = startX - (endX - startX);
        if (oppositeEndX < 0) {
            scaleX = (float) startX / (float) (startX - oppositeEndX);
            oppositeEndX = 0;
        } else if (oppositeEndX >= ((BitMatrix) target).width) {
            scaleX = (float) (((BitMatrix) target).width - 1 - startX) / (float) (oppositeEndX - startX);
            oppositeEndX = ((BitMatrix) target).width - 1;
        } else {
            scaleX = 1.0F;
        }

        float scaleY;
        int oppositeEndY = (int) (startY - ((endY - startY) * scaleX));
        if (oppositeEndY < 0) {
            scaleY = (float) startY / (float) (startY - oppositeEndY);
            oppositeEndY = 0;
        } else if (oppositeEndY >= ((BitMatrix) target).height) {
            scaleY = (float) (((BitMatrix) target).height - 1 - startY) / (float) (oppositeEndY - startY);
            oppositeEndY = ((BitMatrix) target).height - 1;
        } else {
            scaleY = 1.0F;
        }
        // If y was clipped, x is pulled back toward the start by the same ratio.
        oppositeEndX = (int) ((oppositeEndX - startX) * scaleY + startX);

        float trDistOpposite = computeTransitionDistance(startX, startY, oppositeEndX, oppositeEndY);

        return trDist + trDistOpposite - 1.0f;
    }


    @Override
    public void showSplashAd(ADBaseSplashActivity activity, FrameLayout container, String adId, TaggedDispatcher callback) {
        AppConfig appConfig = AppConfig.getInstance();
        boolean cannotShowAd = appConfig.isBlocked(activity);
        if (cannotShowAd || !appConfig.isSplashEnabled()) {
            callback.proceed();
        } else {
            ((SplashAd) target).showSplashAd(activity, container, adId, callback);
        }
    }

    @Override
    public boolean isSplashReady() {
        return ((SplashAd) target).isSplashReady();
    }


    @Override
    public void onFailure(OSSRequest request, ClientException exc, ServiceException serviceExc) {
        DeleteObjectRequest d = (DeleteObjectRequest) request;
        ObaCallback self = (ObaCallback) target;
        if (self != null) {
            self.onFail();
        }
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult res) {
        DeleteObjectRequest d = (DeleteObjectRequest) request;
        DeleteObjectResult del_ret = (DeleteObjectResult) res;
        ObaCallback self = (ObaCallback) target;
        if (self != null) {
            // On success, only the key of the deleted object is passed on, and the result object
            // is not consulted.
            self.onSuccess(d.getObjectKey());
        }
    }


    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    public static volatile MultiCallback instance;

    /**
     * Concatenates twelve fields into one byte array and returns it wrapped as a kind-5 instance.
     * The total length is 24 plus the length of keyData.bytes.
     */
    public static MultiCallback buildFrame(String serviceType, long messageId, KeyData keyData, short statusCode, Nonce nonce) throws UnsupportedEncodingException {
        SecureRandom shared = RandomSource.shared;
        byte[] ds = {1};
        // Only the first two characters are used, each cut to its low 8 bits. A serviceType
        // shorter than two characters throws StringIndexOutOfBoundsException.
        byte[] ty = {(byte) ((int) serviceType.charAt(0) & 255), (byte) ((int) serviceType.charAt(1) & 255)};
        // message id, little-endian
        byte[] sq = {(byte) messageId, (byte) (messageId >> 8), (byte) (messageId >> 16), (byte) (messageId >> 24), (byte) (messageId >> 32), (byte) (messageId >> 40), (byte) (messageId >> 48), (byte) (messageId >> 56)};
        byte[] rs = new byte[2];
        RandomSource.get().nextBytes(rs);
        // code, version and bytes are read only after update() has run, so they reflect its
        // result.
        keyData.update();
        byte[] il = {keyData.code};
        byte[] id = {keyData.version};
        byte[] ad_sq = keyData.bytes.clone();
        // Low byte first: a status of 0x0102 gives {0x02, 0x01}.
        byte[] img = {(byte) statusCode, (byte) (statusCode >> 8)};
        byte[] resv = new byte[2];
        RandomSource.get().nextBytes(resv);
        byte[] dt = new byte[0];
        byte[] sm = {0};
        byte[] pl = dt.clone();
        byte[] ap = new byte[4];
        RandomSource.get().nextBytes(ap);

        // The fields are written in this order: 1 byte value 1, 2 type bytes, 8 id bytes, 2
        // random, code, version, key bytes, 2 status, 2 random, 1 zero byte, an empty payload and
        // 4 random.
        byte[][] dps = new byte[][]{ds, ty, sq, rs, il, id, ad_sq, img, resv, sm, pl, ap};

        int totalLen = 0;
        for (int count = 0; count < 12; ++count) {
            byte[] dp = dps[count];
            totalLen += dp.length;
        }

        byte[] res = null;
        int ptr = 0;
        for (int count = 0; count < 12; ++count) {
            byte[] dp = dps[count];
            if (res == null) {
                // The first piece is copied into an array of the full length with zero fill. Each
                // later piece is copied at ptr, which ends equal to totalLen.
                res = Arrays.copyOf(dp, totalLen);
                ptr = dp.length;
            } else {
                System.arraycopy(dp, 0, res, ptr, dp.length);
                ptr += dp.length;
            }
        }
        MultiCallback callback = new MultiCallback(res, 5);
        return callback;
    }


}
