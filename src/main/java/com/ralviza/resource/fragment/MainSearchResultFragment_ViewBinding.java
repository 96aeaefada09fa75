/*
 * Binds MainSearchResultFragment's tab bar and view pager to views found by id in the inflated
 * layout, and nulls both on unbind. unbind clears target first, so a second call throws
 * IllegalStateException.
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

public class MainSearchResultFragment_ViewBinding implements Unbinder {
  private MainSearchResultFragment target;

  @UiThread
  public MainSearchResultFragment_ViewBinding(MainSearchResultFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the view is missing or has the
    // wrong type.
    target.tabChannel = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabChannel'", TabLayout.class);
    target.viewpagerChannel = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewpagerChannel'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabChannel = null;
    target.viewpagerChannel = null;
  }
}
