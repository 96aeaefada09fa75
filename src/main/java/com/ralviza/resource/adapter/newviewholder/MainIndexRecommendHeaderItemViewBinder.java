/*
 * Binds the header row at the top of the recommend list. The search bar and its text field both
 * open the search screen. The history icon opens the history screen for a logged-in user and the
 * login screen otherwise. Binding only attaches these click listeners; the SuggestHeader item's
 * contents are never read.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.SuggestHeader;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.widget.multitype.ItemViewBinder;

/**
 * 首页推荐页中头部（搜索、历史）的ViewBinder
 */
public class MainIndexRecommendHeaderItemViewBinder extends ItemViewBinder<SuggestHeader, MainIndexRecommendHeaderItemViewBinder.MainRecommendHeaderViewHolder> {

  private OnHistoryClickListener historyClickListener;

  public interface OnHistoryClickListener {
    void onHistoryClick();
  }

  @Override
  protected void onBindViewHolder(@NonNull MainRecommendHeaderViewHolder holder, @NonNull SuggestHeader suggestHeader) {

    MyLog.log("TEST-----onBindViewHolder 111-----");

    // Listeners are attached on every bind and replace any set on this recycled holder before.
    holder.searchLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The holder's context is used to start the screen, so it must be able to start an
        // activity.
        IntentManager.startSearchActivity(holder.getContext());
      }
    });

    // The text field gets the same listener as the bar so that a tap on either part opens search.
    holder.contentText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IntentManager.startSearchActivity(holder.getContext());
      }
    });

    holder.historyIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Login state is read when the icon is clicked, not when the row is bound, so logging in
        // after the header is shown takes effect without a rebind.
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
          IntentManager.openHistory(holder.getContext());
        } else {
          IntentManager.startLogin(holder.getContext());
        }
      }
    });
  }

  @NonNull
  @Override
  protected MainRecommendHeaderViewHolder onCreateViewHolder(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // attachToRoot is false because the RecyclerView attaches the item view itself.
    View view = inflater.inflate(R.layout.item_explore_header, parent, false);
    return new MainRecommendHeaderViewHolder(view);
  }


  /**
   * Stores the listener, replacing any listener set earlier.
   */
  public void setOnHistoryClickListener(OnHistoryClickListener onHistoryClickListener) {
    this.historyClickListener = onHistoryClickListener;
  }

  public static class MainRecommendHeaderViewHolder extends BaseViewHolder {

    LinearLayout searchLayout;
    ImageView historyIcon;
    TextView contentText;

    /**
     * The casts require the layout's views to be a LinearLayout, an ImageView and a TextView, or a
     * ClassCastException is thrown here.
     */
    public MainRecommendHeaderViewHolder(View root) {
      super(root, root.getContext());
      searchLayout = (LinearLayout) root.findViewById(R.id.layout_search);
      historyIcon = (ImageView) root.findViewById(R.id.iv_history);
      contentText = (TextView) root.findViewById(R.id.et_content);
    }
  }
}
