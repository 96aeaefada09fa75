/*
 * Supplies the pages of a looping banner carousel from a list of HomeBanner entries. getRealCount
 * reports the list size to the LoopScalePagerAdapter base, and getView builds the page for a
 * single position with a rounded cover image and a title. Tapping the image branches on the banner
 * type: 0 opens a video detail, 1 an in-app web page, 2 an external VIEW intent, and 3 an album
 * screen.
 */
package com.ralviza.resource.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.GlideRoundTransform;
import com.ralviza.resource.widget.rollpager.LoopScalePagerAdapter;
import com.ralviza.resource.widget.rollpager.RollScalePagerView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverBannerAdapter extends LoopScalePagerAdapter {

    /**
     * Starts empty so that getRealCount and getView work when only the boolean constructor is
     * used.
     */
    private List<HomeBanner> banners = new ArrayList<>();

    public DiscoverBannerAdapter(RollScalePagerView rollPagerView, List<HomeBanner> banners) {
        // The list must be non-null, because size() is called on it before the field is assigned.
        this(rollPagerView, banners.size() > 0);
        this.banners = banners;
    }

    public DiscoverBannerAdapter(RollScalePagerView rollPagerView, boolean isHaveData) {
        super(rollPagerView);
    }

    @Override
    public int getRealCount() {
        return banners.size();
    }

    @Override
    public View getView(final ViewGroup container, final int position) {
        // An empty list yields no page.
        if (banners.size() == 0) {
            return null;
        }
        // Positions past the end yield no page; with 3 banners, position 3 gives 2 < 3 and returns
        // null.
        if (banners.size() - 1 < position) {
            return null;
        }
        final HomeBanner banner = banners.get(position);
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_explore_banner_item, container, false);
        ImageView img = (ImageView) rootView.findViewById(R.id.iv_img);
        TextView desc = (TextView) rootView.findViewById(R.id.tv_desc);

        // Center-cropped and then rounded through GlideRoundTransform with radius argument 5.
        GlideApp.with(container.getContext())
                .load(banners.get(position).getImg())
                .placeholder(R.drawable.bg_movie_place_holder_corner)
                .centerCrop()
                .transform(new GlideRoundTransform(container.getContext(), 5))
                .into(img);
        desc.setText(banner.getTitle());
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type outside 0 to 3 makes the tap do nothing.
                switch (banner.getType()) {
                    case 0:
                        IntentManager.openVideoDetail(App.getContext(), banner.getVideoid());
                        break;
                    case 1:
                        IntentManager.openWebPage(
                                App.getContext(), banner.getTitle(), banner.getUrl()
                        );
                        break;
                    case 2:
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(banner.getUrl());
                        intent.setData(content_url);
                        // NEW_TASK is required because the intent is started from the application
                        // context rather than an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.getContext().startActivity(intent);
                        break;
                    case 3:
                        // For albums the videoid field holds the album id; a non-numeric value
                        // makes Long.parseLong throw NumberFormatException.
                        IntentManager.navAlbum(
                                App.getContext(), banner.getTitle(), Long.parseLong(banner.getVideoid()), 1

                        );
                        break;
                    default:
                        break;

                }
            }
        });
        return rootView;
    }
}
