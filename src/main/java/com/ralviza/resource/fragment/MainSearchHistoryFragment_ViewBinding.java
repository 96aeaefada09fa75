/*
 * Binds the search-history fragment's list, history title row, tag flow layout, delete icon and ad
 * container, and wires the delete icon to onClickClear. Only the delete icon carries a listener,
 * so it is the only view this object keeps for unbind.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MainSearchHistoryFragment_ViewBinding implements Unbinder {
  private MainSearchHistoryFragment target;

  private View ivDelView;

  @UiThread
  public MainSearchHistoryFragment_ViewBinding(final MainSearchHistoryFragment target, View source) {
    this.target = target;

    // The fragment field recycleView is filled from id rv_hot; field name and id differ, so the
    // two must be matched by id, not by name.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'recycleView'", RecyclerView.class);
    target.layoutHistoryTitle = Utils.findRequiredViewAsType(source, R.id.layout_history_title, "field 'layoutHistoryTitle'", RelativeLayout.class);
    // The view at layout_tag must be the flow layout library's TagFlowLayout, else the typed
    // lookup throws.
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", TagFlowLayout.class);
    View ivDelView = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClickClear'");
    target.ivDel = Utils.castView(ivDelView, R.id.iv_del, "field 'ivDel'", ImageView.class);
    this.ivDelView = ivDelView;
    ivDelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSearchHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.layoutHistoryTitle = null;
    target.layoutTag = null;
    target.ivDel = null;
    target.layoutAd = null;

    // Listener removal comes after the fields are nulled and uses ivDelView, which unbind has not
    // cleared yet.
    ivDelView.setOnClickListener(null);
    ivDelView = null;
  }
}
