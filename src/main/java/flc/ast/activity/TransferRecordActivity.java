/*
 * Shows transfer records in a tab strip backed by a ViewPager, one TabFragment per entry of the
 * array_transfer_tab string array, and lets the user switch between sent and received records,
 * enter or leave a manage mode, and clear all records. mCurrentIndex tracks the visible tab, and
 * every manage, cancel and reload action goes to the fragment at that index, so it must be kept in
 * step through setCurrentIndex. Static accessors that take the activity as a parameter expose its
 * private state and methods to code outside the class.
 */
package flc.ast.activity;

import listener.DialogCallbackListener;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.callback.TransferPagerAdapter;
import app.callback.TransferTabListener;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivityTransferRecordBinding;
import flc.ast.dialog.ClearDialog;
import flc.ast.fragment.TabFragment;
import flc.ast.manager.ApkCollectManager;
import flc.ast.manager.AudioCollectManager;
import flc.ast.manager.DocCollectManager;
import flc.ast.manager.ImageCollectManager;
import flc.ast.manager.OtherCollectManager;
import flc.ast.manager.TextCollectManager;
import flc.ast.manager.VideoCollectManager;
import flc.ast.manager.ZipCollectManager;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.FastClickUtil;

public class TransferRecordActivity extends BaseAc<ActivityTransferRecordBinding>
{
    /**
     * True while sent records are shown and false for received ones; it starts true and only the
     * tvTransferType click flips it, which then reloads the current tab. It is public, so code
     * outside the class can read it.
     */
    public boolean mHasSendData;
    /**
     * Index into mFragmentList of the tab on screen; it starts at 0 to match the tab that
     * initTabLayoutAndViewPager highlights by hand.
     */
    private int mCurrentIndex;
    /**
     * Built in initView and null before that, so the manage methods and onRecordsCleared must not
     * run earlier.
     */
    private List<TabFragment> mFragmentList;

    public TransferRecordActivity()
    {
        mHasSendData = true;
        mCurrentIndex = 0;
    }

    /**
     * Leaves manage mode: hides the manage bar, shows the title bar again and tells the current
     * tab's fragment to leave its own manage state.
     */
    private void cancelManager()
    {
        mDataBinding.rlManageRecord.setVisibility(View.GONE);
        mDataBinding.titleBar.setVisibility(View.VISIBLE);
        mFragmentList.get(mCurrentIndex).cancelManager();
    }

    /**
     * Mirror of cancelManager: shows the manage bar in place of the title bar and puts the current
     * fragment into its manage state.
     */
    private void clickManager()
    {
        mDataBinding.rlManageRecord.setVisibility(View.VISIBLE);
        mDataBinding.titleBar.setVisibility(View.GONE);
        mFragmentList.get(mCurrentIndex).clickManager();
    }

    public static int getCurrentIndex(TransferRecordActivity activity)
    {
        return activity.mCurrentIndex;
    }

    /**
     * Builds one tab's label view; position must be below the length of array_transfer_tab, or the
     * array lookup throws.
     */
    private View getCustomView(int position)
    {
        View view = View.inflate(mContext, R.layout.tab_item_view, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        String[] stringArray = getResources().getStringArray(R.array.array_transfer_tab);
        textView.setText(stringArray[position]);
        return view;
    }

    /**
     * Returned as a raw List, so callers get TabFragment elements without a type check.
     */
    public static List getFragmentList(TransferRecordActivity activity)
    {
        return activity.mFragmentList;
    }

    public static void setCurrentIndex(TransferRecordActivity activity, int currentIndex)
    {
        activity.mCurrentIndex = currentIndex;
    }

    private void initTabLayoutAndViewPager()
    {
        mFragmentList = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.array_transfer_tab);
        // One fragment is created per title, each with its own index, so fragment i and title i
        // line up.
        for (int i = 0; i < stringArray.length; i++)
            mFragmentList.add(TabFragment.newInstance(i));
        // Passing null removes the underline indicator, so selection shows only through the custom
        // views.
        mDataBinding.tabLayout.setSelectedTabIndicator((Drawable) null);
        TransferPagerAdapter transferPagerAdapter = new TransferPagerAdapter(this, getSupportFragmentManager());
        mDataBinding.viewPager.setAdapter(transferPagerAdapter);
        mDataBinding.tabLayout.setupWithViewPager(mDataBinding.viewPager);
        // setupWithViewPager created the tabs from the adapter, and each one now gets the custom
        // label view for its position.
        for (int i2 = 0; i2 < mDataBinding.tabLayout.getTabCount(); i2++)
            mDataBinding.tabLayout.getTabAt(i2)
                    .setCustomView(getCustomView(i2));
        // Tab 0 is styled by hand because the listener added below only hears later selection
        // changes, so at start the first title already shows as selected in white without a tap.
        TextView textView = (TextView) mDataBinding.tabLayout
                .getTabAt(0).getCustomView().findViewById(R.id.tv_text);
        textView.setSelected(true);
        textView.setTextColor(Color.parseColor("#ffffff"));
        mDataBinding.tabLayout
                .addOnTabSelectedListener(new TransferTabListener(this));
    }

    /**
     * Static route to the private cancelManager; cancelManagerFor only delegates here, so both
     * have the same effect.
     */
    public static void callCancelManager(TransferRecordActivity activity)
    {
        activity.cancelManager();
    }

    public static void cancelManagerFor(TransferRecordActivity activity)
    {
        callCancelManager(activity);
    }

    /**
     * After ClearDialog emptied the stores and reloaded the current tab: the other tabs whose views
     * exist reload too, so none keeps showing cleared records.
     */
    public static void onRecordsCleared(TransferRecordActivity activity)
    {
        for (int i = 0; i < activity.mFragmentList.size(); i++)
        {
            TabFragment fragment = activity.mFragmentList.get(i);
            // A fragment whose getView() is null has no view yet, so it is skipped.
            if (i != activity.mCurrentIndex && fragment.getView() != null)
                fragment.getData();
        }
    }

    private void showClearDialog()
    {
        // A new dialog is built on every tap, and its listener carries this activity and code 20.
        ClearDialog clearDialog = new ClearDialog(mContext);
        clearDialog.setListener(new DialogCallbackListener(this, 20));
        clearDialog.show();
    }

    /**
     * Restores only the two bars and, unlike cancelManager, does not call into any fragment.
     */
    public void dismissManager()
    {
        mDataBinding.rlManageRecord.setVisibility(View.GONE);
        mDataBinding.titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView()
    {
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvTransferType.setOnClickListener(this);
        mDataBinding.ivTransferRefresh.setOnClickListener(this);
        mDataBinding.ivTransferCancel.setOnClickListener(this);
        mDataBinding.ivTransferDelete.setOnClickListener(this);
        initTabLayoutAndViewPager();
    }

    @Override
    public void onClick(View view)
    {
        // Taps that FastClickUtil reports as too quick are dropped, so a double tap does not run
        // an action twice.
        if (!FastClickUtil.isFastClick())
            switch (view.getId())
            {
                case R.id.ivTransferDelete:
                    // Each manager is freshly constructed for this check. The dialog is skipped
                    // with a message only when all eight collect lists pass CollectionUtils.isEmpty.
                    if (CollectionUtils.isEmpty(new VideoCollectManager().getCollectList()) && CollectionUtils.isEmpty(new
                            AudioCollectManager().getCollectList()) && CollectionUtils.isEmpty(new TextCollectManager
                            ().getCollectList()) && CollectionUtils.isEmpty(new ApkCollectManager()
                            .getCollectList()) && CollectionUtils.isEmpty(new DocCollectManager()
                            .getCollectList()) && CollectionUtils.isEmpty(new ImageCollectManager()
                            .getCollectList()) && CollectionUtils.isEmpty(new ZipCollectManager().getCollectList())
                            && CollectionUtils
                            .isEmpty(new OtherCollectManager().getCollectList()))
                    {
                        ToastUtils.showShort(R.string.no_collect_txt);
                        return;
                    }
                    showClearDialog();
                    return;
                case R.id.ivTransferCancel:
                    cancelManager();
                    return;
                // The refresh icon enters manage mode, and the cancel icon above leaves it.
                case R.id.ivTransferRefresh:
                    clickManager();
                    return;
                case R.id.ivBack:
                    onBackPressed();
                    return;
                case R.id.tvTransferType:
                    // Toggles the side shown: true becomes false with the received label, and
                    // false becomes true with the send label. Only the current tab reloads
                    // afterwards; the other tabs are not reloaded here.
                    if (mHasSendData)
                    {
                        mHasSendData = false;
                        mDataBinding.tvTransferType.setText(R.string
                                .bt_received_transfer);
                    } else
                    {
                        mHasSendData = true;
                        mDataBinding.tvTransferType.setText(getString(R
                                .string.bt_send_transfer));
                    }
                    mFragmentList.get(mCurrentIndex).getData();
                    return;
                default:
                    super.onClick(view);
                    return;
            }
    }

    /**
     * Empty, because records are loaded by each TabFragment through getData.
     */
    @Override
    public void initData()
    {
    }

    /**
     * Returns the layout resource for this screen and does no creation work itself.
     */
    @Override
    public int onCreate()
    {
        return R.layout.activity_transfer_record;
    }
}
