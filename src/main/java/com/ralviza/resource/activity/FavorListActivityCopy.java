/*
 * Shows the user's favorite movies in one pull-to-refresh list that loads further pages of ten as
 * the user scrolls. currentPage, isFirstPage and isLastPage are shared by the refresh listener,
 * the load-more listener and the request callback. Refresh resets to page 1, load-more moves to
 * the next page, and the callback either replaces or appends the items. The activity registers
 * with EventBus in onCreate. When a RefreshFavorEvent reports a successful unfavorite, it removes
 * that movie from the shown list in place.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class FavorListActivityCopy extends DefaultStatusBarActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.recycleView)
    RefreshRecyclerView recyclerView;

    /**
     * Number of items requested per page, sent with currentPage on every request.
     */
    private static final int PAGE_SIZE = 10;

    private MovieFavorListAdapter favorAdapter;
    private List<Movie> favorMovies;
    /**
     * A 1-based page number: the page being requested, or the last page loaded.
     */
    private int currentPage = 1;
    /**
     * True until the first successful response after a refresh. It decides whether results replace
     * or append and which loading indicator is finished.
     */
    private boolean isFirstPage = true;
    /**
     * Set from each non-null response. Once it is true, load-more does nothing until a later
     * response says otherwise.
     */
    private boolean isLastPage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favor_list);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        setupViews();
        setupRecycler();
        loadFavorList();

    }

    /**
     * The adapter is created before any data arrives, while favorMovies is still null, and gets
     * the list later through setMovies.
     */
    private void setupRecycler() {
        favorAdapter = new MovieFavorListAdapter(this, favorMovies, "");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(favorAdapter);
    }


    private void loadFavorList() {
        RalviZaApiProvider.getInstance().provideApiService().favorList(currentPage, PAGE_SIZE)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<FavorMovieResult>() {
                    @Override
                    protected void onFail(int code, String error, FavorMovieResult result) {
                        hideLoading();
                        showToast(error);
                        if (isFirstPage)
                            recyclerView.finishRefresh();
                        else {
                            // A failed later page steps currentPage back, so the next load-more
                            // asks for the same page again. For example, if page 3 fails,
                            // currentPage goes from 3 to 2 and the next scroll requests page 3.
                            currentPage -= 1;
                            recyclerView.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onSuccess(FavorMovieResult result, String msg) {
                        if (result != null) {
                            // isLastPage keeps its old value when the response is null.
                            isLastPage = result.isLast();
                        }
                        if (isFirstPage)
                            recyclerView.finishRefresh();  //释放刷新操作
                        else
                            recyclerView.finishLoadMore();

                        // A non-empty page replaces the list on the first load and appends to it
                        // otherwise. The list object from the first response is the one that later
                        // pages are added to.
                        if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                            if (isFirstPage) {
                                isFirstPage = false;
                                favorMovies = result.getItems();
                            } else {
                                favorMovies.addAll(result.getItems());
                            }
                            favorAdapter.setMovies(favorMovies);
                            favorAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page clears the shown list. An empty later page
                            // changes nothing.
                            if (isFirstPage) {
                                isFirstPage = false;
                                if (favorMovies == null) {
                                    favorMovies = new ArrayList<>();
                                } else {
                                    favorMovies.clear();
                                }
                                favorAdapter.setMovies(favorMovies);
                                favorAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        if (isFirstPage)
                            recyclerView.finishRefresh();  //释放刷新操作
                        else {
                            currentPage -= 1;
                            recyclerView.finishLoadMore();
                        }
                    }
                });
    }

    private void setupViews() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.white));

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTitle.setText("我的收藏");
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        recyclerView.setRefreshable(true);
        recyclerView.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging, so the callback treats the answer as a first page and
                // replaces the list.
                isFirstPage = true;
                currentPage = 1;
                loadFavorList();
            }
        });
        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No request is made once the server has marked the last page.
                if (isLastPage) {
                    return;
                }
                currentPage += 1;
                loadFavorList();
            }
        });

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread for each RefreshFavorEvent. On success it finds the first movie
     * whose numeric videoId equals the event's id, removes it and redraws the whole list without
     * making another request.
     */
    public void onEventMainThread(RefreshFavorEvent event) {
        if (event.success) {
            ToastManager.showToast("取消收藏成功");
            String videoId = event.videoId;   //需要删除的收藏电影ID传来
            MyLog.log("TEST---RefreshFavorEvent videoId:" + videoId);
            if (!TextUtils.isEmpty(videoId)) {
                Movie tempObj = null;
                for (Movie movie : favorMovies) {
                    if (movie.getVideoId() == Long.parseLong(event.videoId)) {
                        tempObj = movie;
                        break;
                    }
                }

                if (tempObj != null) {
                    favorMovies.remove(tempObj);
                }
                RecyclerView.Adapter adapter = favorAdapter;
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        } else {
            ToastManager.showToast("取消失败");
        }
    }
}
