/*
 * Binds FriendInviteCodeActivity's header and code input by id and sends clicks on btn_submit to
 * onClickSubmit; unbind undoes both.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class FriendInviteCodeActivity_ViewBinding implements Unbinder {
    private FriendInviteCodeActivity target;

    /**
     * The submit view is not a field of the activity, so unbind uses this reference to detach its
     * listener.
     */
    private View btnSubmitView;

    @UiThread
    public FriendInviteCodeActivity_ViewBinding(FriendInviteCodeActivity target) {
        // Views are searched under the window's decor view, so call this after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendInviteCodeActivity_ViewBinding(final FriendInviteCodeActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        // Throws, naming etCode, if the layout lacks et_code or that view is not an EditText.
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        View btnSubmitView = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
        this.btnSubmitView = btnSubmitView;
        // Debouncing stops a quick double tap from submitting twice before the first call is
        // handled.
        btnSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendInviteCodeActivity target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutHeader = null;
        target.etCode = null;

        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
