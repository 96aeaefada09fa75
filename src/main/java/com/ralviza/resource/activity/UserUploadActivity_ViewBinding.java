/*
 * Binds a UserUploadActivity's header views, avatar image, name text and movie list into its
 * fields, and clears them in unbind. It attaches no click listeners, so the only state is the
 * activity reference that unbind nulls.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class UserUploadActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. That null is what makes a repeated unbind throw.
     */
    private UserUploadActivity target;

    @UiThread
    public UserUploadActivity_ViewBinding(UserUploadActivity target) {
        // Looks up views from the decor view, so the layout must already be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserUploadActivity_ViewBinding(UserUploadActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tvRight is bound as a field only. Any click behaviour for it is left to the activity.
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The list is typed as the app's RefreshRecyclerView. If rv_movie_list is any other class,
        // the lookup throws.
        target.rvMovieList = Utils.findRequiredViewAsType(source, R.id.rv_movie_list, "field 'rvMovieList'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserUploadActivity target = this.target;
        // Rejects a second unbind before clearing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.layoutHeader = null;
        target.ivAvator = null;
        target.tvName = null;
        target.rvMovieList = null;
    }
}
