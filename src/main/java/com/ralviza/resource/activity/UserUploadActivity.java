/*
 * Shows the movies uploaded by one user, who arrives in the intent extras, and loads them from the
 * API in pages of PAGE_SIZE as the list is scrolled. onCreate binds the views, reads the user,
 * fills the header, attaches the adapter and requests page 1. Each later page starts in
 * onLoadMore, which bumps page before calling loadMovies. The callbacks then either roll page back
 * on failure or set noMorePages and replace or extend movies. page, firstPage, noMorePages and
 * movies are shared by all of these steps, and uploadUser must be read before initHeader or
 * loadMovies run, because both dereference it.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.UserUploadListAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.SearchMovieResult;
import com.ralviza.resource.bean.VideoDetailUploadUser;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserUploadActivity extends BaseStatusBarActivity implements MyRecyclerView.OnLoadMoreListener {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.iv_avator)
    ImageView ivAvator;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv_movie_list)
    RefreshRecyclerView rvMovieList;

    private UserUploadListAdapter adapter;
    /**
     * Starts as an empty list so the adapter can be built before any response arrives; the first
     * non-empty page swaps this reference for the response's own list.
     */
    private List<Movie> movies = new ArrayList<>();
    private VideoDetailUploadUser uploadUser;

    private static final int PAGE_SIZE = 20;
    /**
     * Set after every successful response; once true, load-more requests stop being issued.
     */
    private boolean noMorePages = false;
    /**
     * Stays true until the first successful response, and while true the failure callbacks neither
     * roll page back nor call finishLoadMore.
     */
    private boolean firstPage = true;
    /**
     * One-based page number sent as a string; onLoadMore increments it before loadMovies runs.
     */
    private int page = 1;

    /**
     * Requests page `page` of PAGE_SIZE movies for uploadUser's id, so the caller must set page
     * first.
     */
    private void loadMovies() {
        RalviZaApiProvider.getInstance().provideApiService()
                .searchMovieByUser(String.valueOf(uploadUser.getUserId()), String.valueOf(page), String.valueOf(PAGE_SIZE))
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<SearchMovieResult>() {
                    @Override
                    protected void onFail(int errCode, String errMsg, SearchMovieResult searchResult) {
                        showToast(errMsg);
                        // On later pages the failed request used an already incremented page, so
                        // stepping back means the next scroll retries it: a failure on page 3
                        // resets page to 2 and the next load-more asks for 3 again.
                        if (!firstPage) {
                            page--;
                            rvMovieList.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onSuccess(SearchMovieResult searchResult, String msg) {
                        // A short page also means there is nothing more to load
                        noMorePages = searchResult.isLast() || searchResult.getItems() == null || searchResult.getItems().size() < PAGE_SIZE;

                        // With PAGE_SIZE 20, a page of 20 items not marked last leaves loading on,
                        // while 13 items or a null list ends it.
                        if (searchResult.getTotalCount() == 0) {
                            ToastManager.showToast("没有搜索到相关信息");
                        }
                        if (!firstPage) {
                            rvMovieList.finishLoadMore();
                        }
                        // A non-empty first page replaces the list and later pages append to it;
                        // setMovies hands the current reference to the adapter in both cases.
                        if (searchResult != null && searchResult.getItems() != null && searchResult.getItems().size() > 0) {
                            if (firstPage) {
                                firstPage = false;
                                movies = searchResult.getItems();
                            } else {
                                movies.addAll(searchResult.getItems());
                            }
                            adapter.setMovies(movies);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page clears the list and shows it empty, while an
                            // empty later page leaves the list as it was.
                            if (firstPage) {
                                firstPage = false;
                                movies.clear();
                                adapter.setMovies(movies);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        throwable.printStackTrace();
                        showToast("网络异常");
                        if (!firstPage) {
                            page--;
                            rvMovieList.finishLoadMore();
                        }
                    }
                });
    }

    private void loadUploadUser() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If there are no extras, uploadUser stays null.
            uploadUser = (VideoDetailUploadUser) bundle.getSerializable("uploadUser");
        }
    }

    private void initHeader() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        tvName.setText(uploadUser.getUserName());
        Glide.with(this).load(uploadUser.getUserAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvator);

        // Refresh is turned off, so the only way to fetch more is load-more at the end of the
        // list.
        rvMovieList.setRefreshable(false);
        rvMovieList.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (noMorePages) {
                    return;
                }
                page++;
                loadMovies();
            }
        });
    }

    private void initMovieList() {
        // The adapter shares the movies list, so the callbacks only need setMovies plus a notify
        // to show new items.
        if (movies == null) return;
        adapter = new UserUploadListAdapter(this, movies);
        LinearLayoutManager layoutManager = new LinearLayoutManager(UserUploadActivity.this, LinearLayoutManager.VERTICAL, false);
        rvMovieList.setLayoutManager(layoutManager);
        rvMovieList.setAdapter(adapter);

        rvMovieList.setRefreshable(false);
        // The activity itself becomes the load-more listener, through onLoadMore.
        rvMovieList.setLoadMoreListener(this);
    }

    @Override
    public void onLoadMore() {
        // Once noMorePages is set, no further page is requested and page stays where it is.
        if (noMorePages) return;
        page++;
        loadMovies();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_upload);
        // Views must be bound before initHeader touches them, and the user must be loaded before
        // the header shows its name and avatar.
        ButterKnife.bind(this);
        loadUploadUser();
        initHeader();
        initMovieList();
        loadMovies();
    }
}
