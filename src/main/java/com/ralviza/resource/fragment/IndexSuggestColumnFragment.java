/*
 * Shows one home-screen channel as a single-column list: a banner block followed by movie albums.
 * The channel type, title and ad key come from the arguments that newInstance sets. The first time
 * the fragment becomes visible it requests banners, and then requests albums whatever the banner
 * outcome. When banners arrive and the ad switch is on, a rendered ad view is stored in a static
 * slot chosen by type, and a placeholder for it is inserted into the banner list. Pull-to-refresh
 * reloads only the albums and rebuilds the rows around the cached banners.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendAlbumtemViewBinder;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendBannerItemViewBinder;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HomeBannerResult;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.RefreshRecyclerView;
import com.ralviza.resource.widget.multitype.Items;
import com.ralviza.resource.widget.multitype.MultiTypeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class IndexSuggestColumnFragment extends BaseFragment {

    @BindView(R.id.rv_movie)
    RefreshRecyclerView rvMovie;

    @BindView(R.id.layout_anim_loading)
    RelativeLayout layoutAnimLoding;

    private View rootView;
    private MultiTypeAdapter adapter;
    private int type;
    private String title;
    private String adKey;
    private HomeBannerResult bannerResult;//banner数据
    /**
     * Guards loadBanners so the banner request, and the album request chained after it, runs only
     * once. It is set true right after the call.
     */
    private boolean bannersLoaded;

    private int page = 1;
    /**
     * page is never changed in this class, so every album request asks for page 1 with 30 items.
     */
    private int pageSize = 30;
    private boolean userVisible = false;

    /**
     * Rows for the adapter: banner blocks as HomeBannerResult and albums as MovieAlbum, each drawn
     * by the binder registered for its class.
     */
    private Items items;

    private void initUI() {
        // Requires arguments holding these keys, as newInstance provides.
        type = getArguments().getInt("type");
        title = getArguments().getString("title");
        adKey = getArguments().getString("adkey");
        adapter = new MultiTypeAdapter();

        // A grid with a span count of 1 lays the rows out in a single column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);

        rvMovie.setLayoutManager(manager);

        rvMovie.getRefreshFrame().disableWhenHorizontalMove(true);
        rvMovie.setRefreshable(true);
        rvMovie.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshAlbums does not read bannersLoaded. A refresh therefore reuses the cached
                // bannerResult and sends no new banner request.
                bannersLoaded = false;
                refreshAlbums();
                bannersLoaded = true;

            }
        });

        MainIndexRecommendBannerItemViewBinder binder = new MainIndexRecommendBannerItemViewBinder(type);
        // The banner binder is built with the channel type. MovieAlbum rows go to the album binder
        // registered below.
        adapter.register(HomeBannerResult.class, binder);

        adapter.register(MovieAlbum.class, new MainIndexRecommendAlbumtemViewBinder());
        items = new Items();
        // The items list is handed over once. Later loads change this same list and then call
        // notifyDataSetChanged.
        adapter.setItems(items);


        rvMovie.setAdapter(adapter);

    }

    /**
     * 加载各栏目的广告
     */
    private void loadAd() {
        // Ads load only when the app config's slide ad switch equals 1.
        if (App.getInstance().getAppConf().getSlideAdSwitch() == 1) {

            AdManager.loadBannerFeedAd(getActivity(), new AbstarctAdResultCallback() {
                @Override
                public void onRenderSuccess(@Nullable View view, float width, float height) {
                    super.onRenderSuccess(view, width, height);

                    // The rendered view is stored in a static ConstantConfig slot chosen by
                    // channel type. Types 1, 2, 3, 4 and 6 have slots; any other type stores
                    // nothing.
                    switch (type) {
                        case 1:
                            ConstantConfig.exploreView = view;
                            break;
                        case 2:
                            ConstantConfig.detailView = view;
                            break;
                        case 3:
                            ConstantConfig.playerView = view;
                            break;
                        case 4:
                            ConstantConfig.mineView = view;
                            break;
                        case 6:
                            ConstantConfig.shareView = view;
                            break;
                    }
                    if (view != null && bannerResult != null && bannerResult.getBanners() != null) {
                        //增加一个广告view
                        HomeBanner banner = new HomeBanner();
                        banner.setType(1000);//代表广告view
                        // The placeholder goes in at index 1, after the first banner. bannerResult
                        // is only built from a non-empty list, so index 1 always exists. For
                        // example, banners [A, B] become [A, ad, B].
                        bannerResult.getBanners().add(1, banner);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    // 加载banner
    private void loadBanners() {
        // After the first call, visible hints skip both the banner request and the album load
        // chained to it.
        if (bannersLoaded) {
            return;
        }
        RalviZaApiProvider.getInstance().provideApiService()
                .getChannelBanners(String.valueOf(type))
                .compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<List<HomeBanner>>() {
            @Override
            protected void onFail(int errorCode, String msg, List<HomeBanner> result) {
                showToast(msg);
                // Albums are requested from all three outcomes, so a banner failure still fills
                // the list.
                loadAlbums();
            }

            @Override
            protected void onSuccess(List<HomeBanner> result, String msg) {
                if (result != null && result.size() > 0) {
                    bannerResult = new HomeBannerResult();
                    bannerResult.setBanners(result);
                    // The banner block is added before the album request starts, so on this path
                    // it comes before the albums in items.
                    items.add(bannerResult);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    loadAd();
                }
                loadAlbums();
            }

            @Override
            protected void onException(Throwable e) {
                e.printStackTrace();
                loadAlbums();
            }
        });
    }

    //加载album
    private void loadAlbums() {
        // Appends to items. On failure only a toast is shown.
        RalviZaApiProvider.getInstance().provideApiService()
                .getChannelAlbums(String.valueOf(type), String.valueOf(page), String.valueOf(pageSize))
                .compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<List<MovieAlbum>>() {
            @Override
            protected void onFail(int errorCode, String msg, List<MovieAlbum> result) {
                showToast(msg);
                // The loading overlay is hidden on failure, success and exception alike.
                layoutAnimLoding.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(List<MovieAlbum> result, String msg) {
                if (result != null && result.size() > 0) {
                    items.addAll(result);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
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

    public static IndexSuggestColumnFragment newInstance(int type, String title, String adKey) {
        IndexSuggestColumnFragment fragment = new IndexSuggestColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        bundle.putString("adkey", adKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshAlbums() {
        // Same request as loadAlbums, but the result replaces the rows instead of being appended.
        RalviZaApiProvider.getInstance().provideApiService()
                .getChannelAlbums(String.valueOf(type), String.valueOf(page), String.valueOf(pageSize))
                .compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<List<MovieAlbum>>() {

            @Override
            protected void onSuccess(List<MovieAlbum> result, String msg) {
                rvMovie.finishRefresh();

                // Rows are rebuilt as the cached banner block (if any) plus the new albums, so a
                // null result leaves only the banners. Failure and exception keep the current rows
                // and only stop the spinner.
                items.clear();
                if (bannerResult != null) {
                    items.add(bannerResult);
                }
                if (result != null) {
                    items.addAll(result);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable e) {
                rvMovie.finishRefresh();
                e.printStackTrace();
            }

            @Override
            protected void onFail(int errorCode, String msg, List<MovieAlbum> result) {
                rvMovie.finishRefresh();
                showToast(msg);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated only while rootView is null, so initUI and the bindings run once for this
            // view.
            rootView = inflater.inflate(R.layout.fragment_index_latest, null, false);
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
    public void onPause() {
        super.onPause();
        // Analytics page timing: onResume starts and onPause ends the "main_index_recommend" page,
        // so the two calls must stay paired.
        MobclickAgent.onPageEnd("main_index_recommend");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("main_index_recommend");

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        MyLog.log("==xxx==Fragment===setUserVisibleHint===" + isVisibleToUser);
        // Called on every visible hint; after the first time loadBanners returns at once.
        if (isVisibleToUser) {
            loadBanners();
            bannersLoaded = true;
        }
    }
}
