/*
 * Shows one channel's favourites, fetched from the API PAGE_SIZE items at a time with load-more
 * paging. The first page is requested lazily, by onViewCreated or setUserVisibleHint, whichever
 * first finds the tab visible and its view created, and dataLoaded keeps it from being requested
 * again. The refreshing flag tells the shared callbacks whether a response replaces the list and
 * ends a refresh or appends and ends a load-more. A successful un-favourite arriving as
 * RefreshFavorEvent removes the matching movie locally without reloading.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieFavorListAdapter;
import com.ralviza.resource.bean.FavorMovieResult;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.event.RefreshFavorEvent;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FavorChannelListFragment extends BaseFragment {
    /**
     * Items requested per page.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.recycleView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.layout_empty)
    RelativeLayout layoutEmptyView;
    @BindView(R.id.layout_anim_loading)
    RelativeLayout layoutAnimLoding;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Copied from the server's isLast flag; once true, load-more requests stop.
     */
    private boolean lastPage = false;
    private List<Movie> movies = new ArrayList<>();
    private MovieFavorListAdapter adapter;
    /**
     * Starts true so the first response replaces the list and calls finishRefresh; set false by
     * the first response whether or not it has items.
     */
    private boolean refreshing = true;
    /**
     * One-based page number, raised before a load-more and lowered again if that request fails.
     */
    private int page = 1;

    private View rootView;

    private String channelId;
    /**
     * Set right after the first load is issued, so the first page is fetched once per fragment
     * instance.
     */
    private boolean dataLoaded;
    /**
     * Mirrors setUserVisibleHint so onViewCreated knows whether the tab is already showing.
     */
    private boolean userVisible;

    /**
     * Builds the adapter over the current list and channel id; it runs once, with the view.
     */
    private void initData() {
        adapter = new MovieFavorListAdapter(getActivity(), movies,channelId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void initUI() {
        layoutEmptyView.setVisibility(View.GONE);
        ivEmpty.setImageResource(R.drawable.ic_search_empty);
        tvEmpty.setText("暂无收藏记录");
        // Pull-to-refresh is turned off, so new data arrives only through the first load and
        // load-more.
        recyclerView.setRefreshable(false);
        recyclerView.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                page = 1;
                loadFavorList();
            }
        });
        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After the server reports the last page, scrolling to the end does nothing.
                if (lastPage) {
                    return;
                }
                page++;
                loadFavorList();
            }
        });
    }

    private void loadFavorList() {
        //如果已经加载到第一页,切换tab不必重新加载
        if (dataLoaded && page == 1) {
            return;
        }
        RalviZaApiProvider.getInstance().provideApiService().favorListNew(channelId,page,PAGE_SIZE)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<FavorMovieResult>() {
                    @Override
                    protected void onSuccess(FavorMovieResult data, String msg) {

                        layoutAnimLoding.setVisibility(View.GONE);

                        if (data != null) {
                            // lastPage changes only when the response carries data.
                            lastPage = data.isLast();
                        }
                        if (refreshing) {
                            recyclerView.finishRefresh();
                        } else {
                            recyclerView.finishLoadMore();
                        }
                        // With items, a refresh replaces the list with the server's own list;
                        // otherwise items are appended, so page 2 with 10 items after 10 shown
                        // gives 20.
                        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
                            if (refreshing) {
                                layoutEmptyView.setVisibility(View.GONE);
                                refreshing = false;
                                movies = data.getItems();
                            } else {
                                movies.addAll(data.getItems());
                            }
                            //刷新视图
                            adapter.setMovies(movies);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty refresh clears the list and shows the empty view; an empty
                            // load-more leaves the list unchanged.
                            if (refreshing) {
                                refreshing = false;
                                movies.clear();
                                adapter.setMovies(movies);
                                adapter.notifyDataSetChanged();
                                layoutEmptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String errorMsg, FavorMovieResult data) {
                        layoutAnimLoding.setVisibility(View.GONE);

                        showToast(errorMsg);

                        // Rolls the page back so the next load-more asks for the same page again:
                        // page 3 fails, returns to 2, and the next scroll requests 3.
                        if (page > 1) {
                            page--;
                        }

                        if (refreshing) {
                            recyclerView.finishRefresh();
                        } else {
                            recyclerView.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        layoutAnimLoding.setVisibility(View.GONE);

                        throwable.printStackTrace();

                        // Same rollback as on failure, without a toast.
                        if (page > 1) {
                            page--;
                        }

                        if (refreshing) {
                            recyclerView.finishRefresh();
                        } else {
                            recyclerView.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * The channel id comes from the "cid" argument set by newInstance; without arguments it stays
     * null.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if(args!=null) {
            channelId = args.getString("cid");
        }
    }

    /**
     * 创建收藏列表页面
     */
    public static FavorChannelListFragment newInstance(String channelId) {
        FavorChannelListFragment fragment = new FavorChannelListFragment();
        Bundle args = new Bundle();
        args.putString("cid",channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the
        // fragment's whole life, even while its view is detached.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_favor_list, container, false);

            ButterKnife.bind(this, rootView);

            readArguments();

            initUI();
            initData();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RefreshFavorEvent event) {
        // The event's videoId is parsed as a long and compared with each movie's id; only the
        // first match is removed, and an empty id changes nothing.
        if (event.success) {
            ToastManager.showToast("取消收藏成功");
            //要先遍历更新数据然后更新ui
            String videoId = event.videoId;
            MyLog.log("TEST---RefreshFavorEvent videoId:" + videoId);
            if (!TextUtils.isEmpty(videoId)) {
                Movie findone = null;
                for (Movie item : movies) {
                    if (item.getVideoId() == Long.parseLong(event.videoId)) {
                        findone = item;
                        break;
                    }
                }
                if (findone != null) {
                    movies.remove(findone);
                    // Removing the last favourite shows the empty view without a reload.
                    if(movies.size()==0) {
                        layoutEmptyView.setVisibility(View.VISIBLE);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastManager.showToast("取消失败");
        }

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
        // Covers the case where the tab became visible before its view existed.
        if (userVisible && !dataLoaded) {
            loadFavorList();
            dataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        MyLog.log("==xxx==Fragment===setUserVisibleHint===" + isVisibleToUser);
        // Asks for a load the first time the tab is shown after its view exists.
        if (userVisible && !dataLoaded && rootView != null) {
            loadFavorList();
            dataLoaded = true;
        }
    }
}
