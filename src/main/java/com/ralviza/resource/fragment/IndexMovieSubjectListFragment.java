/*
 * Shows a vertical, paged list of movie albums from the explore endpoint, with pull-to-refresh and
 * load-more. The first page is requested the first time the fragment becomes visible. Refresh
 * resets to page 1 and replaces the list, while load-more moves to the next page and appends to
 * it. The flags loaded, refreshing and lastPage are shared by the listeners, the visibility hook
 * and the request callbacks. They decide whether a request is sent and which spinner a response
 * stops. The root view is inflated once and reused.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.IndexSubjectListAdapter;
import com.ralviza.resource.bean.ExploreResult;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class IndexMovieSubjectListFragment extends BaseFragment {


    @BindView(R.id.rv_movie)
    RefreshRecyclerView rvMovie;
    @BindView(R.id.layout_anim_loading)
    RelativeLayout layoutAnimLoding;

    private View rootView;
    private IndexSubjectListAdapter adapter;
    /**
     * Fragment-side list of shown albums. A refresh replaces it with the response list; load-more
     * appends the same items to it and to the adapter in separate calls.
     */
    private List<MovieAlbum> albums = new ArrayList<>();

    private boolean userVisible = false;
    private boolean loaded;
    /**
     * One-based page number sent to the server. With pageSize 5, page 3 asks for the third block
     * of five albums.
     */
    private int page = 1;
    private static final int pageSize = 5;
    private boolean lastPage = false;
    /**
     * Starts true so the first response replaces the list and ends the refresh animation. The
     * first successful response sets it false, after which responses append and end load-more
     * instead. A refresh sets it back to true.
     */
    private boolean refreshing = true;
    private static final int requestCode = -126;

    private void initUI() {
        adapter = new IndexSubjectListAdapter(getActivity(), albums);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvMovie.setLayoutManager(manager);
        rvMovie.setAdapter(adapter);
        rvMovie.getRefreshFrame().disableWhenHorizontalMove(true);

        rvMovie.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared first because loadMovies drops page-1 requests while loaded is true. It
                // is set again right after, so a later visibility change does not fetch page 1
                // once more.
                loaded = false;
                refreshing = true;
                page = 1;
                loadMovies();
                loaded = true;
            }
        });
        rvMovie.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once a response has marked the last page, no request is made and the load-more
                // footer is only closed.
                if (lastPage) {
                    rvMovie.finishLoadMore();
                    return;
                }
                page += 1;
                loadMovies();
            }
        });
        rvMovie.setRefreshable(true);
    }


    private void loadMovies() {
        // A page-1 request is skipped once loaded is set, which stops repeat first-page loads.
        // Refresh clears the flag beforehand, and load-more requests (page > 1) always pass.
        if (loaded) {
            if (page == 1) {
                return;
            }
        }
        // Page and page size are sent as strings.
        RalviZaApiProvider.getInstance().provideApiService().exploreMovieNew("1", "ralviza1", String.valueOf(page), String.valueOf(pageSize))
                .compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<ExploreResult>() {


            @Override
            protected void onFail(int errorCode, String msg, ExploreResult result) {
                showToast(msg);
                //结束下拉刷新
                if (refreshing) {
                    rvMovie.finishRefresh();
                } else {
                    rvMovie.finishLoadMore();
                }
                // The loading overlay is hidden on failure, success and exception alike.
                layoutAnimLoding.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(ExploreResult result, String msg) {
                // lastPage is taken from every response, so a refresh that returns a non-final
                // page enables load-more again.
                lastPage = result.isLast();
                if (refreshing) {
                    rvMovie.finishRefresh();
                } else {
                    rvMovie.finishLoadMore();
                }
                if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                    if (refreshing) {
                        refreshing = false;
                        // The adapter is handed a copy rather than albums itself, so afterwards
                        // the two lists are appended to separately.
                        albums = result.getItems();
                        adapter.setAlbums(new ArrayList<>(albums));
                    } else {
                        albums.addAll(result.getItems());
                        adapter.addAlbums(result.getItems());
                    }
                } else {
                    // An empty refresh clears the list. An empty load-more response leaves the
                    // list as it is.
                    if (refreshing) {
                        refreshing = false;
                        albums.clear();
                        adapter.setAlbums(albums);
                    }
                }
                layoutAnimLoding.setVisibility(View.GONE);
            }

            @Override
            protected void onException(Throwable e) {
                if (refreshing) {
                    rvMovie.finishRefresh();
                } else {
                    rvMovie.finishLoadMore();
                }
                e.printStackTrace();
                layoutAnimLoding.setVisibility(View.GONE);
            }
        });
    }

    public static IndexMovieSubjectListFragment newInstance() {
        IndexMovieSubjectListFragment fragment = new IndexMovieSubjectListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated only while rootView is null, so a recreated view reuses the same tree and
            // does not bind or run initUI a second time.
            rootView = inflater.inflate(R.layout.fragment_index_subject_list, null, false);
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
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        MyLog.log("==xxx==IndexMovieSubjectListFragment===setUserVisibleHint===" + isVisibleToUser);
        // Only the first visible hint asks for data, so returning to the tab fetches no page again.
        if (isVisibleToUser && !loaded) {
            loadMovies();
            loaded = true;
        }
    }


}
