/*
 * Portrait episode picker that uses the same selection scheme as SelectVideoItemAdapter1 and
 * inflates the same item_video_play layout, but only changes the text: a selected episode is shown
 * with a different text color, without a background change or a playing icon. Selection is stored
 * in each play's selected flag together with the public selectedPlay field. A tap clears the old
 * flag, sets the new one and redraws before the listener is called.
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

public class SelectVideoItemAdapterPortrait extends RecyclerView.Adapter<SelectVideoItemAdapterPortrait.ViewHolder> {

    private List<VideoDetailPlay> plays;
    private Context context;
    private OnButtonClickListener buttonClickListener;
    /**
     * Holds the play most recently selected by a tap, or null before the first tap; because it is
     * public, callers can set it so that a selection made outside this adapter is cleared on the
     * next tap.
     */
    public VideoDetailPlay selectedPlay;

    public SelectVideoItemAdapterPortrait(Context context, List<VideoDetailPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectVideoItemAdapterPortrait.ViewHolder holder, final int position) {
        if (plays != null && plays.get(position) != null) {
            VideoDetailPlay play = plays.get(position);

            // An empty or null name falls back to the position plus one.
            if (!TextUtils.isEmpty(plays.get(position).getEpisodeName())) {
                holder.episodeText.setText(plays.get(position).getEpisodeName());
            }else {
                holder.episodeText.setText((position+1)+"");
            }

            // Both branches set a color, so recycled cells do not keep the selected color.
            if (play.getSelected() == 1) {
                holder.episodeText.setTextColor(context.getResources().getColor(R.color.color_3784DD));
            } else {
                holder.episodeText.setTextColor(context.getResources().getColor(R.color.color_333333));
            }

            holder.episodeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the play that is already selected clears its flag and then sets it
                    // again, so it stays selected.
                    if (selectedPlay != null) {
                        selectedPlay.setSelected(0);
                    }
                    play.setSelected(1);
                    selectedPlay = play;
                    // The redraw is requested before the callback, so the listener runs after the
                    // flags have changed.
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
    public SelectVideoItemAdapterPortrait.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play, parent, false);
        return new SelectVideoItemAdapterPortrait.ViewHolder(holderView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView episodeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only btn_ji is looked up; the layout's other views are left as the layout defines
            // them.
            episodeText = itemView.findViewById(R.id.btn_ji);
        }
    }

    public void setButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onBtnClick(int position, VideoDetailPlay play);
    }
}
