/*
 * Shows a one-column list of hot search keywords. onCreateView binds the views, runs initUI and
 * then loadHotKeywords. initUI must run first, because the success callback uses the adapter it
 * builds and the RecyclerView it configures. On success the whole keyword list is wrapped in a
 * single SearchHistoryHotBean, so the list holds one row that carries every keyword.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.viewholder.SearchMovieHotViewBinder;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ViewBinderFactory;
import com.ralviza.resource.widget.multitype.ClassLinker;
import com.ralviza.resource.widget.multitype.ItemViewBinder;
import com.ralviza.resource.widget.multitype.Items;
import com.ralviza.resource.widget.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainSearchTypeFragment extends BaseFragment {

    /**
     * With a single span, the grid lays its rows out like a vertical list.
     */
    private static final int SPAN_COUNT = 1;

    @BindView(R.id.rv_search)
    RecyclerView recyclerView;

    /**
     * Built in initUI but attached to the RecyclerView only once the first successful response
     * arrives.
     */
    private MultiTypeAdapter adapter;

    /**
     * Replaced with a new Items on each success, so rows never pile up across responses.
     */
    private Items items;

    /**
     * Rebuilt on each success and always holds exactly one bean.
     */
    private List<SearchHistoryHotBean> hotItems;

    /**
     * 初始化UI
     */
    private void initUI() {
        adapter = new MultiTypeAdapter();
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);

        // All factory binders are registered one-to-many for SearchHistoryHotBean, and the linker
        // below picks one of them per item.
        ItemViewBinder[] binders = ViewBinderFactory.getInstance().createSearchBinders();

        adapter.register(SearchHistoryHotBean.class).to(binders).withClassLinker(new ClassLinker<SearchHistoryHotBean>() {
            @NonNull
            @Override
            public Class<? extends ItemViewBinder<SearchHistoryHotBean, ?>> getBinderClass(int position, @NonNull SearchHistoryHotBean o) {
                // Every bean maps to SearchMovieHotViewBinder whatever its position or type field,
                // so no other binder in the array is picked for this list.
                return SearchMovieHotViewBinder.class;
            }
        });
    }

    /**
     * 获取热门关键字
     */
    private void loadHotKeywords() {
        // Fetches the keywords, applies RxUtil.applySchedulers and subscribes.
        // onFail does nothing, so on failure the list stays empty.
        RalviZaApiProvider.getInstance().provideApiService().videoKeywords()
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<List<SearchHistoryHotBean.HotResult>>() {
                    @Override
                    protected void onFail(int code, String msg, List<SearchHistoryHotBean.HotResult> hotResults) {

                    }

                    @Override
                    protected void onSuccess(List<SearchHistoryHotBean.HotResult> hotResults, String msg) {

                        items = new Items();
                        hotItems = new ArrayList<>();
                        SearchHistoryHotBean searchHistoryHotBean = new SearchHistoryHotBean();
                        // The bean's type is set to 3, but the linker above does not read it.
                        searchHistoryHotBean.type = 3;
                        searchHistoryHotBean.hots = hotResults;
                        hotItems.add(searchHistoryHotBean);
                        items.addAll(hotItems);
                        // Until this first success the RecyclerView has no adapter, so it draws
                        // nothing while the request is pending or after it fails.
                        adapter.setItems(items);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // An exception is only logged, so the list keeps whatever it showed
                        // before.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The arguments bundle is empty, and nothing in this fragment reads it.
     */
    public static MainSearchTypeFragment newInstance() {
        MainSearchTypeFragment fragment = new MainSearchTypeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_type, container, false);
        ButterKnife.bind(this, rootView);
        initUI();
        // onCreateView inflates a new root every time, so each view creation also sends a new
        // keyword request.
        loadHotKeywords();
        return rootView;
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
    }

}
