/*
 * Shows a single-choice list of feedback options, each row a text with a selected or unselected
 * icon taken from the item's isSelect flag. The selection lives in the MovieFeedback objects
 * themselves, so the caller reads the choice back from the same list it passed in. A tap clears
 * the flag on every item, sets it on the tapped one and redraws the whole list, which leaves
 * exactly one item selected after any tap.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.MovieFeedback;

import java.util.List;

public class MovieFeedbackAdapter extends RecyclerView.Adapter<MovieFeedbackAdapter.ViewHolder> {
    private Context context;
    private List<MovieFeedback> feedbacks;

    public MovieFeedbackAdapter(Context context, List<MovieFeedback> feedbacks) {
        this.context = context;
        this.feedbacks = feedbacks;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MovieFeedback feedback = this.feedbacks.get(position);
        if (feedbacks == null) {
            return;
        }

        holder.nameText.setText(feedback.getContent());

        // Both branches set the icon explicitly, so a recycled row never keeps the icon of the
        // item it showed before.
        if (feedback.isSelect()) {
            holder.selectIcon.setImageResource(R.drawable.ic_vod_feedback_select);
        } else {
            holder.selectIcon.setImageResource(R.drawable.ic_vod_feedback_unselect);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting one makes the choice exclusive. For example,
                // with item 0 selected, tapping item 2 leaves only item 2 set.
                for (MovieFeedback bean : feedbacks) {
                    bean.setSelect(false);
                }
                feedback.setSelect(true);
                // A full refresh is needed because the previously selected row, which may be
                // anywhere in the list, also has to change its icon.
                notifyDataSetChanged();
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_feedback, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        LinearLayout rootLayout;
        ImageView selectIcon;
        TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            // The click listener is attached to this inner layout, not to the root item view.
            rootLayout = itemView.findViewById(R.id.layout_root);
            selectIcon = itemView.findViewById(R.id.iv_select);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public int getItemCount() {
        return feedbacks == null ? 0 : feedbacks.size();
    }
}
