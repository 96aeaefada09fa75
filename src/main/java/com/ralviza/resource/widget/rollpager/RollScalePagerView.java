package com.ralviza.resource.widget.rollpager;

import android.content.Context;
import android.util.AttributeSet;

/** A RollPagerView whose side pages show shrunk beside the current one. */
public class RollScalePagerView extends RollPagerView {

    public RollScalePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewPager().setPageTransformer(false, (page, position) -> {
            float scale = 1 - 0.1f * Math.min(1, Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        });
    }
}
