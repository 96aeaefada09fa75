/*
 * Binds the header, centre layout, left icon and three labels of ScreenTVFragment, and wires four
 * click-only views to its refresh, change-device, finish and select-video handlers. The four
 * clickable views get no field in the fragment; this object's fields are their only references
 * here, which unbind uses to detach the listeners after clearing the six fragment fields.
 */
package com.ralviza.resource.fragment;

import android.view.View;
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
import com.ralviza.resource.widget.MarqueeTextviewNofocus;

public class ScreenTVFragment_ViewBinding implements Unbinder {
  private ScreenTVFragment target;

  /**
   * The fragment has no field for any of these four views; they are held here only so unbind can
   * remove their listeners.
   */
  private View btnRefreshView;
  private View btnChangeDeviceView;
  private View ivStopView;
  private View layoutSelectEpisodeView;

  @UiThread
  public ScreenTVFragment_ViewBinding(final ScreenTVFragment target, View source) {
    this.target = target;

    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.layoutCenter = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layoutCenter'", LinearLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_movie_name must be a MarqueeTextviewNofocus from the app's widget package, else the typed
    // lookup throws.
    target.tvMovieName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvMovieName'", MarqueeTextviewNofocus.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // A description with only a method part marks a click-only binding; the error for a missing
    // btn_refresh names onClickRefresh.
    View btnRefreshView = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClickRefresh'");
    this.btnRefreshView = btnRefreshView;
    btnRefreshView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh();
      }
    });
    View btnChangeDeviceView = Utils.findRequiredView(source, R.id.btn_change_device, "method 'onClickChangeDevice'");
    this.btnChangeDeviceView = btnChangeDeviceView;
    btnChangeDeviceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeDevice();
      }
    });
    // The iv_stop icon calls onClickFinish; handler names here do not follow the view ids.
    View ivStopView = Utils.findRequiredView(source, R.id.iv_stop, "method 'onClickFinish'");
    this.ivStopView = ivStopView;
    ivStopView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish();
      }
    });
    View layoutSelectEpisodeView = Utils.findRequiredView(source, R.id.layout_select_episode, "method 'onClickSelectVideo'");
    this.layoutSelectEpisodeView = layoutSelectEpisodeView;
    layoutSelectEpisodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenTVFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before anything else means a second unbind throws instead of repeating
    // the cleanup.
    this.target = null;

    target.layoutHeader = null;
    target.layoutCenter = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvMovieName = null;
    target.tvState = null;

    // Needed because the four views outlive this call: without it a later click would invoke the
    // fragment's handler after its fields were nulled.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnChangeDeviceView.setOnClickListener(null);
    btnChangeDeviceView = null;
    ivStopView.setOnClickListener(null);
    ivStopView = null;
    layoutSelectEpisodeView.setOnClickListener(null);
    layoutSelectEpisodeView = null;
  }
}
