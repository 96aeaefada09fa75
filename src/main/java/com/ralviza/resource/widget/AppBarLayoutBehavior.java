/*
 * Coordinator behaviour for an AppBarLayout that re-expands the bar when a fling leaves a tagged
 * RecyclerView resting at its top. onNestedPreFling finds the view tagged "recyclerView" inside
 * the scroll target, attaches one reusable listener to it and gives the listener the bar and the
 * target. When scrolling goes idle, the listener expands the bar if the list cannot scroll further
 * up, then detaches itself. onStartNestedScroll accepts every vertical nested scroll, and
 * onLayoutChild records the first bar it lays out.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {


    public class AppBarLayoutScrollListem extends RecyclerView.OnScrollListener {
        AppBarLayout appBarLayout;
        View scrollView;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // This runs only after onNestedPreFling has filled both fields. It looks the list up
            // again through the stored target rather than using the callback's view, and if no
            // list is found the listener stays attached.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && appBarLayout != null && scrollView != null) {
                RecyclerView recyclerView1 = (RecyclerView) scrollView.findViewWithTag("recyclerView");
                if (recyclerView1 != null) {
                    if (!recyclerView1.canScrollVertically(-1)) {//如果滑到到顶部
                        appBarLayout.setExpanded(true);
                    }
                    // Detaching means each registration serves a single fling; the next fling
                    // registers the listener again.
                    recyclerView1.removeOnScrollListener(this);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    AppBarLayoutScrollListem scrollListener = new AppBarLayoutScrollListem();
    private AppBarLayout appBarLayout;
    float bottomOffset;

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, final AppBarLayout child, View target, float velocityX, float velocityY) {
        RecyclerView recyclerView=(RecyclerView) target.findViewWithTag("recyclerView");
        if(recyclerView!=null){
            // Removing before adding keeps the same listener from being registered twice when
            // several flings arrive before it goes idle.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            scrollListener.appBarLayout=child;
            scrollListener.scrollView=target;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }


    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {

        final boolean isLayouted = super.onLayoutChild(parent, child, layoutDirection);
        // Only the first layout pass is recorded; later passes keep the original bar and its
        // bottom edge.
        if (this.appBarLayout == null) {
            this.appBarLayout = child;
            bottomOffset=child.getBottom();
        }
        return isLayouted;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Any nested scroll with a vertical axis is claimed, for touch and non-touch types alike,
        // without consulting the superclass.
        if ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
            return true;
        }
        return false;
    }

}
