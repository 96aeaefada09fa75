/*
 * Wires the download screen's header, tab strip, pager and edit controls to MyDownloadActivity,
 * and sends clicks on tv_all, tv_right and tv_del to its handlers. The constructor assigns eight
 * fields on the activity. It keeps the three clickable views here so that unbind can detach their
 * listeners. unbind clears the activity fields and then the listeners, and throws if the binding
 * was already cleared.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralviza.resource.R;

public class MyDownloadActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check in unbind depends on it.
     */
    private MyDownloadActivity target;

    /**
     * These views carry listeners. tv_del is bound for its click only, with no activity field.
     */
    private View tvAllView;
    private View tvRightView;
    private View tvDelView;

    /**
     * Looks up views under the window decor view, so the layout must already be set. A missing id
     * or a wrong view type throws IllegalStateException naming the field.
     */
    @UiThread
    public MyDownloadActivity_ViewBinding(MyDownloadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDownloadActivity_ViewBinding(final MyDownloadActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.layoutDel = Utils.findRequiredViewAsType(source, R.id.layout_del, "field 'layoutDel'", LinearLayout.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        // The layout must use the FlycoTabLayout SlidingTabLayout at this id, or the cast fails at
        // bind time.
        target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", SlidingTabLayout.class);
        // tv_all is both stored in tvAll and made clickable: findRequiredView fetches it once, and
        // castView checks that it is a TextView.
        View tvAllView = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClickAll'");
        target.tvAll = Utils.castView(tvAllView, R.id.tv_all, "field 'tvAll'", TextView.class);
        this.tvAllView = tvAllView;
        // Debounced, so a rapid double tap does not run onClickAll twice.
        tvAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAll();
            }
        });
        View tvRightView = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickRight'");
        target.tvRight = Utils.castView(tvRightView, R.id.tv_right, "field 'tvRight'", TextView.class);
        this.tvRightView = tvRightView;
        tvRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRight();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
        View tvDelView = Utils.findRequiredView(source, R.id.tv_del, "method 'onClickDel'");
        this.tvDelView = tvDelView;
        tvDelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking a local copy and then nulling the field means a second call sees null and throws,
        // rather than clearing twice.
        MyDownloadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.layoutDel = null;
        target.layoutHeader = null;
        target.layoutTab = null;
        target.tvAll = null;
        target.tvRight = null;
        target.tvTitle = null;
        target.viewPager = null;

        // Detaching the listeners releases the anonymous classes that capture the activity.
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvDelView.setOnClickListener(null);
        tvDelView = null;
    }
}
