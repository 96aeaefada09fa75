/*
 * Connects the share bottom sheet of SelectBottomShareFragment: a cancel layout and four share
 * labels each get a debounced listener that calls dismiss or one of the startShare handlers. The
 * handler names match those of the app-sharing panel, but the view ids differ, so each fragment's
 * layout must provide its own set. Unbind only detaches listeners; no fragment field is bound.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SelectBottomShareFragment_ViewBinding implements Unbinder {
  private SelectBottomShareFragment target;

  /**
   * Held only so unbind can call setOnClickListener(null) on each view.
   */
  private View layoutCancelView;
  private View tvShareLinkView;
  private View tvShareQrView;
  private View tvShareWxView;
  private View tvShareWxcView;

  @UiThread
  public SelectBottomShareFragment_ViewBinding(final SelectBottomShareFragment target, View source) {
    this.target = target;

    // Tapping layout_cancel runs onClickDismiss; a missing id throws IllegalStateException naming
    // that method.
    View layoutCancelView = Utils.findRequiredView(source, R.id.layout_cancel, "method 'onClickDismiss'");
    this.layoutCancelView = layoutCancelView;
    layoutCancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDismiss();
      }
    });
    View tvShareLinkView = Utils.findRequiredView(source, R.id.tv_share_link, "method 'startShareLink'");
    this.tvShareLinkView = tvShareLinkView;
    tvShareLinkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startShareLink();
      }
    });
    View tvShareQrView = Utils.findRequiredView(source, R.id.tv_share_qr, "method 'startShareQr'");
    this.tvShareQrView = tvShareQrView;
    tvShareQrView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startShareQr();
      }
    });
    View tvShareWxView = Utils.findRequiredView(source, R.id.tv_share_wx, "method 'startShareWx'");
    this.tvShareWxView = tvShareWxView;
    tvShareWxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startShareWx();
      }
    });
    // tv_share_wxc and tv_share_wx are distinct views bound to distinct handlers.
    View tvShareWxcView = Utils.findRequiredView(source, R.id.tv_share_wxc, "method 'startShareWxc'");
    this.tvShareWxcView = tvShareWxcView;
    tvShareWxcView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startShareWxc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBottomShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws here; the first one sets no fragment fields to null, because the
    // constructor bound none.
    this.target = null;


    // Order matches the constructor; each view's reference is dropped right after its listener is
    // removed.
    layoutCancelView.setOnClickListener(null);
    layoutCancelView = null;
    tvShareLinkView.setOnClickListener(null);
    tvShareLinkView = null;
    tvShareQrView.setOnClickListener(null);
    tvShareQrView = null;
    tvShareWxView.setOnClickListener(null);
    tvShareWxView = null;
    tvShareWxcView.setOnClickListener(null);
    tvShareWxcView = null;
  }
}
