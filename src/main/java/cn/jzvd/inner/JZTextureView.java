package cn.jzvd.inner;

import android.content.Context;

/** Stand-in for the forked texture view: a, b hold the current video width and height. */
public class JZTextureView extends cn.jzvd.JZTextureView {
    public int a, b;

    public JZTextureView(Context context) {
        super(context);
    }

    @Override
    public void setVideoSize(int currentVideoWidth, int currentVideoHeight) {
        super.setVideoSize(currentVideoWidth, currentVideoHeight);
        a = this.currentVideoWidth;
        b = this.currentVideoHeight;
    }
}
