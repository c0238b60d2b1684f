// Stand-in for the stark framework's StkTextView (a plain TextView in layouts).
package stark.common.basic.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class StkTextView extends androidx.appcompat.widget.AppCompatTextView {

    public StkTextView(Context context) {
        super(context);
    }

    public StkTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StkTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
