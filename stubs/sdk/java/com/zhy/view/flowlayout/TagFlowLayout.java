// Stand-in for zhy's flow layout, which Maven Central doesn't serve: one tag view per adapter item, clicks and selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private int maxSelectCount = -1;
    private OnTagClickListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(v -> {
                if (listener == null || !listener.onTagClick(v, position, this)) {
                    toggle(v);
                }
            });
            addView(tag);
        }
    }

    /**
     * At the limit a further click does nothing here; the library's TagFlowLayout with a limit of
     * one instead moves the selection to the clicked tag.
     */
    private void toggle(View tag) {
        if (!tag.isSelected() && maxSelectCount >= 0 && selectedCount() >= maxSelectCount) {
            return;
        }
        tag.setSelected(!tag.isSelected());
    }

    private int selectedCount() {
        int n = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) n++;
        }
        return n;
    }
}
