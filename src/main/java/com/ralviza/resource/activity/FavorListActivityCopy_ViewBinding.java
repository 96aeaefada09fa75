/*
 * Connects a FavorListActivityCopy instance to four views in its layout and later detaches them.
 * The constructor looks up each view by resource id under a root view and assigns it to the
 * matching field on the target. unbind clears those fields and the stored target, so each binding
 * can be unbound only once.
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

public class FavorListActivityCopy_ViewBinding implements Unbinder {
    private FavorListActivityCopy target;

    @UiThread
    public FavorListActivityCopy_ViewBinding(FavorListActivityCopy target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FavorListActivityCopy_ViewBinding(FavorListActivityCopy target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavorListActivityCopy target = this.target;
        // A second unbind call fails here, because the first call set the stored target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutHeader = null;
        target.recyclerView = null;
    }
}
