/*
 * Builds its content in code: a MyRecyclerView with a vertical linear layout inside an
 * ExPtrClassicFrameLayout with a RefreshHeader. A pull starts a refresh only when refreshable is
 * set and the list cannot scroll further up. The refresh listener then runs, and the owner must
 * call finishRefresh to close the header, just as finishLoadMore must follow each load-more call.
 * Most other public methods pass straight through to the inner list.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** A load-more list inside a pull-to-refresh frame. */
public class RefreshRecyclerView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ExPtrClassicFrameLayout refreshFrame;
    private final MyRecyclerView recyclerView;
    /**
     * Read when a refresh begins, so it can be set or changed at any time before a pull.
     */
    private OnRefreshListener refreshListener;
    /**
     * Checked on every pull, so turning it off blocks new pulls but keeps the list and load-more
     * working.
     */
    private boolean refreshable = true;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new MyRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshFrame = new ExPtrClassicFrameLayout(context) {
            {
                // Built in code, the frame gets no onFinishInflate to find its content view.
                addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mContent = recyclerView;
            }
        };
        RefreshHeader header = new RefreshHeader(context);
        // The header is added as the frame's header view and also registered as a UI handler, so
        // it is laid out and receives the refresh state callbacks.
        refreshFrame.setHeardView(header);
        refreshFrame.addPtrUIHandler(header);
        refreshFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, android.view.View content, android.view.View header) {
                // Passes the inner list instead of the content argument, so the can-scroll-up
                // check looks at the RecyclerView itself.
                return refreshable && super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a listener, a started refresh is completed at once so the header does
                // not stay in the refreshing state.
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                } else {
                    frame.refreshComplete();
                }
            }
        });
        addView(refreshFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Replaces the default vertical LinearLayoutManager. Load-more works with linear managers,
        // including grids, and with staggered grids, but other managers never trigger it.
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setLoadMoreListener(MyRecyclerView.OnLoadMoreListener listener) {
        recyclerView.setLoadMoreListener(listener);
    }

    public void finishRefresh() {
        // Closes the header, and must follow every onRefresh.
        refreshFrame.refreshComplete();
    }

    public void finishLoadMore() {
        // Clears the inner list's loading flag, so the next time the end is reached it asks again.
        recyclerView.finishLoadMore();
    }

    public void moveToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public ExPtrClassicFrameLayout getRefreshFrame() {
        return refreshFrame;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        // Forwarded to the inner list, because that is the view that scrolls.
        recyclerView.setNestedScrollingEnabled(enabled);
    }
}
