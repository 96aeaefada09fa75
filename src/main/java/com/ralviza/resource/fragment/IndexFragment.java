/*
 * Builds the home screen: a search bar with scrolling hot words, history and download buttons, and
 * a tab strip over a ViewPager with one page per channel. onCreateView binds the views, and then
 * initUI wires the clicks, loads the channels and queues the hot-word load for when the main
 * thread goes idle. Each loader shows cached data when it can and otherwise asks
 * RalviZaApiProvider, and a successful response is saved as JSON for next time. showChannels
 * rebuilds the shared fragments and titles lists, publishes the titles to App.keywordList and
 * installs a fresh pager adapter, while showHotWords feeds titles to the marquee.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sunfusheng.marqueeview.MarqueeView;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.HotSearchBean;
import com.ralviza.resource.bean.MovieChannel;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.manager.MovieChannelManager;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.MyStatusBarUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.UnlimitedCacheManager;
import com.ralviza.resource.widget.OnTabSelectListener;
import com.ralviza.resource.widget.SlidingTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//首页
public class IndexFragment extends BaseFragment implements OnTabSelectListener {

    private View rootView;
    /**
     * Passed with the search bar's root view to MyStatusBarUtil.setOffsetView in onCreateView.
     */
    private static final int statusBarFlag = -123;

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and must not be read before
     * it.
     */
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    /**
     * Marquee that cycles the hot-search titles; a tap on the view or on any item opens search.
     */
    @BindView(R.id.et_content)
    MarqueeView tvContent;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_download)
    ImageView ivDownload;

    @BindView(R.id.tab_channel)
    SlidingTabLayout tabChannel;
    @BindView(R.id.viewpager_channel)
    ViewPager viewpagerChannel;


    /**
     * Channel pages in tab order, kept parallel to titles by index. showChannels clears and
     * refills this same list in place, and the pager adapter reads it by position.
     */
    private ArrayList<BaseFragment> fragments;

    /**
     * Updated by onTabSelect with the index of the last selected tab.
     */
    private int currentTab = 0;
    /**
     * Tab labels, where index i names the page at fragments index i; each showChannels call gives
     * this a new list.
     */
    private ArrayList<String> titles;

    Boolean loaded;

    /**
     * Needs the bound views, so it runs after ButterKnife.bind. The fragments list is created
     * first because loadChannels can call showChannels right away, and that clears the list.
     */
    private void initUI() {
        fragments = new ArrayList<>();

        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.startSearchActivity(getActivity());
            }
        });

        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.startSearchActivity(getActivity());
            }
        });

        tvContent.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int i, TextView textView) {
                IntentManager.startSearchActivity(getActivity());
            }
        });

        // History is shown only to a logged-in user; anyone else is sent to login.
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppInfoSPManager.getInstance().isLoggedIn()) {
                    IntentManager.openHistory(getActivity());
                } else {
                    IntentManager.startLogin(getActivity());
                }
            }
        });

        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.startDownloadActivity(getActivity());
            }
        });

        //获取tab头数据并放置推荐页面
        loadChannels();

        //加载热搜词
        scheduleHotWords();
    }

    /**
     * Requests the channel list with "002". On success it updates MovieChannelManager, saves the
     * JSON that loadChannels reads next time, and rebuilds the tabs. A failure or exception leaves
     * the current tabs as they are.
     */
    private void fetchChannels() {
        RalviZaApiProvider.getInstance().provideApiService().videoChannelsV2("002")
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<List<MovieChannel>>() {
                    @Override
                    protected void onSuccess(List<MovieChannel> data, String msg) {
                        MovieChannelManager.INSTANCE.setChannels(data);
                        AppInfoSPManager.getInstance().saveChannelData(JSON.toJSONString(data));
                        showChannels(data);
                    }

                    @Override
                    protected void onFail(int state, String msg, List<MovieChannel> data) {
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Requests hot-search words with "002". On success it records the fetch time that loadHotWords
     * measures its 4-hour window from, caches the JSON under KEY_HOT_WORD_DATA, and restarts the
     * marquee. A failure leaves the marquee unchanged.
     */
    private void fetchHotWords() {
        RalviZaApiProvider.getInstance().provideApiService().hotSearch("002")
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<List<HotSearchBean>>() {
                    @Override
                    protected void onSuccess(List<HotSearchBean> data, String msg) {
                        MyLog.log("TEST", "TEST----getWords--getHotwordsFromNet");
                        AppInfoSPManager.getInstance().saveHotWordTime();
                        UnlimitedCacheManager.getInstance().putString("KEY_HOT_WORD_DATA", JSON.toJSONString(data));

                        showHotWords(data);
                    }

                    @Override
                    protected void onFail(int state, String msg, List<HotSearchBean> data) {
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Cached channels are used without a request only if they were saved on the same calendar day
     * in the device time zone. For example, data saved at 23:50 is refetched at 00:10 the next day,
     * and shown while the request runs. When the cache is empty or unparsable, the built-in default
     * tabs are shown first so the pager is never blank while the request runs.
     */
    private void loadChannels() {
        // Any exception while reading or parsing the cache jumps to the catch block, which only
        // starts the request, so no tabs appear until it succeeds.
        try {
            long channelTime = AppInfoSPManager.getInstance().getChannelTime();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            String oldDateStr = simpleDateFormat.format(channelTime);
            String newDateStr = simpleDateFormat.format(new Date().getTime());

            String channelData = AppInfoSPManager.getInstance().getChannelData();
            List<MovieChannel> localChannels = JSON.parseArray(channelData, MovieChannel.class);
            MyLog.log("TEST----getChannels date:" + TextUtils.equals(oldDateStr, newDateStr));

            // A stale but non-empty cache is shown until fetchChannels succeeds.
            if (TextUtils.isEmpty(channelData) || localChannels == null || localChannels.size() <= 0 || !TextUtils.equals(oldDateStr, newDateStr)) {
                MyLog.log("TEST----getChannels from network");
                if (localChannels == null || localChannels.size() <= 0) {
                    List<MovieChannel> defaultChannels = JSON.parseArray(ConstantConfig.CHANNEL_TABS_JSON, MovieChannel.class);
                    MyLog.log("TEST----getChannels from default:" + ConstantConfig.CHANNEL_TABS_JSON);
                    MovieChannelManager.INSTANCE.setChannels(defaultChannels);
                    showChannels(defaultChannels);
                } else {
                    MovieChannelManager.INSTANCE.setChannels(localChannels);
                    showChannels(localChannels);
                }
                // If this request succeeds, its showChannels call replaces the tabs just shown
                // from cache or defaults.
                fetchChannels();
            } else {
                // A non-empty cache saved today is used without any request, so channel changes on
                // the server appear only from the next calendar day.
                MyLog.log("TEST----getChannels from local:" + JSON.toJSONString(localChannels));
                MovieChannelManager.INSTANCE.setChannels(localChannels);
                showChannels(localChannels);
            }

        } catch (Exception e) {
            fetchChannels();
        }

    }

    /**
     * Posts to the calling thread's message queue, which is the main thread when called from
     * onCreateView. loadHotWords then runs once no messages are pending, after the channel setup
     * work, and returning false removes the handler so it fires only once.
     */
    private void scheduleHotWords() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                loadHotWords();
                return false;
            }
        });
    }

    private void loadHotWords() {
        try {
            long hotWordTime = AppInfoSPManager.getInstance().getHotWordTime();

            // Whole hours since the last successful fetch, truncated by integer division: 3 h 59
            // min gives 3 and uses the cache, while 4 h gives 4 and refetches. A saved time later
            // than now gives a negative value, which also uses the cache.
            int intervalTime = (int) ((System.currentTimeMillis() - hotWordTime) / (60 * 60 * 1000));
            MyLog.log("TEST", "TEST----getWords--intervalTime:" + intervalTime);
            if (intervalTime < 4) {
                String hotWordData = UnlimitedCacheManager.getInstance().getString("KEY_HOT_WORD_DATA");
                MyLog.log("TEST", "TEST----getWords--localHotWordData:" + hotWordData);
                List<HotSearchBean> localHostWords = JSON.parseArray(hotWordData, HotSearchBean.class);
                MyLog.log("TEST", "TEST----getWords--localHotWordData2:");

                // The cache is used only if it parses to at least one entry; otherwise the words
                // are fetched.
                if (!TextUtils.isEmpty(hotWordData) && localHostWords != null && localHostWords.size() > 0) {
                    MyLog.log("TEST", "TEST----getWords--getHotwordsFromLocal");
                    showHotWords(localHostWords);
                } else {
                    fetchHotWords();
                }

            } else {
                fetchHotWords();
            }
        } catch (Exception e) {
            // A parse or cache error falls back to the network.
            e.printStackTrace();
            fetchHotWords();
        }
    }

    /**
     * A null or empty list returns early and keeps whatever tabs are showing. Otherwise each
     * channel gets a page chosen by its id, and its title is added at the same index.
     */
    private void showChannels(List<MovieChannel> channelList) {
        MyLog.log("TEST---channels size:" + (channelList == null ? 0 : channelList.size()));
        if (channelList == null) {
            return;
        }
        if (channelList.size() == 0) {
            return;
        }

        titles = new ArrayList<>();
        // Cleared rather than replaced because every adapter built here reads this field.
        fragments.clear();
        //频道id 0为推荐页，10为最新影视
        for (MovieChannel movieChannel : channelList) {
            if (movieChannel.getId() == 0) {
                fragments.add(IndexSuggestFragment.newInstance());
            } else if (movieChannel.getId() == 10) {
                fragments.add(IndexLastestMoviesFragment.newInstance(movieChannel.getId()));
            } else {
                fragments.add(IndexSuggestColumnFragment.newInstance(movieChannel.getId(), movieChannel.getTitle(),movieChannel.getAdkey()));
            }
            titles.add(movieChannel.getTitle());
        }

        // App.keywordList now holds this same list object; the next showChannels call creates a
        // new titles list, so this one is not changed afterwards.
        App.keywordList = this.titles;

        // FragmentPagerAdapter calls getItem only for item ids the fragment manager does not
        // already hold a fragment for. Each id comes from the page object, so a rebuilt channel
        // list gets its own pages.
        viewpagerChannel.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public long getItemId(int position) {
                return System.identityHashCode(fragments.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // Sets the limit to the page count so every channel page stays attached after it is first
        // shown instead of being destroyed when swiped away; for example, 6 channels give a limit
        // of 6.
        viewpagerChannel.setOffscreenPageLimit(fragments.size());
        // The tab labels are passed as an array in the same order as the pages.
        tabChannel.setViewPager(viewpagerChannel, titles.toArray(new String[titles.size()]));
        tabChannel.setOnTabSelectListener(this);
        tabChannel.notifyDataSetChanged();
    }


    /**
     * Arguments are an empty bundle; the fragment reads no arguments.
     */
    public static IndexFragment newInstance() {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps each bean to its title, keeping the order, and restarts the marquee with that list.
     */
    private void showHotWords(List<HotSearchBean> data) {
        List<String> hotWords = new ArrayList<>();
        for (HotSearchBean hotBean : data) {
            hotWords.add(hotBean.getTitle());
        }
        tvContent.startWithList(hotWords);
    }

    @Override
    public void onTabSelect(int position) {
        tabChannel.setCurrentTab(position);
        currentTab = position;
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container for layout params but not attached, since the fragment
        // manager attaches the returned view.
        View rootView = inflater.inflate(R.layout.fragment_index, container, false);
        MyStatusBarUtil.setOffsetView(statusBarFlag, rootView.findViewById(R.id.layout_search_root));
        // Must come before initUI, which dereferences the bound fields.
        ButterKnife.bind(this, rootView);
        initUI();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
