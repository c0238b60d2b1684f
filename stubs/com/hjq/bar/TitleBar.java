// Stand-in for the JitPack TitleBar (com.hjq.bar): back button, title and right text in a row; c(int) sets the title, b(listener) the listener, field f is the bar's background view.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class TitleBar extends FrameLayout implements View.OnLayoutChangeListener {

    /** The background view behind the bar's texts. */
    public final View f;
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        f = new View(context);
        f.setBackgroundColor(Color.WHITE);
        addView(f, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        leftView = makeText(context, Gravity.START | Gravity.CENTER_VERTICAL, pad);
        leftView.setText("\u2190");
        titleView = makeText(context, Gravity.CENTER, pad);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        rightView = makeText(context, Gravity.END | Gravity.CENTER_VERTICAL, pad);
        setMinimumHeight((int) (48 * density));
        leftView.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(v);
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) listener.onTitleClick(v);
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(v);
        });
        addOnLayoutChangeListener(this);
    }

    /** A bar takes its own height (at least its minimum), not what its parent offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private TextView makeText(Context context, int gravity, int pad) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, 0, pad, 0);
        tv.setTextColor(Color.BLACK);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity);
        addView(tv, lp);
        return tv;
    }

    /** Sets the title from a string resource. */
    public TitleBar c(int resId) {
        titleView.setText(resId);
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /** Sets the click listener. */
    public TitleBar b(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    /** Keeps the title centred over the whole bar when the side texts change width. */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int side = Math.max(leftView.getWidth(), rightView.getWidth());
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        if (lp.leftMargin != side || lp.rightMargin != side) {
            lp.leftMargin = side;
            lp.rightMargin = side;
            post(() -> titleView.setLayoutParams(lp));
        }
    }
}
