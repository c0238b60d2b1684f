// Stand-in for the JitPack slider captcha (com.luozm.captcha.Captcha): a picture with a hole and a sliding piece moved by SeekBar b; letting go near the hole passes.
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * A slider runs from 0 to 1000, and releasing it, or calling slideTo, runs check. The release
 * passes when it lands within 25 of target.left × 1000; with a left of 0.6, anything from 575 to
 * 625 passes. A miss raises the count and calls onFailed, then reset(true) draws a new target and
 * keeps the count. At maxFailedCount the slider is disabled and onMaxFailed is called. With no
 * strategy, the target is (0.6, 0.3) and the piece is a plain square a quarter of the picture's
 * smaller side.
 */
public class Captcha extends LinearLayout {

    public interface CaptchaListener {
        /** Passed; time = ms from the start of the slide. Returns a hint text or null. */
        String onAccess(long time);

        /** Missed; failCount misses so far. Returns a hint text or null. */
        String onFailed(int failCount);

        /** Missed for the max-th time. Returns a hint text or null. */
        String onMaxFailed();
    }

    /** Slider range; the piece's place is progress / MAX of the free width. */
    static final int MAX = 1000;
    /** How far (in slider units) from the target a release still passes. */
    static final int TOLERANCE = 25;

    private final PictureView a;
    private final SeekBar b;
    private final TextView hint;
    private CaptchaStrategy strategy;
    private CaptchaListener listener;
    private int maxFailedCount = 3;
    private int failCount;
    private boolean passed;
    private long startTime;
    private CaptchaStrategy.PositionInfo target;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Captcha(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        a = new PictureView(context);
        addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * density)));
        b = new SeekBar(context);
        b.setMax(MAX);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (12 * density);
        addView(b, lp);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(Color.GRAY);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                a.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startTime = SystemClock.uptimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check();
            }
        });
    }

    public void setMaxFailedCount(int count) {
        this.maxFailedCount = Math.max(1, count);
    }

    public int getMaxFailedCount() {
        return maxFailedCount;
    }

    public void setCaptchaStrategy(CaptchaStrategy strategy) {
        this.strategy = strategy;
        reset(false);
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void setBitmap(int resId) {
        a.bitmap = BitmapFactory.decodeResource(getResources(), resId);
        reset(false);
    }

    public void setBitmap(Bitmap bitmap) {
        a.bitmap = bitmap;
        reset(false);
    }

    public void setHintColor(int color) {
        hint.setTextColor(color);
    }

    /** Moves the piece to progress (0..1000) and lets go, as a finger would. */
    public void slideTo(int progress) {
        startTime = SystemClock.uptimeMillis();
        b.setProgress(progress);
        check();
    }

    /** New target, piece back at the start; keepFailures = false also clears the miss count. */
    public void reset(boolean keepFailures) {
        if (!keepFailures) failCount = 0;
        passed = false;
        b.setProgress(0);
        b.setEnabled(true);
        target = strategy != null ? strategy.getBlockPositionInfo() : new CaptchaStrategy.PositionInfo(0.6f, 0.3f);
        a.invalidate();
    }

    public int getFailCount() {
        return failCount;
    }

    public boolean isPassed() {
        return passed;
    }

    void check() {
        if (passed || failCount >= maxFailedCount) return;
        int targetProgress = Math.round(target.left * MAX);
        if (Math.abs(b.getProgress() - targetProgress) <= TOLERANCE) {
            passed = true;
            b.setEnabled(false);
            showHint(listener != null ? listener.onAccess(SystemClock.uptimeMillis() - startTime) : null);
            a.invalidate();
            return;
        }
        failCount++;
        if (failCount >= maxFailedCount) {
            b.setEnabled(false);
            showHint(listener != null ? listener.onMaxFailed() : null);
        } else {
            showHint(listener != null ? listener.onFailed(failCount) : null);
            reset(true);
        }
    }

    private void showHint(String text) {
        hint.setText(text == null ? "" : text);
    }

    /** The picture with the hole and the sliding piece. */
    private class PictureView extends View {
        Bitmap bitmap;
        private final Rect src = new Rect();
        private final Rect dst = new Rect();
        private final Matrix matrix = new Matrix();

        PictureView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int w = getWidth();
            int h = getHeight();
            if (bitmap == null || w == 0 || h == 0 || target == null) return;
            src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dst.set(0, 0, w, h);
            canvas.drawBitmap(bitmap, src, dst, null);
            int block = Math.min(w, h) / 4;
            float tx = target.left * (w - block);
            float ty = target.top * (h - block);
            Path shape = strategy != null ? strategy.getBlockShape(block) : rectPath(block);
            Path hole = new Path(shape);
            hole.offset(tx, ty);
            Paint shadow = strategy != null ? strategy.getBlockShadowPaint() : defaultShadow();
            if (!passed) canvas.drawPath(hole, shadow);
            float px = passed ? tx : (float) b.getProgress() / MAX * (w - block);
            canvas.save();
            canvas.translate(px, ty);
            canvas.clipPath(shape);
            matrix.reset();
            matrix.setRectToRect(new android.graphics.RectF(src), new android.graphics.RectF(dst), Matrix.ScaleToFit.FILL);
            matrix.postTranslate(-tx, -ty);
            canvas.drawBitmap(bitmap, matrix, null);
            canvas.restore();
            Paint outline = strategy != null ? strategy.getBlockBitmapPaint() : defaultShadow();
            Path piece = new Path(shape);
            piece.offset(px, ty);
            canvas.drawPath(piece, outline);
        }

        private Path rectPath(int block) {
            Path p = new Path();
            p.addRect(0, 0, block, block, Path.Direction.CW);
            return p;
        }

        private Paint defaultShadow() {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.argb(150, 0, 0, 0));
            return p;
        }
    }
}
