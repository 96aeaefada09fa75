/*
 * Adds space to the right of every item, the last included. The other sides stay zero and nothing
 * is drawn.
 */
package com.ralviza.resource.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemRightDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemRightDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.right = space;
    }
}
