/*
 * Binds IndexActivity's single view pager, found by the id view_pager and typed as
 * CustomViewPager, and clears it on unbind.
 */
package com.ralviza.resource.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.CustomViewPager;

public class IndexActivity_ViewBinding implements Unbinder {
    private IndexActivity target;

    @UiThread
    public IndexActivity_ViewBinding(IndexActivity target) {
        // Needs the content view set first, because views are found under the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexActivity_ViewBinding(IndexActivity target, View source) {
        this.target = target;

        // Throws if view_pager is missing or is not a CustomViewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
