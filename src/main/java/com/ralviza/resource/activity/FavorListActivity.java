/*
 * Shows the user's favorites as a tabbed pager. It has one page per movie channel, plus a leading
 * all-items page and a trailing topic page, and it requests an ad through AdManager.loadChaPinAd
 * once the main thread first goes idle. onCreate sets the layout and status bar, registers with
 * EventBus, binds the views, builds the tabs and queues the ad. Each channel page is a
 * FavorChannelListFragment keyed by the channel id as a string, taken from MovieChannelManager.
 * The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.ralviza.resource.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieFavorListAdapter;
import com.ralviza.resource.adapter.SearchVPAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieChannel;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.event.RefreshFavorEvent;
import com.ralviza.resource.fragment.BaseFragment;
import com.ralviza.resource.fragment.FavorChannelListFragment;
import com.ralviza.resource.fragment.FavorSubjectListFragment;
import com.ralviza.resource.manager.MovieChannelManager;
import com.ralviza.resource.util.MyLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FavorListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private SearchVPAdapter pagerAdapter;
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> pageTitles;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tab_layout)
    TabLayout tabChannel;
    @BindView(R.id.vp_content)
    ViewPager viewpagerChannel;


    private MovieFavorListAdapter favorAdapter;
    private List<Movie> favorMovies;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor_list);
        StatusBarUtil.j(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.u(this);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        setupTabs();
        initData();
        scheduleAdLoad();
    }

    /**
     * The idle handler returns false, so the queue drops it after its first run. showAd is
     * therefore called once, after pending main-thread work such as the first layout.
     */
    private void scheduleAdLoad() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                showAd();
                return false;
            }
        });
    }

    private void setupTabs() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.white));

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_black);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTitle.setText("我的收藏");
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Pages are added in this order: an all-items page with an empty channel id, then every
        // channel except those titled 推荐 and 新剧, then the topic page. For example, channels 推荐,
        // 电影, 新剧, 电视剧 give four pages: 全部, 电影, 电视剧, 专题.
        List<MovieChannel> channels = MovieChannelManager.INSTANCE.getChannels();
        pageTitles = new ArrayList<>();
        fragments = new ArrayList<>();

        fragments.add(FavorChannelListFragment.newInstance(""));
        pageTitles.add("全部");


        // A null or empty channel list still yields the two fixed pages.
        if (channels != null && channels.size() > 0) {
            for (MovieChannel channel : channels) {
                if (TextUtils.equals(channel.getTitle(), "推荐") || TextUtils.equals(channel.getTitle(), "新剧")) {
                    continue;
                }
                fragments.add(FavorChannelListFragment.newInstance(String.valueOf(channel.getId())));
                pageTitles.add(channel.getTitle());
            }
        }

        //加入专题
        fragments.add(FavorSubjectListFragment.newInstance());
        pageTitles.add("专题");

        // The first call creates the adapter. A later call swaps the adapter's lists and notifies
        // it, keeping the same adapter on the pager.
        if (pagerAdapter == null) {
            pagerAdapter = new SearchVPAdapter(getSupportFragmentManager(), fragments, pageTitles);
            viewpagerChannel.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.fragments.clear();
            pagerAdapter.titles.clear();
            pagerAdapter.fragments = fragments;
            pagerAdapter.titles = pageTitles;
            pagerAdapter.notifyDataSetChanged();
        }
        // The offscreen limit equals the page count, so every fragment stays alive while switching
        // tabs. With 4 pages, for example, all 4 are kept.
        viewpagerChannel.setOffscreenPageLimit(fragments.size());
        // The tabs take their labels from the pager adapter's page titles. pageTitles and
        // fragments are appended in pairs above, so each index matches.
        tabChannel.setupWithViewPager(viewpagerChannel);
        tabChannel.setOnTabSelectedListener(this);
        tabChannel.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabChannel.getTabAt(0).select();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus finds this method by its onEventMainThread name and delivers each RefreshFavorEvent
     * here on the main thread. The body is empty, so the event has no effect on this screen.
     */
    public void onEventMainThread(RefreshFavorEvent event) {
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

    /**
     * Only a switch value of exactly 1 in the app config requests the ad; any other value returns
     * without loading. The ad callbacks only log.
     */
    private void showAd() {
        int adSwitch = App.getInstance().getAppConf().getMyCenterInterAdSwitch();
        if (adSwitch != 1) {
            return;
        }

        AdManager.loadChaPinAd(this, null, new AbstarctAdResultCallback() {
            @Override
            public void onAdRequest() {
                MyLog.log("TEST", "TEST----showChaPinAd onAdLoadTimeout");
            }

            @Override
            public void onAdReady() {
                MyLog.log("TEST", "TEST----showChaPinAd onAdTickOver");
            }

            @Override
            public void onAdRelease() {
                MyLog.log("TEST", "TEST----showChaPinAd onError");
            }
        });
    }

    private void initData() {

    }
}
