/*
 * Binds the banner carousel row. When the result holds banners, it builds a DiscoverBannerAdapter
 * over them, attaches a dot indicator, and sets the roll pager's autoplay delay and animation
 * duration.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.DiscoverBannerAdapter;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HomeBannerResult;
import com.ralviza.resource.widget.multitype.ItemViewBinder;
import com.ralviza.resource.widget.rollpager.IconExploreHintView;
import com.ralviza.resource.widget.rollpager.RollScalePagerView;

import java.util.List;

public class ExploreBannerItemViewBinder extends ItemViewBinder<HomeBannerResult, ExploreBannerItemViewBinder.ExploreBannerViewHolder> {

    @NonNull
    @Override
    protected ExploreBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_explore_banner, parent, false);
        return new ExploreBannerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExploreBannerViewHolder holder, @NonNull HomeBannerResult homeBannerResult) {
        List<HomeBanner> bannerList = homeBannerResult.getBanners();
        // With a null or empty banner list nothing is set, so a recycled holder keeps whatever
        // carousel it showed before.
        if (bannerList != null && bannerList.size() > 0) {
            DiscoverBannerAdapter adapter = new DiscoverBannerAdapter(holder.bannerPager, bannerList);
            // A fresh indicator is built from the two dot drawables on each bind.
            IconExploreHintView hintView = new IconExploreHintView(App.getContext(), R.drawable.dot_s, R.drawable.dot_uns);
            holder.bannerPager.setHintView(hintView);
            holder.bannerPager.setAdapter(adapter);
            // Autoplay advances every 5000 ms, and each page change is animated over 1000 ms.
            holder.bannerPager.setPlayDelay(5000);
            holder.bannerPager.setAnimationDurtion(1000);
        }
    }

    /**
     * Wraps the single RollScalePagerView found in the inflated row.
     */
    public static class ExploreBannerViewHolder extends BaseViewHolder {

        RollScalePagerView bannerPager;

        public ExploreBannerViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            bannerPager = itemView.findViewById(R.id.rollpageview);
        }
    }
}
