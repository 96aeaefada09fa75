/*
 * AppBarLayout behaviour that shares its own OverScroller with the superclass so it can stop a
 * running fling. The context constructor creates the scroller and uses reflection to store it in
 * the ancestor's field named scroller. onNestedPreScroll then aborts that scroller whenever it is
 * still animating, before the normal pre-scroll runs.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {

    private OverScroller scroller;

    public CustomBehavior() {
        super();
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {

        // This guard stops a second scroller from being created and injected.
        if (scroller != null) {
            return;
        }
        scroller = new OverScroller(context);
        try {
            // Swaps the scroller field of HeaderBehavior, three superclasses up, for this instance's scroller. On
            // failure the default scroller stays. The no-argument constructor never sets scroller.
            Field field = getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");// 获取父类字段
            field.setAccessible(true);
            // After this call, scroller and the ancestor's field refer to the same object, which
            // is what lets abortAnimation below stop the ancestor's fling.
            field.set(this, scroller);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // computeScrollOffset returns true while an animation is unfinished. Aborting it lets a
        // new drag move the bar from where it is, instead of competing with the leftover fling.
        // scroller is null when the no-argument constructor was used.
        if (scroller != null && scroller.computeScrollOffset()) {
            scroller.abortAnimation();
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
