/*
 * Builds the search start page: a tag cloud of past search keywords read from the app's
 * preferences, a two-column grid of hot search words, and a feed ad. onCreateView binds the views,
 * then calls initUI for the history tags, restoreHotWords for the grid and loadAd, in that order,
 * so all three rely on the bound views. Hot words come from a local cache when it is younger than
 * four hours, and otherwise from the network, which also refreshes the cache and its timestamp.
 * Tapping a tag posts a SelectKeyWordEvent on the default EventBus, and the feed ad is destroyed
 * with the fragment.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.HotSearchAdapter;
import com.ralviza.resource.adapter.viewholder.SearchTitleItemViewBinder;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.HotSearchBean;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.event.ClickAdEvent;
import com.ralviza.resource.event.SelectKeyWordEvent;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.UnlimitedCacheManager;
import com.ralviza.resource.widget.multitype.Items;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainSearchHistoryFragment extends BaseFragment implements SearchTitleItemViewBinder.OnDelClickListener{
    private static final int DEFAULT_VALUE = 1;

    /**
     * Copied once from App.keywordList when the fragment is constructed; it supplies the page
     * titles for MyPagerAdapter and sets how many pages initUI creates.
     */
    private final String[] keywords = App.keywordList.toArray(new String[0]);
    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    private MyPagerAdapter pagerAdapter;

    private Adver ad = null;

    @BindView(R.id.rv_hot)
    RecyclerView recycleView;
    @BindView(R.id.layout_history_title)
    RelativeLayout layoutHistoryTitle;
    @BindView(R.id.layout_tag)
    TagFlowLayout layoutTag;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;

    private Items items;
    private HotSearchAdapter hotAdapter;
    private SearchHistoryHotBean selectedItem;
    private SearchHistoryHotBean otherItem;
    private List<SearchHistoryHotBean> history;


    private void initUI() {
        // The stored history is one comma-separated string; an empty value hides both the history
        // title and the tags.
        String keywords = AppInfoSPManager.getInstance().getKeywords();
        MyLog.log("keywords:" + keywords);
        if (!TextUtils.isEmpty(keywords)) {
            layoutHistoryTitle.setVisibility(View.VISIBLE);
            layoutTag.setVisibility(View.VISIBLE);

            layoutTag.setMaxSelectCount(10);
            String[] list = keywords.split(",");
            List<String> splited = Arrays.asList(list);
            // Arrays.asList is backed by the array, so this reversal also reverses list, which the
            // tag click listener indexes; the last stored keyword shows first, and a tapped
            // position maps to the same word it displays.
            Collections.reverse(splited);

            // Only lists longer than 16 are cut, to their first 15 entries after reversal; for
            // example, 20 stored keywords show the last 15 stored, in reverse order.
            if (splited.size() > 16) {
                try {
                    splited = splited.subList(0, 15);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            layoutTag.setAdapter(new TagAdapter<String>(splited.toArray(new String[splited.size()])) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each tag is inflated with layoutTag as parent for its layout params but not
                    // attached; the tag layout places the returned view itself.
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_search_tag, layoutTag, false);

                    tv.setText(s);
                    return tv;
                }
            });


            layoutTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    EventBus.getDefault().post(new SelectKeyWordEvent(list[position]));
                    return false;
                }
            });

        } else {
            layoutHistoryTitle.setVisibility(View.GONE);
            layoutTag.setVisibility(View.GONE);
        }


        // Adds one MainSearchTypeFragment per global keyword, in the same order as keywords, so
        // pageFragments and keywords line up by index.
        for (String keyword : this.keywords) {
            pageFragments.add(MainSearchTypeFragment.newInstance());

        }
    }

    private void loadHotWords() {

        RalviZaApiProvider.getInstance().provideApiService().hotSearch("002")
                .compose(RxUtil.<List<HotSearchBean>>applySchedulers())
                .subscribe(new ApiResultCallBack<List<HotSearchBean>>() {
                    @Override
                    protected void onSuccess(List<HotSearchBean> data, String message) {
                        MyLog.log("TEST","TEST----getWords2--getHotwordsFromNet");
                        // Recording the fetch time and caching the raw JSON lets restoreHotWords
                        // skip the network for the next four hours.
                        AppInfoSPManager.getInstance().saveHotWordTime();
                        UnlimitedCacheManager.getInstance().putString("KEY_HOT_WORD_DATA", JSON.toJSONString(data));
                        showHotWords(data);
                    }

                    // A failed or errored request leaves the grid as it is, and no retry is made
                    // here.
                    @Override
                    protected void onFail(int resultCode, String message, List<HotSearchBean> data) {

                    }

                    @Override
                    protected void onException(Throwable error) {
                        error.printStackTrace();

                    }
                });

    }

    private void restoreHotWords() {

        try {

            long lastSaveTime = AppInfoSPManager.getInstance().getHotWordTime();

            // Elapsed whole hours since the last successful fetch, truncated; for example, 3 h 59
            // min gives 3 and uses the cache, while 4 h gives 4 and reloads.
            int intervalTime = (int) ((System.currentTimeMillis() - lastSaveTime) / (60 * 60 * 1000L));

            MyLog.log("TEST","TEST----getWords2--intervalTime:"+intervalTime);

            if (intervalTime < 4) {
                //如果上次获取的热词时间，距离现在还不长久，就显示缓存热词

                String json = UnlimitedCacheManager.getInstance().getString("KEY_HOT_WORD_DATA");
                List<HotSearchBean> words = JSON.parseArray(json, HotSearchBean.class);

                // A missing or empty cache falls back to the network even inside the four-hour
                // window.
                if (TextUtils.isEmpty(json) || words == null || words.size() <= 0) {
                    loadHotWords();

                    return;
                }

                MyLog.log("TEST","TEST----getWords2--getHotwordsFromLocal");

                showHotWords(words);

            } else {

                loadHotWords();

            }
        } catch (Exception e) {

            // Any exception while reading or parsing the cache also falls back to the network.
            loadHotWords();
        }

    }


    public static MainSearchHistoryFragment newInstance() {
        MainSearchHistoryFragment fragment = new MainSearchHistoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showHotWords(List<HotSearchBean> list) {

        // A new adapter and a new two-column grid manager are set on every call, so cached and
        // fresh data each replace the grid content wholesale.
        hotAdapter = new HotSearchAdapter(getActivity(), list);
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getActivity(), 2);
        recycleView.setLayoutManager(gridlayoutManager);
        recycleView.setAdapter(hotAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        ButterKnife.bind(this, view);
        // initUI, restoreHotWords and loadAd all touch bound views, so they must run after
        // ButterKnife.bind.
        initUI();
        restoreHotWords();
        loadAd();
        return view;
    }

    /***
     * 加载广告
     */
    private void loadAd() {
        try{
            // AdManager places the feed ad into layoutAd; the callback empties and hides the
            // container when the ad is released, and reports clicks as a ClickAdEvent.
            AdManager.showFeedAd(getActivity(), layoutAd, new AbstarctAdResultCallback() {
                @Override
                public void onAdRelease() {
                    try{
                        layoutAd.removeAllViews();
                        layoutAd.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onAdClick() {
                    EventBus.getDefault().post(new ClickAdEvent("","","YOUR_AD_SLOT_ID","104","onUserClick_AD_Video_Detail"));
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            // If showing the ad throws, the container is hidden so no blank ad slot remains.
            layoutAd.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDelete() {
        // There is nothing to remove until a hot-search history list exists.
        if (history == null) {
            return;
        }

        if (selectedItem != null) {
            history.remove(selectedItem);
        }

        if (otherItem != null) {
            history.remove(otherItem);
        }

        // items is cleared and refilled from the remaining history entries, then hotAdapter is
        // told to redraw.
        items.clear();
        items.addAll(history);
        hotAdapter.notifyDataSetChanged();

    }


    @OnClick(R.id.iv_del)
    public void onClickClear() {
        // Clearing the stored string keeps the history hidden on later initUI calls too; the
        // current tags are only hidden, not removed from their adapter.
        AppInfoSPManager.getInstance().setKeywords("");
        layoutHistoryTitle.setVisibility(View.GONE);
        layoutTag.setVisibility(View.GONE);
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
    public void onDestroy() {
        super.onDestroy();
        // Releases the feed ad held by AdManager when the fragment is destroyed.
        AdManager.destroyFeedAd();
    }

    /**
     * Pairs pageFragments with keywords by index: the page count comes from pageFragments and the
     * titles from keywords, which initUI keeps the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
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
            return keywords[position];
        }
    }

}
