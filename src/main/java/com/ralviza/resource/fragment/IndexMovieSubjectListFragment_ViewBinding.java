/*
 * Looks up the fragment's loading overlay and refreshable list in its inflated view, stores them
 * in the fragment's fields, and clears those fields again on unbind.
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

public class IndexMovieSubjectListFragment_ViewBinding implements Unbinder {
  private IndexMovieSubjectListFragment target;

  @UiThread
  public IndexMovieSubjectListFragment_ViewBinding(IndexMovieSubjectListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error.
    target.layoutAnimLoding = Utils.findRequiredViewAsType(source, R.id.layout_anim_loading, "field 'layoutAnimLoding'", RelativeLayout.class);
    target.rvMovie = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'rvMovie'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMovieSubjectListFragment target = this.target;
    // A second unbind throws, because target is nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAnimLoding = null;
    target.rvMovie = null;
  }
}
