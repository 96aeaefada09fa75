/*
 * Connects a FavorListActivity instance to five views in its layout: a back icon, a title, a
 * header, a tab strip and a view pager. It also detaches them later. The constructor looks up each
 * view by resource id under a root view and stores it in the target's field. unbind nulls those
 * fields and the stored target, so a binding can be cleared only once.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralviza.resource.R;

public class FavorListActivity_ViewBinding implements Unbinder {
    private FavorListActivity target;

    @UiThread
    public FavorListActivity_ViewBinding(FavorListActivity target) {
        // The decor view is the lookup root, so the content view must be set before the binding is
        // created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FavorListActivity_ViewBinding(FavorListActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent under source or the view
        // is of another type. The quoted string names the field in that error.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.tabChannel = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabChannel'", TabLayout.class);
        target.viewpagerChannel = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewpagerChannel'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavorListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before the fields, so a repeated unbind call hits the null
        // check above.
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutHeader = null;
        target.tabChannel = null;
        target.viewpagerChannel = null;
    }
}
