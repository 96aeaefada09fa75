/*
 * Binds the ShareActivity's root FrameLayout into its layoutRoot field and clears it in unbind. It
 * attaches no click listeners, so the binding holds only the activity.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        // Uses the decor view as the root, so the share layout must already be the window's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;

        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_share_root, "field 'layoutRoot'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutRoot = null;
    }
}
