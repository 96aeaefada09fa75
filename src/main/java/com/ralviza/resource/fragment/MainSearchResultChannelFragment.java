/*
 * Shows one channel's search results for a keyword as a paged list with load-more. newInstance
 * stores the keyword, channel id and title as arguments; the first page is fetched lazily when
 * setUserVisibleHint reports the page visible, and later pages when the list asks for more.
 * loaded, firstLoad, page and lastPage together decide whether a request is sent, whether results
 * replace or extend movies, and which page a failure rolls back to. The root view is inflated once
 * and reused on later onCreateView calls.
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

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MainSearchResultAdapter;
import com.ralviza.resource.adapter.SearchMovieTypeAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieType;
import com.ralviza.resource.bean.SearchMovieResult;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;
import com.ralviza.resource.widget.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class MainSearchResultChannelFragment extends BaseFragment implements MyRecyclerView.OnLoadMoreListener, SearchMovieTypeAdapter.OnButtonClickListener {

    private MainSearchResultAdapter adapter;

    @BindView(R.id.rv_search)
    RefreshRecyclerView recyclerView;

    private static final int PAGE_SIZE = 20;
    /**
     * Set once a response shows there are no more results; onLoadMore then stops requesting.
     */
    private boolean lastPage = false;
    private boolean visible = false;
    /**
     * Set after the first lazy load has been started, and it blocks repeat first-page requests.
     */
    private boolean loaded;
    private List<Movie> movies = new ArrayList<>();
    /**
     * True until the first response arrives; it decides whether results replace or extend movies
     * and whether finishLoadMore is called.
     */
    private boolean firstLoad = true;

    /**
     * A 1-based page index sent to the server, incremented before each load-more and decremented
     * on failure.
     */
    private int page = 1;
    private View rootView;
    private long cid;
    private String title;

    @BindView(R.id.layout_anim_loading)
    RelativeLayout layoutAnimLoding;
    private String keyword;

    private void initUI() {
        adapter = new MainSearchResultAdapter(getActivity(), movies);
        adapter.setKeyword(keyword);

        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(getActivity()));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, so only load-more triggers further requests.
        recyclerView.setRefreshable(false);
        recyclerView.setLoadMoreListener(this);
    }

    private void loadMovies() {

        // the first page is requested only once
        if (loaded && page == 1) {
            return;
        }

        String userId = "";
        // Logged-out users search with an empty user id.
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            userId = AppInfoSPManager.getInstance().getUserId();
        }

        // A cid of 0, which MainSearchResultFragment uses for its first tab, sends no channel
        // filter; any other id is sent as a string.
        String cid2 = cid != 0 ? String.valueOf(this.cid) : null;
        RalviZaApiProvider.getInstance().provideApiService().searchMovie("002", userId, keyword, cid2, String.valueOf(page), String.valueOf(PAGE_SIZE))
                .compose(RxUtil.<SearchMovieResult>applySchedulers())
                .subscribe(new ApiResultCallBack<SearchMovieResult>() {
                    @Override
                    protected void onSuccess(SearchMovieResult data, String message) {
                        layoutAnimLoding.setVisibility(View.GONE);
                        // The last page is assumed when the server says so, when items are
                        // missing, or when fewer than PAGE_SIZE came back; for example, 13 items
                        // on page 2 ends paging.
                        lastPage = data.isLast() || data.getItems() == null || data.getItems().size() < PAGE_SIZE;

                        if (data.getTotalCount() == 0) {
                            ToastManager.showToast("没有搜索到相关信息");
                        }

                        // finishLoadMore is needed only for load-more requests, and those all come
                        // after the first response.
                        if (!firstLoad) {
                            recyclerView.finishLoadMore();
                        }

                        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
                            // The first page replaces movies with the returned list and later
                            // pages append to it; the adapter is pointed at the current list each
                            // time.
                            if (firstLoad) {
                                firstLoad = false;
                                movies = data.getItems();
                            } else {
                                movies.addAll(data.getItems());
                            }
                            adapter.setMovies(movies);
                            adapter.notifyDataSetChanged();

                        } else if (firstLoad) {
                            firstLoad = false;
                            movies.clear();
                            adapter.setMovies(movies);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(int resultCode, String message, SearchMovieResult data) {
                        layoutAnimLoding.setVisibility(View.GONE);
                        showToast(message);
                        // Rolling back lets the next load-more request the same page again; for
                        // example, a failed page 3 resets page to 2, and the next onLoadMore asks
                        // for 3 again.
                        if (page > 1) {
                            page--;
                        }

                        if (!firstLoad) {
                            recyclerView.finishLoadMore();
                        }

                    }

                    @Override
                    protected void onException(Throwable error) {
                        error.printStackTrace();
                        if (page > 1) {
                            page--;
                        }
                        if (!firstLoad) {
                            recyclerView.finishLoadMore();
                        }

                        layoutAnimLoding.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // No request is sent once the last page has been seen.
        if (lastPage) {
            return;
        }
        page++;
        loadMovies();


    }

    @Override
    public void onButtonClick(int position, MovieType type) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreations, so binding, argument reading and initUI run
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_result_channel, container, false);
            ButterKnife.bind(this, rootView);
            readArguments();
            initUI();
        }

        return rootView;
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visible = isVisibleToUser;

        MyLog.log("==xxx==Fragment===setUserVisibleHint===" + isVisibleToUser);

        // On the first visible call, the arguments are read here as well as in onCreateView, so
        // keyword and cid are set whichever runs first; then the first page is loaded and loaded
        // stays true.
        if (isVisibleToUser && !loaded) {
            readArguments();
            loadMovies();
            loaded = true;
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("keyword");
            cid = bundle.getLong("cid");
            title = bundle.getString("title");
        }
    }

    /**
     * The arguments survive fragment recreation and are read back by readArguments under the same
     * keys.
     */
    public static MainSearchResultChannelFragment newInstance(String keyword, long cid, String title) {
        MainSearchResultChannelFragment fragment = new MainSearchResultChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putLong("cid", cid);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
