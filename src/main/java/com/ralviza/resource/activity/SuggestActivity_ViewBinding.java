/*
 * Binds a SuggestActivity's header views, list, and three text inputs (content, contact and email)
 * into its fields. Clicks on the submit layout go to onClickSubmit. The submit layout has no
 * activity field, so this binding holds the only stored reference to it, which unbind needs to
 * remove the listener. Construction throws at the first missing or mistyped view, and unbind
 * throws when called a second time.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SuggestActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills. unbind nulls it to mark the binding as
     * cleared.
     */
    private SuggestActivity target;

    /**
     * The only view kept here, because it is the only one with a listener to detach.
     */
    private View layoutSubmitView;

    @UiThread
    public SuggestActivity_ViewBinding(SuggestActivity target) {
        // Searches from the window's decor view, so the activity's content must be set before this
        // is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        // The list is looked up under the id recycleView and typed as RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        // The three inputs are required, so a layout lacking any of them fails here rather than at
        // submit time.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        // Looked up only to attach the click handler. The message names the method because no
        // field receives this view.
        View layoutSubmitView = Utils.findRequiredView(source, R.id.layout_submit, "method 'onClickSubmit'");
        this.layoutSubmitView = layoutSubmitView;
        // The debouncing listener lets one tap through and ignores further taps until the main
        // thread runs again, so a double tap calls onClickSubmit once.
        layoutSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestActivity target = this.target;
        // A repeated unbind reaches this check with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvLeft = null;
        target.tvTitle = null;
        target.layoutHeader = null;
        target.recyclerView = null;
        target.etContent = null;
        target.etContact = null;
        target.etEmail = null;

        // Detaching the listener releases the activity captured by the anonymous class.
        layoutSubmitView.setOnClickListener(null);
        layoutSubmitView = null;
    }
}
