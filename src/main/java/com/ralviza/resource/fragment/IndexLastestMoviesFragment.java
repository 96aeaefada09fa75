/*
 * Shows the latest-movies channel page: a pull-to-refresh single-column list whose items are an
 * optional banner row followed by movie albums, drawn by a MultiTypeAdapter with one binder per
 * item class. The view is inflated once and kept in rootView. Loading starts from
 * setUserVisibleHint: loadBanner requests banners, and whatever the outcome it calls fetchMovies,
 * which appends albums and hides the loading overlay. A pull to refresh runs refreshMovies, which
 * rebuilds the items from the saved banner plus fresh albums. Page start and end are reported to
 * MobclickAgent as "main_index_recommend".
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

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendAlbumtemViewBinderLatest;
import com.ralviza.resource.adapter.newviewholder.MainIndexRecommendBannerItemViewBinder;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HomeBannerResult;
import com.ralviza.resource.bean.MovieAlbum;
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

//最新影视
public class IndexLastestMoviesFragment extends BaseFragment {
    private View rootView;

    @BindView(R.id.layout_anim_loading)
    RelativeLayout layoutAnimLoding;
    @BindView(R.id.rv_movie)
    RefreshRecyclerView rvMovie;
    private MultiTypeAdapter adapter;
    /**
     * The list the adapter renders; it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private Items items;
    /**
     * Stops loadBanner from running again. It is set true after the first visible hint and after a
     * refresh starts.
     */
    private boolean loaded;
    private boolean userVisible = false;

    /**
     * Saved so refreshMovies can put the banner first again without requesting it.
     */
    private HomeBannerResult bannerResult;

    private void initUI() {
        adapter = new MultiTypeAdapter();

        // Span count 1, so the grid lays out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rvMovie.setLayoutManager(gridLayoutManager);
        rvMovie.getRefreshFrame().disableWhenHorizontalMove(true);
        rvMovie.setRefreshable(true);
        rvMovie.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            // The flag ends true once refreshMovies has started its request, so a later visible
            // hint does not call loadBanner.
            @Override
            public void onRefresh() {
                loaded = false;
                refreshMovies();
                loaded = true;
            }
        });
        MainIndexRecommendBannerItemViewBinder mainIndexRecommendBannerItemViewBinder = new MainIndexRecommendBannerItemViewBinder(-2000);
        adapter.register(HomeBannerResult.class, mainIndexRecommendBannerItemViewBinder);
        adapter.register(MovieAlbum.class, new MainIndexRecommendAlbumtemViewBinderLatest());
        items = new Items();
        adapter.setItems(items);
        rvMovie.setAdapter(adapter);
    }

    /**
     * Returns early once loaded is set. When the banner list is non-empty and the slide ad switch
     * is 1 with ConstantConfig.indexView set, a placeholder banner of type 1000 goes in at index
     * 1: banners [A, B] become [A, placeholder, B], and [A] becomes [A, placeholder]. Every
     * outcome then calls fetchMovies, so the albums follow the banner row.
     */
    private void loadBanner() {
        if (loaded) {
            return;
        }
        RalviZaApiProvider.getInstance().provideApiService()
                .homeBanner("002", "new_vod_home_slide")
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<List<HomeBanner>>() {
                    @Override
                    protected void onSuccess(List<HomeBanner> data, String msg) {
                        if (data != null && data.size() > 0) {
                            bannerResult = new HomeBannerResult();
                            if (App.getInstance().getAppConf().getSlideAdSwitch() == 1) {
                                if (ConstantConfig.indexView != null) {
                                    HomeBanner homeBanner = new HomeBanner();
                                    homeBanner.setType(1000);
                                    data.add(1, homeBanner);
                                }
                            }
                            bannerResult.setBanners(data);
                            items.add(bannerResult);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        fetchMovies();
                    }

                    @Override
                    protected void onFail(int state, String msg, List<HomeBanner> data) {
                        showToast(msg);
                        fetchMovies();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        fetchMovies();
                    }
                });
    }


    /**
     * Requests albums with "2" and appends them after any banner. The loading overlay is hidden on
     * success, failure and exception alike.
     */
    private void fetchMovies() {

        RalviZaApiProvider.getInstance().provideApiService().homeMovie("2")
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<List<MovieAlbum>>() {
                    @Override
                    protected void onSuccess(List<MovieAlbum> data, String msg) {
                        if (data != null && data.size() > 0) {
                            items.addAll(data);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        layoutAnimLoding.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onFail(int state, String msg, List<MovieAlbum> data) {
                        showToast(msg);
                        layoutAnimLoding.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        layoutAnimLoding.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Stores the channel id in the arguments under "type".
     */
    public static IndexLastestMoviesFragment newInstance(int type) {
        IndexLastestMoviesFragment fragment = new IndexLastestMoviesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * On success it replaces the whole list: the saved banner, if any, then the new albums, so a
     * null album list leaves only the banner. finishRefresh runs on each outcome to stop the
     * indicator, and a failure keeps the old items.
     */
    private void refreshMovies() {
        RalviZaApiProvider.getInstance().provideApiService().homeMovie("2")
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<List<MovieAlbum>>() {
                    @Override
                    protected void onSuccess(List<MovieAlbum> data, String msg) {
                        rvMovie.finishRefresh();
                        items.clear();
                        if (bannerResult != null) {
                            items.add(bannerResult);
                        }
                        if (data != null) {
                            items.addAll(data);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(int state, String msg, List<MovieAlbum> data) {
                        rvMovie.finishRefresh();
                        showToast(msg);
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds only on the first call; later calls return the same view and adapter.
        if (rootView == null) {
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
        // Paired with the page-start call in onResume under the same page name.
        MobclickAgent.onPageEnd("main_index_recommend");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        MyLog.log("==xxx==Fragment===setUserVisibleHint===" + isVisibleToUser);

        if (isVisibleToUser) {
            loadBanner();
            loaded = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("main_index_recommend");
    }
}
