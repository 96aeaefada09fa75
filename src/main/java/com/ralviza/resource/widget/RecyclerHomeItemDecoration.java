/*
 * Spaces grid items by column. Every item gets vSpace below it, and hSpace is split so the outer
 * edges stay flush and each inner gap is hSpace wide.
 */
package com.ralviza.resource.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerHomeItemDecoration extends RecyclerView.ItemDecoration {
    private final int hSpace;
    private final int vSpace;
    private final int spanCount;

    public RecyclerHomeItemDecoration(int hSpace, int vSpace, int spanCount) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // The column comes from the adapter position, which matches the layout only when each item
        // takes one cell. With hSpace 30 and spanCount 3, the left/right insets are 0/20, 10/10
        // and 20/0.
        outRect.left = column * hSpace / spanCount;
        outRect.right = hSpace - (column + 1) * hSpace / spanCount;
        outRect.bottom = vSpace;
    }
}
