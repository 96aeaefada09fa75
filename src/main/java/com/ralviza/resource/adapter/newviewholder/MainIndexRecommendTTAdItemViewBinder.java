/*
 * Provides the row for AdverTT items in the home recommend list. onCreateViewHolder inflates the
 * TT ad layout, and the holder keeps a reference to its FrameLayout container. An Activity can be
 * handed in through setActivity and is stored in a binder field.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.AdverTT;
import com.ralviza.resource.widget.multitype.ItemViewBinder;

/**
 * 首页推荐页中 TT广告的ViewBinder
 */
public class MainIndexRecommendTTAdItemViewBinder extends ItemViewBinder<AdverTT, MainIndexRecommendTTAdItemViewBinder.MainIndexRecommendNoticeViewHolder> {

  /**
   * Set only through setActivity; it stays null until that is called.
   */
  private Activity activity;


  public MainIndexRecommendTTAdItemViewBinder() {

  }

  @Override
  protected void onBindViewHolder(@NonNull MainIndexRecommendNoticeViewHolder holder, @NonNull AdverTT ad) {

  }

  @NonNull
  @Override
  protected MainIndexRecommendNoticeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_main_index_recommend_ad_tt, parent, false);

    return new MainIndexRecommendNoticeViewHolder(view);
  }

  public static class MainIndexRecommendNoticeViewHolder extends BaseViewHolder {
    /**
     * The layout's FrameLayout container; its type must match the layout or the assignment fails
     * with ClassCastException.
     */
    FrameLayout contentLayout;

    public MainIndexRecommendNoticeViewHolder(View view) {
      super(view, view.getContext());
      contentLayout = view.findViewById(R.id.layout_content);
    }
  }

  /**
   * Replaces any Activity stored earlier.
   */
  public void setActivity(Activity activity) {
    this.activity = activity;
  }
}
