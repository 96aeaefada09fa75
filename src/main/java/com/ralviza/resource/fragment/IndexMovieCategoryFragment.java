/*
 * Shows a paged three-column grid of videos for one category, fetched from the remote API, above
 * up to six rows of horizontal filter chips (column, subtype, area, year, tag, sort) that are
 * built from the reply's own metadata. The first fetch starts when the page becomes visible in
 * setUserVisibleHint. Pull-to-refresh, scrolling to the bottom and chip taps all lead into
 * loadMovies, where page, firstLoad and requested decide whether a reply replaces or extends the
 * grid. The selected* strings are shared state: the setup methods reset them to each row's first
 * entry, onTypeSelected changes them, and both loadMovies and the collapsed app-bar summary read
 * them.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.HomeTypeMovieListAdapter;
import com.ralviza.resource.adapter.MovieTypeAdapter;
import com.ralviza.resource.bean.CategoryVideoList;
import com.ralviza.resource.bean.MovieType;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.MovieChannelManager;
import com.ralviza.resource.util.AppBarLayoutStateChangeListener;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RecyclerHomeItemDecoration;
import com.ralviza.resource.widget.RefreshRecyclerView;
import com.ralviza.resource.widget.SpacesItemRightDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MovieTypeAdapter.OnButtonClickListener, so the adapter of every filter row reports
 * taps back to onTypeSelected together with that row's kind constant.
 */
public class IndexMovieCategoryFragment extends BaseFragment implements MovieTypeAdapter.OnButtonClickListener {

    /**
     * Sent as the page-size query parameter on every request. Paging stops on the server's isLast
     * flag, not on this count.
     */
    private static final int PAGE_SIZE = 15;// 每页数量
    @BindView(R.id.layout_anim_loading)
    RelativeLayout layoutAnimLoding;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    @BindView(R.id.layout_appbar)
    AppBarLayout layoutAppbar;
    @BindView(R.id.scrollView_column)
    RecyclerView viewType;
    @BindView(R.id.scrollView_type)
    RecyclerView viewSubType;
    @BindView(R.id.scrollView_area)
    RecyclerView viewArea;
    @BindView(R.id.scrollView_year)
    RecyclerView viewYear;
    @BindView(R.id.scrollView_tag)
    RecyclerView viewTag;
    @BindView(R.id.scrollView_sort)
    RecyclerView viewSort;
    @BindView(R.id.rv_movie)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.view_line)
    View viewLine;

    private View rootView;
    private HomeTypeMovieListAdapter movieListAdapter;

    /**
     * One adapter per filter row. Each is replaced by a new instance whenever its row is rebuilt
     * from fresh metadata.
     */
    private MovieTypeAdapter typeAdapter;
    private MovieTypeAdapter subTypeAdapter;
    private MovieTypeAdapter areaAdapter;
    private MovieTypeAdapter yearAdapter;
    private MovieTypeAdapter tagAdapter;
    private MovieTypeAdapter sortAdapter;

    /**
     * Kind values tag each adapter so onTypeSelected knows which selection to update. They must
     * stay compile-time constants because they are switch case labels. The subtype row's adapter
     * is created with typeKind, not columnKind.
     */
    private final int columnKind = 0;// 栏目
    private final int typeKind = 1;// 类型
    private final int areaKind = 2;// 区域
    private final int yearKind = 3;// 年份
    private final int tagKind = 4;// 标签
    private final int sortKind = 5;//排序

    /**
     * 1-based page number, sent as a string. Load-more increments it before requesting, and a
     * failed or throwing request decrements it again, so the next scroll asks for the same page.
     */
    private int page = 1;// 页码索引
    /**
     * Set from each successful reply; once true, onLoadMore returns without requesting anything.
     */
    private boolean isLastPage = false;
    /**
     * True when the next reply should replace the grid and end a refresh; false when it should
     * append and end a load-more. The first reply that reaches the list step clears it.
     */
    private boolean firstLoad = true;
    private String query = "";

    /**
     * Local mirror of the grid contents: replaced by the first page's list, then extended with
     * addAll on later pages.
     */
    private List<CategoryVideoList.VideoItem> videoItems = new ArrayList<>();
    private List<MovieType> typeItems = new ArrayList<>();
    private List<MovieType> areaItems = new ArrayList<>();
    private List<MovieType> tagItems = new ArrayList<>();
    private List<MovieType> yearItems = new ArrayList<>();
    private List<MovieType> subTypeItems = new ArrayList<>();
    private List<MovieType> sortItems = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private String title;
    /**
     * Filter values sent with each request. Null means the row is absent, and the parameter is
     * then passed as null. selectedType holds a column title that is mapped to a channel id before
     * sending.
     */
    private String selectedSubType;
    private String selectedType;
    private String selectedArea;
    private String selectedYear;
    private String selectedTag;
    private String selectedSort;
    private int unusedIndex = 0;
    private int categoryType;
    /**
     * Blocks page-1 fetches: loadMovies returns early while this is true and page is 1. Refresh
     * and chip taps clear it, call loadMovies, then set it again, so only a repeated visibility
     * trigger is stopped.
     */
    private boolean requested;
    /**
     * While false, every successful reply rebuilds the filter rows. It becomes true after the
     * first non-null reply, and a column change resets it.
     */
    private boolean metaLoaded = false;
    /**
     * The column row is built only from the first reply. This flag is cleared after that, and by
     * any column tap, so later replies never rebuild the column row.
     */
    private boolean typeInitPending = true;
    private boolean pendingRefresh = false;
    private boolean visibleToUser = false;

    /**
     * Requests the current page with the current filters through the RxUtil schedulers. The
     * callbacks update the grid, the filter rows and the paging state. Returns at once when
     * requested is true and page is 1, so a repeated first-page trigger sends no second request.
     */
    private void loadMovies() {
        if (requested && page == 1) {
            return;
        }

        // The column title is turned into a channel id by MovieChannelManager, and "" + turns that
        // id and the page numbers into string parameters.
        RalviZaApiProvider
                .getInstance()
                .provideApiService()
                .getVideoListByCategory("" + MovieChannelManager.INSTANCE.getIdByTitle(selectedType), selectedSubType, selectedArea, selectedYear, selectedSort, selectedTag, "" + page, "" + PAGE_SIZE)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<CategoryVideoList>() {
                    @Override
                    protected void onSuccess(CategoryVideoList t, String message) {
                        // The refresh or load-more indicator is ended before the body is examined.
                        // The branch follows how the call began: refresh and chip taps set
                        // firstLoad to true, while load-more leaves it false.
                        isLastPage = t.isLast();
                        if (firstLoad) {
                            recyclerView.finishRefresh();
                        } else {
                            recyclerView.finishLoadMore();
                        }

                        // Rows are rebuilt before the list update and before metaLoaded is set
                        // below, so a column change's first reply fills the other rows and resets
                        // their selections to their first entries.
                        if (t != null && !metaLoaded) {
                            if (typeInitPending) {
                                setupType(t.getType());
                                typeInitPending = false;
                            }
                            setupSubType(t.getSubType());
                            setupTag(t.getTag());
                            setupArea(t.getArea());
                            setupYear(t.getYear());
                            setupSort(t.getSort());
                            // The divider is hidden only when tag, area and year are all null or
                            // empty. For example, a reply with one tag and no area or year keeps
                            // it visible.
                            if ((t.getTag() == null || t.getTag().length == 0)
                                    && (t.getArea() == null || t.getArea().length == 0)
                                    && (t.getYear() == null || t.getYear().length == 0)) {
                                viewLine.setVisibility(View.GONE);
                            }
                        }

                        // A first page replaces the grid and later pages append to it. For
                        // example, page 1 with 15 items and then page 2 with 15 items leaves 30 in
                        // videoItems and in the adapter.
                        if (t != null && t.getItems() != null && t.getItems().size() > 0) {
                            if (firstLoad) {
                                firstLoad = false;
                                videoItems = t.getItems();
                                // The adapter receives a new list copied from videoItems. Later
                                // pages reach it through appendVideos, which is called alongside
                                // addAll to keep the two in step.
                                movieListAdapter.setVideos(new ArrayList<>(videoItems));
                            } else {
                                MyLog.log("TEST", "TEST----page:" + t.getPage());
                                videoItems.addAll(t.getItems());
                                movieListAdapter.appendVideos(t.getItems());
                            }
                        } else {
                            // An empty first page empties the grid, while an empty later page
                            // leaves the shown items as they are.
                            if (firstLoad) {
                                firstLoad = false;
                                videoItems.clear();
                                movieListAdapter.setVideos(videoItems);
                            }
                        }

                        // Adds an app-bar offset listener each time metaLoaded goes from false to
                        // true, which is on the first reply and on the first reply after each
                        // column change.
                        if (t != null && !metaLoaded) {
                            metaLoaded = true;
                            bindAppBarListener();
                        }

                        // The loading overlay is hidden on every outcome: here, in onFail and in
                        // onException.
                        layoutAnimLoding.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onFail(int code, String msg, CategoryVideoList t) {
                        IndexMovieCategoryFragment.this.showToast(msg);
                        if (firstLoad) {
                            recyclerView.finishRefresh();
                        } else {
                            page -= 1;
                            recyclerView.finishLoadMore();
                        }
                        layoutAnimLoding.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        if (firstLoad) {
                            recyclerView.finishRefresh();
                        } else {
                            page -= 1;
                            recyclerView.finishLoadMore();
                        }
                        layoutAnimLoding.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * The "type" and "title" arguments are read back in initUI and setUserVisibleHint, and title
     * becomes the initial column selection.
     */
    public static IndexMovieCategoryFragment newInstance(int type, String title) {
        IndexMovieCategoryFragment fragment = new IndexMovieCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the area row from the reply's strings, pre-selects the first entry and makes its
     * title selectedArea. A null or empty array hides the row and clears the selection.
     */
    private void setupArea(String[] data) {
        if (data != null && data.length != 0) {
            viewArea.setVisibility(View.VISIBLE);
            areaItems.clear();
            for (String item : data) {
                areaItems.add(new MovieType(item, 0));
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            viewArea.setLayoutManager(layoutManager);
            viewArea.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dpToPx(getActivity(), 0f)));
            areaItems.get(0).setSelected(1);
            selectedArea = areaItems.get(0).getTitle();
            areaAdapter = new MovieTypeAdapter(getActivity(), areaKind, areaItems);
            areaAdapter.selectedType = areaItems.get(0);
            areaAdapter.setOnButtonClickListener(this);
            viewArea.setAdapter(areaAdapter);
        } else {
            selectedArea = null;
            viewArea.setVisibility(View.GONE);
        }
    }

    /**
     * Shows tvCondition only while the app bar is collapsed, with a summary built from the
     * selections at that moment. Empty values, "全部", and "排序" for sort are left out, and the rest
     * are joined with " . ". Example: type "A", area "全部", year "2020", others null gives "A .
     * 2020".
     */
    private void bindAppBarListener() {
        layoutAppbar.addOnOffsetChangedListener(new AppBarLayoutStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED:
                        tvCondition.setVisibility(View.GONE);
                        break;
                    case COLLAPSED:
                        StringBuilder selectedDesc = new StringBuilder();
                        if (!TextUtils.isEmpty(selectedType) && !TextUtils.equals(selectedType, "全部")) {
                            selectedDesc.append(selectedType);
                        }
                        if (!TextUtils.isEmpty(selectedArea) && !TextUtils.equals(selectedArea, "全部")) {
                            selectedDesc.append(" . ");
                            selectedDesc.append(selectedArea);
                        }
                        if (!TextUtils.isEmpty(selectedSubType) && !TextUtils.equals(selectedSubType, "全部")) {
                            selectedDesc.append(" . ");
                            selectedDesc.append(selectedSubType);
                        }
                        if (!TextUtils.isEmpty(selectedTag) && !TextUtils.equals(selectedTag, "全部")) {
                            selectedDesc.append(" . ");
                            selectedDesc.append(selectedTag);
                        }
                        if (!TextUtils.isEmpty(selectedYear) && !TextUtils.equals(selectedYear, "全部")) {
                            selectedDesc.append(" . ");
                            selectedDesc.append(selectedYear);
                        }
                        if (!TextUtils.isEmpty(selectedSort) && !TextUtils.equals(selectedSort, "排序")) {
                            selectedDesc.append(" . ");
                            selectedDesc.append(selectedSort);
                        }
                        tvCondition.setText(selectedDesc.toString());
                        tvCondition.setVisibility(View.VISIBLE);
                        break;
                    case INTERMEDIATE:
                        tvCondition.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds the sort row in the same way as the other rows: the first entry is selected and
     * becomes selectedSort. A missing array hides the row and sets selectedSort to null.
     */
    private void setupSort(String[] data) {
        if (data != null && data.length != 0) {
            viewSort.setVisibility(View.VISIBLE);
            sortItems.clear();
            for (String item : data) {
                sortItems.add(new MovieType(item, 0));
            }

            if (sortItems != null && sortItems.size() != 0) {
                viewSort.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                viewSort.setLayoutManager(layoutManager);
                viewSort.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dpToPx(getActivity(), 0f)));
                sortItems.get(0).setSelected(1);
                selectedSort = sortItems.get(0).getTitle();
                sortAdapter = new MovieTypeAdapter(getActivity(), sortKind, sortItems);
                sortAdapter.selectedType = sortItems.get(0);
                sortAdapter.setOnButtonClickListener(this);
                viewSort.setAdapter(sortAdapter);
            } else {
                viewSort.setVisibility(View.GONE);
            }
        } else {
            selectedSort = null;
            viewSort.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the subtype row. Its adapter reports typeKind, so a tap on it updates
     * selectedSubType.
     */
    private void setupSubType(String[] data) {
        if (data != null && data.length != 0) {
            viewSubType.setVisibility(View.VISIBLE);
            subTypeItems.clear();
            for (String item : data) {
                subTypeItems.add(new MovieType(item, 0));
            }

            if (subTypeItems != null && subTypeItems.size() != 0) {
                viewSubType.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                viewSubType.setLayoutManager(layoutManager);
                viewSubType.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dpToPx(getActivity(), 0f)));
                subTypeItems.get(0).setSelected(1);
                selectedSubType = subTypeItems.get(0).getTitle();
                subTypeAdapter = new MovieTypeAdapter(getActivity(), typeKind, subTypeItems);
                subTypeAdapter.selectedType = subTypeItems.get(0);
                subTypeAdapter.setOnButtonClickListener(this);
                viewSubType.setAdapter(subTypeAdapter);
            } else {
                viewSubType.setVisibility(View.GONE);
            }
        } else {
            selectedSubType = null;
            viewSubType.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the tag row. The first entry becomes selectedTag, and a missing array hides the row
     * and sends null.
     */
    private void setupTag(String[] data) {
        if (data != null && data.length != 0) {
            viewTag.setVisibility(View.VISIBLE);
            tagItems.clear();
            for (String item : data) {
                tagItems.add(new MovieType(item, 0));
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            viewTag.setLayoutManager(layoutManager);
            viewTag.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dpToPx(getActivity(), 0f)));
            tagItems.get(0).setSelected(1);
            selectedTag = tagItems.get(0).getTitle();
            tagAdapter = new MovieTypeAdapter(getActivity(), tagKind, tagItems);
            tagAdapter.selectedType = tagItems.get(0);
            tagAdapter.setOnButtonClickListener(this);
            viewTag.setAdapter(tagAdapter);
        } else {
            selectedTag = null;
            viewTag.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the column row. Without data, selectedType falls back to the fixed title "电视剧"
     * instead of null, so the channel-id lookup still receives a title.
     */
    private void setupType(String[] data) {
        if (data != null && data.length != 0) {
            viewType.setVisibility(View.VISIBLE);
            typeItems.clear();
            for (String item : data) {
                typeItems.add(new MovieType(item, 0));
            }
            if (typeItems != null && typeItems.size() != 0) {
                viewType.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                viewType.setLayoutManager(layoutManager);
                viewType.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dpToPx(getActivity(), 0f)));
                typeItems.get(0).setSelected(1);
                selectedType = typeItems.get(0).getTitle();
                typeAdapter = new MovieTypeAdapter(getActivity(), columnKind, typeItems);
                typeAdapter.selectedType = typeItems.get(0);
                typeAdapter.setOnButtonClickListener(this);
                viewType.setAdapter(typeAdapter);
            } else {
                viewType.setVisibility(View.GONE);
            }
        } else {
            selectedType = "电视剧";
            viewType.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the year row. The first entry becomes selectedYear, and a missing array hides the row
     * and sends null.
     */
    private void setupYear(String[] data) {
        if (data != null && data.length != 0) {
            viewYear.setVisibility(View.VISIBLE);
            yearItems.clear();
            for (String item : data) {
                yearItems.add(new MovieType(item, 0));
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            viewYear.setLayoutManager(layoutManager);
            viewYear.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dpToPx(getActivity(), 0f)));
            yearItems.get(0).setSelected(1);
            selectedYear = yearItems.get(0).getTitle();
            yearAdapter = new MovieTypeAdapter(getActivity(), yearKind, yearItems);
            yearAdapter.selectedType = yearItems.get(0);
            yearAdapter.setOnButtonClickListener(this);
            viewYear.setAdapter(yearAdapter);
        } else {
            selectedYear = null;
            viewYear.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the arguments, builds the grid adapter over videoItems and registers the refresh and
     * load-more listeners. It sends no request; the first fetch comes from setUserVisibleHint.
     */
    private void initUI() {
        categoryType = getArguments().getInt("type");
        title = getArguments().getString("title");
        selectedType = title;

        movieListAdapter = new HomeTypeMovieListAdapter(getActivity(), videoItems);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // Spacing of 2dp and 8dp, with a span count of 3 that has to match the GridLayoutManager's
        // three columns.
        recyclerView.addItemDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dpToPx(getActivity(), 2F), DisplayUtil.dpToPx(getActivity(), 8F), 3));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getRefreshFrame().disableWhenHorizontalMove(true);
        recyclerView.setAdapter(movieListAdapter);

        recyclerView.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing requested first lets loadMovies' page-1 check pass; it is set again
                // afterwards.
                requested = false;
                firstLoad = true;
                page = 1;
                loadMovies();
                requested = true;
            }
        });

        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Past the last page, nothing is requested and page stays unchanged.
                if (isLastPage)
                    return;
                page += 1;
                loadMovies();
            }
        });
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds only once, then returns the same rootView on later calls, so the grid
        // and filter rows survive view recreation. Inflating with a null parent means the
        // container's layout params are not applied.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_index_category, null, false);
            ButterKnife.bind(this, rootView);
            initUI();
        }
        return rootView;
    }

    /**
     * Scrolls the grid to the top and expands the app bar with animation, which reports EXPANDED
     * and hides this summary again.
     */
    @OnClick(R.id.tv_condition)
    public void onClickTvCondition() {
        recyclerView.moveToPosition(0);
        layoutAppbar.setExpanded(true, true);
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
        // Kept from each call. The fetch below also needs requested to be false.
        visibleToUser = isVisibleToUser;
        MyLog.log("TEST==xxx==IndexMovieCategoryFragment===setUserVisibleHint===" + isVisibleToUser);
        // The first time the page becomes visible, the column is set to the argument title and a
        // fetch is attempted. Once a request has been issued, the requested flag makes this a
        // no-op.
        if (isVisibleToUser && !requested) {
            // The selection is reset to the argument title right before the first fetch, so that
            // fetch always uses the title given to newInstance.
            categoryType = getArguments().getInt("type");
            title = getArguments().getString("title");
            selectedType = title;
            loadMovies();
            requested = true;
        }
    }

    @Override
    public void onTypeSelected(int kind, MovieType type) {
        switch (kind) {
            case columnKind:
                selectedType = type.getTitle();
                typeInitPending = false;
                metaLoaded = false;
                selectedArea = null;
                selectedSubType = null;
                selectedTag = null;
                selectedYear = null;
                selectedSort = null;
                MyLog.log("TEST--selectedColumn:" + selectedType);
                break;
            case typeKind:
                selectedSubType = type.getTitle();
                MyLog.log("TEST--selectedType:" + selectedSubType);
                break;
            case areaKind:
                selectedArea = type.getTitle();
                MyLog.log("TEST--selectedArea:" + selectedArea);
                break;
            case yearKind:
                selectedYear = type.getTitle();
                MyLog.log("TEST--selectedYear:" + selectedYear);
                break;
            case tagKind:
                selectedTag = type.getTitle();
                MyLog.log("TEST--selectedTag:" + selectedTag);
                break;
            case sortKind:
                selectedSort = type.getTitle();
                MyLog.log("TEST--selectedSort:" + selectedSort);
                break;
            default:
                break;
        }
        // Reset so the reply replaces the grid; requested is toggled around the call just as in
        // onRefresh.
        page = 1;
        firstLoad = true;
        requested = false;
        loadMovies();
        requested = true;
    }
}
