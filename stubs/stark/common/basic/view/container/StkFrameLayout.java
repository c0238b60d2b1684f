// Stand-in for the stark framework's StkFrameLayout (a plain FrameLayout in layouts).
package stark.common.basic.view.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class StkFrameLayout extends FrameLayout {

    public StkFrameLayout(Context context) {
        super(context);
    }

    public StkFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StkFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
