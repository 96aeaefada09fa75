/*
 * Hosts search results as tabs: one page for all channels plus one per channel from
 * MovieChannelManager, each a MainSearchResultChannelFragment for the current keyword. Nothing is
 * built when the view is created; setKeyword stores the keyword and, unless it is empty, rebuilds
 * the tabs through initUI. The view pager keeps every page alive, and each page loads its own
 * results when it first becomes visible.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ralviza.resource.R;
import com.ralviza.resource.activity.SearchActivity;
import com.ralviza.resource.adapter.SearchVPAdapter;
import com.ralviza.resource.bean.MovieChannel;
import com.ralviza.resource.manager.MovieChannelManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class MainSearchResultFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private SearchVPAdapter pagerAdapter;

    @BindView(R.id.tab_layout)
    TabLayout tabChannel;
    @BindView(R.id.vp_content)
    ViewPager viewpagerChannel;

    private ArrayList<BaseFragment> channelFragments;
    private ArrayList<String> channelTitles;

    private String keyword;

    private void initUI() {
        List<MovieChannel> channels = MovieChannelManager.INSTANCE.getChannels();
        channelTitles = new ArrayList<>();
        channelFragments = new ArrayList<>();

        // The first tab always covers all channels, using channel id 0 so the channel fragment
        // sends no channel filter.
        channelFragments.add(MainSearchResultChannelFragment.newInstance(keyword, 0L, "全部"));
        channelTitles.add("全部");

        if (channels != null && channels.size() > 0) {
            for (final MovieChannel channel : channels) {
                // Channels titled "推荐" or "新剧" get no result tab.
                if (!TextUtils.equals(channel.getTitle(), "推荐") && !TextUtils.equals(channel.getTitle(), "新剧")) {

                    MyLog.log("TEST", "TEST------keywordsdd:" + keyword);

                    channelFragments.add(MainSearchResultChannelFragment.newInstance(keyword, channel.getId(), channel.getTitle()));
                    channelTitles.add(channel.getTitle());

                }

            }
        }

        // The tab lists are built first, but the fragment manager is touched only while the
        // activity is alive.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }


        // The adapter is made once and reused afterwards: its old lists are cleared and replaced
        // by the new ones, then notifyDataSetChanged rebuilds the pages for the new keyword.
        if (pagerAdapter == null) {
            pagerAdapter = new SearchVPAdapter(getActivity().getSupportFragmentManager(), channelFragments, channelTitles);
            viewpagerChannel.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.fragments.clear();
            pagerAdapter.titles.clear();

            pagerAdapter.fragments = channelFragments;
            pagerAdapter.titles = channelTitles;
            pagerAdapter.notifyDataSetChanged();
        }

        // Keeping every page offscreen avoids recreating channel fragments when switching tabs,
        // while each page still waits until it is visible to fetch.
        viewpagerChannel.setOffscreenPageLimit(channelFragments.size());
        tabChannel.setupWithViewPager(viewpagerChannel);
        tabChannel.setOnTabSelectedListener(this);
        tabChannel.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Each rebuild returns to the first tab.
        tabChannel.getTabAt(0).select();

    }

    public static MainSearchResultFragment newInstance() {
        MainSearchResultFragment fragment = new MainSearchResultFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.select();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void setKeyword(String keyword) {
        MyLog.log("TEST","TEST---setKeyword:"+keyword);
        // Toggles the soft keyboard on every call, before the empty check.
        AppUtil.toggleSoftInput(getActivity());
        this.keyword = keyword;
        // An empty keyword is stored but leaves the existing tabs unchanged.
        if(TextUtils.isEmpty(keyword)){
            return;
        }
        try{
            // The cast assumes the host is SearchActivity; any exception from it is caught, and
            // tab building continues.
            if(getActivity()!=null){
                ((SearchActivity)getActivity()).resetSearchButton();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        initUI();
    }

    private void placeholder(){

    }
}
