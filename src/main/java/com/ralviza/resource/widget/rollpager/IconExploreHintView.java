/*
 * Shows one image per page in a centred row, the current page from the focus resource and the rest
 * from the normal one; initView rebuilds the row and marks page 0.
 */
package com.ralviza.resource.widget.rollpager;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Dots drawn with a focus and a normal drawable. */
public class IconExploreHintView extends LinearLayout implements HintView {
    private final int focusRes;
    private final int normalRes;

    public IconExploreHintView(Context context, int focusRes, int normalRes) {
        super(context);
        this.focusRes = focusRes;
        this.normalRes = normalRes;
        setGravity(Gravity.CENTER);
    }

    @Override
    public void initView(int length) {
        removeAllViews();
        // 3 dp side margins put neighbouring icons 6 dp apart; the icon size comes from the
        // drawables, since the views wrap content.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(dot, lp);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? focusRes : normalRes);
        }
    }
}
