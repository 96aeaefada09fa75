/*
 * Binds a ViewHistoryListActivity's header, list, a delete layout and three clickable texts.
 * tv_right calls onClickRight, tv_all calls onClickAll, and tv_left calls onClickDel. Each
 * clickable text is found once, cast into its activity field and stored on this binding, so unbind
 * can both null the field and detach the listener. Construction throws at the first missing or
 * mistyped view. unbind throws if run again after clearing.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class ViewHistoryListActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which blocks a second unbind.
     */
    private ViewHistoryListActivity target;

    /**
     * The three clickable texts, kept so their listeners can be removed.
     */
    private View tvRightView;
    private View tvAllView;
    private View tvLeftView;

    @UiThread
    public ViewHistoryListActivity_ViewBinding(ViewHistoryListActivity target) {
        // Requires the history layout to be attached to the window, because the lookups start from
        // the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewHistoryListActivity_ViewBinding(final ViewHistoryListActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // A single lookup supplies both the tvRight field and the onClickRight listener.
        View tvRightView = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickRight'");
        target.tvRight = Utils.castView(tvRightView, R.id.tv_right, "field 'tvRight'", TextView.class);
        this.tvRightView = tvRightView;
        tvRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRight();
            }
        });
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        // The list comes from the id recycleView and is stored as rvMovie.
        target.rvMovie = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rvMovie'", RecyclerView.class);
        // tv_all is bound the same way as tv_right, with its clicks going to onClickAll.
        View tvAllView = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClickAll'");
        target.tvAll = Utils.castView(tvAllView, R.id.tv_all, "field 'tvAll'", TextView.class);
        this.tvAllView = tvAllView;
        tvAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAll();
            }
        });
        // The tv_left text is wired to onClickDel, not to a left-named handler. Renaming either
        // side must keep this pairing.
        View tvLeftView = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClickDel'");
        target.tvLeft = Utils.castView(tvLeftView, R.id.tv_left, "field 'tvLeft'", TextView.class);
        this.tvLeftView = tvLeftView;
        tvLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDel();
            }
        });
        // layoutDel is a plain field with no listener, and it is the last view the constructor
        // requires.
        target.layoutDel = Utils.findRequiredViewAsType(source, R.id.layout_del, "field 'layoutDel'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHistoryListActivity target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.layoutHeader = null;
        target.rvMovie = null;
        target.tvAll = null;
        target.tvLeft = null;
        target.layoutDel = null;

        // Listeners are cleared before the references are dropped, releasing the activity captured
        // by each anonymous listener.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
    }
}
