/*
 * Supplies a ViewPager with fragment pages from one list and tab titles from a second list,
 * matched by index. Both lists are public fields set by the three-argument constructor; the
 * one-argument constructor leaves them null, so they must be assigned before the pager asks for a
 * count or a page.
 */
package com.ralviza.resource.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralviza.resource.fragment.BaseFragment;

import java.util.List;

public class SearchVPAdapter extends FragmentStatePagerAdapter {

    public List<BaseFragment> fragments;
    public List<String> titles;

    public SearchVPAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged discard and rebuild all pages,
        // so a replaced fragment list is shown.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list needs at least as many entries as the fragments list, or a page index
        // will fall outside it.
        return titles.get(position);
    }

    public SearchVPAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);

        this.fragments = fragments;
        this.titles = titles;
    }
}
