/*
 * Binds an IndexNoticeResult to a scrolling MarqueeView of notice texts. Notices are kept or
 * dropped by their type together with the user's login and VIP state, both read at bind time. A
 * tap on the row or on any marquee item opens the message screen. onViewRecycled stops the
 * flipping when the row is recycled.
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

/**
 * 首页推荐页中 公告的ViewHolder
 */
public class MainIndexRecommendNoticeItemViewBinder extends ItemViewBinder<IndexNoticeResult, MainIndexRecommendNoticeItemViewBinder.MainIndexRecommendNoticeViewHolder> {

  public MainIndexRecommendNoticeItemViewBinder() {
  }

  @Override
  protected void onBindViewHolder(@NonNull MainIndexRecommendNoticeViewHolder holder, @NonNull IndexNoticeResult indexNoticeResult) {
    List<AppConf.AppNotice> items = indexNoticeResult.getItems();
    // A null or empty list hides the row. A non-empty one shows it again, which matters for a
    // holder that was hidden earlier.
    if (items != null && items.size() > 0) {
      holder.contentLayout.setVisibility(View.VISIBLE);
      List<String> noticeContentList = new ArrayList<>();
      // Filter by type: 4 and 5 always pass; 3 passes only for a logged-in user whose VIP value is
      // 1; 2 passes only for a logged-in user whose VIP value is anything else; 1 passes only when
      // logged out; any other type is dropped. For example, notices of types 1, 3 and 4 shown to a
      // logged-in VIP user keep the texts of 3 and 4.
      for (AppConf.AppNotice notice : items) {
        int type = notice.getType();
        switch (type) {
          case 5:
          case 4:
            //公告
            noticeContentList.add(notice.getMsgcontent());
            break;
          case 3:
            //VIP 后才会有数据
            if (AppInfoSPManager.getInstance().isLoggedIn() && AppInfoSPManager.getInstance().getVip() == 1) {
              noticeContentList.add(notice.getMsgcontent());
            }
            break;
          case 2:
            //登录后 非VIP 才会有数据
            if (AppInfoSPManager.getInstance().isLoggedIn() && AppInfoSPManager.getInstance().getVip() != 1)
              noticeContentList.add(notice.getMsgcontent());
            break;
          case 1:
            //未登录才会有数据
            if (!AppInfoSPManager.getInstance().isLoggedIn())
              noticeContentList.add(notice.getMsgcontent());
            break;
        }
      }

      // The list can be empty even when items was not, for example when only type-1 notices arrive
      // for a logged-in user; the row stays visible in that case.
      holder.marqueeView.startWithList(noticeContentList);
      holder.marqueeView.setSelected(true);
      holder.contentLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The cast requires the holder's context to be an Activity, otherwise a
          // ClassCastException is thrown when the row is clicked.
          IntentManager.toMyMessage((Activity) holder.getContext());
        }
      });

      holder.marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
        @Override
        public void onItemClick(int i, TextView textView) {
          // Item taps go to the same screen as row taps, whatever the index.
          IntentManager.toMyMessage((Activity) holder.getContext());
        }
      });
    } else {
      holder.contentLayout.setVisibility(View.GONE);
    }
  }

  @NonNull
  @Override
  protected MainIndexRecommendNoticeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_index_recommend_notice, parent, false);

    return new MainIndexRecommendNoticeViewHolder(view);
  }

  public static class MainIndexRecommendNoticeViewHolder extends BaseViewHolder {
    MarqueeView marqueeView;
    LinearLayout contentLayout;

    public MainIndexRecommendNoticeViewHolder(View view) {
      super(view, view.getContext());
      contentLayout = view.findViewById(R.id.layout_content);
      marqueeView = view.findViewById(R.id.tv_content);
    }
  }

  @Override
  public void onViewRecycled(@NonNull MainIndexRecommendNoticeViewHolder holder) {
    super.onViewRecycled(holder);
    // Stops the marquee when the row is recycled, so a holder that has left the screen does not
    // keep flipping through notices.
    holder.marqueeView.stopFlipping();
  }
}
