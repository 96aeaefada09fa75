package com.ralviza.resource.widget.rollpager;

/** The looping adapter of a RollScalePagerView. */
public abstract class LoopScalePagerAdapter extends LoopPagerAdapter {
    public LoopScalePagerAdapter(RollScalePagerView pagerView) {
        super(pagerView);
    }
}
