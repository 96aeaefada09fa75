/*
 * Builds the ranking screen as tabs over a ViewPager, with one child page per rank category
 * fetched from the server. Creating the view starts the category request. A successful response
 * goes to setupTabs, which creates the child fragments and titles in matching order and then wires
 * up the pager and the tab strip. If the request fails, throws, or returns no categories, no tabs
 * are built. The root view is inflated once and reused.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.RankCategory;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexRankFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tab_layout)
    TabLayout tabChannel;
    @BindView(R.id.vp_content)
    ViewPager viewpagerChannel;


    private View rootView;
    /**
     * Child pages and their tab titles are kept in the same order, so pager position n shows the
     * title at index n.
     */
    private ArrayList<BaseFragment> pageFragments;
    private ArrayList<String> titles;

    private boolean userVisible = false;
    private boolean loaded;
    private int pageNumber = 1;
    private static final int pageSize = 10;
    private boolean hasMore = false;
    private boolean firstLoad = true;
    private static final int requestCode = -126;

    private void initUI() {
        // Created before the request starts, so setupTabs can append to it.
        pageFragments = new ArrayList<>();
        loadRankCategories();
    }

    private void loadRankCategories() {
        RalviZaApiProvider.getInstance().provideApiService().rankCategory()
            .compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<List<RankCategory>>() {
            // A failure builds no tabs and shows no message. An exception is only logged.
            @Override
            protected void onFail(int errorCode, String msg, List<RankCategory> result) {

            }

            @Override
            protected void onSuccess(List<RankCategory> result, String msg) {
                setupTabs(result);
            }

            @Override
            protected void onException(Throwable e) {
                e.printStackTrace();
            }

        });
    }

    private void setupTabs(List<RankCategory> result) {
        if (result == null) {
            return;
        }
        // A null or empty list returns early, which also keeps getTabAt(0) below from running when
        // there are no tabs.
        int count = result.size();
        if (count == 0) {
            return;
        }
        titles = new ArrayList<>();
        for (RankCategory category : result) {
            // Each child receives the category's type and name. The name also becomes the tab
            // title.
            RankCategoryFragment rankCategoryFragment = RankCategoryFragment.newInstance(category.getType(), category.getName());
            pageFragments.add(rankCategoryFragment);
            titles.add(category.getName());
        }

        // The adapter reads the shared lists on every call, so the page count and titles follow
        // pageFragments and titles.
        viewpagerChannel.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return pageFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return pageFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // The offscreen limit equals the page count. With 4 categories, all 4 pages stay created
        // while the user switches tabs.
        viewpagerChannel.setOffscreenPageLimit(pageFragments.size());
        // setupWithViewPager creates one tab per adapter page, using the page title. The listener
        // is attached after that.
        tabChannel.setupWithViewPager(viewpagerChannel);
        tabChannel.setOnTabSelectedListener(this);
        tabChannel.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Safe to index 0 here, because the early returns above guarantee at least one page.
        tabChannel.getTabAt(0).select();//默认选中第一个

    }

    public static IndexRankFragment newInstance() {
        IndexRankFragment fragment = new IndexRankFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated only while rootView is null, so the category request runs once for this
            // view.
            rootView = inflater.inflate(R.layout.fragment_index_rank, null, false);
            ButterKnife.bind(this, rootView);
            initUI();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Calls select on the tab that was just selected.
        tab.select();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        MyLog.log("TEST==xxx==Fragment===IndexRankFragment setUserVisibleHint===" + isVisibleToUser);

    }


}
