/*
 * Episode picker in which each cell shows the episode name, or its 1-based number when the name is
 * empty. The selected cell gets a highlighted background, a colored label and a visible playing
 * icon loaded through Glide. Selection is stored in each VideoDetailPlay's selected flag together
 * with the public selectedPlay field. A tap clears the old flag, sets the new one and redraws, and
 * only then calls the listener, so the callback already sees the new selection.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetailPlay;

import java.util.List;

public class SelectVideoItemAdapter1 extends RecyclerView.Adapter<SelectVideoItemAdapter1.ViewHolder> {

    private List<VideoDetailPlay> plays;
    private Context context;
    private OnButtonClickListener buttonClickListener;
    /**
     * Holds the play most recently selected by a tap, or null before the first tap; it is public,
     * so callers can read it or set it so that an earlier selection is cleared on the next tap.
     */
    public VideoDetailPlay selectedPlay;

    public SelectVideoItemAdapter1(Context context, List<VideoDetailPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectVideoItemAdapter1.ViewHolder holder, final int position) {
        if (plays != null && plays.get(position) != null) {
            VideoDetailPlay play = plays.get(position);

            // An empty or null episode name falls back to the position plus one, so the first
            // unnamed episode shows "1".
            if (!TextUtils.isEmpty(plays.get(position).getEpisodeName())) {
                holder.episodeText.setText(plays.get(position).getEpisodeName());
            }else {
                holder.episodeText.setText((position+1)+"");
            }

            // Each branch sets the background, the text color and the icon visibility, so a
            // recycled cell does not keep another cell's selected look.
            if (play.getSelected() == 1) {
                holder.rootLayout.setBackgroundResource(R.drawable.bg_ji_play_select);
                holder.episodeText.setTextColor(context.getResources().getColor(R.color.color_2A60B8));
                holder.playingIcon.setVisibility(View.VISIBLE);
                // Glide loads the playing drawable into the icon each time a selected cell is
                // bound.
                Glide.with(context).load(R.drawable.ic_video_is_play).into(holder.playingIcon);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.bg_ji_play_normal);
                holder.episodeText.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.playingIcon.setVisibility(View.GONE);
            }

            holder.episodeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cell that is already selected clears its flag and then sets it
                    // again, so it stays selected.
                    if (selectedPlay != null) {
                        selectedPlay.setSelected(0);
                    }
                    play.setSelected(1);
                    selectedPlay = play;
                    // All rows are redrawn because both the old and the new selection change
                    // appearance.
                    notifyDataSetChanged();

                    if (buttonClickListener != null) {
                        // The listener gets the row index captured at bind time and the play read
                        // from the list at that index.
                        buttonClickListener.onBtnClick(position, plays.get(position));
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
    public SelectVideoItemAdapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play, parent, false);
        return new SelectVideoItemAdapter1.ViewHolder(holderView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout rootLayout;
        TextView episodeText;
        ImageView playingIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The same item_video_play layout is used by SelectVideoItemAdapterPortrait, which
            // only uses its btn_ji text.
            rootLayout = (FrameLayout) itemView.findViewById(R.id.layout_root);
            episodeText = itemView.findViewById(R.id.btn_ji);
            playingIcon = itemView.findViewById(R.id.iv_playing);
        }
    }

    public void setButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onBtnClick(int position, VideoDetailPlay play);
    }
}
