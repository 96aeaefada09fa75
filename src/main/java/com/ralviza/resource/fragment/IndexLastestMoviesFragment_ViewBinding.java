package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

/**
 * Connects IndexLastestMoviesFragment's two annotated view fields to views in its inflated layout,
 * using required, type-checked lookups that throw when a view is missing or mistyped. unbind nulls
 * the target and both fields, and a second call throws IllegalStateException.
 */
public class IndexLastestMoviesFragment_ViewBinding implements Unbinder {
  private IndexLastestMoviesFragment target;

  @UiThread
  public IndexLastestMoviesFragment_ViewBinding(IndexLastestMoviesFragment target, View source) {
    this.target = target;

    target.layoutAnimLoding = Utils.findRequiredViewAsType(source, R.id.layout_anim_loading, "field 'layoutAnimLoding'", RelativeLayout.class);
    target.rvMovie = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'rvMovie'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexLastestMoviesFragment target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAnimLoding = null;
    target.rvMovie = null;
  }
}
