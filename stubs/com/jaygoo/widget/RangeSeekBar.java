// Stand-in for the JitPack RangeSeekBar (com.jaygoo.widget): a single-thumb progress bar with an indicator text; h(min, max, minInterval) sets the range, field u is the min interval.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Draws a grey track, a blue filled part and thumb up to the progress, and the indicator text
 * above the thumb, kept inside the track ends. h turns a max at or below min into min + 1, then
 * re-snaps the progress to steps of u from min; for example, min 0, u 5 and progress 12 round to
 * 10. This stub handles no touches, so only setProgress moves the thumb, unlike the library's bar,
 * which the user drags.
 */
public class RangeSeekBar extends View {

    /** Minimal interval between values (0 = continuous). */
    public float u;
    private float minProgress = 0;
    private float maxProgress = 100;
    private float progress;
    private String indicatorText;
    private String indicatorTextFormat;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.parseColor("#D7D7D7"));
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#3F7CFF"));
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#3F7CFF"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setMinimumHeight((int) (40 * density));
    }

    /** Sets the range and the minimal interval; the progress is clamped into it. */
    public void h(float min, float max, float minInterval) {
        if (max <= min) {
            max = min + 1;
        }
        this.minProgress = min;
        this.maxProgress = max;
        this.u = minInterval;
        setProgress(progress);
    }

    public void setProgress(float value) {
        float v = Math.max(minProgress, Math.min(maxProgress, value));
        if (u > 0) {
            v = minProgress + Math.round((v - minProgress) / u) * u;
            v = Math.min(maxProgress, v);
        }
        this.progress = v;
        invalidate();
    }

    public void setProgress(int value) {
        setProgress((float) value);
    }

    public float getProgress() {
        return progress;
    }

    public void setIndicatorText(String text) {
        this.indicatorText = text;
        invalidate();
    }

    /** A String.format pattern with one %s for the indicator text, e.g. "%s%%". */
    public void setIndicatorTextStringFormat(String format) {
        this.indicatorTextFormat = format;
        invalidate();
    }

    /** The text drawn over the thumb. */
    public String getIndicatorText() {
        if (indicatorText == null) return null;
        if (!TextUtils.isEmpty(indicatorTextFormat)) {
            return String.format(indicatorTextFormat, indicatorText);
        }
        return indicatorText;
    }

    /** Takes the parent's width and the height a seek bar needs (its minimum) unless told exactly. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = trackPaint.getStrokeWidth() * 2;
        float left = getPaddingLeft() + pad;
        float right = getWidth() - getPaddingRight() - pad;
        float y = getHeight() * 0.7f;
        float fraction = (progress - minProgress) / (maxProgress - minProgress);
        float x = left + (right - left) * fraction;
        canvas.drawLine(left, y, right, y, trackPaint);
        canvas.drawLine(left, y, x, y, progressPaint);
        canvas.drawCircle(x, y, trackPaint.getStrokeWidth() * 1.5f, progressPaint);
        String text = getIndicatorText();
        if (text != null) {
            float half = textPaint.measureText(text) / 2;
            canvas.drawText(text, Math.max(left + half, Math.min(right - half, x)), y - trackPaint.getStrokeWidth() * 3, textPaint);
        }
    }
}
