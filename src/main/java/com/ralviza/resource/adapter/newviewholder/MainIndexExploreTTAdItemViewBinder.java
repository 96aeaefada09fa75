/*
 * Binds the TT advert row as an empty, hidden slot. Each bind logs a test message, removes any
 * child views from the frame and hides it, so the row takes no space in the list.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.AdverTT;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.widget.multitype.ItemViewBinder;

public class MainIndexExploreTTAdItemViewBinder extends ItemViewBinder<AdverTT, MainIndexExploreTTAdItemViewBinder.MainIndexRecommendNoticeViewHolder> {

    @NonNull
    @Override
    protected MainIndexRecommendNoticeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_main_index_recommend_ad_tt, parent, false);
        return new MainIndexRecommendNoticeViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final MainIndexRecommendNoticeViewHolder holder, @NonNull final AdverTT ad) {
        MyLog.log("TEST-----onBindViewHolder222-----");
        // Dropping the children first leaves a recycled frame empty whatever it held before, and
        // GONE keeps the hidden row from taking any height.
        holder.contentLayout.removeAllViews();
        holder.contentLayout.setVisibility(View.GONE);
    }

    public static class MainIndexRecommendNoticeViewHolder extends BaseViewHolder {
        /**
         * The only view this row uses, found once at construction.
         */
        FrameLayout contentLayout;
        public MainIndexRecommendNoticeViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            contentLayout = itemView.findViewById(R.id.layout_content);
        }
    }
}
