/*
 * Uses the same column split as the home decoration, but with one space for both directions: inner
 * horizontal gaps of space, flush outer edges, and space below every item.
 */
package com.ralviza.resource.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public RecyclerItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // With space 12 and 2 columns, column 0 gets 0/6 and column 1 gets 6/0, so the gap between
        // them is 12.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.bottom = space;
    }
}
