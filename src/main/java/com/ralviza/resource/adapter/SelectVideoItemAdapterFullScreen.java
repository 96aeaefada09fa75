/*
 * Episode list for the full-screen player, where only the text color marks the selected episode. A
 * tap clears the selected flag on every item in the list before setting it on the tapped play, so
 * after any tap exactly one item is flagged, even if the data arrived with several set. The list
 * is then redrawn and the listener gets the play followed by its position.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetailPlay;

import java.util.List;

public class SelectVideoItemAdapterFullScreen extends RecyclerView.Adapter<SelectVideoItemAdapterFullScreen.ViewHolder> {

    private List<VideoDetailPlay> plays;
    private Context context;
    private OnButtonClickListener buttonClickListener;

    public SelectVideoItemAdapterFullScreen(Context context, List<VideoDetailPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectVideoItemAdapterFullScreen.ViewHolder holder, final int position) {
        if (plays != null && plays.get(position) != null) {
            // The play is captured as final so the click handler updates this exact object.
            final VideoDetailPlay play = plays.get(position);
            // An empty or null name falls back to the position plus one, so an unnamed fourth
            // episode shows "4".
            if (!TextUtils.isEmpty(plays.get(position).getEpisodeName())) {
                holder.episodeText.setText(plays.get(position).getEpisodeName());
            }else {
                holder.episodeText.setText((position+1)+"");
            }

            // Both branches set a color, so a recycled cell does not keep the selected color.
            if (play.getSelected() == 1) {
                holder.episodeText.setTextColor(context.getResources().getColor(R.color.color_3784DD));
            } else {
                holder.episodeText.setTextColor(context.getResources().getColor(R.color.color_99ffffff));
            }

            holder.episodeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every item costs one pass over the list for each tap, but it does
                    // not rely on remembering the previous selection.
                    for (VideoDetailPlay item : plays) {
                        item.setSelected(0);
                    }
                    play.setSelected(1);
                    // The whole list is redrawn because the old selection could be at any row.
                    notifyDataSetChanged();

                    if (buttonClickListener != null) {
                        // The arguments are in the order play, then position, which is the reverse
                        // of the other episode adapters' callbacks.
                        buttonClickListener.onEpisodeClick(plays.get(position), position);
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
    public SelectVideoItemAdapterFullScreen.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play2, parent, false);
        return new SelectVideoItemAdapterFullScreen.ViewHolder(holderView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView episodeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item_video_play2 root is itself the TextView, so it is cast directly.
            episodeText = (TextView) itemView;
        }
    }

    public void setButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onEpisodeClick(VideoDetailPlay play, int position);
    }
}
