/*
 * Adapts the base JzvdStd player view by adding hook methods that subclasses can override. Start
 * and retry clicks, seek completion and control visibility changes are routed through these hooks,
 * and each hook's default calls the base behaviour, so a subclass can intercept one case without
 * touching the others. It also keeps its own texture-view reference in step with the base one.
 */
package cn.jzvd.outer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.jzvd.inner.JZTextureView;

/** Stand-in for the forked JzvdStd: maps the fork's hooks onto jiaozivideoplayer 7.7.0. */
public class JzvdStd extends cn.jzvd.JzvdStd {
    public View layoutAnimLoading;
    public JZTextureView textureView;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Only an alias for the base loading progress bar, so showing or hiding one affects the
        // other.
        layoutAnimLoading = loadingProgressBar;
        // Touch events on the bottom progress bar go to this view's own touch handling.
        progressBar.setOnTouchListener(this);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        // Passing bottomPro twice gives the eight-argument overload its bottomProg value, so
        // subclasses need to override only that overload.
        setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout, bottomPro);
    }

    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout, int bottomProg) {
        // Must call super, because this class's seven-argument version would call straight back
        // here forever.
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        onStateSeekToPosition();
    }

    public void onStateSeekToPosition() {
    }

    @Override
    protected void clickRetryBtn() {
        onRetry();
    }

    public void onRetry() {
        // Calls the base handler directly, since going through clickRetryBtn would loop back into
        // onRetry.
        super.clickRetryBtn();
    }

    @Override
    protected void clickStart() {
        // Only STATE_PLAYING leads to onPauseBtnClick, and every other state leads to
        // onPlayBtnClick. Both defaults call the same base clickStart, so the split only matters
        // to a subclass that overrides one of them.
        if (state == STATE_PLAYING) {
            onPauseBtnClick();
        } else {
            onPlayBtnClick();
        }
    }

    public void onPlayBtnClick() {
        super.clickStart();
    }

    public void onPauseBtnClick() {
        super.clickStart();
    }

    @Override
    public void addTextureView() {
        // The field declared here hides the base field of the same name, so the old view is
        // removed through super; on the first call that field is null and nothing is removed.
        if (super.textureView != null) {
            textureViewContainer.removeView(super.textureView);
        }
        textureView = new JZTextureView(getContext().getApplicationContext());
        // Writing the new view to both fields keeps base code and subclasses on one instance.
        super.textureView = textureView;
        textureView.setSurfaceTextureListener(mediaInterface);
        textureViewContainer.addView(textureView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
