/*
 * Wires the five buttons of the app-sharing bottom panel to SelectBottomShareAppFragment: dismiss,
 * link, QR and two weixin variants, each through a debounced listener calling a no-argument
 * handler. None of the views is stored in the fragment, so unbind has no fields to clear and only
 * removes the five listeners.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SelectBottomShareAppFragment_ViewBinding implements Unbinder {
  private SelectBottomShareAppFragment target;

  /**
   * Five references, one per listener, kept solely for unbind.
   */
  private View btnDismissView;
  private View linkHuoxingView;
  private View btnShareQrView;
  private View btnShareWeixinView;
  private View btnShareWeixincView;

  @UiThread
  public SelectBottomShareAppFragment_ViewBinding(final SelectBottomShareAppFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is absent from source; earlier buttons
    // keep their listeners when a later lookup fails.
    View btnDismissView = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onClickDismiss'");
    this.btnDismissView = btnDismissView;
    btnDismissView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDismiss();
      }
    });
    View linkHuoxingView = Utils.findRequiredView(source, R.id.link_huoxing, "method 'startShareLink'");
    this.linkHuoxingView = linkHuoxingView;
    // The clicked view p0 is ignored; each handler takes no arguments, so the fragment tells
    // buttons apart only by which method runs.
    linkHuoxingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startShareLink();
      }
    });
    View btnShareQrView = Utils.findRequiredView(source, R.id.btn_share_qr, "method 'startShareQr'");
    this.btnShareQrView = btnShareQrView;
    btnShareQrView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startShareQr();
      }
    });
    View btnShareWeixinView = Utils.findRequiredView(source, R.id.btn_share_weixin, "method 'startShareWx'");
    this.btnShareWeixinView = btnShareWeixinView;
    btnShareWeixinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startShareWx();
      }
    });
    // btn_share_weixinc and btn_share_weixin are separate ids with separate handlers,
    // startShareWxc and startShareWx.
    View btnShareWeixincView = Utils.findRequiredView(source, R.id.btn_share_weixinc, "method 'startShareWxc'");
    this.btnShareWeixincView = btnShareWeixincView;
    btnShareWeixincView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startShareWxc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBottomShareAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The constructor set no field on the fragment, so unbind goes straight from the cleared check
    // to detaching listeners.
    this.target = null;


    btnDismissView.setOnClickListener(null);
    btnDismissView = null;
    linkHuoxingView.setOnClickListener(null);
    linkHuoxingView = null;
    btnShareQrView.setOnClickListener(null);
    btnShareQrView = null;
    btnShareWeixinView.setOnClickListener(null);
    btnShareWeixinView = null;
    btnShareWeixincView.setOnClickListener(null);
    btnShareWeixincView = null;
  }
}
