/*
 * Attaches MyUploadActivity's header, profile row, movie list and empty-state layout to its
 * fields, and routes btn_upload clicks to onClickUpload. Only the upload button gets a listener,
 * so it is the one view kept here for unbind to detach. unbind clears the eight activity fields
 * and can succeed only once.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class MyUploadActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses the null to reject a repeat call.
     */
    private MyUploadActivity target;

    private View btnUploadView;

    /**
     * Uses the window decor view as root, so setContentView must come first or lookups throw
     * IllegalStateException.
     */
    @UiThread
    public MyUploadActivity_ViewBinding(MyUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyUploadActivity_ViewBinding(final MyUploadActivity target, View source) {
        this.target = target;

        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // The quoted descriptions appear only in error messages; each assignment is made by the
        // id, so the field names ivAvator and layoutUpoloadEmpty must match the activity exactly.
        target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rvMovieList = Utils.findRequiredViewAsType(source, R.id.rv_movie_list, "field 'rvMovieList'", RefreshRecyclerView.class);
        target.layoutUpoloadEmpty = Utils.findRequiredViewAsType(source, R.id.layout_upload_empty, "field 'layoutUpoloadEmpty'", RelativeLayout.class);
        // btn_upload has no activity field; it is fetched for its click only.
        View btnUploadView = Utils.findRequiredView(source, R.id.btn_upload, "method 'onClickUpload'");
        this.btnUploadView = btnUploadView;
        // Debounced, so a quick double tap does not start two uploads through onClickUpload.
        btnUploadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpload();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be nulled first, so a second unbind throws.
        MyUploadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutHeader = null;
        target.ivLeft = null;
        target.ivAvator = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rvMovieList = null;
        target.layoutUpoloadEmpty = null;

        // Detaching the listener drops the captured activity reference from the button.
        btnUploadView.setOnClickListener(null);
        btnUploadView = null;
    }
}
