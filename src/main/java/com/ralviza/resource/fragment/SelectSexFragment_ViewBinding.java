/*
 * Connects the tv_man, tv_woman and tv_cancle views in the fragment's layout to onClickMan,
 * onClickWoman and onClickCancel, and removes those listeners in unbind(). The views are found in
 * the constructor from the given root and are kept in fields only so that unbind() can reach them
 * later.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SelectSexFragment_ViewBinding implements Unbinder {
  private SelectSexFragment target;

  private View tvManView;
  private View tvWomanView;
  private View tvCancleView;

  @UiThread
  public SelectSexFragment_ViewBinding(final SelectSexFragment target, View source) {
    this.target = target;

    View tvManView = Utils.findRequiredView(source, R.id.tv_man, "method 'onClickMan'");
    this.tvManView = tvManView;
    // DebouncingOnClickListener ignores clicks that arrive in rapid succession after one it has
    // already passed on, so onClickMan runs only from the first of them.
    tvManView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMan();
      }
    });
    View tvWomanView = Utils.findRequiredView(source, R.id.tv_woman, "method 'onClickWoman'");
    this.tvWomanView = tvWomanView;
    tvWomanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWoman();
      }
    });
    View tvCancleView = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClickCancel'");
    this.tvCancleView = tvCancleView;
    tvCancleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so any later unbind() call stops at the guard above; the
    // listeners are then set to null so the views no longer hold the fragment.
    this.target = null;


    tvManView.setOnClickListener(null);
    tvManView = null;
    tvWomanView.setOnClickListener(null);
    tvWomanView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
