/*
 * Binds the SearchTVActivity's search text, wifi text, result and error layouts, and two image
 * buttons. The left image calls onClickFinish and the right one calls onClickRefresh. Construction
 * and unbind follow a strict pairing: every view that gets a listener is also stored on this
 * object, so unbind can detach exactly those listeners. A missing or wrongly typed view makes
 * construction throw before any later field is assigned.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SearchTVActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind. unbind uses it as a one-shot guard.
     */
    private SearchTVActivity target;

    /**
     * Holds the left and right image views so their listeners can be removed during unbind.
     */
    private View ivLeftView;
    private View ivRightView;

    @UiThread
    public SearchTVActivity_ViewBinding(SearchTVActivity target) {
        // Requires the activity's window content to be set already, because the lookups search the
        // decor view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchTVActivity_ViewBinding(final SearchTVActivity target, View source) {
        this.target = target;

        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
        // The lookup message names both the field and the handler, so a missing iv_left is
        // reported against both uses.
        View ivLeftView = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClickFinish'");
        target.ivLeft = Utils.castView(ivLeftView, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        this.ivLeftView = ivLeftView;
        // The listener captures the final target parameter, which is why the constructor parameter
        // is declared final.
        ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFinish();
            }
        });
        // Binds the right image the same way as the left: one lookup feeds both the ivRight field
        // and the onClickRefresh listener.
        View ivRightView = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClickRefresh'");
        target.ivRight = Utils.castView(ivRightView, R.id.iv_right, "field 'ivRight'", ImageView.class);
        this.ivRightView = ivRightView;
        ivRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRefresh();
            }
        });
        // layoutError and layoutResult are plain lookups with no listener, so unbind only nulls
        // them.
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.layoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'layoutResult'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchTVActivity target = this.target;
        // Throws if unbind already ran, so callers must not unbind the same binding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSearch = null;
        target.tvWifi = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.layoutError = null;
        target.layoutResult = null;

        // Each stored view has its listener set to null before the reference is dropped, which
        // releases the activity captured by the anonymous listener.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
    }
}
