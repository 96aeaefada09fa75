/*
 * Binds a HomeBannerResult row to an auto-playing RollPagerView. onCreateViewHolder inflates the
 * banner layout, and the holder finds the pager once. Each bind then builds a fresh
 * IndexBannerAdapter from the result's banners and sets the hint view, play delay and animation
 * duration.
 */
package com.ralviza.resource.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.IndexBannerAdapter;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HomeBannerResult;
import com.ralviza.resource.widget.multitype.ItemViewBinder;
import com.ralviza.resource.widget.rollpager.RollPagerView;

import java.util.List;

public class HomeBannerItemViewBinder extends ItemViewBinder<HomeBannerResult, HomeBannerItemViewBinder.HomeBannerViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull HomeBannerViewHolder holder, @NonNull HomeBannerResult item) {
        List<HomeBanner> banners = item.getBanners();
        // A null or empty banner list leaves the pager as it was, so a reused holder keeps the
        // adapter from its previous bind.
        if (banners != null && banners.size() > 0){
            IndexBannerAdapter indexBannerAdapter = new IndexBannerAdapter(holder.rollPager, banners);
            holder.rollPager.setDefaultHintView();
            holder.rollPager.setAdapter(indexBannerAdapter);
            holder.rollPager.setPlayDelay(5000);
            holder.rollPager.setAnimationDurtion(1000);
        }
    }

    @NonNull
    @Override
    protected HomeBannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_banner, parent, false);
        return new HomeBannerViewHolder(root);
    }

    public static class HomeBannerViewHolder extends BaseViewHolder {
        RollPagerView rollPager;

        public HomeBannerViewHolder(View itemView) {
            // The Context handed to BaseViewHolder comes from the inflated row itself.
            super(itemView, itemView.getContext());

            rollPager = (RollPagerView) itemView.findViewById(R.id.rollpageview);
        }
    }
}
