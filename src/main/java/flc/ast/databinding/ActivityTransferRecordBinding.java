/*
 * Gathers the transfer-record screen's views into final fields: a title bar with a back image, a
 * TabLayout and ViewPager pair, a second RelativeLayout, and cancel, delete, refresh and type
 * views. The constructor stores each given view once, and the abstract class leaves binding work
 * to a subclass.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of layout activity_transfer_record.
 */
public abstract class ActivityTransferRecordBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivTransferCancel;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final RelativeLayout rlManageRecord;
    public final RelativeLayout titleBar;
    /**
     * A TextView despite its iv prefix, so it shows text and has no image setter such as
     * setImageResource.
     */
    public final TextView ivTransferDelete;
    public final TextView ivTransferRefresh;
    public final TextView tvTransferType;

    /**
     * Parameters bind by position; ivTransferDelete, ivTransferRefresh and tvTransferType are all
     * TextView, so a reordered call still compiles but wires the wrong views.
     */
    public ActivityTransferRecordBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivBack, ImageView ivTransferCancel, TabLayout tabLayout, ViewPager viewPager, RelativeLayout rlManageRecord, RelativeLayout titleBar, TextView ivTransferDelete, TextView ivTransferRefresh, TextView tvTransferType) {
        // The cast selects the Object-typed superclass constructor; 0 = no observables tracked.
        super((Object) _bindingComponent, _root, 0);
        this.ivBack = ivBack;
        this.ivTransferCancel = ivTransferCancel;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.rlManageRecord = rlManageRecord;
        this.titleBar = titleBar;
        this.ivTransferDelete = ivTransferDelete;
        this.ivTransferRefresh = ivTransferRefresh;
        this.tvTransferType = tvTransferType;
    }
}
