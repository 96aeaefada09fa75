/*
 * Connects SubjectDetailListActivity's annotated view fields to the views of a layout. The
 * constructor looks up each id under the given root and casts the result to the field's type, and
 * unbind clears the same fields. The one-argument constructor uses the activity window's decor
 * view as the root, so the content view must already be set when it runs. A binding can be cleared
 * only once, and a second unbind throws.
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
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class SubjectDetailListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind is called; null afterwards marks the binding as already
     * cleared.
     */
    private SubjectDetailListActivity target;

    @UiThread
    public SubjectDetailListActivity_ViewBinding(SubjectDetailListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubjectDetailListActivity_ViewBinding(SubjectDetailListActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.ivNewLeft = Utils.findRequiredViewAsType(source, R.id.iv_new_left, "field 'ivNewLeft'", ImageView.class);
        target.tvNewTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_title, "field 'tvNewTitle'", TextView.class);
        target.layoutNewHeader = Utils.findRequiredViewAsType(source, R.id.layout_new_header, "field 'layoutNewHeader'", RelativeLayout.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
        target.viewMovieList = Utils.findRequiredViewAsType(source, R.id.view_movie_list, "field 'viewMovieList'", RefreshRecyclerView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_album_cover, "field 'ivCover'", ImageView.class);
        target.layoutBar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'layoutBar'", AppBarLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectDetailListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.tvAlbumName = null;
        target.tvDesc = null;
        target.layoutHeader = null;
        target.ivNewLeft = null;
        target.tvNewTitle = null;
        target.layoutNewHeader = null;
        target.layoutTitle = null;
        target.viewMovieList = null;
        target.ivCover = null;
        target.layoutBar = null;
        target.ivRight = null;
    }
}
