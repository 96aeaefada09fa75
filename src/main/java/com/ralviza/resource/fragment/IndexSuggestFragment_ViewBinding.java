/*
 * Binds the fragment's loading overlay and refresh list by view id, casting each to its field type
 * and failing with the field name if a view is missing; unbind clears both fields.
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

public class IndexSuggestFragment_ViewBinding implements Unbinder {
  private IndexSuggestFragment target;

  @UiThread
  public IndexSuggestFragment_ViewBinding(IndexSuggestFragment target, View source) {
    this.target = target;

    target.layoutAnimLoding = Utils.findRequiredViewAsType(source, R.id.layout_anim_loading, "field 'layoutAnimLoding'", RelativeLayout.class);
    target.rvMovie = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'rvMovie'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSuggestFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAnimLoding = null;
    target.rvMovie = null;
  }
}
