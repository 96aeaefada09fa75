/*
 * Assigns the fragment's view fields to views found by id in the inflated layout, and routes
 * clicks on the condition text to onClickTvCondition. unbind undoes both. Each lookup is required,
 * so a missing id or a view of the wrong type throws during binding.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class IndexMovieCategoryFragment_ViewBinding implements Unbinder {
  private IndexMovieCategoryFragment target;

  private View tvConditionView;

  /**
   * All lookups happen here. Note that scrollView_column feeds viewType and scrollView_type feeds
   * viewSubType.
   */
  @UiThread
  public IndexMovieCategoryFragment_ViewBinding(final IndexMovieCategoryFragment target,
      View source) {
    this.target = target;

    View view;
    target.layoutAnimLoding = Utils.findRequiredViewAsType(source, R.id.layout_anim_loading, "field 'layoutAnimLoding'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_condition, "field 'tvCondition' and method 'onClickTvCondition'");
    target.tvCondition = Utils.castView(view, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    // Kept so that unbind can remove the click listener from this view.
    tvConditionView = view;
    // The debouncing listener drops rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTvCondition();
      }
    });
    target.layoutAppbar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'layoutAppbar'", AppBarLayout.class);
    target.viewType = Utils.findRequiredViewAsType(source, R.id.scrollView_column, "field 'viewType'", RecyclerView.class);
    target.viewArea = Utils.findRequiredViewAsType(source, R.id.scrollView_area, "field 'viewArea'", RecyclerView.class);
    target.viewSubType = Utils.findRequiredViewAsType(source, R.id.scrollView_type, "field 'viewSubType'", RecyclerView.class);
    target.viewYear = Utils.findRequiredViewAsType(source, R.id.scrollView_year, "field 'viewYear'", RecyclerView.class);
    target.viewTag = Utils.findRequiredViewAsType(source, R.id.scrollView_tag, "field 'viewTag'", RecyclerView.class);
    target.viewSort = Utils.findRequiredViewAsType(source, R.id.scrollView_sort, "field 'viewSort'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'recyclerView'", RefreshRecyclerView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMovieCategoryFragment target = this.target;
    // Bindings can be cleared only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAnimLoding = null;
    target.tvCondition = null;
    target.layoutAppbar = null;
    target.viewType = null;
    target.viewArea = null;
    target.viewSubType = null;
    target.viewYear = null;
    target.viewTag = null;
    target.viewSort = null;
    target.recyclerView = null;
    target.viewLine = null;

    // The listener is removed and the view reference dropped, so the binding keeps no view after
    // unbinding.
    tvConditionView.setOnClickListener(null);
    tvConditionView = null;
  }
}
