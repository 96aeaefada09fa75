/*
 * Feeds banner images to a looping RollPagerView through the LoopPagerAdapter base, which asks for
 * the real page count and for one view per real position. Each page inflates a banner layout,
 * loads the banner image center-cropped via GlideApp, and attaches a click handler. The handler
 * branches on the banner's type to open a video detail screen, open an in-app web page, or send
 * the URL to an external app through an ACTION_VIEW intent.
 */
package com.ralviza.resource.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.rollpager.LoopPagerAdapter;
import com.ralviza.resource.widget.rollpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class IndexBannerAdapter extends LoopPagerAdapter {

    /**
     * Starts as an empty list so getRealCount returns 0 when the boolean constructor is used
     * alone; the list constructor replaces it.
     */
    private List<HomeBanner> banners = new ArrayList<>();

    /**
     * Passes only the pager to the base; banners stays empty, so this pager has no pages.
     */
    public IndexBannerAdapter(RollPagerView viewPager, boolean hasBanners) {
        super(viewPager);
    }

    /**
     * banners must be non-null because its size is read in the this(...) call; the list is kept by
     * reference, not copied.
     */
    public IndexBannerAdapter(RollPagerView viewPager, List<HomeBanner> banners) {
        this(viewPager, banners.size() > 0);
        this.banners = banners;
    }

    @Override
    public int getRealCount() {
        return banners.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {

        // Out-of-range positions get null instead of an exception: with 3 banners, position 3
        // meets 3 - 1 < 3 and returns null.
        if (banners.size() == 0 || banners.size() - 1 < position) {
            return null;
        }

        // Final so that the click listener reads the banner captured for this page.
        final HomeBanner banner = banners.get(position);

        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_home_banner_item, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);

        GlideApp.with(container.getContext()).load(banners.get(position).getImg())
                .placeholder(R.drawable.bg_movie_place_holder_corner).centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types other than 0, 1 and 2 do nothing on tap.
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
                        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on
                        // a context that is not an Activity, which App.getContext() may be.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Uri.parse does not check the URL. If no installed app handles the VIEW
                        // intent, startActivity throws ActivityNotFoundException, which is ignored.
                        Uri uri = Uri.parse(banner.getUrl());
                        intent.setData(uri);
                        try {
                            App.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        return view;
    }

}
