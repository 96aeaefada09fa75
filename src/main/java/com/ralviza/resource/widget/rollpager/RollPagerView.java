/*
 * Wraps a ViewPager and an optional HintView in a FrameLayout and plays the pages on a main-thread
 * timer. A looping adapter starts far from position 0, and each page change sets the dot by
 * remainder. Adapter or hint changes rebuild the dots through dataSetChanged. The timer moves one
 * page ahead and reposts itself every playDelay ms; setPlayDelay, attach and detach restart or
 * stop it.
 */
package com.ralviza.resource.widget.rollpager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/** A banner pager that plays its pages in a loop, with page dots. */
public class RollPagerView extends FrameLayout {
    private final ViewPager viewPager;
    private HintView hintView;
    private int playDelay;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts even when there is nothing to scroll, so autoplay picks up once an adapter with two
     * or more pages is set.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            handler.postDelayed(this, playDelay);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null && viewPager.getAdapter() instanceof LoopPagerAdapter) {
                    int real = ((LoopPagerAdapter) viewPager.getAdapter()).getRealCount();
                    // With 5 real pages, position 5003 marks dot 3; real > 0 keeps the remainder
                    // from dividing by zero.
                    if (real > 0) hintView.setCurrent(position % real);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setDefaultHintView() {
        setHintView(new ColorPointHintView(getContext(), Color.WHITE, Color.argb(120, 255, 255, 255)));
    }

    public void setHintView(HintView hint) {
        // The old hint is removed first, so only one row of dots is on screen.
        if (hintView instanceof View) {
            removeView((View) hintView);
        }
        hintView = hint;
        if (hint instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
            addView((View) hint, lp);
        }
        dataSetChanged();
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            int real = ((LoopPagerAdapter) adapter).getRealCount();
            // Starts at a multiple of the real count so the first page lines up with dot 0: 4
            // pages start at 4000, which leaves thousands of backward swipes before position 0.
            if (real > 1) viewPager.setCurrentItem(real * 1000, false);
        }
        dataSetChanged();
        // Restarts the timer, so a new adapter gets a full interval before the first move.
        setPlayDelay(playDelay);
    }

    void dataSetChanged() {
        if (hintView != null && viewPager.getAdapter() instanceof LoopPagerAdapter) {
            hintView.initView(((LoopPagerAdapter) viewPager.getAdapter()).getRealCount());
        }
    }

    public void setPlayDelay(int delay) {
        playDelay = delay;
        // Removing first keeps a single pending runnable however often this runs; a delay of 0 or
        // less stops autoplay.
        handler.removeCallbacks(next);
        if (delay > 0) {
            handler.postDelayed(next, delay);
        }
    }

    /** How long one page change takes, in ms. */
    public void setAnimationDurtion(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // Replaces ViewPager's private scroller with one that ignores the requested duration
            // and eases out with t(2-t): at half the time, 75% of the distance is covered.
            field.set(viewPager, new Scroller(getContext(), (Interpolator) t -> t * (2 - t)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes autoplay after re-attach; the detach below drops the pending runnable, so a
        // detached pager stops moving.
        setPlayDelay(playDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
