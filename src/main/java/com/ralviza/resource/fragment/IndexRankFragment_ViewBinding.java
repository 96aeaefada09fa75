/*
 * Looks up the tab strip and the pager in the fragment's inflated view, stores them in the
 * fragment's fields, and clears those fields again on unbind.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralviza.resource.R;

public class IndexRankFragment_ViewBinding implements Unbinder {
  private IndexRankFragment target;

  @UiThread
  public IndexRankFragment_ViewBinding(IndexRankFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The quoted field
    // name is used in that error.
    target.tabChannel = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabChannel'", TabLayout.class);
    target.viewpagerChannel = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewpagerChannel'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRankFragment target = this.target;
    // A second unbind throws, because target is nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabChannel = null;
    target.viewpagerChannel = null;
  }
}
