/*
 * Supplies pages to a looping, scaling RollScalePagerView through the LoopScalePagerAdapter base,
 * mixing ordinary banners with a slot that hosts an ad view. For a banner of type 1000, the adType
 * fixed at construction picks one of the views held in ConstantConfig, detaches it from its
 * current parent and places it in the page's ad frame; an unmatched adType falls back to drawing
 * the banner image. Other banners hide the ad frame, load the image with a shared Glide
 * RequestOptions, show the title, and get a click handler that routes by type to video detail, an
 * in-app page, a browser intent, an album list or an ad-video event on EventBus. The chosen
 * ConstantConfig view is one object, so building a new page with the same adType takes it out of a
 * page built earlier.
 */
package com.ralviza.resource.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.event.VideoAdPlayEvent;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.UIUtils;
import com.ralviza.resource.widget.rollpager.LoopScalePagerAdapter;
import com.ralviza.resource.widget.rollpager.RollScalePagerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainIndexRecommendBannerAdapter extends LoopScalePagerAdapter {

    /**
     * Holds the list passed to the public constructor by reference; getRealCount and getView read
     * its size.
     */
    private List<HomeBanner> banners;

    /**
     * Fixed per adapter, it decides which ConstantConfig view fills every type-1000 banner.
     */
    private int adType;

    /**
     * banners starts as an empty list here and is replaced right after by the public constructor.
     */
    private MainIndexRecommendBannerAdapter(RollScalePagerView viewPager, boolean hasBanners) {
        super(viewPager);
        banners = new ArrayList<>();
    }

    /**
     * Keeps memory caching on and caches the original fetched data on disk
     * (DiskCacheStrategy.DATA), with one instance shared by every page's image load. Field
     * initializers run before any constructor body, so this is ready despite being declared after
     * the private constructor.
     */
    RequestOptions requestOptions = new RequestOptions()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA);

    /**
     * banners must be non-null because its size is evaluated inside the this(...) call.
     */
    public MainIndexRecommendBannerAdapter(RollScalePagerView viewPager, List<HomeBanner> banners, final int adType) {
        this(viewPager, banners.size() > 0);
        this.banners = banners;

        this.adType = adType;
    }

    @Override
    public int getRealCount() {
        return banners.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {

        // Out-of-range positions return null: with 5 banners, position 5 meets 5 - 1 < 5.
        if (banners.size() == 0 || banners.size() - 1 < position) {
            return null;
        }

        final HomeBanner banner = banners.get(position);

        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_explore_banner_item, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        TextView descView = (TextView) view.findViewById(R.id.tv_desc);
        FrameLayout adLayout = (FrameLayout) view.findViewById(R.id.layout_banner_ad);
        // Makes the banner title bold on the paint itself, without a bold typeface.
        descView.getPaint().setFakeBoldText(true);

        // banner slot reserved for an ad view
        if (banner.getType() == 1000) {
            // Each case first detaches the chosen view, because a View can have only one parent
            // and addView throws IllegalStateException on a view that already has one;
            // removeAllViews then clears whatever the frame held. In these cases the image and
            // title are left as the layout defines them.
            switch (adType) {
                case -2000:
                    adLayout.setVisibility(View.VISIBLE);
                    UIUtils.removeFromParent(ConstantConfig.indexView);
                    adLayout.removeAllViews();
                    adLayout.addView(ConstantConfig.indexView);
                    break;
                case -1000:
                    adLayout.setVisibility(View.VISIBLE);
                    UIUtils.removeFromParent(ConstantConfig.detailView);
                    adLayout.removeAllViews();
                    adLayout.addView(ConstantConfig.detailView);
                    break;
                case 6:
                    adLayout.setVisibility(View.VISIBLE);
                    UIUtils.removeFromParent(ConstantConfig.playerView);
                    adLayout.removeAllViews();
                    adLayout.addView(ConstantConfig.playerView);
                    break;
                case 1:
                    adLayout.setVisibility(View.VISIBLE);
                    UIUtils.removeFromParent(ConstantConfig.splashView);
                    adLayout.removeAllViews();
                    adLayout.addView(ConstantConfig.splashView);
                    break;
                case 2:
                    adLayout.setVisibility(View.VISIBLE);
                    UIUtils.removeFromParent(ConstantConfig.exploreView);
                    adLayout.removeAllViews();
                    adLayout.addView(ConstantConfig.exploreView);
                    break;
                case 3:
                    adLayout.setVisibility(View.VISIBLE);
                    UIUtils.removeFromParent(ConstantConfig.mineView);
                    adLayout.removeAllViews();
                    adLayout.addView(ConstantConfig.mineView);
                    break;
                case 4:
                    adLayout.setVisibility(View.VISIBLE);
                    UIUtils.removeFromParent(ConstantConfig.shareView);
                    adLayout.removeAllViews();
                    adLayout.addView(ConstantConfig.shareView);
                    break;
                // An adType outside the listed cases turns the type-1000 slot into a plain image
                // page with its title, but this branch attaches no click handler.
                default:
                    adLayout.setVisibility(View.GONE);
                    adLayout.removeAllViews();
                    GlideApp.with(container.getContext()).load(banners.get(position).getImg())
                            .apply(requestOptions)
                            .placeholder(R.drawable.bg_home_banner_place_holder)
                            .centerCrop()
                            .into(imageView);
                    descView.setText(banner.getTitle());
                    break;
            }

        } else {
            // GONE plus removeAllViews makes the frame take no space and hold no child for
            // ordinary banners.
            adLayout.setVisibility(View.GONE);
            adLayout.removeAllViews();
            GlideApp.with(container.getContext()).load(banners.get(position).getImg())
                    .apply(requestOptions)
                    .placeholder(R.drawable.bg_home_banner_place_holder)
                    .centerCrop()
                    .into(imageView);
            descView.setText(banner.getTitle());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = banner.getType();
                    switch (type) {
                        case 0://视频ID
                            IntentManager.openVideoDetail(App.getContext(), banner.getVideoid());
                            break;
                        case 1://跳转app内链接
                            IntentManager.openWebPage(App.getContext(), banner.getTitle(), banner.getUrl());
                            break;
                        case 2://跳转到浏览器
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            // If no installed app handles the VIEW intent, startActivity throws
                            // ActivityNotFoundException out of this click handler.
                            Uri uri = Uri.parse(banner.getUrl());
                            intent.setData(uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.getContext().startActivity(intent);

                            break;
                        case 3:
                            // For type 3 the videoid field carries a numeric album id: "15"
                            // becomes 15L, while a non-numeric or null value makes Long.parseLong
                            // throw NumberFormatException. The trailing 0 is passed unchanged.
                            IntentManager.navAlbum(App.getContext(), banner.getTitle(), Long.parseLong(banner.getVideoid()), 0);
                            break;
                        case 10://--广告视频
                            // Posts a new VideoAdPlayEvent on the default EventBus, leaving the ad
                            // video to whatever subscriber is registered for it.
                            EventBus.getDefault().post(new VideoAdPlayEvent());
                            break;
                        default:
                            break;
                    }
                }
            });
        }


        return view;
    }

}
