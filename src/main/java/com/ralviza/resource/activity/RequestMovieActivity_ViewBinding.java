/*
 * Binds the movie request form to RequestMovieActivity: header views and two EditTexts become
 * fields, and tv_submit clicks call onClickSubmit. The submit view is the only one kept here, so
 * that unbind can remove its listener after clearing the six activity fields. unbind throws if
 * called again.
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

public class RequestMovieActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a repeat unbind is detected.
     */
    private RequestMovieActivity target;

    private View tvSubmitView;

    /**
     * Looks up views under the decor view, so the content view must be set first or a lookup
     * throws IllegalStateException.
     */
    @UiThread
    public RequestMovieActivity_ViewBinding(RequestMovieActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RequestMovieActivity_ViewBinding(final RequestMovieActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // etName and etContent must be EditTexts in the layout; any other type makes the binding
        // throw at construction.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // tv_submit has no activity field and is bound only for its click.
        View tvSubmitView = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClickSubmit'");
        this.tvSubmitView = tvSubmitView;
        // Debounced, so a double tap does not call onClickSubmit twice.
        tvSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before the fields makes any second unbind throw.
        RequestMovieActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvLeft = null;
        target.layoutHeader = null;
        target.tvTitle = null;
        target.etName = null;
        target.etContent = null;

        // Removing the listener frees the captured activity reference.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
