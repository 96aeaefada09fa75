/*
 * Shows system messages in a paged list with pull-to-refresh. onCreate binds the views, sets up
 * the header and the refresh and load-more listeners, creates the adapter, and loads page 1. A
 * refresh resets the page to 1; load-more increments it unless the last page has been reached.
 * Each response either replaces or extends the static messages list and notifies the adapter. A
 * failure ends the matching indicator and, for load-more, steps the page back.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.SystemMessageAdapter;
import com.ralviza.resource.bean.SystemMessageBean;
import com.ralviza.resource.bean.SystemMessageResult;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;
import com.ralviza.resource.widget.SpacesItemBottomDecoration;

import java.util.List;

public class MessageListActivity extends DefaultStatusBarActivity {

    /**
     * Items requested per page; sent with the page number on every call.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Starts true so the first response replaces the list. It is reset inside onSuccess and when a
     * refresh fails, so after a failed refresh only a later refresh response replaces the list.
     */
    private boolean refreshing = true;
    /**
     * One-based page number. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;
    /**
     * Static, so all instances share it and it outlives the activity. The first successful refresh
     * assigns the response's own item list, and later pages are appended to that same list.
     */
    private static List<SystemMessageBean> messages;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_message_list)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    private SystemMessageAdapter adapter;
    /**
     * Taken from the latest non-null response. While true, load-more returns without a request,
     * and only a later response can clear it.
     */
    private boolean lastPage;

    /**
     * Reads page and refreshing when it is called. The callback uses refreshing to choose between
     * replacing and appending.
     */
    private void loadMessages() {
        RalviZaApiProvider.getInstance()
                .provideApiService()
                .messageList(page, PAGE_SIZE)
                .compose(RxUtil.<SystemMessageResult>applySchedulers())
                .subscribe(new ApiResultCallBack<SystemMessageResult>() {

                    @Override
                    protected void onSuccess(SystemMessageResult data, String msg) {
                        if (data != null) lastPage = data.isLast();
                        // The indicator to end is chosen from refreshing before it is cleared
                        // below.
                        if (refreshing) {
                            recyclerView.finishRefresh();
                        } else {
                            recyclerView.finishLoadMore();
                        }
                        // A refresh with items replaces the list; a load-more with items appends
                        // to it. For example, a refresh returning 20 items followed by page 2
                        // returning 5 leaves 25.
                        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
                            if (refreshing) {
                                refreshing = false;
                                messages = data.getItems();
                            } else {
                                messages.addAll(data.getItems());
                            }
                            adapter.setBeans(messages);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A refresh with no items clears the current list and updates the
                            // adapter. A load-more with no items changes nothing, and page stays
                            // advanced.
                            if (refreshing) {
                                refreshing = false;
                                if (messages != null) {
                                    messages.clear();
                                }
                                adapter.setBeans(messages);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onFail(int errCode, String msg, SystemMessageResult data) {
                        hideLoading();
                        showToast(msg);
                        if (refreshing) {
                            refreshing = false;
                            recyclerView.finishRefresh();
                        } else {
                            recyclerView.finishLoadMore();
                            // Steps back so that the next load-more asks for the same page again.
                            // For example, page 2 fails, page returns to 1, and the next load-more
                            // requests 2 again.
                            page--;
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        if (refreshing) {
                            refreshing = false;
                            recyclerView.finishRefresh();
                        } else {
                            recyclerView.finishLoadMore();
                            page--;
                        }
                    }
                });
    }

    private void initRecyclerView() {
        // The adapter starts with the current static list. That list may be null on the first
        // open, or a list left by an earlier instance, until the first response calls setBeans.
        adapter = new SystemMessageAdapter(this, messages);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adds 10dp of spacing below each item.
        recyclerView.addItemDecoration(new SpacesItemBottomDecoration(DisplayUtil.dpToPx(this, 10)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("系统消息");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        recyclerView.setRefreshable(true);
        recyclerView.setRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so onSuccess treats the response as a replacement rather than
                // an append. Pages start at 1, as on the first load.
                refreshing = true;
                page = 1;
                loadMessages();
            }
        });
        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (lastPage) {
                    return;
                }
                page++;
                loadMessages();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_list);
        ButterKnife.bind(this);
        initViews();
        initRecyclerView();
        // The first load uses the field defaults, refreshing true and page 1, so the response
        // replaces the list.
        loadMessages();
    }
}
