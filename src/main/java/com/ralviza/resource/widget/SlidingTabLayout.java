/*
 * Builds a row of TextView tabs from the titles inside a horizontal scroller and keeps one of them
 * marked. Page changes from the ViewPager and tab clicks both end in select, which recolours the
 * tabs and records current. setViewPager installs the titles and the page listener and builds the
 * tabs. notifyDataSetChanged rebuilds the tabs from the same titles array.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/** One tab per title, kept in step with its ViewPager. */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager viewPager;
    /**
     * Empty until setViewPager, so no tabs are built before then.
     */
    private String[] titles = new String[0];
    private OnTabSelectListener listener;
    /**
     * The index last passed to select. A click compares against it to choose between reselect and
     * select.
     */
    private int current;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager, String[] titles) {
        viewPager = pager;
        this.titles = titles;
        // Swipes, or code that changes the page, reach select through this listener.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int index) {
        if (viewPager != null) {
            // setCurrentItem fires onPageSelected when the page changes, which selects again. The
            // direct select covers the cases where that does not happen, such as the same page or
            // no pager.
            viewPager.setCurrentItem(index);
        }
        select(index);
    }

    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Padding is in raw pixels, not dp.
            tab.setPadding(24, 0, 24, 0);
            // The listener is told before the page moves, so current still holds the old index
            // when choosing between reselect and select.
            tab.setOnClickListener(v -> {
                if (listener != null) {
                    if (index == current) {
                        listener.onTabReselect(index);
                    } else {
                        listener.onTabSelect(index);
                    }
                }
                setCurrentTab(index);
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // After a rebuild the highlight follows the pager's current page, or the first tab when
        // there is no pager.
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.parseColor("#4889F5") : Color.parseColor("#333333"));
        }
    }
}
