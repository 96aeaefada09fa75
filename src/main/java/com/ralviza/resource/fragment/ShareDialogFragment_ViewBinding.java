/*
 * Populates six text and image fields of the share dialog fragment from the layout, binds the root
 * FrameLayout both as a field and as a click target that calls onClickDimiss, and clears all seven
 * fields in unbind(). The root is fetched once and reused for both roles, so the field and the
 * listener refer to the same view.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  private View layoutShareRootView;

  @UiThread
  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_movie_desc, "field 'tvDesc'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_movie_img, "field 'ivImage'", ImageView.class);
    target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tvPress'", TextView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQr'", ImageView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_movie_year, "field 'tvYear'", TextView.class);
    // The description names both the field and the method, so an error for a missing
    // layout_share_root points at both of its uses.
    View layoutShareRootView = Utils.findRequiredView(source, R.id.layout_share_root, "field 'layoutRoot' and method 'onClickDimiss'");
    // castView checks that the view already found is a FrameLayout; a view of another type raises
    // IllegalStateException.
    target.layoutRoot = Utils.castView(layoutShareRootView, R.id.layout_share_root, "field 'layoutRoot'", FrameLayout.class);
    this.layoutShareRootView = layoutShareRootView;
    layoutShareRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDimiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDesc = null;
    target.ivImage = null;
    target.tvPress = null;
    target.ivQr = null;
    target.tvYear = null;
    // layoutRoot is cleared along with the other fields, but the binding keeps its own reference
    // in layoutShareRootView so that its listener can still be removed below.
    target.layoutRoot = null;

    layoutShareRootView.setOnClickListener(null);
    layoutShareRootView = null;
  }
}
