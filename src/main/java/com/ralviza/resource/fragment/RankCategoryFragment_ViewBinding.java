/*
 * Assigns RankCategoryFragment's two annotated view fields by id from a root view, and clears them
 * again. The constructor looks up each id and throws if a view is missing or has the wrong type.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class RankCategoryFragment_ViewBinding implements Unbinder {
  private RankCategoryFragment target;

  @UiThread
  public RankCategoryFragment_ViewBinding(RankCategoryFragment target, View source) {
    this.target = target;

    target.layoutAnimLoding = Utils.findRequiredViewAsType(source, R.id.layout_anim_loading, "field 'layoutAnimLoding'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankCategoryFragment target = this.target;
    // unbind works only once; a second call throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAnimLoding = null;
    target.recyclerView = null;
  }
}
