/*
 * Makes a finite page list look endless: with two or more real pages ViewPager sees
 * Integer.MAX_VALUE positions, each mapped to a real page by remainder. Data changes are passed to
 * the owning RollPagerView so its dots are rebuilt.
 */
package com.ralviza.resource.widget.rollpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/** Pages repeat without end; subclasses give the real pages. */
public abstract class LoopPagerAdapter extends PagerAdapter {
    private final RollPagerView pagerView;

    public LoopPagerAdapter(RollPagerView pagerView) {
        this.pagerView = pagerView;
    }

    public abstract int getRealCount();

    public abstract View getView(ViewGroup container, int position);

    @Override
    public int getCount() {
        // With one page or none the real count is used, so a single page cannot be swiped.
        return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 3 real pages, position 7 asks for page 1; a null view becomes an empty one, so the
        // pager still gets an object.
        View view = getView(container, position % getRealCount());
        if (view == null) {
            view = new View(container.getContext());
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        pagerView.dataSetChanged();
    }
}
