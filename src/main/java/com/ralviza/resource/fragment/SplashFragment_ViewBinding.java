/*
 * Wires SplashFragment to its layout: it finds the ad container and skip label in the source view,
 * stores them in the fragment's fields, and routes clicks on the skip label to onClickJump. unbind
 * reverses all of this once.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

/**
 * 启动页面
 */
public class SplashFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, so a second unbind throws.
   */
  private SplashFragment target;

  /**
   * Kept so unbind can detach the click listener from the skip label.
   */
  private View jumpView;

  @UiThread
  public SplashFragment_ViewBinding(final SplashFragment target, View source) {
    this.target = target;

    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);

    View jumpView = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClickJump'");
    target.tvJump = Utils.castView(jumpView, R.id.tv_jump, "field 'tvJump'", TextView.class);
    this.jumpView = jumpView;
    // The debouncing listener filters rapid repeated taps before calling onClickJump.
    jumpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJump();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAd = null;
    target.tvJump = null;

    // Removing the listener stops later taps from reaching a fragment whose fields are now null.
    jumpView.setOnClickListener(null);
    jumpView = null;
  }
}
