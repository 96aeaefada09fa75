/*
 * Wires ScreenTVActivity's header, time and state texts and centre layout to fields. It routes
 * clicks on change_device, iv_right, iv_select and iv_refresh to four handlers. None of the
 * clickable views is also a field, so this object holds the only references unbind uses to detach
 * their listeners. Construction must run once the layout is in the window, and unbind may succeed
 * only once.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class ScreenTVActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which throws if it finds it already cleared.
     */
    private ScreenTVActivity target;

    /**
     * These four views exist here only for listener removal in unbind.
     */
    private View changeDeviceView;
    private View ivRightView;
    private View ivSelectView;
    private View ivRefreshView;

    /**
     * The decor view is the root, so call this after setContentView.
     */
    @UiThread
    public ScreenTVActivity_ViewBinding(ScreenTVActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScreenTVActivity_ViewBinding(final ScreenTVActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.layoutCenter = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layoutCenter'", LinearLayout.class);
        // Each clickable view is bound by method description only, so a missing id throws
        // IllegalStateException naming the handler.
        View changeDeviceView = Utils.findRequiredView(source, R.id.change_device, "method 'onClickChangeDevice'");
        this.changeDeviceView = changeDeviceView;
        changeDeviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChangeDevice();
            }
        });
        // iv_right calls onClickFinish; the handler is chosen by this id, not by the view's name.
        View ivRightView = Utils.findRequiredView(source, R.id.iv_right, "method 'onClickFinish'");
        this.ivRightView = ivRightView;
        // Like the other three, the listener debounces, so taps delivered together reach the
        // handler once.
        ivRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFinish();
            }
        });
        View ivSelectView = Utils.findRequiredView(source, R.id.iv_select, "method 'onClickSelectVideo'");
        this.ivSelectView = ivSelectView;
        ivSelectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectVideo();
            }
        });
        View ivRefreshView = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onClickRefresh'");
        this.ivRefreshView = ivRefreshView;
        // Debounced, so a rapid double tap on refresh triggers a single onClickRefresh.
        ivRefreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRefresh();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target and nulling it first is what makes a second unbind throw.
        ScreenTVActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutHeader = null;
        target.tvTime = null;
        target.tvState = null;
        target.layoutCenter = null;

        // All four listeners are removed so the views stop holding the activity through the
        // anonymous classes.
        changeDeviceView.setOnClickListener(null);
        changeDeviceView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        ivSelectView.setOnClickListener(null);
        ivSelectView = null;
        ivRefreshView.setOnClickListener(null);
        ivRefreshView = null;
    }
}
