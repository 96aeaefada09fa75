package cn.jzvd.inner;

import android.content.Context;

/**
 * Stand-in for the forked texture view: the video size is jiaozivideoplayer 7.7.0's
 * currentVideoWidth and currentVideoHeight.
 */
public class JZTextureView extends cn.jzvd.JZTextureView {

    public JZTextureView(Context context) {
        super(context);
    }
}
