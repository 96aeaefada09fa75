/*
 * Renders an advert row in a multi-type list. A GIF image URL is downloaded as a file and shown in
 * a GifImageView, and any other URL loads straight into a plain ImageView. A tap on either view
 * opens the advert's web link and posts a ClickAdEvent on the default EventBus. A null advert
 * hides the content layout instead.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.event.ClickAdEvent;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.multitype.ItemViewBinder;

import de.greenrobot.event.EventBus;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class ExploreAdItemViewBinder extends ItemViewBinder<Adver, ExploreAdItemViewBinder.MainIndexRecommendNoticeViewHolder> {

    @NonNull
    @Override
    protected MainIndexRecommendNoticeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_explore_ad, parent, false);
        return new MainIndexRecommendNoticeViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final MainIndexRecommendNoticeViewHolder holder, @NonNull final Adver ad) {
        if(ad!=null){
            holder.layoutContent.setVisibility(View.VISIBLE);
            // The choice rests only on how the URL ends. "banner.gif" takes the GIF branch, while
            // "banner.gif?x=1" or "banner.png" takes the ImageView branch.
            if (ad.getAdImgUrl().endsWith("gif")) {
                holder.adImage.setVisibility(View.GONE);
                holder.giftImage.setVisibility(View.VISIBLE);
                // Tags the view with the URL being requested, so the asynchronous callback can
                // tell whether the holder has since been rebound to another advert.
                holder.giftImage.setTag(R.id.iv_gift_image, ad.getAdImgUrl());
                // Fetches the raw file rather than a decoded bitmap, so GifImageView can decode
                // the GIF itself from the file Uri.
                Glide.with(holder.getContext()).asFile().load(ad.getAdImgUrl()).into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // A late result is dropped when the tag no longer matches, so a recycled
                        // holder never shows the previous advert's GIF.
                        if (holder.giftImage != null && ad.getAdImgUrl().equals(holder.giftImage.getTag(R.id.iv_gift_image))) {
                            holder.giftImage.setImageURI(Uri.fromFile(resource)); //设置图片uri
                        }
                    }
                });
            } else {
                holder.adImage.setVisibility(View.VISIBLE);
                holder.giftImage.setVisibility(View.GONE);
                Glide.with(holder.getContext()).load(ad.getAdImgUrl()).into(holder.adImage);
            }
            // Both views get the same handler, since only one of them is visible for a given
            // advert.
            holder.giftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a link, a tap does nothing and no click event is posted.
                    if(!TextUtils.isEmpty(ad.getAdUrl())){
                        IntentManager.openWebUrl(ad.getAdUrl());
                        // The event carries the advert key and id, with fixed values for the
                        // remaining fields.
                        EventBus.getDefault().post(new ClickAdEvent(ad.getAdkey(), "", String.valueOf(ad.getId()), "103", "onUserClick_AD_Explore"));
                    }
                }
            });
            holder.adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(ad.getAdUrl())){
                        IntentManager.openWebUrl(ad.getAdUrl());
                        EventBus.getDefault().post(new ClickAdEvent(ad.getAdkey(), "", String.valueOf(ad.getId()), "103", "onUserClick_AD_Explore"));
                    }
                }
            });
        }else{
            holder.layoutContent.setVisibility(View.GONE);
        }
    }

    public static class MainIndexRecommendNoticeViewHolder extends BaseViewHolder {

        LinearLayout layoutContent;
        ImageView adImage;
        GifImageView giftImage;

        public MainIndexRecommendNoticeViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            layoutContent = itemView.findViewById(R.id.layout_content);
            adImage = itemView.findViewById(R.id.iv_ad);
            giftImage = itemView.findViewById(R.id.iv_gift_image);
        }
    }
}
