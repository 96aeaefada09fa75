package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sunfusheng.marqueeview.MarqueeView;
import com.ralviza.resource.R;
import com.ralviza.resource.widget.SlidingTabLayout;

/**
 * Connects IndexFragment's annotated view fields to views in its inflated layout. The constructor
 * looks up each id in source and assigns the view, cast to the field's type, through
 * Utils.findRequiredViewAsType, which throws when the view is missing or has another type. unbind
 * nulls the target reference and all six fields, so a second unbind call throws
 * IllegalStateException.
 */
public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // Each lookup's text names the field so a failed lookup reports which binding broke.
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'tvContent'", MarqueeView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.tabChannel = Utils.findRequiredViewAsType(source, R.id.tab_channel, "field 'tabChannel'", SlidingTabLayout.class);
    target.viewpagerChannel = Utils.findRequiredViewAsType(source, R.id.viewpager_channel, "field 'viewpagerChannel'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearch = null;
    target.tvContent = null;
    target.ivHistory = null;
    target.ivDownload = null;
    target.tabChannel = null;
    target.viewpagerChannel = null;
  }
}
