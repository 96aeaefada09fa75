/*
 * Binds the notice strip. It filters the notices by each one's type against the user's login and
 * VIP state, feeds the remaining messages to a MarqueeView, and routes taps on the strip or on any
 * message to the message screen. Flipping stops when the row is recycled. A null or empty notice
 * list hides the strip.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sunfusheng.marqueeview.MarqueeView;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.bean.IndexNoticeResult;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.multitype.ItemViewBinder;

import java.util.ArrayList;
import java.util.List;

public class MainIndexDiscoverNoticeItemViewBinder extends ItemViewBinder<IndexNoticeResult, MainIndexDiscoverNoticeItemViewBinder.MainIndexRecommendNoticeViewHolder> {

    @NonNull
    @Override
    protected MainIndexRecommendNoticeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_index_discover_notice, parent, false);
        return new MainIndexRecommendNoticeViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final MainIndexRecommendNoticeViewHolder holder, @NonNull final IndexNoticeResult notice) {
        final List<AppConf.AppNotice> contents = notice.getItems();
        if(contents!=null&&contents.size()>0){
            holder.contentLayout.setVisibility(View.VISIBLE);
            // Collects only the messages this user qualifies for, rebuilt on every bind from the
            // current login state.
            List<CharSequence> list = new ArrayList<>();
            for(AppConf.AppNotice appNotice : contents){
                int type = appNotice.getType();
                // Worked cases: a logged-out user sees types 1, 4 and 5. A logged-in user with vip
                // 0 sees 2, 4 and 5, and one with vip 1 sees 3, 4 and 5. Any other type value
                // matches no case and is dropped.
                switch (type){
                    case 1://未登录
                        if(!AppInfoSPManager.getInstance().isLoggedIn()){
                            list.add(appNotice.getMsgcontent());
                        }
                        break;
                    case 2://普通会员
                        if(AppInfoSPManager.getInstance().isLoggedIn()&&AppInfoSPManager.getInstance().getVip()!=1){
                            list.add(appNotice.getMsgcontent());
                        }
                        break;
                    case 3://超级VIP
                        if(AppInfoSPManager.getInstance().isLoggedIn()&&AppInfoSPManager.getInstance().getVip()==1){
                            list.add(appNotice.getMsgcontent());
                        }
                        break;
                    case 4://无条件
                    case 5://无条件
                        list.add(appNotice.getMsgcontent());
                        break;
                }
            }
            // If every notice was filtered out, the strip stays visible and the marquee is given
            // an empty list.
            holder.marqueeView.startWithList(list);
            holder.marqueeView.setSelected(true);
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the holder's context to be an Activity; a row inflated
                    // with another context type throws ClassCastException on tap.
                    IntentManager.toMyMessage((Activity)holder.getContext());
                }
            });
            holder.marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    IntentManager.toMyMessage((Activity)holder.getContext());
                }
            });
        }else{
            holder.contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(@NonNull MainIndexRecommendNoticeViewHolder holder) {
        super.onViewRecycled(holder);
        holder.marqueeView.stopFlipping();
    }

    public static class MainIndexRecommendNoticeViewHolder extends BaseViewHolder {

        LinearLayout contentLayout;
        MarqueeView marqueeView;

        public MainIndexRecommendNoticeViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            contentLayout = itemView.findViewById(R.id.layout_content);
            marqueeView = itemView.findViewById(R.id.tv_content);
        }
    }
}
