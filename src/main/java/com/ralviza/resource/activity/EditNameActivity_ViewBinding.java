/*
 * Binds the views of EditNameActivity's layout to its fields and sends clicks on tv_right to
 * onClickSubmit; unbind reverses each step. Every lookup throws if its id is missing, and tv_right
 * is also cast to TextView for the tvRight field.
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

public class EditNameActivity_ViewBinding implements Unbinder {
    private EditNameActivity target;

    /**
     * Kept so that unbind can remove the click listener after the activity's fields are cleared.
     */
    private View tvRightView;

    @UiThread
    public EditNameActivity_ViewBinding(EditNameActivity target) {
        // Uses the window's decor view as the root, so this must run after the activity has set
        // its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
        this.target = target;

        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        View tvRightView = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickSubmit'");
        target.tvRight = Utils.castView(tvRightView, R.id.tv_right, "field 'tvRight'", TextView.class);
        this.tvRightView = tvRightView;
        // The debouncing listener ignores a repeat click that arrives before the first has been
        // handled, so a double tap runs onClickSubmit only once.
        tvRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditNameActivity target = this.target;
        // A second unbind throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutHeader = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.etContent = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
