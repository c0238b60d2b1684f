package flc.ast.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import flc.ast.R;

/**
 * Digits-only passcode pad: a title, one dot per digit and a 0-9 keypad with a delete key.
 * In check mode (passcodeType 1) the entry is compared with passcode once it has as many digits;
 * a match calls listener.onSuccess(digits), a mismatch clears the entry and calls listener.onFail().
 * In set mode (0) an entry of SET_LENGTH digits is handed to onSuccess.
 */
public class PasscodeView extends LinearLayout implements View.OnClickListener {

    public static final int TYPE_SET_PASSCODE = 0;
    public static final int TYPE_CHECK_PASSCODE = 1;
    /** Digits asked for in set mode, or in check mode when no passcode is stored. */
    public static final int SET_LENGTH = 6;

    public interface PasscodeViewListener {
        void onFail();

        void onSuccess(String number);
    }

    public String passcode = "";
    public int passcodeType = TYPE_CHECK_PASSCODE;
    public PasscodeViewListener listener;

    private final StringBuilder mInput = new StringBuilder();
    private TextView mTitleView;
    private TextView mDotsView;

    public PasscodeView(Context context) {
        this(context, null);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setText(R.string.passcode_title);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mDotsView = new TextView(context);
        mDotsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        mDotsView.setTextColor(Color.BLACK);
        mDotsView.setGravity(Gravity.CENTER);
        addView(mDotsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232B"};
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                String key = keys[row * 3 + col];
                Button button = new Button(context);
                button.setText(key);
                button.setTag(key);
                button.setVisibility(key.isEmpty() ? INVISIBLE : VISIBLE);
                button.setOnClickListener(this);
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        updateDots();
    }

    /** Digits the current mode waits for before it checks or reports the entry. */
    public int getPasscodeLength() {
        if (passcodeType == TYPE_CHECK_PASSCODE && passcode != null && !passcode.isEmpty()) {
            return passcode.length();
        }
        return SET_LENGTH;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // passcode and passcodeType are plain fields set after construction.
        updateDots();
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        if ("\u232B".equals(key)) {
            deleteDigit();
        } else {
            inputDigit(key.charAt(0));
        }
    }

    public void deleteDigit() {
        if (mInput.length() > 0) {
            mInput.deleteCharAt(mInput.length() - 1);
        }
        updateDots();
    }

    /** Adds one digit; when the entry is complete it is checked (or reported in set mode). */
    public void inputDigit(char digit) {
        if (digit < '0' || digit > '9' || mInput.length() >= getPasscodeLength()) {
            return;
        }
        mInput.append(digit);
        updateDots();
        if (mInput.length() < getPasscodeLength()) {
            return;
        }
        String number = mInput.toString();
        if (passcodeType == TYPE_CHECK_PASSCODE && !number.equals(passcode)) {
            mInput.setLength(0);
            updateDots();
            mTitleView.setText(R.string.passcode_wrong);
            if (listener != null) {
                listener.onFail();
            }
        } else {
            mTitleView.setText(R.string.passcode_title);
            if (listener != null) {
                listener.onSuccess(number);
            }
        }
    }

    private void updateDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < getPasscodeLength(); i++) {
            dots.append(i < mInput.length() ? '\u25CF' : '\u25CB');
        }
        mDotsView.setText(dots);
    }
}
