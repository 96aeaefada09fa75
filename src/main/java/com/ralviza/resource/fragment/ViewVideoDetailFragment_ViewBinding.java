/*
 * Binds six TextViews at tv_name, tv_actor, tv_score, tv_other, tv_playcount and tv_desc into the
 * fragment, and binds iv_close both as the ivClose field and as a click target calling
 * onClickItemMore. unbind() nulls all seven fields and removes the listener from the close view it
 * kept.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class ViewVideoDetailFragment_ViewBinding implements Unbinder {
  private ViewVideoDetailFragment target;

  private View ivCloseView;

  @UiThread
  public ViewVideoDetailFragment_ViewBinding(final ViewVideoDetailFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field 'tvActor'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvPlaycount = Utils.findRequiredViewAsType(source, R.id.tv_playcount, "field 'tvPlaycount'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // One lookup serves both the ivClose field and the click listener, so iv_close must exist and
    // be an ImageView for either to work.
    View ivCloseView = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickItemMore'");
    target.ivClose = Utils.castView(ivCloseView, R.id.iv_close, "field 'ivClose'", ImageView.class);
    this.ivCloseView = ivCloseView;
    ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewVideoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvActor = null;
    target.tvScore = null;
    target.tvOther = null;
    target.tvPlaycount = null;
    target.tvDesc = null;
    // ivClose is nulled on the fragment, but the binding's own ivCloseView reference is kept until
    // its listener is detached below.
    target.ivClose = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
