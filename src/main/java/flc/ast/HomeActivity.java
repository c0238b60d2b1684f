/*
 * Hosts three page fragments in one container and switches among them with a bottom tab bar.
 * initView adds all three fragments in one transaction, hides every page but the first, and adds
 * one tab per page with the first tab selected. Selecting a tab then calls showPage, which shows
 * the page at that tab's index and hides the rest. mFragments and TITLES are matched by index, so
 * both arrays must keep the same length and order.
 */
package flc.ast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.ChangeFragment;
import flc.ast.fragment.FolderFragment;
import flc.ast.fragment.HomeFragment;

/**
 * Home screen: the transfer, conversion and tools pages under a bottom tab bar.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    /**
     * The fragments are created once with the activity. Switching pages only hides and shows them
     * and never removes them.
     */
    private final Fragment[] mFragments = {new HomeFragment(), new ChangeFragment(), new FolderFragment()};
    private static final int[] TITLES = {R.string.tab_home, R.string.tab_change, R.string.tab_folder};

    @Override
    protected int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            transaction.add(R.id.container, mFragments[i]);
            if (i > 0) {
                transaction.hide(mFragments[i]);
            }
            // Only index 0 is added as selected, which matches the one fragment left visible. The
            // listener is attached afterwards, so this first selection never calls showPage.
            mDataBinding.tabLayout.addTab(mDataBinding.tabLayout.newTab().setText(TITLES[i]), i == 0);
        }
        // commitNow applies the adds and hides synchronously, so every page exists before a tab
        // selection can reach showPage.
        transaction.commitNow();
        mDataBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Shows the fragment at position and hides all the others. For example, position 2 shows the
     * third page and hides pages 0 and 1. Reselecting the current tab does nothing, because
     * onTabReselected is empty.
     */
    private void showPage(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == position) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commitNow();
    }
}
