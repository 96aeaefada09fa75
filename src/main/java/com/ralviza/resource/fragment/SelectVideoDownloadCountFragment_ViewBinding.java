/*
 * Fills the fragment's recyclerView field from the layout and wires tv_cancel to onClickDismiss;
 * unbind() clears the field and the listener. Unlike the click view, recyclerView is written
 * straight into the fragment, so the fragment can rely on it only between construction and
 * unbind().
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SelectVideoDownloadCountFragment_ViewBinding implements Unbinder {
  private SelectVideoDownloadCountFragment target;

  private View tvCancelView;

  @UiThread
  public SelectVideoDownloadCountFragment_ViewBinding(final SelectVideoDownloadCountFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks that the view is a RecyclerView, and throws
    // IllegalStateException if the id is missing or the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    View tvCancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickDismiss'");
    this.tvCancelView = tvCancelView;
    tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoDownloadCountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
