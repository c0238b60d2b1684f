/*
 * Holder is a general two-slot object whose meaning depends on the constructor that built it: each
 * constructor fixes `kind` and fills `first` and `second` with the objects one role needs. The
 * roles include a polynomial over a `ModulusField`, a per-row table of `CodewordEntry` values,
 * time-sorted cue lists, a `MediaCodec` factory, a digest source, a record encoder, and callbacks
 * that update activities and fragments. Each method casts `first` and `second` to the types of one
 * role, so calling it on a holder built for another role fails with a `ClassCastException`.
 * `toString` is the one method that dispatches on `kind`, for roles 2 and 3.
 */
package app.util;

import flc.ast.R;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import app.crypto.MathOps;
import app.layout.LayoutCallbacks;

import asn1.AlgorithmId;

import barcode.CodewordEntry;
import barcode.RegionBox;

import bytes.ByteArrays;

import callbacks.CallbackRelay;

import choices.OptionSelectedListener;

import codecs.CodecAdapter;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.u_2;
import com.luozm.captcha.Captcha;
import com.valtaza.apkextract.lib.ui.AeAppListFragment;
import com.valtaza.pdf.lib.model.IPdfCreateListener;
import com.valtaza.picselect.activity.PictureSelectActivity;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.ve.gif.GifOperationFragment;

import conversion.ConvertListener;

import dialogs.SelectionEvent;

import digests.DigestValue;
import digests.EncodedDigest;

import flc.ast.SplashActivity;
import flc.ast.VerifyCallback;
import flc.ast.activity.ImgPdfChangeActivity;
import flc.ast.activity.VideoFormatActivity;
import flc.ast.fragment.ChangeFragment;

import formats.FormatBuilder;
import formats.NodeHandler;

import geometry.GridPoint;

import hashing.HashingOutputStream;

import imaging.BitGrid;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.List;
import java.util.Random;

import listeners.EventListener;

import logging.FieldMarker;

import mediacodec.BookmarkReference;
import mediacodec.CodecConfig;
import mediacodec.ThreadSupplier;

import mediautil.Guard;
import mediautil.TsConstants;

import modular.ModulusField;

import oids.Identifiers;

import records.MessageRecord;

import rename.RenameListener;

import reports.StatusReport;

import signing.DigestSink;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.WorkPathUtil;

import subtitles.CueTimeline;

import tasks.ListStyleFamily;

import track.BorderStyle;
import tracks.TrackSink;

import verification.SliderStrategy;

import widgets.CaptchaStyler;

public class Holder implements CueTimeline, DigestSink, IPdfCreateListener, OptionSelectedListener, RenameListener, ConvertListener, u_2, ObservableOnSubscribe, BookmarkReference {
    /**
     * Lazily created shared holder; `volatile` plus the second null check inside the lock in
     * `getInstance` keep two threads from each creating one.
     */
    public static volatile Holder instance;
    /**
     * Role tag set by each constructor, for example 1 for the record encoder, 2 for the codeword
     * table, 3 for polynomials, 17 for caption tracks and 18 for the codec factory.
     */
    public final int kind;
    /**
     * Role-specific payload; together with `second` it is the only mutable state, and the methods
     * of a role read both as a pair.
     */
    public Object first;
    public Object second;

    public Holder(byte marker, int kind) {
        this.kind = kind;
    }

    /**
     * Double-checked locking; the shared instance has kind 0 and both slots null, so it is only
     * useful to methods that fill nothing from them.
     */
    public static Holder getInstance() {
        if (instance == null) {
            synchronized (Holder.class) {
                if (instance == null) {
                    instance = new Holder((byte) 0, 0);
                }
            }
        }
        return instance;
    }

    @Override
    public AlgorithmId getResult() {
        return (AlgorithmId) this.first;
    }

    /**
     * Needs a holder from the `List` constructor, where `first` is the list of `NodeHandler`
     * formats and `second` is a `TrackSink` array of the same length; it fills slot i with the
     * track built for format i, in list order.
     */
    public void buildCaptionTracks(BorderStyle output, LayoutCallbacks idGenerator) {
        int index = 0;
        while (true) {
            TrackSink[] tracks = (TrackSink[]) this.second;
            if (index < tracks.length) {
                // A fresh track id is generated for each format before `output.track` is asked for
                // a track of type 3.
                idGenerator.generateNewId();
                idGenerator.ensureGenerated();
                TrackSink track = output.track(idGenerator.trackId, 3);
                NodeHandler nodeHandler = (NodeHandler) ((List) this.first).get(index);
                String mimeType = nodeHandler.sampleMimeType;
                // Only the two closed-caption mime types are accepted; any other value is handed
                // to `Guard.require` with a message naming the bad type.
                Guard.require("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType), "Invalid closed caption mime type provided: " + mimeType);
                String id = nodeHandler.id;
                // A format without its own id takes `formatId` from the generator, after
                // `ensureGenerated` has run.
                if (id == null) {
                    idGenerator.ensureGenerated();
                    id = (String) idGenerator.formatId;
                }
                FormatBuilder builder = new FormatBuilder();
                builder.id = id;
                builder.sampleMimeType = mimeType;
                builder.selectionFlags = nodeHandler.selectionFlags;
                builder.language = nodeHandler.language;
                builder.accessibilityChannel = nodeHandler.accessibilityChannel;
                builder.initializationData = nodeHandler.initializationData;
                // The builder is passed to `MathOps.emitFormat` together with the new track before
                // the track is stored, so each slot holds a track that has already received its
                // format.
                MathOps.emitFormat(builder, track);
                tracks[index] = track;
                index++;
            } else {
                return;
            }
        }
    }

    /**
     * Event role (kind 4): the listener goes into `second`, and `first` holds the handler that
     * `dispatchEvent` posts to.
     */
    public Holder(EventListener listener) {
        this.kind = 4;
        this.second = listener;
        this.first = TsConstants.createHandler(null);
    }

    @Override
    public List getCuesAt(long time) {
        int index = TsConstants.floorIndex((ArrayList) this.second, Long.valueOf(time), false);
        // `floorIndex` giving -1 yields the shared empty list instead of an index into `first`.
        return index == -1 ? Collections.EMPTY_LIST : (List) ((ArrayList) this.first).get(index);
    }

    @Override
    public int indexOf(long time) {
        Long boxedTime = Long.valueOf(time);
        int level = TsConstants.platformLevel;
        ArrayList arrayList = (ArrayList) this.second;
        int index = Collections.binarySearch(arrayList, boxedTime);
        if (index < 0) {
            // `index ^ -1` equals `-index - 1`, which turns the negative search result back into
            // the insertion point.
            index = index ^ (-1);
        } else {
            int size = arrayList.size();
            // `binarySearch` may land on any of several equal times, so the loop walks forward
            // until the value changes or the list ends.
            do {
                index++;
                if (index >= size) {
                    break;
                }
            } while (((Comparable) arrayList.get(index)).compareTo(boxedTime) == 0);
        }
        return index < ((ArrayList) this.second).size() ? index : -1;
    }

    @Override
    public long getLong(int index) {
        // Both bounds go through `Guard.require` before the list is read, so an out-of-range index
        // fails there rather than inside `ArrayList.get`.
        Guard.require(index >= 0);
        ArrayList arrayList = (ArrayList) this.second;
        Guard.require(index < arrayList.size());
        return ((Long) arrayList.get(index)).longValue();
    }

    @Override
    public int size() {
        return ((ArrayList) this.second).size();
    }

    @Override
    public byte[] digest() {
        return ((MessageDigest) ((HashingOutputStream) this.second).messageDigest).digest();
    }

    @Override
    public CodecAdapter startInstance(CodecConfig config) throws IOException {
        String codecName = config.codecInfo.name;
        MediaCodec codec = null;
        CodecAdapter adapter = null;
        try {
            Guard.beginSection("createCodec:" + codecName);
            codec = MediaCodec.createByCodecName(codecName);
            adapter = new CodecAdapter(codec, (HandlerThread) ((ThreadSupplier) this.first).get(), (HandlerThread) ((ThreadSupplier) this.second).get());
            Guard.endSection();
            CodecAdapter.configure(adapter, config.format, config.surface, config.crypto);
            return adapter;
        } catch (Exception e) {
            if (adapter == null) {
                if (codec != null) {
                    codec.release();
                }
            } else {
                adapter.release();
            }
            throw e;
        }
    }

    /**
     * Posts a `ListStyleFamily` task for the report onto the handler from the event constructor;
     * when that handler is null the report is dropped.
     */
    public void dispatchEvent(StatusReport report) {
        synchronized (report) {
        }
        Handler handler = (Handler) this.first;
        if (handler != null) {
            handler.post(new ListStyleFamily(this, report, 1));
        }
    }

    /**
     * Image-to-PDF finish callback; `second` is the activity and `first` is the base name for the
     * saved copy.
     */
    @Override
    public void onEnd(boolean success, String path) {
        ImgPdfChangeActivity activity = (ImgPdfChangeActivity) this.second;
        if (success) {
            // On success, a copy goes into myRecord, named by first plus a dot and the suffix that
            // FileUtils.getFileExtension returns for path.
            String target = PathUtils.getFilesPathExternalFirst() + "/myRecord/" + (String) this.first + "." + FileUtils.getFileExtension(path);
            FileP2pUtil.copyToPrivate(UriUtils.file2Uri(FileUtils.getFileByPath(path)), target);
            // After the copy the activity gets the original path, the done view is shown and the
            // progress bar is set to 100 with a matching label.
            ImgPdfChangeActivity.setPdfPath(activity, path);
            activity.mDataBinding.doneView.setVisibility(View.VISIBLE);
            activity.mDataBinding.seekBar.setProgress(100.0f);
            activity.mDataBinding.seekBar.setIndicatorText("100%");
            return;
        }
        // On failure the user sees a short toast and the activity is closed through its back
        // action.
        ToastUtils.showShort(R.string.img_to_pdf_fail);
        activity.onBackPressed();
    }

    /**
     * Needs the no-arg constructor, where `first` is the byte buffer and `second` a
     * `DataOutputStream` over it. Layout: scheme URI bytes, a 0 byte, value bytes (empty when
     * null), a 0 byte, `durationMs` and `id` as 8-byte big-endian longs, then the raw message
     * data.
     */
    public byte[] encodeRecord(MessageRecord record) {
        ((ByteArrayOutputStream) this.first).reset();
        // Resetting the shared buffer first means the result holds only this record and not bytes
        // from earlier calls.
        DataOutputStream dataOutputStream = (DataOutputStream) this.second;
        try {
            // `writeBytes` writes only the low byte of each char, so each string takes exactly one
            // byte per character.
            dataOutputStream.writeBytes(record.schemeIdUri);
            dataOutputStream.writeByte(0);
            String value = record.value;
            dataOutputStream.writeBytes(value != null ? value : "");
            dataOutputStream.writeByte(0);
            dataOutputStream.writeLong(record.durationMs);
            dataOutputStream.writeLong(record.id);
            dataOutputStream.write(record.messageData);
            dataOutputStream.flush();
            // `toByteArray` returns a new array, so the caller's bytes survive the next reset.
            return ((ByteArrayOutputStream) this.first).toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Permission callback: after access is granted the fragment in `second` exports, using the
     * string in `first`.
     */
    @Override
    public void onGranted() {
        ((AeAppListFragment) this.second).exportAfterGetPermission((String) this.first);
    }

    /**
     * Both the callback in `first` and the manager in `second` must be present; clearing `first`
     * after unregistering makes any later call return at the guard instead of unregistering twice.
     */
    public void disconnectNetwork() {
        if (((ConnectivityManager.NetworkCallback) this.first) == null || ((ConnectivityManager) this.second) == null) {
            return;
        }
        FieldMarker.debug("Disconnecting on Android 10+");
        ((ConnectivityManager) this.second).unregisterNetworkCallback((ConnectivityManager.NetworkCallback) this.first);
        this.first = null;
    }

    /**
     * Keeps the old extension: with `first` = "/x/a.mp4" and name "b" the file is renamed to
     * "b.mp4", then the fragment in `second` reloads its folder data.
     */
    @Override
    public void onFileSaved(String name) {
        StringBuilder builder = new StringBuilder(name + ".");
        String path = (String) this.first;
        FileUtils.rename(path, builder.append(FileUtils.getFileExtension(path)).toString());
        ChangeFragment.reloadFolderData((ChangeFragment) this.second);
        ToastUtils.showShort(R.string.rename_success);
    }

    /**
     * `first` is the array of speed labels; the selected position picks the label handed to the
     * fragment.
     */
    @Override
    public void onSpeedSelected(SelectionEvent event) {
        ((GifOperationFragment) this.second).updateSpeed(((String[]) this.first)[event.position]);
    }

    @Override
    public void onStart() {
        // `nextInt(51)` gives 0 to 50 inclusive, so the bar starts at a random point no further
        // than halfway and `onEnd` later jumps it to 100.
        int progress = new Random().nextInt(51);
        ImgPdfChangeActivity imgPdfChangeActivity = (ImgPdfChangeActivity) this.second;
        imgPdfChangeActivity.mDataBinding.seekBar.setProgress(progress);
        imgPdfChangeActivity.mDataBinding.seekBar.setIndicatorText(progress + "%");
    }

    /**
     * Video conversion callbacks: `second` is the activity; failure and success both close the
     * dialog and enable the convert button again.
     */
    @Override
    public void onFailure() {
        VideoFormatActivity videoFormatActivity = (VideoFormatActivity) this.second;
        videoFormatActivity.dismissDialog();
        videoFormatActivity.mDataBinding.convertButton.setEnabled(true);
        ToastUtils.showShort(R.string.video_convert_fail);
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onSuccess(String path) {
        VideoFormatActivity videoFormatActivity = (VideoFormatActivity) this.second;
        VideoFormatActivity.setCovertPath(videoFormatActivity, path);
        videoFormatActivity.dismissDialog();
        videoFormatActivity.mDataBinding.convertButton.setEnabled(true);
        // The converted path is stored on the activity, then saved together with the string in
        // `first`.
        VideoFormatActivity.saveVideoFor(videoFormatActivity, path, (String) this.first);
    }

    @Override
    public OutputStream getOutputStream() {
        return (HashingOutputStream) this.second;
    }

    /**
     * Prefers the encoded digest in `first`; when it is null it falls back to a copy of the raw
     * value held by the `DigestValue` in `second`.
     */
    public byte[] getData() {
        EncodedDigest encodedDigest = (EncodedDigest) this.first;
        return encodedDigest != null ? encodedDigest.content.toByteArray() : ByteArrays.copy(((DigestValue) this.second).value);
    }

    /**
     * Follows the same rule as `getData`: an encoded digest reports the fixed `DIGEST_ID`
     * algorithm, otherwise the algorithm stored with the raw value is used.
     */
    public AlgorithmId getResultOrDefault() {
        return ((EncodedDigest) this.first) != null ? new AlgorithmId(Identifiers.DIGEST_ID) : ((DigestValue) this.second).algorithm;
    }

    @Override
    public void onProgress(int percent) {
        VideoFormatActivity videoFormatActivity = (VideoFormatActivity) this.second;
        // The dialog text is the converting label followed directly by the percent, for example
        // the label then "42%".
        videoFormatActivity.showDialog(videoFormatActivity.getString(R.string.video_converting) + percent + "%");
    }

    /**
     * Copies each selected media item (`first` is the list) into the app's copy directory, records
     * where it ended up, and reports progress to the picker activity in `second`; one boolean is
     * emitted at the end.
     */
    @Override
    public void subscribe(ObservableEmitter observableEmitter) {
        // stays false when a copy fails part way through
        boolean completed = false;
        int index = 0;
        while (true) {
            List list = (List) this.first;
            if (index >= list.size()) {
                completed = true;
                break;
            }
            SelectMediaEntity selectMediaEntity = (SelectMediaEntity) list.get(index);
            String targetPath = WorkPathUtil.generateFilePathByNameInCopyDir(selectMediaEntity.getMediaName(), false);
            File file = new File(targetPath);
            // A file already at the target path with the same byte size as the entity is reused as
            // is; a size mismatch leads to a fresh copy over it.
            if (file.exists()) {
                if (file.length() == selectMediaEntity.getSize()) {
                    ((SelectMediaEntity) list.get(index)).setAndroidQPath(targetPath);
                } else {
                    String copiedPath = FileP2pUtil.copyToPrivate(Uri.parse(((SelectMediaEntity) list.get(index)).getUri()), targetPath);
                    // An empty path from the copy stops the whole loop, leaving later items
                    // without a stored path.
                    if (TextUtils.isEmpty(copiedPath)) {
                        break;
                    }
                    ((SelectMediaEntity) list.get(index)).setAndroidQPath(copiedPath);
                }
            } else {
                String copiedPath2 = FileP2pUtil.copyToPrivate(Uri.parse(((SelectMediaEntity) list.get(index)).getUri()), targetPath);
                if (TextUtils.isEmpty(copiedPath2)) {
                    break;
                }
                ((SelectMediaEntity) list.get(index)).setAndroidQPath(copiedPath2);
            }
            // Progress is computed before the increment, so with 4 items it reports 0, 25, 50 and
            // 75; the value 100 never comes from this loop.
            int progress = (int) ((double) index / list.size() * 100.0d);
            ((PictureSelectActivity) this.second).setProgress(progress, index);
            index++;
        }
        observableEmitter.onNext(completed);
    }

    /**
     * Generic two-slot constructor; note that the order here is second then first, unlike the
     * four-argument form.
     */
    public Holder(int kind, Object second, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Same as the three-argument form but with `first` given first; the boolean is not stored.
     */
    public Holder(Object first, Object second, int kind, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Polynomial role (kind 3): coefficients are stored highest degree first, and after trimming
     * the leading entry is nonzero unless the polynomial is zero. `isZero`, `degree` and
     * `coefficient` depend on this.
     */
    public Holder(ModulusField field, int[] coefficients) {
        this.kind = 3;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.first = field;
        int length = coefficients.length;
        // strip leading zero coefficients
        if (length > 1 && coefficients[0] == 0) {
            // Example: [0, 0, 3, 1] skips to start 2 and keeps [3, 1], meaning 3x + 1; [0, 0] runs
            // off the end and becomes the single zero [0].
            int start = 1;
            while (start < length && coefficients[start] == 0) {
                start++;
            }
            if (start == length) {
                this.second = new int[]{0};
                return;
            } else {
                int[] trimmed = new int[length - start];
                this.second = trimmed;
                System.arraycopy(coefficients, start, trimmed, 0, trimmed.length);
                return;
            }
        }
        // A leading nonzero or a single coefficient is kept as the caller's own array, without a
        // copy.
        this.second = coefficients;
    }

    /**
     * Adds the negation of `holder`; both polynomials must share an equal field.
     */
    public Holder subtract(Holder holder) {
        ModulusField otherField = (ModulusField) holder.first;
        ModulusField field = (ModulusField) this.first;
        if (!field.equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (holder.isZero()) {
            return this;
        }
        int[] coefficients = (int[]) holder.second;
        int length = coefficients.length;
        int[] negated = new int[length];
        // negate each coefficient modulo 929
        for (int i = 0; i < length; i++) {
            int coefficient = coefficients[i];
            // The modulo handles the zero case: 5 becomes 924, and 0 becomes (929 - 0) % 929 = 0
            // rather than 929.
            negated[i] = (929 - coefficient) % 929;
        }
        return add(new Holder(otherField, negated));
    }

    /**
     * Needs the `RegionBox` constructor, and `row` must lie between `minY` and `maxY`, or the
     * first array read goes out of bounds. Searches outward: the row itself, then one below, one
     * above, and so on up to a distance of 4. With `minY` 10 and row 12 it tries indexes 2, 1, 3,
     * 0, 4, then 5 and 6 if the array is that long.
     */
    public CodewordEntry findNearest(int row) {
        CodewordEntry entry = ((CodewordEntry[]) this.second)[toIndex(row)];
        if (entry != null) {
            return entry;
        }
        for (int distance = 1; distance < 5; distance++) {
            int index = toIndex(row) - distance;
            // Each neighbour is bounds-checked on its own, so near either edge only the side that
            // exists is tried.
            if (index >= 0) {
                CodewordEntry before = ((CodewordEntry[]) this.second)[index];
                if (before != null) {
                    return before;
                }
            }
            int index2 = toIndex(row) + distance;
            if (index2 < ((CodewordEntry[]) this.second).length) {
                CodewordEntry after = ((CodewordEntry[]) this.second)[index2];
                if (after != null) {
                    return after;
                }
            }
        }
        return null;
    }

    /**
     * Degree counts from the end of the high-first array: for [3, 1], `coefficient(0)` is 1 and
     * `coefficient(1)` is 3.
     */
    public int coefficient(int degree) {
        int[] coefficients = (int[]) this.second;
        return coefficients[coefficients.length - 1 - degree];
    }

    public int degree() {
        return ((int[]) this.second).length - 1;
    }

    public int toIndex(int row) {
        return row - ((RegionBox) this.first).minY;
    }

    /**
     * Checking only index 0 works because the constructor trims leading zeros, so a zero
     * polynomial is exactly [0].
     */
    public boolean isZero() {
        return ((int[]) this.second)[0] == 0;
    }

    /**
     * Factor 0 returns the field's shared zero, factor 1 returns this same object, and any other
     * factor builds a new polynomial whose leading zeros are trimmed again.
     */
    public Holder scale(int factor) {
        ModulusField field = (ModulusField) this.first;
        if (factor == 0) {
            return field.zero;
        }
        if (factor == 1) {
            return this;
        }
        int[] coefficients = (int[]) this.second;
        int length = coefficients.length;
        int[] scaled = new int[length];
        for (int i = 0; i < length; i++) {
            scaled[i] = field.multiply(coefficients[i], factor);
        }
        return new Holder(field, scaled);
    }

    /**
     * Encoder role (kind 1): the buffer starts at 512 bytes and grows as needed; `second` writes
     * into `first`, which `encodeRecord` resets and reads.
     */
    public Holder() {
        this.kind = 1;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
        this.first = byteArrayOutputStream;
        this.second = new DataOutputStream(byteArrayOutputStream);
    }

    /**
     * Point 0 gives the constant term and point 1 the sum of all coefficients; other points use
     * Horner's rule from the highest degree down.
     */
    public int evaluateAt(int point) {
        int i;
        if (point == 0) {
            return coefficient(0);
        }
        ModulusField field = (ModulusField) this.first;
        int[] coefficients = (int[]) this.second;
        if (point != 1) {
            // For [3, 1] at point 2: result starts at 3, then becomes `add(multiply(2, 3), 1)`.
            int result = coefficients[0];
            for (int j = 1; j < coefficients.length; j++) {
                result = field.add(field.multiply(point, result), coefficients[j]);
            }
            return result;
        }
        int length = coefficients.length;
        int sum = 0;
        for (i = 0; i < length; i++) {
            sum = field.add(sum, coefficients[i]);
        }
        return sum;
    }

    /**
     * Schoolbook product: the term for coefficient i of this and j of `holder` lands in slot i + j
     * of an array of length len1 + len2 - 1. For [1, 1] times [1, 1] the middle slot collects two
     * products.
     */
    public Holder multiply(Holder holder) {
        ModulusField otherField = (ModulusField) holder.first;
        ModulusField field = (ModulusField) this.first;
        if (!field.equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero() || holder.isZero()) {
            return field.zero;
        }
        int[] coefficients = (int[]) this.second;
        int length = coefficients.length;
        int[] otherCoefficients = (int[]) holder.second;
        int length2 = otherCoefficients.length;
        int[] product = new int[(length + length2) - 1];
        for (int i = 0; i < length; i++) {
            int coefficient = coefficients[i];
            for (int j = 0; j < length2; j++) {
                int target = i + j;
                product[target] = field.add(product[target], field.multiply(coefficient, otherCoefficients[j]));
            }
        }
        return new Holder(field, product);
    }

    /**
     * Either operand being zero returns the other unchanged; otherwise it copies the unmatched
     * high-order terms of the longer array and adds the aligned low-order terms.
     */
    public Holder add(Holder holder) {
        ModulusField otherField = (ModulusField) holder.first;
        ModulusField field = (ModulusField) this.first;
        if (!field.equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero()) {
            return holder;
        }
        if (holder.isZero()) {
            return this;
        }
        int[] larger = (int[]) this.second;
        int length = larger.length;
        int[] smaller = (int[]) holder.second;
        // The swap makes `larger` the longer array; equal lengths also swap, which is harmless
        // since addition is symmetric.
        if (length <= smaller.length) {
            int[] swap = larger;
            larger = smaller;
            smaller = swap;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        // Example: [3, 1] plus [5] has a length difference of 1, so `sum[0]` is 3 and `sum[1]` is
        // `add(5, 1)`; the result goes through the constructor, which trims any leading zeros
        // produced by cancellation.
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = field.add(smaller[i - lengthDiff], larger[i]);
        }
        return new Holder(field, sum);
    }

    @Override
    public String toString() {
        // Kind 2 prints the codeword table and kind 3 the polynomial; other kinds use
        // `Object.toString`.
        switch (this.kind) {
            case 2:
                try (Formatter formatter = new Formatter()) {
                    CodewordEntry[] entries = (CodewordEntry[]) this.second;
                    int length = entries.length;
                    int row = 0;
                    int index = 0;
                    while (index < length) {
                        CodewordEntry entry = entries[index];
                        if (entry == null) {
                            // An empty slot still prints its row number, so output line n is table
                            // row n.
                            formatter.format("%3d:    |   %n", Integer.valueOf(row));
                            row++;
                        } else {
                            formatter.format("%3d: %3d|%3d%n", Integer.valueOf(row), Integer.valueOf(entry.rowNumber), Integer.valueOf(entry.value));
                            row++;
                        }
                        index++;
                    }
                    return formatter.toString();
                }
            case 3:
                // Prints from the highest degree down, skipping zero terms and hiding a
                // coefficient of 1 except on the constant: [3, 0, 1] prints "3x^2 + 1".
                StringBuilder sb = new StringBuilder(degree() * 8);
                for (int degree = degree(); degree >= 0; degree--) {
                    int coefficient = coefficient(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            sb.append(" - ");
                            coefficient = -coefficient;
                        } else if (sb.length() > 0) {
                            sb.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            sb.append(coefficient);
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                sb.append('x');
                            } else {
                                sb.append("x^");
                                sb.append(degree);
                            }
                        }
                    }
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Table role (kind 2): the box fields are copied into a new `RegionBox`, so reassigning the
     * original's fields does not affect this holder, though the image and points are the same
     * objects. There is one slot per row from `minY` to `maxY`, for example 5 slots for 10 to 14.
     */
    public Holder(RegionBox box) {
        this.kind = 2;
        RegionBox copy = new RegionBox(0);
        copy.image = (BitGrid) box.image;
        copy.topLeft = (GridPoint) box.topLeft;
        copy.bottomLeft = (GridPoint) box.bottomLeft;
        copy.topRight = (GridPoint) box.topRight;
        copy.bottomRight = (GridPoint) box.bottomRight;
        copy.minX = box.minX;
        copy.maxX = box.maxX;
        copy.minY = box.minY;
        copy.maxY = box.maxY;
        this.first = copy;
        this.second = new CodewordEntry[box.maxY - box.minY + 1];
    }

    /**
     * The two suppliers share `mode` and differ only in their second argument (0 for `first`, 1
     * for `second`), which matches the order in which `startInstance` passes their threads.
     */
    public Holder(int mode) {
        this.kind = 18;
        ThreadSupplier callbackThread = new ThreadSupplier(mode, 0);
        ThreadSupplier queueingThread = new ThreadSupplier(mode, 1);
        this.first = callbackThread;
        this.second = queueingThread;
    }

    /**
     * Captcha role (kind 6): `first` is a modal dialog and `second` the captcha view inside it;
     * the outcome reaches `callback` through a `CallbackRelay` tagged 7.
     */
    public Holder(SplashActivity splashActivity, VerifyCallback callback) {
        this.kind = 6;
        SliderStrategy strategy = new SliderStrategy(splashActivity.getApplicationContext());
        Dialog dialog = new Dialog(splashActivity);
        this.first = dialog;
        // Feature 1 is the no-title window feature, and the two cancel flags stop the dialog from
        // closing on back or outside touches.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOwnerActivity(splashActivity);
        View view = LayoutInflater.from(splashActivity).inflate(R.layout.dialog_captcha, null, false);
        Captcha captcha = (Captcha) view.findViewById(R.id.captcha);
        this.second = captcha;
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // -1 and -2 are the match-parent and wrap-content sizes, so the dialog spans the
            // screen width.
            window.setLayout(-1, -2);
        }
        captcha.setMaxFailedCount(5);
        captcha.setCaptchaStrategy(strategy);
        CaptchaStyler.apply(captcha, strategy);
        captcha.setCaptchaListener(new CallbackRelay(7, this, callback));
        captcha.setBitmap(R.mipmap.captcha_picture);
        CaptchaStyler.apply(captcha, strategy);
        // restyle the captcha's private slider through reflection
        try {
            Field declaredField = Captcha.class.getDeclaredField("b");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(captcha);
            // The style is applied only if the field holds a `SeekBar`; any other value leaves the
            // default look.
            if (obj instanceof SeekBar) {
                SeekBar seekBar = (SeekBar) obj;
                int color = strategy.color;
                float radius = strategy.dpToPx(3.0f);
                // The track uses the strategy colour at alpha 100 of 255, and the filled part uses
                // the same colour fully opaque.
                int trackColor = Color.argb(100, Color.red(color), Color.green(color), Color.blue(color));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(radius);
                gradientDrawable.setColor(trackColor);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setCornerRadius(radius);
                gradientDrawable2.setColor(color);
                // Gravity 3 (left) with horizontal orientation 1 makes the clip reveal the fill
                // from the left as progress rises.
                ClipDrawable clipDrawable = new ClipDrawable(gradientDrawable2, 3, 1);
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, clipDrawable});
                // The `background` and `progress` ids let the `SeekBar` find which layer to clip
                // by its progress.
                layerDrawable.setId(0, android.R.id.background);
                layerDrawable.setId(1, android.R.id.progress);
                seekBar.setProgressDrawable(layerDrawable);
                // The oval thumb is 22dp rounded to the nearest pixel and never smaller than 1
                // pixel.
                int thumbSize = Math.max(1, (int) (strategy.dpToPx(22.0f) + 0.5f));
                GradientDrawable gradientDrawable3 = new GradientDrawable();
                gradientDrawable3.setShape(1);
                gradientDrawable3.setColor(color);
                gradientDrawable3.setSize(thumbSize, thumbSize);
                seekBar.setThumb(gradientDrawable3);
                seekBar.setThumbOffset(0);
                seekBar.invalidate();
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Caption role (kind 17): the `TrackSink` array is created empty with one slot per format,
     * ready for `buildCaptionTracks` to fill.
     */
    public Holder(List list) {
        this.kind = 17;
        this.first = list;
        this.second = new TrackSink[list.size()];
    }
}
