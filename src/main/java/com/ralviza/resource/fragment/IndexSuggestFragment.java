/*
 * Builds the recommended home tab: a single-column refreshable list whose rows are a banner entry,
 * a notice entry and the movie albums, all held in one shared Items list behind a
 * MultiTypeAdapter. Loading runs as a chain. loadBanners picks cached or network banners, and
 * every path past its hasLoaded check ends in loadMovies, which adds the notice row and then
 * cached or network movies, so rows arrive in banner, notice, movie order. Each cache is reused
 * only while its last save is under four whole hours old. Pull-to-refresh rebuilds the list from a
 * fresh movie fetch plus the kept banner row.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendAlbumtemViewBinder;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendBannerItemViewBinder;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendNoticeItemViewBinder;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HomeBannerResult;
import com.ralviza.resource.bean.IndexNoticeResult;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.UnlimitedCacheManager;
import com.ralviza.resource.widget.RefreshRecyclerView;
import com.ralviza.resource.widget.multitype.Items;
import com.ralviza.resource.widget.multitype.MultiTypeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class IndexSuggestFragment extends BaseFragment {


    @BindView(R.id.rv_movie)
    RefreshRecyclerView rvMovie;
    /**
     * Loading overlay. It is hidden when movies come from the cache and at the end of every movie
     * network callback; refreshMovies never touches it.
     */
    @BindView(R.id.layout_anim_loading)
    RelativeLayout layoutAnimLoding;

    /**
     * Inflated once and kept, so later onCreateView calls return the same view and skip rebinding,
     * initUI and loading.
     */
    private View rootView;
    private MultiTypeAdapter adapter;
    /**
     * The one row list the adapter displays; the initial load appends to it, while refresh clears
     * and refills it.
     */
    private Items items;

    /**
     * Set true right after loadBanners is started from onCreateView or a visibility change;
     * loadBanners returns at once while it is true.
     */
    private boolean hasLoaded;
    /**
     * Last built banner row, kept so refreshMovies can put it back at the top after clearing
     * items; it stays null if no banners were ever loaded.
     */
    private HomeBannerResult bannerResult;

    /**
     * Cache keys for the JSON of the last fetched banner and movie lists; their save times are
     * kept separately through AppInfoSPManager and decide whether each cache is reused.
     */
    private static final String BANNER_DATA_KEY = "KEY_INDEX_SUG_BANNER_DATA";
    private static final String MOVIE_DATA_KEY = "KEY_INDEX_SUG_MOVIE_DATA";

    private void initUI() {
        //设置RecyclerView
        adapter = new MultiTypeAdapter();
        // A span count of 1 gives a single-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rvMovie.setLayoutManager(layoutManager);
        rvMovie.getRefreshFrame().disableWhenHorizontalMove(true);
        rvMovie.getRefreshFrame().setResistance(2.0f);
        rvMovie.setRefreshable(true);
        rvMovie.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshMovies does not read hasLoaded, and the flag is true again when the
                // listener returns, so a later visibility change still skips loadBanners.
                hasLoaded=false;
                //刷新影视列表
                refreshMovies();
                hasLoaded=true;
            }
        });

        MainIndexRecommendBannerItemViewBinder bannerViewBinder = new MainIndexRecommendBannerItemViewBinder(-1000);
        // Each row class is mapped to its own binder, so items may hold banner results, movie
        // albums and notice results in any mix.
        adapter.register(HomeBannerResult.class, bannerViewBinder);
        adapter.register(MovieAlbum.class, new MainIndexRecommendAlbumtemViewBinder());
        adapter.register(IndexNoticeResult.class, new MainIndexRecommendNoticeItemViewBinder());
        items = new Items();
        adapter.setItems(items);
        rvMovie.setAdapter(adapter);

    }


    private void loadBannersFromNetwork() {
        // Every callback continues with loadMovies, so a failed or empty banner request still
        // produces the notice and movie rows.
        RalviZaApiProvider.getInstance().provideApiService().homeBanner("002", "home_slide")
                .compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<List<HomeBanner>>() {
            @Override
            protected void onFail(int status, String message, List<HomeBanner> bodyResult) {
                showToast(message);
                Log.d("TEST","TESTTT----33333");
                loadMovies();
            }

            @Override
            protected void onSuccess(List<HomeBanner> result,String message) {
                if(result != null && result.size() > 0) {
                    AppInfoSPManager.getInstance().saveIndexSugBannerTime();
                    // The JSON is written before the ad placeholder is inserted, so the cache
                    // holds only server banners and loadBanners inserts the placeholder again
                    // itself.
                    UnlimitedCacheManager.getInstance().putString(BANNER_DATA_KEY, JSON.toJSONString(result));

                    bannerResult=new HomeBannerResult();
                    // The placeholder goes at index 1, after the first banner; the list is
                    // non-empty here, so a one-item list simply gets it appended.
                    if (App.getInstance().getAppConf().getSlideAdSwitch() == 1 && ConstantConfig.splashView != null){
                        HomeBanner adBanner = new HomeBanner();
                        adBanner.setType(1000);//广告banner
                        result.add(1,adBanner);
                    }
                    bannerResult.setBanners(result);
                    items.add(bannerResult);

                    if(adapter!=null)
                        adapter.notifyDataSetChanged();
                }
                loadMovies();
            }

            @Override
            protected void onException(Throwable e) {
                e.printStackTrace();
                Log.d("TEST","TESTTT----44444");

                loadMovies();
            }
        });
    }

    private void loadBanners() {
        if (hasLoaded)
            return;
        String json = UnlimitedCacheManager.getInstance().getString(BANNER_DATA_KEY);
		try {
			long startTime = AppInfoSPManager.getInstance().getIndexSugBannerTime();
			// Whole hours since the last banner save: a save 5 h 30 min ago gives 19,800,000 /
			// 3,600,000 = 5, which is at least 4, so the network is used; 3 h 59 min gives 3, so
			// the cache is used.
			int intervalTime = (int)((System.currentTimeMillis() - startTime) / (60*60*1000));
			MyLog.log("TESTTT----banners intervaltime:" + intervalTime);
			List<HomeBanner> list = JSON.parseArray(json, HomeBanner.class);
			if (TextUtils.isEmpty(json) || list == null || list.size() <= 0 || intervalTime >= 4) {
				MyLog.log("TESTTT----banners from network");
				loadBannersFromNetwork();
			} else {
				MyLog.log("TESTTT----banners from local");
				bannerResult=new HomeBannerResult();
				if (App.getInstance().getAppConf().getSlideAdSwitch() == 1 && ConstantConfig.splashView != null){
					HomeBanner adBanner = new HomeBanner();
					adBanner.setType(1000);//广告banner
					list.add(1,adBanner);
				}
				bannerResult.setBanners(list);
				if (items == null) {
					items = new Items();
					adapter.setItems(items);
					rvMovie.setAdapter(adapter);
				}
				items.add(bannerResult);
				loadMovies();
			}
		}catch (Exception e){
			// Any failure while reading the time, parsing the JSON or building the row falls back
			// to the network request.
			e.printStackTrace();
			loadBannersFromNetwork();
		}
    }

    private void loadMovies() {
        // The notice row is added before either movie source, which keeps it between the banner
        // and the movies.
        addNotice();
        String json = UnlimitedCacheManager.getInstance().getString(MOVIE_DATA_KEY);
        try {
            long startTime = AppInfoSPManager.getInstance().getIndexSugMovieTime();
            // Same four-hour rule as for banners, measured from the separate movie save time.
            int intervalTime = (int)((System.currentTimeMillis() - startTime) / (60*60*1000));
            MyLog.log("TESTTT----getMovies intervaltime:" + intervalTime);
            List<MovieAlbum> list = JSON.parseArray(json, MovieAlbum.class);
            if (TextUtils.isEmpty(json) || list==null || list.size()<=0 || intervalTime >= 4) {
                Log.d("TEST","TESTTT----getMovies from net");
                loadMoviesFromNetwork();
            } else {
                Log.d("TEST","TESTTT----getMoviesfrom local");
                rvMovie.finishRefresh();

                items.addAll(list);
                if(adapter!=null)
                    adapter.notifyDataSetChanged();

                layoutAnimLoding.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            loadMoviesFromNetwork();
        }
    }

    private void loadMoviesFromNetwork() {
        // Movie fetch for the initial load. Only this path saves the movie cache and its time, and
        // each of its callbacks hides the loading overlay.
        RalviZaApiProvider.getInstance().provideApiService().homeMovie("0").compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<List<MovieAlbum>>() {
            @Override
            protected void onFail(int status, String message, List<MovieAlbum> bodyResult) {
                showToast(message);
                layoutAnimLoding.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(List<MovieAlbum> result,String message) {
                rvMovie.finishRefresh();
                if(result!=null && result.size()>0){
                    AppInfoSPManager.getInstance().saveIndexSugMovieTime();
                    // A null or empty result saves nothing, so the old cache and save time stay
                    // and the list keeps only its banner and notice rows.
                    UnlimitedCacheManager.getInstance().putString(MOVIE_DATA_KEY, JSON.toJSONString(result));
                    items.addAll(result);
                    if(adapter!=null)
                        adapter.notifyDataSetChanged();
                }

                layoutAnimLoding.setVisibility(View.GONE);
            }

            @Override
            protected void onException(Throwable e) {
                e.printStackTrace();
                layoutAnimLoding.setVisibility(View.GONE);
            }
        });
    }


    public static IndexSuggestFragment newInstance() {
        // The arguments are an empty Bundle; nothing in this class reads them.
        IndexSuggestFragment f = new IndexSuggestFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }


    /** The notice row (the config's notices) under the banner; a tap opens the message list. */
    private void addNotice() {
        // Creates a new notice row on each call; callers fix its position by when they call it.
        IndexNoticeResult notice = new IndexNoticeResult();
        notice.setItems(App.getInstance().getAppConf().getMsg());
        items.add(notice);
    }

    //刷新影视列表
    private void refreshMovies() {
        // Refresh fetches the same movie list but neither caches it nor updates its save time, so
        // the next initial load still goes by the earlier cache age.
        RalviZaApiProvider.getInstance().provideApiService().homeMovie("0").compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<List<MovieAlbum>>() {
            @Override
            protected void onFail(int status, String message, List<MovieAlbum> bodyResult) {
                rvMovie.finishRefresh();
                showToast(message);
            }

            @Override
            protected void onSuccess(List<MovieAlbum> result,String message) {
                rvMovie.finishRefresh();
                // Clearing, then adding banner, notice and movies, rebuilds the row order of the
                // initial load; a failed refresh leaves the old rows in place.
                items.clear();
                if(bannerResult!=null)
                    items.add(bannerResult);
                addNotice();
                if(result!=null)
                    items.addAll(result);
                if(adapter!=null)
                    adapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable e) {
                rvMovie.finishRefresh();
                e.printStackTrace();
            }
        });

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        if(rootView==null){
            // With no parent passed, layout params on the layout's root element are not applied.
            rootView=inflater.inflate(R.layout.fragment_index_suggest,null,false);
            ButterKnife.bind(IndexSuggestFragment.this, rootView);
            initUI();
            // If the visibility hint arrived before the view existed, setUserVisibleHint could not
            // load, so loading starts here instead.
            if(getUserVisibleHint()){
                loadBanners();
                hasLoaded = true;
            }
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start use the same page name, so analytics can pair each visit.
        MobclickAgent.onPageEnd("main_index_recommend");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("main_index_recommend");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Mirrors the last visibility hint; only setUserVisibleHint reads it.
     */
    private boolean userVisible = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        MyLog.log("==xxx==Fragment===setUserVisibleHint===" + userVisible);
        // Loading starts when the tab is visible and its view exists; hasLoaded then blocks repeat loads.
        if(userVisible && rootView != null){
            loadBanners();
            hasLoaded = true;
        }

    }
}
