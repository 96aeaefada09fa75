/*
 * Connects the invite fragment's layout views to its fields and sends three kinds of click to its
 * handlers, using Butter Knife. The constructor looks up each view by id inside the given root,
 * assigns it to the fragment, and installs debouncing click listeners. It also keeps the three
 * clickable views in this object's own fields. unbind reverses that work: it clears the fragment's
 * view fields and detaches the listeners, and it can succeed only once per binding.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class MainInviteFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private MainInviteFragment target;

  /**
   * These are held only so unbind can remove their click listeners. tv_left_bottom_btn has no
   * matching fragment field.
   */
  private View tvCountView;
  private View layoutInviteCodeView;
  private View tvLeftBottomBtnView;

  /**
   * There is no one-argument form here: the caller passes the fragment's inflated root as source.
   * Each required lookup throws IllegalStateException if the id is absent or the view has the
   * wrong type, and the quoted text names the field or method. The layout and these ids must
   * therefore change together.
   */
  @UiThread
  public MainInviteFragment_ViewBinding(final MainInviteFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View tvCountView = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'onClickViewCount'");
    target.tvCount = Utils.castView(tvCountView, R.id.tv_count, "field 'tvCount'", TextView.class);
    this.tvCountView = tvCountView;
    // The debouncing listener drops any click on a debounced view that arrives before the main
    // thread runs the re-enable task posted by the previous click. So two taps delivered together
    // call onClickViewCount once.
    tvCountView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewCount();
      }
    });
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc2, "field 'tvDesc2'", TextView.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc3, "field 'tvDesc3'", TextView.class);
    target.tvDesc4 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc4, "field 'tvDesc4'", TextView.class);
    target.tvDesc5 = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc5, "field 'tvDesc5'", TextView.class);
    target.ivQR = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQR'", ImageView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    View layoutInviteCodeView = Utils.findRequiredView(source, R.id.layout_invite_code, "field 'layoutInviteCode' and method 'onClickInviteCode'");
    target.layoutInviteCode = Utils.castView(layoutInviteCodeView, R.id.layout_invite_code, "field 'layoutInviteCode'", LinearLayout.class);
    this.layoutInviteCodeView = layoutInviteCodeView;
    layoutInviteCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInviteCode();
      }
    });
    // This button is bound for its click only; the fragment gets no field for it.
    View tvLeftBottomBtnView = Utils.findRequiredView(source, R.id.tv_left_bottom_btn, "method 'onClickViewShare'");
    this.tvLeftBottomBtnView = tvLeftBottomBtnView;
    tvLeftBottomBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and clearing the field first makes any later unbind hit the null check and
    // throw, instead of nulling the fields a second time.
    MainInviteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.tvDesc3 = null;
    target.tvDesc4 = null;
    target.tvDesc5 = null;
    target.ivQR = null;
    target.tvInviteCode = null;
    target.layoutInviteCode = null;

    // Removing the listeners drops the anonymous classes, which capture the fragment, so these
    // views no longer keep it reachable.
    tvCountView.setOnClickListener(null);
    tvCountView = null;
    layoutInviteCodeView.setOnClickListener(null);
    layoutInviteCodeView = null;
    tvLeftBottomBtnView.setOnClickListener(null);
    tvLeftBottomBtnView = null;
  }
}
