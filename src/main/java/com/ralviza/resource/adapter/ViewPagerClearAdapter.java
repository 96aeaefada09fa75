/*
 * Backs a ViewPager with a caller-supplied list of BaseFragment pages and can strip all page
 * fragments from the FragmentManager at once. FragmentPagerAdapter drives paging through getCount
 * and getItem. removeFragments rebuilds each page's tag, finds that fragment and removes it, all
 * in one synchronous commit.
 */
package com.ralviza.resource.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.ralviza.resource.fragment.BaseFragment;

import java.util.List;

public class ViewPagerClearAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    /**
     * @param fm         FragmentManager
     * @param fragments  a list of fragments
     */
    public ViewPagerClearAdapter(FragmentManager fm,
                                 List<BaseFragment> fragments) {
        // Legacy behavior: off-screen pages also reach the resumed state and receive
        // setUserVisibleHint calls.
        this(fm, fragments, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    /**
     * @param fm            FragmentManager
     * @param fragments     a list of fragments
     * @param behavior      determines whether only the current fragment is in the Lifecycle.
     */
    public ViewPagerClearAdapter(FragmentManager fm,
                                 List<BaseFragment> fragments, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
        this.fragmentManager = fm;
    }

    /**
     * Mirrors the tag FragmentPagerAdapter gives each page it adds, so removeFragments can find
     * those fragments by tag. For example, view id 7 and item id 2 give "android:switcher:7:2".
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public void removeFragments(ViewGroup container) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        for (int i = 0; i < fragments.size(); i++) {
            // getItemId is not overridden here, so the default id equals the position used when
            // the page was added.
            long itemId = getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // The removals take effect before this returns, even if the host state has already been
        // saved.
        transaction.commitNowAllowingStateLoss();
        // a committed transaction cannot be reused
        transaction = null;
    }

    @Override
    public int getCount() {
        return fragments.size() == 0 ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
