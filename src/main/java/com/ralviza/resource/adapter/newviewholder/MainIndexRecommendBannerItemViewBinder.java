/*
 * Binds a HomeBannerResult to an auto-playing RollScalePagerView carousel. The banner style given
 * to the constructor is passed to every banner adapter this binder creates. onCreateViewHolder
 * also stores the new holder's pager in a field, which getPagerView returns; it is null until the
 * first holder is created.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MainIndexRecommendBannerAdapter;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HomeBannerResult;
import com.ralviza.resource.widget.multitype.ItemViewBinder;
import com.ralviza.resource.widget.rollpager.ColorPointHintView;
import com.ralviza.resource.widget.rollpager.RollScalePagerView;

import java.util.List;

/**
 * 首页分类推荐页广告ViewBinder
 */
public class MainIndexRecommendBannerItemViewBinder extends ItemViewBinder<HomeBannerResult, MainIndexRecommendBannerItemViewBinder.MainIndexRecommendBannerViewHolder> {

  /**
   * Pager of the holder created most recently, replaced on each onCreateViewHolder call, so with
   * several holders it does not follow the row being bound.
   */
  private RollScalePagerView pagerView;
  private int bannerStyle;

  public MainIndexRecommendBannerItemViewBinder(int bannerStyle) {
    this.bannerStyle = bannerStyle;
  }


  /**
   * Returns null before any holder has been created.
   */
  public RollScalePagerView getPagerView() {
    return pagerView;
  }

  @Override
  protected void onBindViewHolder(@NonNull MainIndexRecommendBannerViewHolder holder, @NonNull HomeBannerResult bannerResult) {
    List<HomeBanner> banners = bannerResult.getBanners();
    // With a null or empty banner list nothing on the holder is touched, so a recycled holder
    // keeps the adapter and hint view it had before.
    if (banners != null && banners.size() > 0) {
      // The pager is passed both to the adapter and is given the adapter, so a new adapter is made
      // on each bind that has banners.
      MainIndexRecommendBannerAdapter mainIndexRecommendBannerAdapter = new MainIndexRecommendBannerAdapter(holder.pagerView, banners, bannerStyle);
      // The dot indicator is built from two color resources read through the application context,
      // so it does not depend on the holder's context.
      holder.pagerView.setHintView(new ColorPointHintView(App.getContext(), App.getContext().getResources().getColor(R.color.color_4a68e3), App.getContext().getResources().getColor(R.color.white)));
      holder.pagerView.setAdapter(mainIndexRecommendBannerAdapter);

      // The play delay and animation duration are applied after setting the adapter, on every bind
      // that has banners.
      holder.pagerView.setPlayDelay(5000);
      holder.pagerView.setAnimationDurtion(1000);
    }

  }

  @NonNull
  @Override
  protected MainIndexRecommendBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_index_suggest_banner, parent, false);
    MainIndexRecommendBannerViewHolder mainIndexRecommendBannerViewHolder = new MainIndexRecommendBannerViewHolder(view);
    // Saved so that code outside the adapter can reach the carousel through getPagerView.
    pagerView = mainIndexRecommendBannerViewHolder.pagerView;
    return mainIndexRecommendBannerViewHolder;
  }

  public static class MainIndexRecommendBannerViewHolder extends BaseViewHolder {
    RollScalePagerView pagerView;

    public MainIndexRecommendBannerViewHolder(View view) {
      super(view, view.getContext());
      pagerView = (RollScalePagerView) view.findViewById(R.id.rollpageview);
    }
  }
}
