/*
 * Renders the episode buttons of one play source and highlights the one marked as playing.
 * Selection lives in each VideoDetailPlay's selected flag, where 1 means selected and any other
 * value means not. onBindViewHolder styles each row from that flag, while the click handler,
 * selectPlay and selectEpisode each clear the flags, set one or more back to 1 and redraw the
 * whole list. setVideoPlays swaps in a new list and redraws, taking its flags as they are.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetailPlay;

import java.util.List;

public class VideoPlayAdapter1 extends RecyclerView.Adapter<VideoPlayAdapter1.ViewHolder> {
    /**
     * Each element's selected flag drives the highlight; getVideoPlays returns this same list, so
     * flag changes made here show up in the caller's list.
     */
    private List<VideoDetailPlay> videoPlays;   // 播放链接选集信息
    private Context context;

    public List<VideoDetailPlay> getVideoPlays () {
        return videoPlays;
    }

    /**
     * Taps on an episode change the selection only while this is set.
     */
    private OnButtonClickListener buttonClickListener;

    // 定义一个接口用于回调
    public interface OnButtonClickListener {
        void onButtonClick(VideoDetailPlay videoPlay, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView playingIcon;  //播放中ICON
        FrameLayout layout;     //选集背景
        TextView episodeText;   //选集标题

        public ViewHolder ( View view ) {
            super ( view );
            layout = (FrameLayout) view.findViewById(R.id.layout_root);
            episodeText = (TextView) view.findViewById(R.id.btn_ji);
            playingIcon  = (ImageView) view.findViewById(R.id.iv_playing);
        }
    }

    public VideoPlayAdapter1(Context context, List<VideoDetailPlay> list) {
        this.context = context;
        this.videoPlays = list;
    }

    @Override
    public ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder ( ViewHolder holder, final int position ) {
        // Skips a null list or a null entry without rebinding the row.
        if (null == videoPlays || null == videoPlays.get(position)) {
            return;
        }

        VideoDetailPlay videoPlay = videoPlays.get(position);

        //选集为空使用index代替
        if (!TextUtils.isEmpty(videoPlays.get(position).getEpisodeName())) {
            holder.episodeText.setText( videoPlays.get(position).getEpisodeName() );
        } else {
            holder.episodeText.setText( String.valueOf(position + 1));
        }

        // Only a value of exactly 1 gets the selected background, blue text and playing icon.
        if( videoPlay.getSelected() == 1 ) {
            holder.layout.setBackgroundResource(R.drawable.bg_ji_play_select);
            holder.episodeText.setTextColor( context.getResources().getColor(R.color.color_2A60B8) );
            holder.playingIcon.setVisibility(View.VISIBLE);
            // The playing icon is loaded with Glide only for the selected row; other rows just
            // hide it.
            Glide.with(context).load(R.drawable.ic_video_is_play).into(holder.playingIcon);
        } else {
            holder.layout.setBackgroundResource(R.drawable.bg_ji_play_normal);
            holder.episodeText.setTextColor( context.getResources().getColor(R.color.color_333333) );
            holder.playingIcon.setVisibility(View.GONE);
        }

        //选集按钮点击事件
        holder.layout.setOnClickListener(view -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(videoPlays.get(position), position);
                // 取消选择(参考selectPlay函数)
                for (int i = 0; i < videoPlays.size(); i++){
                    videoPlays.get(i).setSelected(0);
                }
                videoPlay.setSelected(1);
                // Redraws every row, because the previously selected row can be anywhere in the
                // list.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount () {
        return videoPlays == null ? 0 : videoPlays.size();
    }

    public void setButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    /**
     * 更新数组内容
     */
    public void setVideoPlays(List<VideoDetailPlay> videoPlays) {
        // Replaces the reference and redraws all rows with the new list's flags.
        this.videoPlays = videoPlays;
        notifyDataSetChanged();
    }

    /**
     * 选择某一条播放地址
     */
    public void selectPlay(VideoDetailPlay play) {
        // Does nothing when the list or the target is null.
        if (null == videoPlays || null == play) {
            return;
        }

        for (VideoDetailPlay videoPlay : videoPlays) {
            // Matches by subId, so every entry sharing the target's subId is selected and the rest
            // cleared; the target need not itself be an element of the list.
            if (videoPlay.getSubId() == play.getSubId()) {
                videoPlay.setSelected(1);
            } else {
                videoPlay.setSelected(0);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 选择集
     */
    public void selectEpisode(int index) {
        // Skips null entries while clearing, then selects by position; index must lie within the
        // list.
        for (VideoDetailPlay videoDetailPlay : videoPlays) {
            if (videoDetailPlay != null) {
                videoDetailPlay.setSelected(0);
            }
        }
        videoPlays.get(index).setSelected(1);
        notifyDataSetChanged();
    }
}
