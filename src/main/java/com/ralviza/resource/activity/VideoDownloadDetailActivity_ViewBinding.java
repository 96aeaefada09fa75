/*
 * Binds VideoDownloadDetailActivity's view fields from its layout and wires its click handlers,
 * keeping each clickable view so unbind can detach its listener later. Every lookup is required,
 * so a missing id or wrong view type throws when the binding is built, using the given
 * description. tv_desc and tv_brief both call onClickDesc, and tv_share and iv_play_share both
 * call onClickShare. unbind clears the activity's fields and the listeners, and may run only once
 * per binding.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.outer.StdJzvd;

import com.ralviza.resource.R;

public class VideoDownloadDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private VideoDownloadDetailActivity target;

  /**
   * These views are kept only so unbind can remove their listeners; the ones without a matching
   * activity field are held nowhere else.
   */
  private View descView;

  private View favorView;

  private View moreView;

  private View backView;

  private View briefView;

  private View shareView;

  private View playShareView;

  private View closeTiepianAdView;

  @UiThread
  public VideoDownloadDetailActivity_ViewBinding(VideoDownloadDetailActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDownloadDetailActivity_ViewBinding(final VideoDownloadDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoPlayer'", StdJzvd.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_playcount, "field 'tvPlayCount'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    // Views with both a field and a handler are found once, cast for the field, and the uncast
    // view keeps the listener.
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onClickDesc'");
    target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    descView = view;
    // Clicks go through Butterknife's debouncing listener before the activity method runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favor, "field 'tvFavor' and method 'onClickFavor'");
    target.tvFavor = Utils.castView(view, R.id.tv_favor, "field 'tvFavor'", ImageView.class);
    favorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavor();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClickItemMore'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemMore();
      }
    });
    target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.recyclerViewJi = Utils.findRequiredViewAsType(source, R.id.recycleView_ji, "field 'recyclerViewJi'", RecyclerView.class);
    target.layoutJi = Utils.findRequiredViewAsType(source, R.id.layout_ji, "field 'layoutJi'", LinearLayout.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recycleView_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
    // The back, brief, share, play-share and close views get only handlers, so the activity has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Tapping the brief label does the same as tapping the description.
    view = Utils.findRequiredView(source, R.id.tv_brief, "method 'onClickDesc'");
    briefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    // The share button on the player and the share label both lead to onClickShare.
    view = Utils.findRequiredView(source, R.id.iv_play_share, "method 'onClickShare'");
    playShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_tiepian, "method 'onClickCloseTiepianAd'");
    closeTiepianAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseTiepianAd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDownloadDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.videoPlayer = null;
    target.tvName = null;
    target.tvPlayCount = null;
    target.tvSource = null;
    target.tvDesc = null;
    target.tvFavor = null;
    target.tvMore = null;
    target.layoutRecommend = null;
    target.tvRecommend = null;
    target.ivRecommend = null;
    target.recyclerViewJi = null;
    target.layoutJi = null;
    target.recyclerViewRecommend = null;
    target.layoutAd = null;

    // Each stored view loses its listener, whose anonymous class holds the activity, before the
    // reference itself is dropped.
    descView.setOnClickListener(null);
    descView = null;
    favorView.setOnClickListener(null);
    favorView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;
    briefView.setOnClickListener(null);
    briefView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    playShareView.setOnClickListener(null);
    playShareView = null;
    closeTiepianAdView.setOnClickListener(null);
    closeTiepianAdView = null;
  }
}
