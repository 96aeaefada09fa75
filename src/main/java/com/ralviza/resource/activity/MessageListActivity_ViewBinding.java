/*
 * Binds four views of the message list screen to fields of MessageListActivity through Butter
 * Knife, and clears them again in unbind. No click handlers are installed.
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

public class MessageListActivity_ViewBinding implements Unbinder {
    private MessageListActivity target;

    /**
     * Uses the window's decor view as the root, so it must run after setContentView; otherwise
     * each required lookup throws IllegalStateException.
     */
    @UiThread
    public MessageListActivity_ViewBinding(MessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_message_list, "field 'recyclerView'", RefreshRecyclerView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before the fields are cleared, so a second unbind fails the check and
        // throws.
        MessageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.recyclerView = null;
        target.layoutHeader = null;
    }
}
