/*
 * Wires the fragment's list field to the view with id recycleView when built, and nulls it again
 * on unbind so the fragment keeps no reference to discarded views.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class DownloadedFragment_ViewBinding implements Unbinder {
  private DownloadedFragment target;

  @UiThread
  public DownloadedFragment_ViewBinding(DownloadedFragment target, View source) {
    this.target = target;

    target.rvMovie = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rvMovie'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMovie = null;
  }
}
