/*
 * Lists the play sources of a video, each with its name and its episode count, and highlights the
 * chosen source. Each VideoDetailSource carries a selected flag, 1 meaning selected, which
 * onBindViewHolder turns into background and text colours. A tap, when a listener is set, and
 * selectSource both clear every flag, set one and redraw all rows. setVideoSources only swaps the
 * list reference, so the new list appears after the next redraw, such as the one selectSource
 * issues.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetailSource;

import java.util.List;

public class VideoPlaySourceAdapter extends RecyclerView.Adapter<VideoPlaySourceAdapter.ViewHolder> {
    /**
     * Source list shared with the caller and returned as is by getVideoSources.
     */
    private List<VideoDetailSource> videoSources;   //视频播放源信息
    private Context context;

    public List<VideoDetailSource> getVideoSources () {
        return videoSources;
    }

    /**
     * Taps change the selection only while this listener is set.
     */
    private OnVideoSourceItemClickListener itemClickListener;

    // 选择某一条播放地址
    public interface OnVideoSourceItemClickListener {
        void onSourceClick(VideoDetailSource source, int index);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout layout;     //播放源背景
        TextView sourceName;    //播放源名称
        TextView countText;     //对应选集数量

        public ViewHolder ( View view ) {
            super ( view );
            layout = (FrameLayout) view.findViewById(R.id.layout_root);
            sourceName = (TextView) view.findViewById(R.id.btn_source);
            countText = (TextView) view.findViewById(R.id.tv_source_count);
        }
    }

    public VideoPlaySourceAdapter(Context context, List<VideoDetailSource> list) {
        this.context = context;
        this.videoSources = list;
    }

    @Override
    public VideoPlaySourceAdapter.ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_source, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder ( ViewHolder holder, final int position ) {
        // Nothing checks the list or entry here, so both must be non-null for every position
        // getItemCount reports.
        VideoDetailSource videoSource = videoSources.get(position);

        // 播放源名称为空使用序号代替
        if (!TextUtils.isEmpty(videoSources.get(position).getSource_name())) {
            holder.sourceName.setText( videoSources.get(position).getSource_name() );
        } else {
            holder.sourceName.setText( String.valueOf(position + 1));
        }
        // The episode count is shown as a plain number, e.g. a vod_count of 24 shows "24".
        holder.countText.setText( String.valueOf(videoSource.getVod_count()) );

        // Only exactly 1 counts as selected; the count badge background switches along with the
        // row.
        if( videoSource.getSelected() == 1 ) {
            holder.layout.setBackgroundResource(R.drawable.bg_source_play_select);
            holder.sourceName.setTextColor( context.getResources().getColor(R.color.color_2A60B8) );
            holder.countText.setBackgroundResource(R.drawable.bg_source_count_select);
        } else {
            holder.layout.setBackgroundResource(R.drawable.bg_source_play_normal);
            holder.sourceName.setTextColor( context.getResources().getColor(R.color.color_333333) );
            holder.countText.setBackgroundResource(R.drawable.bg_source_count_normal);
        }

        holder.layout.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The listener runs before the flags change, so it still sees the earlier
                // selection in the list.
                itemClickListener.onSourceClick(videoSources.get(position), position);
                // 取消选择(参考selectSource函数)
                for (int i = 0; i < videoSources.size(); i++){
                    videoSources.get(i).setSelected(0);
                }
                videoSource.setSelected(1);

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount () {
        return videoSources == null ? 0 : videoSources.size();
    }

    public void setItemClickListener(OnVideoSourceItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setVideoSources(List<VideoDetailSource> videoSources) {
        // No notify here; the caller must trigger a redraw for the new list to show.
        this.videoSources = videoSources;
    }

    public void selectSource(int index) {
        // Clears flags, skipping null entries, then marks the source at index, which must be
        // within the list.
        for (VideoDetailSource videoDetailSource : videoSources) {
            if (videoDetailSource != null) {
                videoDetailSource.setSelected(0);
            }
        }

        videoSources.get(index).setSelected(1);

        notifyDataSetChanged();
    }
}
