/*
 * Binds EditPasswordActivity's header, phone text and password field, and sends clicks on
 * tv_submit to onClickRegister; unbind clears the same fields and the listener.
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

public class EditPasswordActivity_ViewBinding implements Unbinder {
    private EditPasswordActivity target;

    /**
     * The submit view has no field on the activity, so this is the only reference unbind can use
     * to detach its listener.
     */
    private View tvSubmitView;

    @UiThread
    public EditPasswordActivity_ViewBinding(EditPasswordActivity target) {
        // Using the decor view as the root requires the content view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPasswordActivity_ViewBinding(final EditPasswordActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        // This description appears in the exception if the layout has no tv_submit.
        View tvSubmitView = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClickRegister'");
        this.tvSubmitView = tvSubmitView;
        // Debouncing keeps a quick double tap from calling onClickRegister twice.
        tvSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRegister();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPasswordActivity target = this.target;
        // Rejects a second unbind instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutHeader = null;
        target.tvPhone = null;
        target.etPwd = null;

        // Clearing it drops the listener's hold on the activity.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
