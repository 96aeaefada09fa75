/*
 * Binds the download list plus the count and start labels of DownloadingFragment and sends clicks
 * on the count label to onClickCount; unbind nulls the three fields, then detaches that listener.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  /**
   * Kept here because unbind detaches the listener through this reference, independent of the
   * fragment's tvCount field.
   */
  private View tvCountView;

  @UiThread
  public DownloadingFragment_ViewBinding(final DownloadingFragment target, View source) {
    this.target = target;

    target.rvMovie = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rvMovie'", RecyclerView.class);
    // Fetched untyped first so the same view can be cast into tvCount and also take the click
    // listener; the description names both uses for the error a missing id raises.
    View tvCountView = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'onClickCount'");
    target.tvCount = Utils.castView(tvCountView, R.id.tv_count, "field 'tvCount'", TextView.class);
    this.tvCountView = tvCountView;
    tvCountView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCount();
      }
    });
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMovie = null;
    target.tvCount = null;
    target.tvStart = null;

    tvCountView.setOnClickListener(null);
    tvCountView = null;
  }
}
