/*
 * Hosts a search box above an AeAppListFragment. Query text goes to a SearchQueryListener,
 * search() runs the AeAppSearcher singleton and pushes the filtered apps into the fragment, and
 * onDestroy releases the searcher.
 */
package com.valtaza.apkextract.lib.ui;

import com.blankj.utilcode.util.FragmentUtils;
import com.valtaza.apkextract.lib.R;
import com.valtaza.apkextract.lib.databinding.ActivityAeSearchBinding;
import com.valtaza.apkextract.lib.model.AeAppSearcher;

import extract.SearchQueryListener;

import stark.common.basic.base.BaseNoModelActivity;
import stark.common.basic.utils.StatusBarUtils;

public class AeSearchActivity extends BaseNoModelActivity<ActivityAeSearchBinding> {

    public AeAppListFragment mAppListFragment;

    @Override
    public int onCreate() {
        StatusBarUtils.setStatusBarTranslate(this);
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return R.layout.activity_ae_search;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(view -> onBackPressed());
        // Posted so that it runs after the view is laid out, which opens the search field expanded
        // and ready for input.
        mDataBinding.searchView.post(() -> mDataBinding.searchView.setIconified(false));
        mDataBinding.searchView.setOnQueryTextListener(new SearchQueryListener(this));
        mAppListFragment = new AeAppListFragment();
        FragmentUtils.add(getSupportFragmentManager(), mAppListFragment, R.id.fl_container);
    }

    @Override
    public void initData() {

    }

    /**
     * Relies on initView having already created mAppListFragment; results arrive through the
     * callback and replace the fragment's list.
     */
    public final void search(String searchContent) {
        AeAppSearcher.getInstance().search(searchContent, resultFilteredApps -> {
            mAppListFragment.refresh(resultFilteredApps);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AeAppSearcher.getInstance().release();
    }
}
