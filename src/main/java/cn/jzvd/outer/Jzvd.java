package cn.jzvd.outer;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the forked player base: statics and constants come from jiaozivideoplayer 7.7.0. */
public abstract class Jzvd extends cn.jzvd.Jzvd {

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
