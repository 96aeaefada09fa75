/*
 * Binds an Adver item to a row that shows either an animated GIF or a still image, chosen by
 * whether the image URL ends with "gif". Still images are loaded by Glide straight into the
 * ImageView, while GIFs are first downloaded to a file whose URI is then handed to the
 * GifImageView. The holder keeps that download target so the next bind of the same holder can
 * cancel it. Both image views get the same click handling: open the ad URL and post a ClickAdEvent
 * on the default EventBus.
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

/**
 * 首页推荐页中 广告的ViewBinder
 */
public class MainIndexRecommendAdItemViewBinder extends ItemViewBinder<Adver, MainIndexRecommendAdItemViewBinder.MainIndexRecommendNoticeViewHolder> {

  @Override
  protected void onBindViewHolder(@NonNull MainIndexRecommendNoticeViewHolder holder, @NonNull Adver adver) {

    // A null item hides the whole row. A non-null item makes it visible again, which matters when
    // a recycled holder was last hidden for a null item.
    if (adver != null) {
      holder.contentLayout.setVisibility(View.VISIBLE);
      // Cancelling the previous GIF download first stops a late result for the item this holder
      // showed before from overwriting the current row after recycling.
      if (holder.gifTarget != null) {
        Glide.with(holder.getContext()).clear(holder.gifTarget);
        holder.gifTarget = null;
      }

      // The choice rests only on the suffix, and endsWith is case-sensitive and checks the whole
      // string: "a.gif" takes the GIF path, while "a.GIF" or "a.gif?x=1" take the still-image
      // path. A null URL throws NullPointerException here.
      if (adver.getAdImgUrl().endsWith("gif")) {
        holder.adImage.setVisibility(View.GONE);
        holder.giftImage.setVisibility(View.VISIBLE);
        // gif 先下载为文件，再交给 GifImageView 显示
        holder.gifTarget = Glide.with(holder.getContext())
            .load(adver.getAdImgUrl())
            .downloadOnly(new SimpleTarget<File>() {
              @Override
              public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                if (holder.giftImage != null) {
                  // Glide only fetches the bytes here; GifImageView reads the cached file through
                  // its file URI and does the decoding itself.
                  holder.giftImage.setImageURI(Uri.fromFile(resource));
                }
              }
            });
      } else {
        // The GIF view is hidden so that only one image is on screen when this holder previously
        // showed a GIF.
        holder.adImage.setVisibility(View.VISIBLE);
        holder.giftImage.setVisibility(View.GONE);
        Glide.with(holder.getContext())
            .load(adver.getAdImgUrl())
            .into(holder.adImage);
      }

      // A null or empty ad URL makes the click do nothing, since TextUtils.isEmpty treats null as
      // empty.
      holder.giftImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          if (!TextUtils.isEmpty(adver.getAdUrl())){
            IntentManager.openWebUrl(adver.getAdUrl());
            // The id is sent as its decimal text, so id 37 becomes "37". The other fields are
            // passed through unchanged.
            EventBus.getDefault().post(new ClickAdEvent(adver.getAdkey(),"",String.valueOf(adver.getId())
                    ,"102","onUserClick_AD_Index"));
          }
        }
      });

      holder.adImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          if (!TextUtils.isEmpty(adver.getAdUrl())){
            IntentManager.openWebUrl(adver.getAdUrl());
            EventBus.getDefault().post(new ClickAdEvent(adver.getAdkey(),"",String.valueOf(adver.getId())
                    ,"102","onUserClick_AD_Index"));
          }
        }
      });
    } else {
      holder.contentLayout.setVisibility(View.GONE);
    }
  }

  @NonNull
  @Override
  protected MainIndexRecommendNoticeViewHolder onCreateViewHolder(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
    View view = inflater.inflate(R.layout.item_main_index_recommend_ad, parent, false);
    return new MainIndexRecommendNoticeViewHolder(view);
  }

  private void handlePosition(final int position) {

  }

  public static class MainIndexRecommendNoticeViewHolder extends BaseViewHolder {
    ImageView adImage;
    GifImageView giftImage;
    LinearLayout contentLayout;
    /**
     * Target of the pending or finished GIF download for the bound item. It stays null whenever
     * the bound item is a still image, because each bind clears it before choosing a path.
     */
    SimpleTarget<File> gifTarget;

    public MainIndexRecommendNoticeViewHolder(View view) {
      super(view, view.getContext());
      contentLayout = view.findViewById(R.id.layout_content);
      adImage = view.findViewById(R.id.iv_ad);
      giftImage = view.findViewById(R.id.iv_gift_image);
    }
  }
}
