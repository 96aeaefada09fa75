/*
 * A centred grey TextView that the pull-to-refresh frame drives through its UI handler callbacks.
 * The text is cleared on reset and shows a pull prompt when a pull starts. It switches to the
 * release prompt once the pull passes the refresh offset, then shows the refreshing and done
 * messages.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/** Pull-to-refresh header: a line of text that follows the pull. */
public class RefreshHeader extends TextView implements PtrUIHandler {

    public RefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Padding is in raw pixels, and together with the text line it sets the header's height.
        setPadding(0, 24, 0, 24);
        setTextColor(0xFF999999);
    }

    public int getBollImageTop() {
        return getPaddingTop();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText("");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // The text switches between the pull and release prompts only while the finger is down in
        // the prepare state. After release, the begin and complete callbacks set the text.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            setText(indicator.isOverOffsetToRefresh() ? "松开刷新" : "下拉刷新");
        }
    }
}
