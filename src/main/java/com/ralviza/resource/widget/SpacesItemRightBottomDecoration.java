/*
 * Adds the same space to the right and bottom of every item, with no left or top inset, so the
 * last column and row also keep a trailing gap.
 */
package com.ralviza.resource.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemRightBottomDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemRightBottomDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.right = space;
        outRect.bottom = space;
    }
}
