/*
 * Pager adapter whose pages are the fragments in TransferRecordActivity's fragment list. The list
 * is read on every call, so the count and items follow it.
 */
package app.callback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import flc.ast.activity.TransferRecordActivity;
import flc.ast.fragment.TabFragment;

public final class TransferPagerAdapter extends FragmentStatePagerAdapter {
    public final TransferRecordActivity activity;

    public TransferPagerAdapter(TransferRecordActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) TransferRecordActivity.getFragmentList(activity).get(position);
    }

    @Override
    public final int getCount() {
        return TransferRecordActivity.getFragmentList(activity).size();
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
     * and each page runs getData first. The cast requires every page to be a TabFragment.
     */
    @Override
    public final int getItemPosition(Object object) {
        ((TabFragment) object).getData();
        return POSITION_NONE;
    }
}
