package flc.ast;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.event.EventStatProxy;

/**
 * Base of the app's screens: the stark activity plus the statistics slots some screens report.
 */
public abstract class BaseAc<DB extends ViewDataBinding> extends BaseNoModelActivity<DB> {

    public void getStartEvent1(View view) {
        EventStatProxy.getInstance().statEvent1(this, view);
    }

    public void getStartEvent5(View view) {
        EventStatProxy.getInstance().statEvent5(this, view);
    }
}
