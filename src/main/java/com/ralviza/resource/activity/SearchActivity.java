/*
 * Search screen built on a two-page pager: page 0 shows history and page 1 shows results. A
 * suggestion list is laid over them while text is being typed. Every change to the text box
 * fetches suggestions. A search can start from the keyboard, the button, a suggestion or a
 * SelectKeyWordEvent on EventBus. Each of these records the keyword in the comma-joined history
 * kept by AppInfoSPManager, moves to page 1 and hands the keyword to the result fragment. The
 * button reads 取消 or 确定, and what a click does depends on the page and the label. onDestroy undoes
 * both the EventBus registration and a delayed focus task.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.AssicateSearchAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.SearchMovieResult;
import com.ralviza.resource.event.SelectKeyWordEvent;
import com.ralviza.resource.fragment.BaseFragment;
import com.ralviza.resource.fragment.MainSearchHistoryFragment;
import com.ralviza.resource.fragment.MainSearchResultFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MyViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AssicateSearchAdapter.OnItemClickListener {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_search)
    TextView btnSearch;

    @BindView(R.id.viewpager)
    MyViewPager viewPager;


    /**
     * Index 0 is the history fragment and index 1 is the result fragment. Every getCurrentItem
     * check and setCurrentItem call in this class relies on that order.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Kept in its own field so searches can call setKeyword directly, without looking the fragment
     * up in the pager.
     */
    private MainSearchResultFragment resultFragment;

    /**
     * Bound to the main looper and used only for the delayed focus request; its callbacks are
     * cleared in onDestroy.
     */
    private Handler handler;

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recycleView)
    RecyclerView rvSearch;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);
        StatusBarUtil.j(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.u(this);
        // Registering lets onEventMainThread receive SelectKeyWordEvent on the main thread;
        // onDestroy balances it with unregister.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Created before initListeners, because initListeners posts to it.
        handler = new Handler(getMainLooper());
        initListeners();
    }


    private void initListeners() {

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing from the result page goes back to history. setText("") also fires
                // afterTextChanged, which hides the suggestions.
                if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(0);
                }
                etContent.setText("");
                ivClear.setVisibility(View.GONE);
                btnSearch.setText("取消");
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // This runs for every edit, including setText calls made in code, so each
                // non-empty change sends a suggestion request; replies that are out of date are
                // dropped in loadAssociateSuggestions.
                if (TextUtils.isEmpty(text)) {
                    ivClear.setVisibility(View.GONE);
                    rvSearch.setVisibility(View.GONE);
                    btnSearch.setText("取消");
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    rvSearch.setVisibility(View.VISIBLE);
                    btnSearch.setText("确定");
                    loadAssociateSuggestions(text);
                }
            }
        });
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL, the action id an Enter key press delivers, is handled, and other
                // editor actions fall through. Returning false leaves the event to the default
                // handling.
                if (actionId == EditorInfo.IME_NULL) {
                    String keyword = etContent.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        showToast("请输入内容");
                        return false;
                    }
                    // History is one comma-joined string, and a keyword is added unless it equals
                    // a stored entry. A keyword containing a comma is stored as two entries.
                    String keywords = AppInfoSPManager.getInstance().getKeywords();
                    MyLog.log("TEST--keywords:" + keywords);
                    if (!TextUtils.isEmpty(keywords)) {
                        if (!Arrays.asList(keywords.split(",")).contains(keyword)) {
                            StringBuffer buffer = new StringBuffer(keywords);
                            buffer.append(",").append(keyword);
                            AppInfoSPManager.getInstance().setKeywords(buffer.toString());
                        }
                    } else {
                        AppInfoSPManager.getInstance().setKeywords(keyword);
                    }

                    // The label ends as 取消, so a later button tap on this page goes back to
                    // history (see onClickSearchMovie).
                    viewPager.setCurrentItem(1);
                    resultFragment.setKeyword(keyword);
                    btnSearch.setText("取消");
                    rvSearch.setVisibility(View.GONE);
                    AppUtil.hideSoftInput(SearchActivity.this, etContent);
                }
                return false;
            }
        });

        fragments = new ArrayList<>();
        fragments.add(MainSearchHistoryFragment.newInstance());
        resultFragment = MainSearchResultFragment.newInstance();
        fragments.add(resultFragment);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        });
        // With the limit equal to the page count (2), neither page's view is torn down when
        // paging, so the result fragment keeps its content while history is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);

        // Starts as 取消 because the box is empty; tapping it then finishes the screen.
        btnSearch.setText("取消");


        // Focus is requested 2000 ms after setup; if the screen closes first, onDestroy removes
        // the runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                etContent.setFocusable(true);
                etContent.setFocusableInTouchMode(true);
                etContent.requestFocus();
            }
        }, 2000);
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
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.btn_search)
    public void onClickSearchMovie() {
        String keyword = etContent.getText().toString();
        // On page 0, an empty box closes the screen; otherwise the keyword is saved to history as
        // in the keyboard path and results are shown. On page 1, an empty box or a 取消 label goes
        // back to history, while a 确定 label runs the search again with the current text.
        if (viewPager.getCurrentItem() == 0) {
            if (TextUtils.isEmpty(keyword)) {
                finish();
                return;
            }

            String keywords = AppInfoSPManager.getInstance().getKeywords();
            MyLog.log("TEST--keywords:" + keywords);
            if (!TextUtils.isEmpty(keywords)) {
                if (!Arrays.asList(keywords.split(",")).contains(keyword)) {
                    StringBuffer buffer = new StringBuffer(keywords);
                    buffer.append(",").append(keyword);
                    AppInfoSPManager.getInstance().setKeywords(buffer.toString());
                }
            } else {
                AppInfoSPManager.getInstance().setKeywords(keyword);
            }

            viewPager.setCurrentItem(1);
            resultFragment.setKeyword(keyword);
            // Unlike the other search paths, this one leaves the label as 确定, so a second tap on
            // page 1 runs the search again instead of going back.
            btnSearch.setText("确定");
            rvSearch.setVisibility(View.GONE);

        } else {
            // For example, after an Enter-key search the label is 取消, so this tap goes back to
            // page 0. After new text is typed, afterTextChanged has set 确定, so the new text is
            // searched.
            if (TextUtils.isEmpty(keyword) || TextUtils.equals(btnSearch.getText(), "取消")) {
                viewPager.setCurrentItem(0);
                btnSearch.setText("取消");
            } else {
                resultFragment.setKeyword(keyword);
                btnSearch.setText("确定");
            }
        }
    }


    public void onEventMainThread(SelectKeyWordEvent event) {
        // Events with a null or empty keyword are ignored.
        if (event != null) {
            if (TextUtils.isEmpty(event.keyword)) {
                return;
            }

            viewPager.setCurrentItem(1);
            // setText fires afterTextChanged, which shows the suggestion list and requests
            // suggestions; the list is hidden again after this call.
            etContent.setText(event.keyword);
            resultFragment.setKeyword(event.keyword);
            btnSearch.setText("取消");
            rvSearch.setVisibility(View.GONE);
            AppUtil.hideSoftInput(this, etContent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping pages sets the label: 确定 on history and 取消 on results. Click handlers that
        // switch pages set the label again on the next line.
        if (position == 0) {
            btnSearch.setText("确定");
        }
        if (position == 1) {
            btnSearch.setText("取消");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onItemClick(Movie movie) {
        // The suggestion's title becomes the keyword. It is appended only if it is non-empty and
        // not already stored; when the history is empty, it becomes the whole history.
        String keyword = movie.getTitle();
        String keywords = AppInfoSPManager.getInstance().getKeywords();
        MyLog.log("TEST--keywords:" + keywords);
        if (!TextUtils.isEmpty(keywords)) {
            if (!TextUtils.isEmpty(keyword) && !Arrays.asList(keywords.split(",")).contains(keyword)) {
                StringBuffer buffer = new StringBuffer(keywords);
                buffer.append(",").append(keyword);
                AppInfoSPManager.getInstance().setKeywords(buffer.toString());
            }
        } else {
            AppInfoSPManager.getInstance().setKeywords(keyword);
        }

        viewPager.setCurrentItem(1);
        // As in onEventMainThread, setText triggers afterTextChanged and a new suggestion request,
        // so the list is hidden only after this call.
        etContent.setText(keyword);
        resultFragment.setKeyword(keyword);
        btnSearch.setText("取消");
        rvSearch.setVisibility(View.GONE);
        AppUtil.hideSoftInput(this, etContent);
    }

    /**
     * Setting 取消 makes the next tap on page 1 go back to history.
     */
    public void resetSearchButton() {
        btnSearch.setText("取消");
    }

    private void loadAssociateSuggestions(String kw) {
        RalviZaApiProvider.getInstance().provideApiService().associateSearch("002",
                AppInfoSPManager.getInstance().getUserId(), kw).compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<SearchMovieResult>() {
            @Override
            protected void onSuccess(SearchMovieResult result, String message) {
                // Replies can arrive out of order, so a result whose keyword no longer matches the
                // box is dropped. For example, typing 'a' then 'ab' sends two requests, and a late
                // reply for 'a' is ignored.
                if (!TextUtils.equals(kw, etContent.getText().toString())) {
                    return;
                }
                try {

                    if (result != null) {
                        // A null or empty item list leaves the previous adapter, if any, in place.
                        if (result.getItems() != null && result.getItems().size() > 0) {
                            List<Movie> movies = result.getItems();
                            // Each accepted reply gets a new adapter and layout manager. The
                            // adapter receives the keyword and this activity as its click
                            // listener, which leads to onItemClick.
                            AssicateSearchAdapter adapter = new AssicateSearchAdapter(SearchActivity.this, movies);
                            adapter.setKeyword(kw);
                            adapter.setOnItemClickListener(SearchActivity.this);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
                            rvSearch.setLayoutManager(linearLayoutManager);
                            rvSearch.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFail(int errorCode, String message, @Nullable SearchMovieResult llResult) {
                // A server failure shows its message; an exception is only logged.
                ToastManager.showToast(message);

            }


            @Override
            protected void onException(Throwable throwable) {
                throwable.printStackTrace();

            }
        });
    }
}
