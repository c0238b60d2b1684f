// Stand-in for the stark framework's GeneralEvtDialog: a title/content confirm dialog (left = cancel, right = confirm).
package stark.common.basic.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public class GeneralEvtDialog {

    private final AlertDialog dialog;
    private final Builder builder;

    private GeneralEvtDialog(Builder b) {
        this.builder = b;
        AlertDialog.Builder ab = new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setMessage(b.content)
                .setNegativeButton(b.leftText != null ? b.leftText : b.context.getString(android.R.string.cancel), null)
                .setPositiveButton(b.rightText != null ? b.rightText : b.context.getString(android.R.string.ok), null);
        dialog = ab.create();
    }

    public void show() {
        dialog.show();
        final Button right = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        final Button left = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (builder.rightTextColor != null) right.setTextColor(builder.rightTextColor);
        if (builder.leftTextColor != null) left.setTextColor(builder.leftTextColor);
        right.setOnClickListener(v -> {
            dialog.dismiss();
            if (builder.rightListener != null) builder.rightListener.onClick(v);
        });
        left.setOnClickListener(v -> {
            dialog.dismiss();
            if (builder.leftListener != null) builder.leftListener.onClick(v);
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private String leftText;
        private String rightText;
        private Integer leftTextColor;
        private Integer rightTextColor;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder rightBtnTextColor(int color) {
            this.rightTextColor = color;
            return this;
        }

        public Builder rightBtnListener(View.OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        public GeneralEvtDialog build() {
            return new GeneralEvtDialog(this);
        }
    }
}
