// Stand-in for the stark framework's StkLinearLayout (a plain LinearLayout in layouts).
package stark.common.basic.view.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class StkLinearLayout extends LinearLayout {

    public StkLinearLayout(Context context) {
        super(context);
    }

    public StkLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StkLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
