/*
 * A TextView set up for an endless marquee in its constructor. It starts scrolling once init marks
 * it selected, and isFocused answering true meets the marquee's focus condition without real
 * focus.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/** A single-line TextView that scrolls its text without needing focus. */
public class MarqueeTextviewNofocus extends TextView {

    public MarqueeTextviewNofocus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * Marking the view selected is what starts the marquee.
     */
    public void init(WindowManager windowManager) {
        setSelected(true);
    }

    public void setScrollDirection(int direction) {
    }

    public void setScrollMode(int mode) {
        // Mode 2 scrolls forever, and any other value scrolls once.
        setMarqueeRepeatLimit(mode == 2 ? -1 : 1);
    }

    /**
     * Always true, so the marquee keeps running when another view holds focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
