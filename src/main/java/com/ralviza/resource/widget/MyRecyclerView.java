/*
 * Watches downward scrolls and calls the load-more listener once the last adapter item is visible.
 * The loading flag then blocks further calls until the owner calls finishLoadMore. Every page
 * request must end with that call, or the list never asks again.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** RecyclerView that asks for the next page when its last item comes into view. */
public class MyRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    /**
     * True from a load-more trigger until finishLoadMore, which stops repeat requests while the
     * user keeps scrolling.
     */
    private boolean loading;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // dy > 0 limits triggers to scrolling toward the end. With 20 items, a last
                // visible position of 19 fires it. A list too short to scroll never reports dy >
                // 0, so it never asks for more.
                if (dy > 0 && !loading && loadMoreListener != null && getAdapter() != null && lastVisible() >= getAdapter().getItemCount() - 1) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Gives the largest visible adapter position, or -1 for other layout managers, which then
     * never trigger load-more while the list has items.
     */
    private int lastVisible() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // Staggered grids report one last position per span, and the largest is taken, so
            // spans at 17 and 18 give 18.
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void finishLoadMore() {
        loading = false;
    }
}
