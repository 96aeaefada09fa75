/*
 * Supplies the five main tabs of a ViewPager as fragments: the index page at 0, then rank,
 * channel, invite and mine at 1 to 4. getCount fixes the count at five, and any position outside 1
 * to 4 falls to the index fragment.
 */
package com.ralviza.resource.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralviza.resource.activity.MainInviteFragment;
import com.ralviza.resource.fragment.IndexChannelFragment;
import com.ralviza.resource.fragment.IndexFragment;
import com.ralviza.resource.fragment.IndexMineFragment;
import com.ralviza.resource.fragment.IndexRankFragment;

public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;

    public MainViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position yet, so each factory usually runs once per page.
        switch (position) {
            case 1:
                return IndexRankFragment.newInstance();
            case 2:
                return IndexChannelFragment.newInstance();
            case 3:
                return MainInviteFragment.newInstance();
            case 4:
                return IndexMineFragment.newInstance();
            case 0:
            default:
                return IndexFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 5;
    }
}
