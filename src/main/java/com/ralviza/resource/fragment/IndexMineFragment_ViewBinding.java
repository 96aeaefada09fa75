/*
 * Connects the profile screen's layout to the fragment: typed fields receive images, labels,
 * layouts and a button, and clickable views forward to the fragment's onClick handlers. Views that
 * carry a listener are also kept in this object's own fields, which unbind uses after nulling the
 * fragment's fields to strip every listener it set. The constructor must finish before the
 * fragment touches these fields, and unbind must run at most once, before the view hierarchy is
 * dropped, so no handler fires on a fragment whose fields are already null.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class IndexMineFragment_ViewBinding implements Unbinder {
  private IndexMineFragment target;

  /**
   * Each View field from here down is a clickable view that received a listener in the
   * constructor, stored so unbind can detach it; plain display views such as tvName get no entry
   * because nothing was attached to them.
   */
  private View ivAdView;
  private View ivSettingView;
  private View ivEditInvitecodeView;
  private View ivCopyCodeView;
  private View layoutServiceQqView;
  private View layoutServiceDownloadView;
  private View layoutServiceFeedbackView;
  private View layoutServiceScreenView;
  private View layoutCenterMissionView;
  private View tvInviteCodeView;
  private View tvLoginView;
  private View tvRegisterView;
  private View btnSignView;
  private View layoutServiceStartDownloadView;
  private View layoutServiceRequestMovieView;
  private View layoutServiceUploadView;
  private View layoutServiceCollectView;
  private View layoutServiceInviteView;

  /**
   * Must run on the main thread after the layout with every id below has been inflated; a missing
   * id or a view of the wrong class throws IllegalStateException at that lookup, so the steps
   * before it stay applied and no binding object reaches the caller.
   */
  @UiThread
  public IndexMineFragment_ViewBinding(final IndexMineFragment target, View source) {
    this.target = target;

    // A view that is both a field and a click target is fetched untyped, cast into the fragment's
    // field, then given its listener; the description string names both uses so the error for a
    // missing id says which binding failed.
    View ivAdView = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClickAd'");
    target.ivAd = Utils.castView(ivAdView, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    this.ivAdView = ivAdView;
    // ButterKnife's debouncing listener drops further clicks, on this or any other debounced view,
    // until the main thread has moved past the current click, so a fast double tap calls onClickAd
    // once. The anonymous class captures the final target parameter, not this.target, so it keeps
    // calling the fragment until unbind removes it.
    ivAdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAd();
      }
    });
    // Display-only lookup: findRequiredViewAsType fetches and casts in one step, and no listener
    // or field of this object is involved.
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
    View ivSettingView = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClickSetting'");
    target.ivSetting = Utils.castView(ivSettingView, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    this.ivSettingView = ivSettingView;
    ivSettingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
    // Stored as a plain View with no cast, so any view class at that id is accepted.
    target.viewLineFeedbackTop = Utils.findRequiredView(source, R.id.view_line_feedback_top, "field 'viewLineFeedbackTop'");
    View ivEditInvitecodeView = Utils.findRequiredView(source, R.id.iv_edit_invitecode, "field 'ivInviteCode' and method 'onClickInviteCode'");
    target.ivInviteCode = Utils.castView(ivEditInvitecodeView, R.id.iv_edit_invitecode, "field 'ivInviteCode'", ImageView.class);
    this.ivEditInvitecodeView = ivEditInvitecodeView;
    ivEditInvitecodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInviteCode();
      }
    });
    // Two views lead to onClickCopyCode: this icon and the tv_invite_code label bound further
    // down, so a tap on either runs the same handler.
    View ivCopyCodeView = Utils.findRequiredView(source, R.id.iv_copy_code, "field 'ivCopyCode' and method 'onClickCopyCode'");
    target.ivCopyCode = Utils.castView(ivCopyCodeView, R.id.iv_copy_code, "field 'ivCopyCode'", ImageView.class);
    this.ivCopyCodeView = ivCopyCodeView;
    ivCopyCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopyCode();
      }
    });
    // The four layout_service_* rows bound from here are both fragment fields and click targets;
    // the later rows from layout_service_start_download on are click targets only.
    View layoutServiceQqView = Utils.findRequiredView(source, R.id.layout_service_qq, "field 'layoutQQ' and method 'onClickQQ'");
    target.layoutQQ = Utils.castView(layoutServiceQqView, R.id.layout_service_qq, "field 'layoutQQ'", RelativeLayout.class);
    this.layoutServiceQqView = layoutServiceQqView;
    layoutServiceQqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQQ();
      }
    });
    View layoutServiceDownloadView = Utils.findRequiredView(source, R.id.layout_service_download, "field 'layoutDownload' and method 'onClickDownload'");
    target.layoutDownload = Utils.castView(layoutServiceDownloadView, R.id.layout_service_download, "field 'layoutDownload'", RelativeLayout.class);
    this.layoutServiceDownloadView = layoutServiceDownloadView;
    layoutServiceDownloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
    View layoutServiceFeedbackView = Utils.findRequiredView(source, R.id.layout_service_feedback, "field 'layoutFeedback' and method 'onClickFeedback'");
    target.layoutFeedback = Utils.castView(layoutServiceFeedbackView, R.id.layout_service_feedback, "field 'layoutFeedback'", RelativeLayout.class);
    this.layoutServiceFeedbackView = layoutServiceFeedbackView;
    layoutServiceFeedbackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedback();
      }
    });
    // The screen row's handler is onClickRecord, not a name matching its field, so renaming that
    // handler means changing this call as well.
    View layoutServiceScreenView = Utils.findRequiredView(source, R.id.layout_service_screen, "field 'layoutScreen' and method 'onClickRecord'");
    target.layoutScreen = Utils.castView(layoutServiceScreenView, R.id.layout_service_screen, "field 'layoutScreen'", RelativeLayout.class);
    this.layoutServiceScreenView = layoutServiceScreenView;
    layoutServiceScreenView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord();
      }
    });
    // These four labels are bound for display only; they are nulled in unbind but have no listener
    // to remove.
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAdDay = Utils.findRequiredViewAsType(source, R.id.tv_ad_day, "field 'tvAdDay'", TextView.class);
    View layoutCenterMissionView = Utils.findRequiredView(source, R.id.layout_center_mission, "field 'layoutMission' and method 'onClickMission'");
    target.layoutMission = Utils.castView(layoutCenterMissionView, R.id.layout_center_mission, "field 'layoutMission'", RelativeLayout.class);
    this.layoutCenterMissionView = layoutCenterMissionView;
    layoutCenterMissionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMission();
      }
    });
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
    target.tvInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'tvInviteCount'", TextView.class);
    // Second route to onClickCopyCode, beside the icon above; its description names tvInviteCode,
    // so a missing id is reported against the label, not the icon.
    View tvInviteCodeView = Utils.findRequiredView(source, R.id.tv_invite_code, "field 'tvInviteCode' and method 'onClickCopyCode'");
    target.tvInviteCode = Utils.castView(tvInviteCodeView, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    this.tvInviteCodeView = tvInviteCodeView;
    tvInviteCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopyCode();
      }
    });
    // layoutRoot, layoutLogin and layoutInfo are plain LinearLayout fields; a view of another
    // class at those ids fails the cast and throws.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    View tvLoginView = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClickLogin'");
    target.tvLogin = Utils.castView(tvLoginView, R.id.tv_login, "field 'tvLogin'", TextView.class);
    this.tvLoginView = tvLoginView;
    tvLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    View tvRegisterView = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClickRegister'");
    target.tvRegister = Utils.castView(tvRegisterView, R.id.tv_register, "field 'tvRegister'", TextView.class);
    this.tvRegisterView = tvRegisterView;
    tvRegisterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    // These two lookups come after the login and register labels, and the order only decides which
    // lookup throws first when several ids are missing.
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    View btnSignView = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClickSign'");
    target.btnSign = Utils.castView(btnSignView, R.id.btn_sign, "field 'btnSign'", Button.class);
    this.btnSignView = btnSignView;
    btnSignView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSign();
      }
    });
    // Method-only bindings start here: the description has no field part, the fragment gets no
    // field for the view, and this object's field is the only reference unbind can use to detach
    // the listener.
    View layoutServiceStartDownloadView = Utils.findRequiredView(source, R.id.layout_service_start_download, "method 'onClickStartDownload'");
    this.layoutServiceStartDownloadView = layoutServiceStartDownloadView;
    layoutServiceStartDownloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartDownload();
      }
    });
    View layoutServiceRequestMovieView = Utils.findRequiredView(source, R.id.layout_service_request_movie, "method 'onClickRequestMovie'");
    this.layoutServiceRequestMovieView = layoutServiceRequestMovieView;
    layoutServiceRequestMovieView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRequestMovie();
      }
    });
    View layoutServiceUploadView = Utils.findRequiredView(source, R.id.layout_service_upload, "method 'onClickUploadMovie'");
    this.layoutServiceUploadView = layoutServiceUploadView;
    layoutServiceUploadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUploadMovie();
      }
    });
    // The collect row calls onClickFavor, another handler whose name differs from its view id.
    View layoutServiceCollectView = Utils.findRequiredView(source, R.id.layout_service_collect, "method 'onClickFavor'");
    this.layoutServiceCollectView = layoutServiceCollectView;
    layoutServiceCollectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavor();
      }
    });
    // Last binding, and also the last one unbind detaches, matching constructor order.
    View layoutServiceInviteView = Utils.findRequiredView(source, R.id.layout_service_invite, "method 'onClickInvite'");
    this.layoutServiceInviteView = layoutServiceInviteView;
    layoutServiceInviteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the method null this.target before clearing fields,
    // so any later call sees the cleared state and throws.
    IndexMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's fields are nulled here; the views themselves stay in the hierarchy until
    // its owner discards them.
    target.ivAd = null;
    target.layoutAd = null;
    target.ivSetting = null;
    target.viewLineFeedbackTop = null;
    target.ivInviteCode = null;
    target.ivCopyCode = null;
    target.layoutQQ = null;
    target.layoutDownload = null;
    target.layoutFeedback = null;
    target.layoutScreen = null;
    target.tvCoinCount = null;
    target.tvVip = null;
    target.tvName = null;
    target.tvAdDay = null;
    target.layoutMission = null;
    target.ivAvator = null;
    target.tvInviteCount = null;
    target.tvInviteCode = null;
    target.layoutRoot = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.layoutLogin = null;
    target.layoutInfo = null;
    target.btnSign = null;

    // Listeners are removed through this object's own references because the fragment's fields
    // were cleared just above and method-only views never had one. Without this step, a click
    // arriving after unbind would still call into the fragment.
    ivAdView.setOnClickListener(null);
    ivAdView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivEditInvitecodeView.setOnClickListener(null);
    ivEditInvitecodeView = null;
    ivCopyCodeView.setOnClickListener(null);
    ivCopyCodeView = null;
    layoutServiceQqView.setOnClickListener(null);
    layoutServiceQqView = null;
    layoutServiceDownloadView.setOnClickListener(null);
    layoutServiceDownloadView = null;
    layoutServiceFeedbackView.setOnClickListener(null);
    layoutServiceFeedbackView = null;
    layoutServiceScreenView.setOnClickListener(null);
    layoutServiceScreenView = null;
    layoutCenterMissionView.setOnClickListener(null);
    layoutCenterMissionView = null;
    // tv_invite_code shares onClickCopyCode with iv_copy_code, yet each view's listener is a
    // separate instance and must be detached on its own.
    tvInviteCodeView.setOnClickListener(null);
    tvInviteCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    layoutServiceStartDownloadView.setOnClickListener(null);
    layoutServiceStartDownloadView = null;
    layoutServiceRequestMovieView.setOnClickListener(null);
    layoutServiceRequestMovieView = null;
    layoutServiceUploadView.setOnClickListener(null);
    layoutServiceUploadView = null;
    layoutServiceCollectView.setOnClickListener(null);
    layoutServiceCollectView = null;
    layoutServiceInviteView.setOnClickListener(null);
    layoutServiceInviteView = null;
  }
}
