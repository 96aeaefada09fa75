/*
 * Binds the invite list screen's header, count text and RecyclerView to MyInviteListActivity. It
 * forwards clicks on tv_right to onClickMyInvite and clicks on tv_my_invite to onClickInvite. All
 * lookups happen once in the constructor; unbind undoes them and can succeed only once.
 */
package com.ralviza.resource.activity;

import android.view.View;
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

public class MyInviteListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which throws if it finds this already null.
     */
    private MyInviteListActivity target;

    /**
     * Kept so unbind can remove their listeners. tv_my_invite has no activity field, only a
     * handler.
     */
    private View tvRightView;
    private View tvMyInviteView;

    /**
     * Binds against the decor view, so call it after setContentView. Any missing id throws
     * IllegalStateException.
     */
    @UiThread
    public MyInviteListActivity_ViewBinding(MyInviteListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyInviteListActivity_ViewBinding(final MyInviteListActivity target, View source) {
        this.target = target;

        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The handler is picked by id: tv_right calls onClickMyInvite while tv_my_invite calls
        // onClickInvite. Swapping the ids in the layout swaps which handler runs.
        View tvRightView = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickMyInvite'");
        target.tvRight = Utils.castView(tvRightView, R.id.tv_right, "field 'tvRight'", TextView.class);
        this.tvRightView = tvRightView;
        // Debounced, so a rapid second tap does not call onClickMyInvite again.
        tvRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMyInvite();
            }
        });
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.viewInviteList = Utils.findRequiredViewAsType(source, R.id.view_invite_list, "field 'viewInviteList'", RecyclerView.class);
        View tvMyInviteView = Utils.findRequiredView(source, R.id.tv_my_invite, "method 'onClickInvite'");
        this.tvMyInviteView = tvMyInviteView;
        tvMyInviteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInvite();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target and nulling the field first is what makes a repeat unbind throw.
        MyInviteListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutHeader = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvCount = null;
        target.viewInviteList = null;

        // Removing the listeners lets the views drop the activity reference captured by the
        // anonymous listeners.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvMyInviteView.setOnClickListener(null);
        tvMyInviteView = null;
    }
}
