/*
 * Episode list for choosing downloads. Each cell shows the episode name or number, a download icon
 * when the play's download flag is 1, and a playing icon when its selected flag is 1. A tap passes
 * through an Rx throttle, then a check against lastClickTime, then a network check, and then a
 * download quota kept in AppInfoSPManager. While the stored count is below the ad threshold, a tap
 * marks the episode, raises the count and reports the episode to the listener. At or above the
 * threshold, it shows DownloadViewAdDialogFragment and asks the listener to close itself.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.fragment.dialog.DownloadViewAdDialogFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SelectVideoItemAdapterDownload extends RecyclerView.Adapter<SelectVideoItemAdapterDownload.ViewHolder> {

    private List<VideoDetailPlay> plays;
    private Context context;
    private OnButtonClickListener buttonClickListener;
    /**
     * Time in milliseconds when a tap last got past the quota check; it is shared by all rows, so
     * the 1000 ms guard covers the whole list rather than a single cell.
     */
    private long lastClickTime = 0;

    public SelectVideoItemAdapterDownload(Context context, List<VideoDetailPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectVideoItemAdapterDownload.ViewHolder holder, final int position) {
        if (plays != null && plays.get(position) != null) {
            VideoDetailPlay play = plays.get(position);

            // An empty or null name falls back to the position plus one.
            if (!TextUtils.isEmpty(plays.get(position).getEpisodeName())) {
                holder.episodeText.setText(plays.get(position).getEpisodeName());
            }else {
                holder.episodeText.setText((position+1)+"");
            }

            // Both flags are applied on every bind with both branches set, so recycled cells do
            // not keep another episode's icons.
            if (play.getDownload() == 1) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.downloadIcon.setVisibility(View.GONE);
            }

            if (play.getSelected() == 1) {
                holder.episodeText.setTextColor(context.getResources().getColor(R.color.color_4889F5));
                holder.playingIcon.setVisibility(View.VISIBLE);
            } else {
                holder.episodeText.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.playingIcon.setVisibility(View.GONE);
            }

            // throttleFirst lets the first click in each 1000 ms window through and drops the
            // later clicks in that same window.
            RxView.clicks(holder.episodeText)
                    //多少毫秒内做一次有效响应
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            MyLog.log("TEST-----start--current:"+System.currentTimeMillis()+";last:"+lastClickTime);
                            // A second guard compares with lastClickTime: if it is 5000, a tap at
                            // 5800 is 800 ms later and is rejected with a too-frequent toast,
                            // while a tap at 6001 passes.
                            if (System.currentTimeMillis() - lastClickTime <= 1000) {
                                ToastManager.showToast("点击太频繁了");
                                return;
                            }
                            // With no network connection, a toast is shown and no state changes,
                            // including lastClickTime.
                            if(!AppUtil.isNetworkConnected(context)){
                                ToastManager.showToast("当前无网络链接");
                                return;
                            }
                            // The quota compares the stored download count with the threshold:
                            // with a count of 2 and a threshold of 3, the tap is allowed and the
                            // count becomes 3; the next new episode gives 3 < 3, which is false,
                            // so the ad dialog opens.
                            if(AppInfoSPManager.getInstance().getDownloadCount() < AppInfoSPManager.getInstance().getDownloadVodNumAd()){
                                // The timestamp is set before the already-downloaded check, so
                                // tapping an episode that is already marked also starts a new 1000
                                // ms window.
                                lastClickTime = System.currentTimeMillis();
                                // An episode that is already marked is neither counted again nor
                                // reported again.
                                if (play.getDownload() == 1) {
                                    ToastManager.showToast("已经添加到下载列表中");
                                    return;
                                }
                                // The count is raised before the flag is set and the listener is
                                // called, so the next tap sees the new count.
                                AppInfoSPManager.getInstance().setDownloadCount(AppInfoSPManager.getInstance().getDownloadCount() + 1);
                                play.setDownload(1);
                                // Redrawing shows the download icon on the newly marked episode.
                                notifyDataSetChanged();
                                if (buttonClickListener != null) {
                                    buttonClickListener.onBtnClick(position, plays.get(position));
                                }
                            }else{
                                DialogFragment fragment = DownloadViewAdDialogFragment.create();
                                fragment.setCancelable(true);
                                // The context must be a FragmentActivity, because it is cast to
                                // one to get the fragment manager for the dialog.
                                fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "DownloadViewAdDialogFragment");
                                //通知关闭自己
                                if(buttonClickListener != null){
                                    // This call comes after the dialog is shown; in this branch
                                    // the quota count and lastClickTime stay unchanged.
                                    buttonClickListener.closeMySelf();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    @NonNull
    @Override
    public SelectVideoItemAdapterDownload.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_download, parent, false);
        return new SelectVideoItemAdapterDownload.ViewHolder(holderView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView episodeText;
        ImageView downloadIcon;
        ImageView playingIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            episodeText = itemView.findViewById(R.id.btn_ji);
            downloadIcon = itemView.findViewById(R.id.iv_download);
            playingIcon = itemView.findViewById(R.id.iv_playing);
        }
    }

    public void setButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    /**
     * onBtnClick reports an episode accepted for download; closeMySelf is called only when the
     * quota sends the user to the ad dialog.
     */
    public interface OnButtonClickListener {
        void onBtnClick(int position, VideoDetailPlay play);
        void closeMySelf();
    }
}
