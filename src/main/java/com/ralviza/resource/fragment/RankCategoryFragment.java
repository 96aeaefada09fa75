/*
 * Shows one rank category's videos as a paged list with pull-to-refresh and load-more. The first
 * page is requested lazily in setUserVisibleHint when the tab first becomes visible. Refresh
 * resets page to 1, and load-more advances it, before both call loadVideos, whose callbacks update
 * the adapter. The listeners and the async callbacks share page, isRefresh, hasLoaded, lastPage
 * and refreshCount: isRefresh decides between replacing and appending, refreshCount lets callbacks
 * drop responses from an earlier refresh, and rollBackFailedRequest restores page after a failure.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MainRankAdapter;
import com.ralviza.resource.bean.CategoryVideoList;
import com.ralviza.resource.bean.RankCategoryVideoList;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;
import com.ralviza.resource.widget.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class RankCategoryFragment extends BaseFragment implements MyRecyclerView.OnLoadMoreListener {

    private String type;
    private String title;
    private String sourceKey;

    /**
     * Cached so that a recreated view returns the same root without binding or initializing again.
     */
    private View rootView;

    @BindView(R.id.layout_anim_loading)
    RelativeLayout layoutAnimLoding;

    @BindView(R.id.rv_search)
    RefreshRecyclerView recyclerView;

    private MainRankAdapter adapter;

    /**
     * Taken from the response's isLast; once it is true, load-more returns without a request.
     */
    private boolean lastPage = false;

    private boolean isInitialized;

    private boolean userVisible;

    /**
     * Together with page == 1, stops loadVideos from sending a second first-page request.
     */
    private boolean hasLoaded;

    private List<CategoryVideoList.VideoItem> videoItems = new ArrayList<>();

    /**
     * Starts true, so the first accepted result replaces the list; it is cleared after each
     * accepted refresh result.
     */
    private boolean isRefresh = true;

    private static final int PAGE_SIZE = 20;

    /**
     * 1-based page number, sent to the API as a string together with PAGE_SIZE.
     */
    private int page = 1;

    /**
     * The page count before the latest refresh, restored when that refresh fails.
     */
    private int pageBeforeRefresh = 1;

    /**
     * Counts pull-to-refreshes, so a response to a request sent before the latest one is ignored.
     */
    private int refreshCount;

    private void handleIntent() {
        type = getArguments().getString("type");
        title = getArguments().getString("title");
    }

    private void initUI() {
        adapter = new MainRankAdapter(getActivity(), videoItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshable(true);
        recyclerView.setLoadMoreListener(this);

        recyclerView.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // hasLoaded is cleared so the page-1 guard in loadVideos lets this request
                // through, then set again so setUserVisibleHint will not send its own first load.
                // For example, from page 4 this saves 4, sets page to 1, and a failure restores 4.
                isRefresh = true;
                hasLoaded = false;
                pageBeforeRefresh = page;
                page = 1;
                // Bumping the counter marks every request still in flight as stale.
                ++refreshCount;
                loadVideos();
                hasLoaded = true;
            }
        });

        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (lastPage) {
                    return;
                }
                // The page advances before the request. A failed request steps it back, so the next
                // load-more asks for the same page again.
                ++page;
                loadVideos();
            }
        });
    }

    private void loadVideos() {
        // Blocks a repeat first-page load: after the initial load, a call with page 1 returns here
        // unless a refresh has just cleared hasLoaded.
        if (hasLoaded && page == 1) {
            return;
        }
        // The mode and refresh count are captured at send time, because the fields can change
        // before the response arrives.
        final boolean refresh = isRefresh;
        final int requestRefreshCount = refreshCount;
        RalviZaApiProvider.getInstance().provideApiService().getRankVideoList(type, "" + page, "" + PAGE_SIZE)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<RankCategoryVideoList>() {
                    @Override
                    protected void onFail(int code, String msg, RankCategoryVideoList rankCategoryVideoList) {
                        layoutAnimLoding.setVisibility(View.GONE);
                        showToast(msg);
                        // The mode of this request decides whether the pull-to-refresh or the
                        // load-more indicator is stopped.
                        if (refresh) {
                            recyclerView.finishRefresh();
                        } else {
                            recyclerView.finishLoadMore();
                        }
                        rollBackFailedRequest(refresh, requestRefreshCount);
                    }

                    @Override
                    protected void onSuccess(RankCategoryVideoList rankCategoryVideoList, String msg) {
                        // A stale response is dropped. A stale load-more still stops its own
                        // indicator, while a stale refresh leaves the indicator to the newer
                        // refresh.
                        if (requestRefreshCount != refreshCount) {
                            if (!refresh) {
                                recyclerView.finishLoadMore();
                            }
                            return;
                        }
                        MyLog.log("TEST", "TEST------initUI type3:" + JSON.toJSONString(rankCategoryVideoList));
                        MyLog.log("TEST", "TEST----rank getVideos type:" + type + ";page:" + page + ";result:" + JSON.toJSONString(rankCategoryVideoList));
                        layoutAnimLoding.setVisibility(View.GONE);
                        // A null response leaves lastPage as it was.
                        if (rankCategoryVideoList != null) {
                            lastPage = rankCategoryVideoList.isLast();
                        }
                        if (refresh) {
                            recyclerView.finishRefresh();
                        } else {
                            recyclerView.finishLoadMore();
                        }
                        if (rankCategoryVideoList != null
                                && rankCategoryVideoList.getVideoList() != null
                                && rankCategoryVideoList.getVideoList().size() > 0) {
                            // The isRefresh field, not the captured mode, chooses between
                            // replacing the list and appending the new page to it.
                            if (isRefresh) {
                                isRefresh = false;
                                videoItems = rankCategoryVideoList.getVideoList();
                                // The adapter gets a copy of the list, while videoItems keeps the
                                // response list for later appends.
                                adapter.setItems(new ArrayList<>(videoItems));
                            } else {
                                videoItems.addAll(rankCategoryVideoList.getVideoList());
                                adapter.appendItems(rankCategoryVideoList.getVideoList());
                            }
                        } else {
                            // An empty refresh result clears the list; an empty load-more result
                            // leaves it unchanged.
                            if (isRefresh) {
                                isRefresh = false;
                                videoItems.clear();
                                adapter.setItems(videoItems);
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        layoutAnimLoding.setVisibility(View.GONE);
                        e.printStackTrace();
                        if (refresh) {
                            recyclerView.finishRefresh();
                        } else {
                            recyclerView.finishLoadMore();
                        }
                        rollBackFailedRequest(refresh, requestRefreshCount);
                    }
                });
    }

    /**
     * Ignores failures from before the latest refresh. A failed refresh restores the earlier page
     * and clears isRefresh; a failed load-more steps back one page, so page 4 failing returns to
     * 3.
     */
    private void rollBackFailedRequest(boolean refresh, int requestRefreshCount) {
        if (requestRefreshCount != refreshCount) {
            return;
        }
        if (refresh) {
            isRefresh = false;
            page = pageBeforeRefresh;
        } else {
            --page;
        }
    }

    /**
     * type selects the rank list requested from the API, and handleIntent reads both values back.
     */
    public static RankCategoryFragment newInstance(String type, String title) {
        RankCategoryFragment fragment = new RankCategoryFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onLoadMore() {
        if (lastPage) {
            return;
        }
        ++page;
        loadVideos();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent, so the layout gets no parent layout parameters.
            rootView = inflater.inflate(R.layout.fragment_search_rank, null, false);
            ButterKnife.bind(this, rootView);
            handleIntent();
            initUI();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Only the first visible call loads. Arguments are read here too, so type is set even when
        // this call comes before onCreateView.
        if (isVisibleToUser && !hasLoaded) {
            handleIntent();
            loadVideos();
            hasLoaded = true;
        }
    }
}
