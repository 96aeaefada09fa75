/*
 * Binds FullScreenDialogFragment's layoutAd field to the R.id.layout_ad view in the given source
 * view and clears that field again on unbind.
 */
package com.ralviza.resource.fragment.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class FullScreenDialogFragment_ViewBinding implements Unbinder {
  private FullScreenDialogFragment target;

  @UiThread
  public FullScreenDialogFragment_ViewBinding(FullScreenDialogFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a FrameLayout.
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenDialogFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAd = null;
  }
}
