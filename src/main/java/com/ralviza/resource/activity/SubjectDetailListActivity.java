/*
 * Shows one subject album: a collapsing header with the album's name, description and cover, a
 * favorite toggle, and a paged list of the album's movies. onCreate binds the views and reads the
 * album id, name, title and image URL from the intent extras. It then calls initViews, which sizes
 * the headers, attaches the listeners and adapter, and starts both the favorite-state query and
 * the first page request. The favorite calls and the movie-list call all go through
 * RalviZaApiProvider with RxUtil.applySchedulers and report back through ApiResultCallBack, which
 * updates either isFavorite and the right-hand icon or the movies list and adapter. The paging
 * state in page, isFirstPage and isLastPage is shared between the list callbacks and the refresh
 * and load-more listeners.
 */
package com.ralviza.resource.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.AlbumDetailMovieAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.AppBarLayoutStateChangeListener;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;
import com.ralviza.resource.widget.SimpleDividerDecoration;

import java.util.ArrayList;

public class SubjectDetailListActivity extends BaseStatusBarActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_album_name)
    TextView tvAlbumName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.iv_new_left)
    ImageView ivNewLeft;
    @BindView(R.id.tv_new_title)
    TextView tvNewTitle;
    @BindView(R.id.layout_new_header)
    RelativeLayout layoutNewHeader;
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.view_movie_list)
    RefreshRecyclerView viewMovieList;
    @BindView(R.id.iv_album_cover)
    ImageView ivCover;
    @BindView(R.id.layout_appbar)
    AppBarLayout layoutBar;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Album id from the "albumId" extra, used as the key for every favorite and list request. It
     * stays 0 when the intent carries no extras bundle.
     */
    private long albumId;
    private String albumName;
    /**
     * Read only in initViews. When it is empty, the description falls back to a fixed text built
     * around albumName.
     */
    private String albumDesc;
    private String albumTitle;
    private String albumImageUrl;
    /**
     * Local copy of the server's favorite flag. A tap on the right icon reads it to choose between
     * addFavorite and cancelFavorite, and each successful call or state query rewrites it together
     * with the icon.
     */
    private boolean isFavorite;


    private AlbumDetailMovieAdapter movieAdapter;
    /**
     * Backing list first handed to the adapter. A first-page success replaces it with the
     * response's own list object, and later pages are appended to it.
     */
    private ArrayList<Movie> movies = new ArrayList<>();
    /**
     * Sent as a string with every list request as the number of items per page.
     */
    private final static int pageSize = 10;
    /**
     * Page number for the next list request. Load-more increments it before requesting, and the
     * failure paths decrement it so a retry asks for the same page again. Example: page 1 is
     * shown, load-more sets 2, the request fails, and page returns to 1.
     */
    private int page = 1;
    /**
     * Taken from the response's isLast flag. Once it is true, onLoadMore returns without sending a
     * request.
     */
    private boolean isLastPage = false;
    /**
     * Tells the list callbacks whether to finish a refresh or a load-more, and whether to replace
     * or append the data. It is cleared after the first successful response and set again by
     * onRefresh.
     */
    private boolean isFirstPage = true;


    /**
     * Asks the server to drop the favorite for albumId. On success it clears isFavorite and shows
     * the un-favorited icon. On failure both stay unchanged and the server message is shown, and
     * the exception path shows both the exception text and the generic request-failed string.
     */
    private void cancelFavorite() {
        RalviZaApiProvider.getInstance().provideApiService().cancelFavorSubject(albumId)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String message, JsonElement data) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        hideLoading();
                        isFavorite = false;
                        ivRight.setImageResource(R.drawable.ic_special_uncollection);
                    }

                    @Override
                    protected void onException(Throwable t) {
                        t.printStackTrace();
                        hideLoading();
                        showToast(t.getMessage());
                        Toast.makeText(SubjectDetailListActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Counterpart of cancelFavorite. On success it sets isFavorite and shows the favorited icon,
     * and failures leave the flag and the icon as they were.
     */
    private void addFavorite() {
        RalviZaApiProvider.getInstance().provideApiService().favorSubject(albumId)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String message, JsonElement data) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        hideLoading();
                        isFavorite = true;
                        ivRight.setImageResource(R.drawable.ic_special_collection);
                    }

                    @Override
                    protected void onException(Throwable t) {
                        t.printStackTrace();
                        hideLoading();
                        showToast(t.getMessage());
                        Toast.makeText(SubjectDetailListActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reads the server's favorite flag for albumId and syncs isFavorite and the icon with it. A
     * "favorite" field equal to 1 means favorited, and any other number means not. A null payload
     * or a failed request leaves the state that initViews set and shows no toast.
     */
    private void loadFavoriteState() {
        RalviZaApiProvider.getInstance().provideApiService().favorSubjectState(albumId)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String message, JsonElement data) {
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        hideLoading();
                        if (data != null) {
                            JsonObject obj = data.getAsJsonObject();
                            int isfav = obj.get("favorite").getAsInt();
                            if (isfav == 1) {
                                isFavorite = true;
                                ivRight.setImageResource(R.drawable.ic_special_collection);
                            } else {
                                isFavorite = false;
                                ivRight.setImageResource(R.drawable.ic_special_uncollection);
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable t) {
                        t.printStackTrace();
                        hideLoading();
                    }
                });
    }

    /**
     * Requests page number page of the album's movies, with pageSize items, both sent as strings.
     * Every callback first ends the spinner that matches isFirstPage; on success it then either
     * replaces the list for a first page or appends for a later one.
     */
    private void loadMovieList() {
        RalviZaApiProvider.getInstance().provideApiService().recommendAlbumMovieList(albumId, page + "", pageSize + "")
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<MovieAlbum>() {
                    @Override
                    protected void onFail(int code, String message, MovieAlbum data) {
                        showToast(message);
                        if (isFirstPage) {
                            viewMovieList.finishRefresh();
                        } else {
                            // Undoes the increment made in onLoadMore so the next load-more
                            // requests this page again.
                            page--;
                            viewMovieList.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onSuccess(MovieAlbum data, String message) {
                        if (data != null) {
                            // A null payload leaves isLastPage unchanged.
                            isLastPage = data.isLast();
                        }
                        if (isFirstPage) {
                            viewMovieList.finishRefresh();
                        } else {
                            viewMovieList.finishLoadMore();
                        }
                        if (data != null && data.getVideoList() != null && data.getVideoList().size() > 0) {
                            MyLog.log("TEST---data size:" + data.getVideoList().size());
                            if (isFirstPage) {
                                isFirstPage = false;
                                // The response list becomes the backing list itself, so later
                                // appends go into the same object that setMovies received.
                                movies = (ArrayList<Movie>) data.getVideoList();
                                movieAdapter.setMovies(movies);
                            } else {
                                movies.addAll((ArrayList<Movie>) data.getVideoList());
                                movieAdapter.addMovies(data.getVideoList());
                            }
                        } else {
                            // An empty or missing first page still clears the list, so a reload
                            // that returns nothing empties the screen. An empty later page changes
                            // nothing, and only isLastPage stops further loads.
                            if (isFirstPage) {
                                isFirstPage = false;
                                movies.clear();
                                movieAdapter.setMovies(movies);
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable t) {
                        t.printStackTrace();
                        if (isFirstPage) {
                            viewMovieList.finishRefresh();
                        } else {
                            page--;
                            viewMovieList.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Copies the album id, name, title and cover URL out of the starting intent; with no extras
     * they keep their defaults of 0 and null. This must run before initViews, which reads these
     * fields.
     */
    private void readIntentExtras() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            albumId = args.getLong("albumId");
            albumName = args.getString("albumName");
            albumTitle = args.getString("albumTitle");
            albumImageUrl = args.getString("albumImg");
        }
    }

    private void initViews() {
        // Places the transparent header below the status bar: it is 45dp tall with a top margin
        // equal to the status-bar height.
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(App.getContext(), 45));
        headerParams.gravity = Gravity.CENTER;
        headerParams.topMargin = DisplayUtil.getStatusBarHeight(this);
        layoutHeader.setLayoutParams(headerParams);

        // The collapsed-state header also covers the status bar, so its height is 45dp plus the
        // status-bar height. Its top padding pushes its content below that bar plus 10dp.
        FrameLayout.LayoutParams newheaderParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(App.getContext(), 45) + DisplayUtil.getStatusBarHeight(this));
        newheaderParams.gravity = Gravity.TOP;
        layoutNewHeader.setPadding(0, DisplayUtil.getStatusBarHeight(this) + DisplayUtil.dpToPx(App.getContext(), 10), 0, 0);
        layoutNewHeader.setLayoutParams(newheaderParams);


        // The title block fills what is left of the 200dp cover after the status bar and the 45dp
        // header. Example: with 600px for the cover, 72px for the status bar and 135px for the
        // header, the block is 600 - 72 - 135 = 393px tall.
        int coverHeight = DisplayUtil.dpToPx(App.getContext(), 200);
        int toolbarHeight = DisplayUtil.getStatusBarHeight(this);
        int titleHeight = DisplayUtil.dpToPx(App.getContext(), 45);
        int height = coverHeight - toolbarHeight - titleHeight;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        layoutTitle.setLayoutParams(params);

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectDetailListActivity.this.finish();
            }
        });
        ivNewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectDetailListActivity.this.finish();
            }
        });

        // Until loadFavoriteState answers, the icon reflects isFavorite's default value of false.
        ivRight.setVisibility(View.VISIBLE);
        if (isFavorite) {
            ivRight.setImageResource(R.drawable.ic_special_collection);
        } else {
            ivRight.setImageResource(R.drawable.ic_special_uncollection);
        }
        // isFavorite changes only in the success callbacks, so each tap acts on the last state the
        // server confirmed.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFavorite) {
                    cancelFavorite();
                } else {
                    addFavorite();
                }
            }
        });

        tvTitle.setVisibility(View.GONE);
        // The compact header is visible only when the app bar is fully collapsed. In the expanded
        // and intermediate states it is hidden, and the large header shows instead.
        layoutBar.addOnOffsetChangedListener(new AppBarLayoutStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED:
                        layoutNewHeader.setVisibility(View.GONE);
                        break;
                    case COLLAPSED:
                        layoutNewHeader.setVisibility(View.VISIBLE);
                        break;
                    case INTERMEDIATE:
                        layoutNewHeader.setVisibility(View.GONE);
                        break;
                }
            }
        });

        tvNewTitle.setText(albumName);
        tvAlbumName.setText(albumName);
        tvAlbumName.getPaint().setFakeBoldText(true);

        // Without a description, this shows a fixed Chinese sentence that contains albumName.
        if (!TextUtils.isEmpty(albumDesc)) {
            tvDesc.setText(albumDesc);
        } else {
            tvDesc.setText("实时更新" + albumName + "·快看观看吧");
        }
        // The cover is set as the image view's background once Glide delivers the drawable.
        Glide.with(this).load(albumImageUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                ivCover.setBackground(resource);
            }
        });

        // The adapter starts with the still-empty movies list, and the first list response
        // replaces it through setMovies.
        movieAdapter = new AlbumDetailMovieAdapter(this, movies);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        viewMovieList.setLayoutManager(manager);
        viewMovieList.addItemDecoration(new SimpleDividerDecoration(this));
        viewMovieList.setAdapter(movieAdapter);

        // A refresh restarts paging: isFirstPage makes the callback replace the list rather than
        // append, and page is reset before the request is sent.
        viewMovieList.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFirstPage = true;
                page = 0;
                loadMovieList();
            }
        });
        // Load-more stops once the server has reported the last page. Otherwise it asks for the
        // next page, and the failure handlers roll that number back if the request fails.
        viewMovieList.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isLastPage) {
                    return;
                }
                page++;
                loadMovieList();
            }
        });
        viewMovieList.setRefreshable(false);

        // Both requests start only after the adapter and listeners exist, because their callbacks
        // touch the icon and the list. They run independently and can finish in either order.
        loadFavoriteState();
        loadMovieList();
    }

    /**
     * The views must be bound before readIntentExtras and initViews, and initViews needs the
     * extras to be read first.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_detail_list);
        StatusBarUtil.u(this);
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
    }
}
