/*
 * Connects the invite screen's views to NewInviteActivity. The header, QR image, invite code,
 * count and five description lines become fields, and four views forward clicks to handlers. Only
 * tv_invite_code is both a field and clickable; tv_share, tv_view_count and tv_right are bound for
 * clicks alone. The constructor fills the fields in one pass and stores the four clickable views.
 * unbind later clears the activity's fields and then strips those views of their listeners.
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

public class NewInviteActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how repeat calls are refused.
     */
    private NewInviteActivity target;

    /**
     * There is one field per listener-bearing view. unbind needs them because the activity keeps
     * no reference to tv_share, tv_view_count or tv_right.
     */
    private View tvInviteCodeView;
    private View tvShareView;
    private View tvViewCountView;
    private View tvRightView;

    /**
     * The decor view is the root, so the layout must be set before this runs.
     */
    @UiThread
    public NewInviteActivity_ViewBinding(NewInviteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in source order. The first missing or mistyped id throws IllegalStateException,
     * and the fields after it stay unassigned.
     */
    @UiThread
    public NewInviteActivity_ViewBinding(final NewInviteActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Here layout_invite_code is a plain field while the code text itself takes the click, the
        // reverse of the invite fragment binding.
        target.layoutInviteCode = Utils.findRequiredViewAsType(source, R.id.layout_invite_code, "field 'layoutInviteCode'", LinearLayout.class);
        target.ivQR = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQR'", ImageView.class);
        View tvInviteCodeView = Utils.findRequiredView(source, R.id.tv_invite_code, "field 'tvInviteCode' and method 'onClickInviteCode'");
        target.tvInviteCode = Utils.castView(tvInviteCodeView, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        this.tvInviteCodeView = tvInviteCodeView;
        // Debounced, so taps delivered together call onClickInviteCode once.
        tvInviteCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInviteCode();
            }
        });
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        // tv_invite_desc1 to tv_invite_desc5 map to tvDesc1 to tvDesc5 in order, and every one
        // must exist in the layout.
        target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc1, "field 'tvDesc1'", TextView.class);
        target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc2, "field 'tvDesc2'", TextView.class);
        target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc3, "field 'tvDesc3'", TextView.class);
        target.tvDesc4 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc4, "field 'tvDesc4'", TextView.class);
        target.tvDesc5 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc5, "field 'tvDesc5'", TextView.class);
        // The share, view-count and right-header views are bound for their clicks only; the
        // activity gets no fields for them.
        View tvShareView = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickViewShare'");
        this.tvShareView = tvShareView;
        tvShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewShare();
            }
        });
        View tvViewCountView = Utils.findRequiredView(source, R.id.tv_view_count, "method 'onClickViewCount'");
        this.tvViewCountView = tvViewCountView;
        tvViewCountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewCount();
            }
        });
        // tv_right calls onClickRight, with the same debouncing as the other three.
        View tvRightView = Utils.findRequiredView(source, R.id.tv_right, "method 'onClickRight'");
        this.tvRightView = tvRightView;
        tvRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRight();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target and nulling the field before clearing makes a second unbind throw instead
        // of running again.
        NewInviteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutInviteCode = null;
        target.ivQR = null;
        target.tvInviteCode = null;
        target.tvCount = null;
        target.tvDesc1 = null;
        target.tvDesc2 = null;
        target.tvDesc3 = null;
        target.tvDesc4 = null;
        target.tvDesc5 = null;

        // All four listeners are removed so the views no longer hold the activity through the
        // anonymous classes.
        tvInviteCodeView.setOnClickListener(null);
        tvInviteCodeView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        tvViewCountView.setOnClickListener(null);
        tvViewCountView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
