/*
 * Keeps the transfer-record tabs in step with the selection. Selecting a tab cancels manager mode,
 * records the new index on the activity, and highlights the tab's text; unselecting a tab restores
 * its look.
 */
package app.callback;

import android.graphics.Color;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import flc.ast.R;
import flc.ast.activity.TransferRecordActivity;

public final class TransferTabListener implements TabLayout.OnTabSelectedListener {
    public final TransferRecordActivity activity;

    public TransferTabListener(TransferRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Reselecting a tab does nothing, so the manager state, index and colors are left as they are.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        TransferRecordActivity.cancelManagerFor(activity);
        TransferRecordActivity.setCurrentIndex(activity, tab.getPosition());
        // Every tab needs a custom view containing tv_text; otherwise this throws
        // NullPointerException.
        TextView tvTab = activity.mDataBinding.tabLayout
                .getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tv_text);
        tvTab.setSelected(true);
        tvTab.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Unselecting does the same tv_text lookup as onTabSelected, so the custom-view
        // requirement applies here too.
        TextView tvTab = activity.mDataBinding.tabLayout
                .getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tv_text);
        tvTab.setSelected(false);
        tvTab.setTextColor(Color.parseColor("#7D7D7D"));
    }
}
