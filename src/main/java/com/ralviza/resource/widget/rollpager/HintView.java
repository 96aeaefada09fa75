package com.ralviza.resource.widget.rollpager;

/** The page dots under a RollPagerView. */
public interface HintView {
    void initView(int length);

    void setCurrent(int current);
}
