/*
 * Groups static helpers with, per instance, the enter and exit animations for dialogs. An instance
 * pairs a holder with a type. Type 0 slides a BottomDialog's box along y while a parallel
 * ValueAnimator feeds AnimUpdateListener. Any other type runs a view Animation on a CustomDialog's
 * box layout, with a mask fade fed to DialogAnimListener. The record helpers keep one string map
 * in PrefsStore under a single key and are all synchronized on the class, so each load-modify-save
 * runs whole. The remaining statics build ALPN protocol lists, locate and split an APK Signing
 * Block, and format or wrap numbers.
 */
package app.dialogs;

import S4.Protocol;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxRelativeLayout;
import com.kongzue.dialogx.R;

import f.AnimationPositionMapper;

import i2.CustomDialogHolder;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import K.Converter;
import app.sysinfo.TaggedDispatcher;
import b0.Logger;
import h3.SigningBlock;
import h3.SignatureException;
import k0.PrefsStore;
import m4.CollectionUtils;
import e5.ByteWriter;
import kotlin.ExceptionsKt;
import checks.Checks;

public final class DialogUtils {

    public static Converter converter;
    public static Method cachedMethod;

    /* 0: bottom dialog animations, anything else: custom dialog animations */
    public final int type;

    /**
     * Holder that both animation methods read: cast to DialogHolder when type is 0 and to
     * CustomDialogHolder otherwise, so a mismatched pair fails with ClassCastException once an
     * animation starts.
     */
    public final Object target;

    public DialogUtils(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    /**
     * Rebuilds the stored record from the string under its fixed preferences key. A missing or
     * empty string, or any throwable while reading or parsing, gives a new TaggedDispatcher(11)
     * instead, so a bad stored value reaches callers as an object rather than an exception;
     * failures are only logged.
     */
    public static synchronized TaggedDispatcher loadRecord(Context context) {
        TaggedDispatcher taggedDispatcher;
        try {
            String saved = PrefsStore.getString(context, null, "alipay_cashier_statistic_record", null);
            if (TextUtils.isEmpty(saved)) {
                taggedDispatcher = new TaggedDispatcher(11);
            } else {
                taggedDispatcher = new TaggedDispatcher(saved);
            }
        } catch (Throwable th) {
            Logger.error(th);
            taggedDispatcher = new TaggedDispatcher(11);
        }
        return taggedDispatcher;
    }

    /**
     * Runs the exit animation for the dialog whose holder is in target, over the same views and
     * listener classes as playEnterAnimation but with values running the other way.
     */
    public final void playExitAnimation(Object obj) {
        Object holder = this.target;
        switch (this.type) {
            case 0:
                BottomDialog bottomDialog = (BottomDialog) obj;
                DialogHolder dialogHolder = (DialogHolder) holder;
                long exitDuration = dialogHolder.menu.getExitAnimDuration();
                // Only -1 counts as unset here and becomes 300 ms, while playEnterAnimation treats
                // any negative value as unset.
                if (exitDuration == -1) {
                    exitDuration = 300;
                }
                View view = dialogHolder.boxView;
                // Slides the box from its current y to a y equal to its own height; a 600 px box
                // at y 0 ends at y 600.
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(view, "y", view.getY(), (float) view.getHeight()).setDuration(exitDuration);
                moveAnimator.start();
                // The fade runs alongside the slide with the same duration, and AnimUpdateListener
                // built with 1 receives each value from 1 down to 0.
                ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(exitDuration);
                fadeAnimator.addUpdateListener(new AnimUpdateListener(this, 1));
                fadeAnimator.start();
                return;
            default:
                CustomDialog customDialog = (CustomDialog) obj;
                CustomDialogHolder customDialogHolder = (CustomDialogHolder) holder;
                // Without getDialogImpl() and its boxCustom nothing is animated, and the method
                // returns silently.
                if (((CustomDialog) customDialogHolder.dialog).getDialogImpl() != null && ((CustomDialog) customDialogHolder.dialog).getDialogImpl().boxCustom != null) {
                    CustomDialog holderDialog = (CustomDialog) customDialogHolder.dialog;
                    int exitAnimRes = holderDialog.getExitAnimResId();
                    if (exitAnimRes == 0) {
                        // default exit animation resource
                        exitAnimRes = R.anim.anim_dialogx_default_exit;
                    }
                    // A missing box layout skips the view animation, but the mask fade still runs,
                    // timed by getExitDuration(null).
                    MaxRelativeLayout maxRelativeLayout = (MaxRelativeLayout) customDialogHolder.boxLayout;
                    long customExitDuration;
                    if (maxRelativeLayout != null) {
                        // When getOwnActivity() is null, the box layout's own context is used to
                        // load the animation.
                        Animation animation = AnimationUtils.loadAnimation(holderDialog.getOwnActivity() == null ? maxRelativeLayout.getContext() : holderDialog.getOwnActivity(), exitAnimRes);
                        // The duration chosen by getExitDuration is applied to the box animation
                        // and reused for the mask fade below, so both finish together.
                        customExitDuration = customDialogHolder.getExitDuration(animation);
                        animation.setDuration(customExitDuration);
                        maxRelativeLayout.startAnimation(animation);
                    } else {
                        customExitDuration = customDialogHolder.getExitDuration(null);
                    }
                    // DialogAnimListener built with 1 receives the mask values from 1 down to 0.
                    ValueAnimator maskAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(customExitDuration);
                    maskAnimator.addUpdateListener(new DialogAnimListener(this, 1));
                    maskAnimator.start();
                    return;
                }
                return;
        }
    }

    /** Exit animation of a custom dialog (the name TaskRunnable's dismiss step calls). */
    public final void i(CustomDialog customDialog) {
        playExitAnimation(customDialog);
    }

    public final void playEnterAnimation(Object obj) {
        long duration = 300;
        Object holder = this.target;
        switch (this.type) {
            case 0:
                BottomDialog bottomDialog = (BottomDialog) obj;
                DialogHolder dialogHolder = (DialogHolder) holder;
                long enterDuration = dialogHolder.menu.getEnterAnimDuration();
                // Any negative enter duration keeps the 300 ms default; for example -1 gives 300
                // and 0 gives an instant move.
                if (enterDuration >= 0) {
                    duration = enterDuration;
                }
                boolean flag = bottomDialog.isBottomNonSafetyAreaBySelf();
                View view = dialogHolder.boxView;
                BottomDialog menu = dialogHolder.menu;
                // When the dialog does not claim the bottom unsafe area itself, all of the box's
                // padding is reset to zero before it moves.
                if (!flag) {
                    view.setPadding(0, 0, 0, (int) 0.0f);
                }
                // The box starts at a y equal to the dialog view's measured height and ends at the
                // top inset of the root layout's unsafe place; that end value is also written to
                // the holder's enterTargetY.
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(view, "y", (float) menu.getDialogView().getMeasuredHeight(), dialogHolder.enterTargetY = dialogHolder.rootLayout.getUnsafePlace().top + 0.0f).setDuration(duration);
                // Auto-cancel stops any running ObjectAnimator on the same view and property when
                // this one starts, such as an unfinished exit slide.
                moveAnimator.setAutoCancel(true);
                // DecelerateInterpolator(2.0f) makes the slide fast at first and slow as it
                // settles.
                moveAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
                moveAnimator.start();
                ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);
                // AnimUpdateListener built with 0 receives values from 0 up to 1 over the same
                // duration as the slide.
                fadeAnimator.addUpdateListener(new AnimUpdateListener(this, 0));
                fadeAnimator.start();
                return;
            default:
                CustomDialog customDialog = (CustomDialog) obj;
                CustomDialogHolder customDialogHolder = (CustomDialogHolder) holder;
                // Both the dialog implementation and its boxCustom must exist, as in
                // playExitAnimation; otherwise nothing runs and nothing is reported.
                if (((CustomDialog) customDialogHolder.dialog).getDialogImpl() != null && ((CustomDialog) customDialogHolder.dialog).getDialogImpl().boxCustom != null) {
                    CustomDialog holderDialog = (CustomDialog) customDialogHolder.dialog;
                    int enterAnimRes = holderDialog.getEnterAnimResId();
                    Animation animation;
                    // default enter/exit animation resources are replaced by ones matching the alignment
                    if (enterAnimRes == R.anim.anim_dialogx_default_enter && holderDialog.getExitAnimResId() == R.anim.anim_dialogx_default_exit) {
                        // Positions are grouped four at a time. A mapped value outside 1 to 16
                        // leaves the defaults in place. The chosen pair is written back into the
                        // dialog, so the later exit uses the matching exit resource.
                        int position = AnimationPositionMapper.map(holderDialog.getAlign());
                        if (position == 1 || position == 2 || position == 3 || position == 4) {
                            holderDialog.setEnterAnimResId(R.anim.anim_dialogx_top_enter);
                            holderDialog.setExitAnimResId(R.anim.anim_dialogx_top_exit);
                        } else if (position == 5 || position == 6 || position == 7 || position == 8) {
                            holderDialog.setEnterAnimResId(R.anim.anim_dialogx_bottom_enter);
                            holderDialog.setExitAnimResId(R.anim.anim_dialogx_bottom_exit);
                        } else if (position == 9 || position == 10 || position == 11 || position == 12) {
                            holderDialog.setEnterAnimResId(R.anim.anim_dialogx_left_enter);
                            holderDialog.setExitAnimResId(R.anim.anim_dialogx_left_exit);
                        } else if (position == 13 || position == 14 || position == 15 || position == 16) {
                            holderDialog.setEnterAnimResId(R.anim.anim_dialogx_right_enter);
                            holderDialog.setExitAnimResId(R.anim.anim_dialogx_right_exit);
                        }
                        // The animation is loaded from the possibly rewritten enter resource, so
                        // an alignment outside the mapped groups still loads the default enter
                        // resource.
                        animation = AnimationUtils.loadAnimation(holderDialog.getOwnActivity(), holderDialog.getEnterAnimResId());
                        // Only this alignment-based path adds a decelerating interpolator; other
                        // resources keep the interpolator they define.
                        animation.setInterpolator(new DecelerateInterpolator(2.0f));
                    } else {
                        // An enter resource of 0 means none is set and falls back to the default
                        // enter resource, without any alignment mapping.
                        if (enterAnimRes == 0) {
                            enterAnimRes = R.anim.anim_dialogx_default_enter;
                        }
                        animation = AnimationUtils.loadAnimation(holderDialog.getOwnActivity(), enterAnimRes);
                    }
                    // A non-negative enter duration always wins. Otherwise the resource's own duration is used,
                    // and a duration of 0 becomes 300 ms. For example, -1 with a 0 ms resource
                    // gives 300 ms, while 0 gives 0 ms.
                    long originalDuration = animation.getDuration();
                    long customDuration = holderDialog.getEnterAnimDuration();
                    if (customDuration < 0) {
                        customDuration = originalDuration;
                    }
                    animation.setDuration(customDuration);
                    long animDuration = animation.getDuration() != 0 ? animation.getDuration() : 300;
                    long overrideDuration = holderDialog.getEnterAnimDuration();
                    if (overrideDuration >= 0) {
                        animDuration = overrideDuration;
                    }
                    animation.setDuration(animDuration);
                    MaxRelativeLayout maxRelativeLayout = (MaxRelativeLayout) customDialogHolder.boxLayout;
                    if (maxRelativeLayout != null) {
                        // The box is set visible right before the animation starts on it.
                        maxRelativeLayout.setVisibility(View.VISIBLE);
                        maxRelativeLayout.startAnimation(animation);
                    }
                    int maskColor = holderDialog.getMaskColor();
                    // A mask color of 0 leaves the root layout's background as it was.
                    if (maskColor != 0) {
                        ((DialogXBaseRelativeLayout) customDialogHolder.rootLayout).setBackgroundColor(maskColor);
                    }
                    // The mask fade shares the box animation's final duration, and
                    // DialogAnimListener built with 0 receives values from 0 up to 1.
                    ValueAnimator maskAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(animDuration);
                    maskAnimator.addUpdateListener(new DialogAnimListener(this, 0));
                    maskAnimator.start();
                    return;
                }
                return;
        }
    }

    /**
     * Keeps the protocols other than HTTP_1_0, in their original order, and returns each one's
     * protocol string. Every element must be a Protocol, or the cast throws ClassCastException. A
     * list holding only HTTP_1_0 yields an empty list.
     */
    public static ArrayList alpnProtocolNames(List list) {
        int index = 0;
        Checks.checkNotNull(list, "protocols");
        ArrayList filtered = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if ((Protocol) next != Protocol.HTTP_1_0) {
                filtered.add(next);
            }
        }
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(filtered));
        int size = filtered.size();
        while (index < size) {
            arrayList.add(((Protocol) filtered.get(index)).protocol);
            index++;
        }
        return arrayList;
    }

    /**
     * Closes the resource while keeping a pending exception primary. With no cause, a close
     * failure is thrown. With a cause, a close failure is attached to it as suppressed and
     * swallowed. A null closeable does nothing.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            if (cause == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable closeError) {
                ExceptionsKt.addSuppressed(cause, closeError);
            }
        }
    }

    /**
     * Reads dir/name as UTF-8 and joins its lines with no separators, so lines "ab" and "cd" give
     * "abcd". Returns null only when the file does not exist.
     */
    public static String readFile(String dir, String name) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            File file = new File(dir, name);
            if (!file.exists()) {
                return null;
            }
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException ignored) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignoredClose) {
                }
            }
            return sb.toString();
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignoredClose) {
                }
            }
            throw th;
        }
        // Normal end of input: close errors are ignored and the full text is returned.
        try {
            bufferedReader.close();
        } catch (Throwable ignoredClose) {
        }
        return sb.toString();
    }

    /**
     * Encodes protocols in the length-prefixed form used by TLS ALPN: for each name from
     * alpnProtocolNames, one byte holding str.length() followed by the UTF-8 text, so "h2" becomes
     * the bytes 2, 'h', '2'. HTTP_1_0 entries are dropped on the way.
     */
    public static byte[] concatLengthPrefixed(List list) throws EOFException {
        Checks.checkNotNull(list, "protocols");
        ByteWriter byteWriter = new ByteWriter();
        List names = alpnProtocolNames(list);
        int size = names.size();
        for (int index = 0; index < size; index++) {
            String str = (String) names.get(index);
            byteWriter.writeByte(str.length());
            byteWriter.writeUtf8(str);
        }
        // All written bytes, byteWriter.size of them, are read back as one array.
        return byteWriter.readByteArray(byteWriter.size);
    }

    /**
     * Finds the APK Signing Block of a ZIP-based file. The EOCD record is located by a backward
     * scan, and the central directory offset is read from it. The 24-byte footer just before the
     * central directory is checked for the block magic. Then the whole block is read and returned
     * little-endian with its file offset. Each inconsistency throws IOException or
     * SignatureException rather than returning null.
     */
    public static SigningBlock findApkSigningBlock(FileChannel fileChannel) throws SignatureException, IOException {
        boolean found;
        short commentLength = 0;
        long size = fileChannel.size();
        // 22 bytes is the size of an EOCD record with an empty comment, the least a ZIP can end
        // with.
        if (size >= 22) {
            long maxEocdOffset = size - 22;
            // A ZIP comment is at most 65535 bytes, so the EOCD lies at most that far before size
            // - 22.
            long maxCommentLength = Math.min(maxEocdOffset, 65535);
            int offset = 0;
            while (true) {
                long back = (long) offset;
                if (back > maxCommentLength) {
                    throw new IOException("ZIP End of Central Directory (EOCD) record not found");
                }
                // The scan starts at the last possible EOCD position and moves back one byte per
                // step.
                long eocdOffset = maxEocdOffset - back;
                ByteBuffer magicBuffer = ByteBuffer.allocate(4);
                fileChannel.position(eocdOffset);
                fileChannel.read(magicBuffer);
                magicBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // EOCD record signature
                if (magicBuffer.getInt(0) == 101010256) {
                    ByteBuffer commentBuffer = ByteBuffer.allocate(2);
                    fileChannel.position(20 + eocdOffset);
                    fileChannel.read(commentBuffer);
                    commentBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    commentLength = commentBuffer.getShort(0);
                    // A signature match is accepted only when the comment length stored 20 bytes
                    // into the record equals the distance scanned, meaning the comment runs
                    // exactly to end of file; this rejects signature bytes appearing inside a
                    // comment. For a 1000-byte file with a 10-byte comment the match comes at
                    // offset 10, position 968.
                    found = commentLength == offset;
                } else {
                    found = false;
                }
                if (found) {
                    break;
                }
                offset++;
            }
            ByteBuffer offsetBuffer = ByteBuffer.allocate(4);
            offsetBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The central directory offset is the 4-byte field 16 bytes into the EOCD, which lies
            // commentLength + 6 bytes before the end; in the example above, 1000 - 10 - 6 = 984 =
            // 968 + 16.
            fileChannel.position(fileChannel.size() - commentLength - 6);
            fileChannel.read(offsetBuffer);
            long centralDirOffset = (long) offsetBuffer.getInt(0);
            // At least 32 bytes must precede the central directory: an 8-byte leading size plus
            // the 24-byte footer.
            if (centralDirOffset >= 32) {
                // The footer is the 24 bytes right before the central directory: an 8-byte size
                // followed by the 16-byte magic checked next.
                fileChannel.position(centralDirOffset - 24);
                ByteBuffer footer = ByteBuffer.allocate(24);
                fileChannel.read(footer);
                footer.order(ByteOrder.LITTLE_ENDIAN);
                // APK Signing Block magic
                if (footer.getLong(8) == 2334950737559900225L && footer.getLong(16) == 3617552046287187010L) {
                    long footerSize = footer.getLong(0);
                    // The size must cover at least the footer and stay at most 2147483639, so
                    // adding the 8-byte leading size field still fits an int: 2147483639 + 8 =
                    // Integer.MAX_VALUE.
                    if (footerSize >= ((long) footer.capacity()) && footerSize <= 2147483639) {
                        int totalSize = (int) (footerSize + 8);
                        // The stored size excludes the leading size field, hence the + 8; a
                        // central directory at 5000 with size 1000 gives a 1008-byte block
                        // starting at 3992.
                        long blockOffset = centralDirOffset - ((long) totalSize);
                        if (blockOffset >= 0) {
                            fileChannel.position(blockOffset);
                            ByteBuffer block = ByteBuffer.allocate(totalSize);
                            fileChannel.read(block);
                            block.order(ByteOrder.LITTLE_ENDIAN);
                            long headerSize = block.getLong(0);
                            // The leading size at offset 0 must repeat the footer's size, or the
                            // region is rejected.
                            if (headerSize != footerSize) {
                                throw new SignatureException("APK Signing Block sizes in header and footer do not match: ".concat(headerSize + " vs " + footerSize));
                            }
                            return new SigningBlock(block, Long.valueOf(blockOffset));
                        }
                        throw new SignatureException("APK Signing Block offset out of range: " + blockOffset);
                    }
                    throw new SignatureException("APK Signing Block size out of range: " + footerSize);
                }
                throw new SignatureException("No APK Signing Block before ZIP Central Directory");
            }
            throw new SignatureException("APK too small for APK Signing Block. ZIP Central Directory offset: " + centralDirOffset);
        }
        throw new IOException("APK too small for ZIP End of Central Directory (EOCD) record");
    }

    /**
     * Splits a little-endian block, as returned by findApkSigningBlock, into its entries, keyed by
     * 32-bit ID in file order. Each entry is an 8-byte length, then a 4-byte ID and length - 4
     * value bytes; values are slices sharing the block's bytes. A repeated ID replaces the earlier
     * value but keeps the first insertion position. Malformed lengths throw SignatureException
     * naming a 1-based entry number.
     */
    public static LinkedHashMap readSigningBlockEntries(ByteBuffer byteBuffer) throws SignatureException {
        int entryCount = 0;
        if (byteBuffer.order() == ByteOrder.LITTLE_ENDIAN) {
            // entries lie between the 8-byte size header and the 24-byte footer
            int end = byteBuffer.capacity() - 24;
            // A capacity below 32 leaves no room for the 8-byte header and the 24-byte footer.
            if (end < 8) {
                throw new IllegalArgumentException("end < start: " + end + " < 8");
            } else if (end <= byteBuffer.capacity()) {
                int limit = byteBuffer.limit();
                // The caller's limit and position are saved so they can be restored both right
                // after slicing and in the catch below.
                int position = byteBuffer.position();
                try {
                    // Position goes to 0 before each limit change so the new limit never pulls the
                    // position along.
                    byteBuffer.position(0);
                    byteBuffer.limit(end);
                    byteBuffer.position(8);
                    // The slice covers bytes 8 up to end and is indexed from 0; its order is set
                    // explicitly because slice() does not carry the byte order over.
                    ByteBuffer slice = byteBuffer.slice();
                    slice.order(byteBuffer.order());
                    byteBuffer.position(0);
                    byteBuffer.limit(limit);
                    byteBuffer.position(position);
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    while (slice.hasRemaining()) {
                        entryCount++;
                        // Fewer than 8 remaining bytes cannot hold an entry's length.
                        if (slice.remaining() >= 8) {
                            long entryLength = slice.getLong();
                            // A length must at least cover the 4-byte ID and must fit an int.
                            if (entryLength >= 4 && entryLength <= 2147483647L) {
                                int entrySize = (int) entryLength;
                                // The next entry starts entrySize bytes after the length field,
                                // measured before the ID is read.
                                int nextEntryPosition = slice.position() + entrySize;
                                if (entrySize <= slice.remaining()) {
                                    int id = slice.getInt();
                                    // For example, a length of 12 gives a 4-byte ID and an 8-byte
                                    // value.
                                    int valueSize = entrySize - 4;
                                    if (valueSize >= 0) {
                                        int sliceLimit = slice.limit();
                                        int slicePosition = slice.position();
                                        int valueEnd = slicePosition + valueSize;
                                        // The first test catches int overflow of the addition, the
                                        // second a value running past the slice.
                                        if (valueEnd < slicePosition || valueEnd > sliceLimit) {
                                            throw new BufferUnderflowException();
                                        }
                                        // The limit is narrowed so slice() spans only this value,
                                        // then restored; the catch restores it if slicing fails.
                                        slice.limit(valueEnd);
                                        try {
                                            ByteBuffer value = slice.slice();
                                            value.order(slice.order());
                                            slice.position(valueEnd);
                                            slice.limit(sliceLimit);
                                            linkedHashMap.put(Integer.valueOf(id), value);
                                            // Jumping to nextEntryPosition keeps the walk aligned
                                            // to each declared length.
                                            slice.position(nextEntryPosition);
                                        } catch (Throwable th) {
                                            slice.limit(sliceLimit);
                                            throw th;
                                        }
                                    } else {
                                        throw new IllegalArgumentException("size: " + valueSize);
                                    }
                                } else {
                                    throw new SignatureException("APK Signing Block entry #" + entryCount + " size out of range: " + entrySize + ", available: " + slice.remaining());
                                }
                            } else {
                                throw new SignatureException("APK Signing Block entry #" + entryCount + " size out of range: " + entryLength);
                            }
                        } else {
                            throw new SignatureException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
                        }
                    }
                    return linkedHashMap;
                } catch (Throwable th) {
                    byteBuffer.position(0);
                    byteBuffer.limit(limit);
                    byteBuffer.position(position);
                    throw th;
                }
            } else {
                throw new IllegalArgumentException("end > capacity: " + end + " > " + byteBuffer.capacity());
            }
        } else {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

    /**
     * When the text ends in ".00" or in "0", it is cut short by 3 or 1 characters, the length of that
     * ending. For example, 1200 formats as "12.00" and 1250 as "12.50".
     */
    public static String formatCents(int cents) {
        // Divides as a float and rounds to two decimals in the US locale, so the separator is
        // always a dot. Traces: 1205 gives "12.05" unchanged, 1250 gives "12.50" and then "12.5",
        // and 7 gives "0.07".
        String format = String.format(Locale.US, "%.2f", new Object[]{Float.valueOf((((float) cents) * 1.0f) / 100.0f)});
        // ".00" is tested first because "12.00" also ends in "0"; the other order would return
        // "12.0" instead of "12".
        if (format.endsWith(".00")) {
            return format.substring(0, format.length() - 3);
        }
        if (format.endsWith("0")) {
            return format.substring(0, format.length() - 1);
        }
        return format;
    }

    /**
     * Maps any int onto 0 to 65535. Java's % keeps the dividend's sign, so negative remainders are
     * shifted up by 65536: -1 gives 65535, 70000 gives 4464, and 65536 gives 0.
     */
    public static int wrapToUint16(int value) {
        int remainder = value % 65536;
        if (remainder >= 0) {
            return remainder;
        }
        return remainder + 65536;
    }

    /**
     * Writes the record's JSON string under the same key loadRecord reads; any throwable is logged
     * and not rethrown.
     */
    public static synchronized void saveRecord(Context context, TaggedDispatcher taggedDispatcher) {
        try {
            PrefsStore.putString(context, null, "alipay_cashier_statistic_record", taggedDispatcher.toJsonString());
        } catch (Throwable th) {
            Logger.error(th);
        }
    }

    /**
     * Deletes every entry whose value equals str, matching values rather than keys, then saves. A
     * null context or empty str does nothing, and an empty record is not rewritten.
     */
    public static synchronized void removeRecord(Context context, String str) {
        Logger.log("RecordPref", "stat remove " + str);
        if (context != null && !TextUtils.isEmpty(str)) {
            TaggedDispatcher record = loadRecord(context);
            if (!((LinkedHashMap) record.payload).isEmpty()) {
                try {
                    // Matching keys are gathered first and removed after the loop, since removing
                    // from the map while iterating its entrySet would throw
                    // ConcurrentModificationException.
                    ArrayList arrayList = new ArrayList();
                    for (Map.Entry next : (Set<Map.Entry>) ((LinkedHashMap) record.payload).entrySet()) {
                        if (str.equals(next.getValue())) {
                            arrayList.add((String) next.getKey());
                        }
                    }
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((LinkedHashMap) record.payload).remove((String) it.next());
                    }
                    saveRecord(context, record);
                    arrayList.size();
                } catch (Throwable th) {
                    Logger.error(th);
                    ((LinkedHashMap) record.payload).size();
                    saveRecord(context, new TaggedDispatcher(11));
                }
            }
        }
    }

    /**
     * Stores str as a value under key, or under a random UUID when key is empty, and saves. A null
     * context or empty str does nothing; an existing key is overwritten.
     */
    public static synchronized void appendRecord(Context context, String str, String key) {
        String recordKey;
        Logger.log("RecordPref", "stat append " + key + " , " + str);
        if (context != null) {
            if (!TextUtils.isEmpty(str)) {
                if (TextUtils.isEmpty(key)) {
                    recordKey = UUID.randomUUID().toString();
                } else {
                    recordKey = key;
                }
                TaggedDispatcher record = loadRecord(context);
                // A record holding more than 20 entries is wiped before the insert, so after this
                // call it holds at most 21; for example, 21 entries become 1.
                if (((LinkedHashMap) record.payload).size() > 20) {
                    ((LinkedHashMap) record.payload).clear();
                }
                ((LinkedHashMap) record.payload).put(recordKey, str);
                saveRecord(context, record);
            }
        }
    }

    /**
     * Equality that accepts nulls: two nulls are equal, a null and a non-null are not, and
     * otherwise only obj's equals decides.
     */
    public static boolean objectsEqual(Object obj, Object other) {
        return obj == other || (obj != null && obj.equals(other));
    }

    /**
     * Snapshots the main thread's stack from whichever thread calls it into one string of "  at
     * class.method(file:line)" lines, one per frame, with thread_number fixed at 1. If
     * getStackTrace returns an empty array, the string is empty.
     */
    public static JSONObject dumpMainThreadStack() throws JSONException {
        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        JSONObject result = new JSONObject();
        result.put("thread_number", 1);
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement stackTraceElement : stackTrace) {
            sb.append("  at " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + "(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")\n");
        }
        result.put("mainStackFromTrace", sb.toString());
        return result;
    }
}
