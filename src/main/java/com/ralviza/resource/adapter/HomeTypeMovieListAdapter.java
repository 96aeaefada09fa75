/*
 * Shows a growing list of category videos in a RecyclerView, each cell with a GlideApp-loaded
 * cover, a title, and an optional update label, score and hot badge. The list starts as the one
 * given to the constructor. appendVideos adds a page to that same list object and announces only
 * the inserted range, while setVideos swaps in a whole new list and redraws every cell. Each full
 * bind sets every optional view to visible or gone from the item's own data, and tapping the cover
 * or title opens the detail screen for that video's id.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.CategoryVideoList;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeMovieListAdapter extends RecyclerView.Adapter<HomeTypeMovieListAdapter.ViewHolder> {

    private Context context;
    /**
     * The empty-list default is replaced by the constructor argument, so this can still become
     * null if the caller passes null; getItemCount then reports 0.
     */
    private List<CategoryVideoList.VideoItem> videos = new ArrayList<>();


    public HomeTypeMovieListAdapter(Context context, List<CategoryVideoList.VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * Adds to the list held by this adapter, which is the caller's own list object from the
     * constructor or setVideos, so the caller sees the new items too; a null held list or a null
     * argument throws NullPointerException.
     */
    public void appendVideos(List<CategoryVideoList.VideoItem> videos) {
        // The old size is read before addAll so that it marks the first new index.
        int curPos = this.videos.size();
        this.videos.addAll(videos);
        // With 5 items before and 3 appended, this call gets 5 and 3.
        notifyItemRangeInserted(curPos, videos.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_type_movie_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (videos == null || videos.get(position) == null) {
            return;
        }
        GlideApp.with(context).load(videos.get(position).getImgUrl())
                .placeholder(R.drawable.bg_movie_place_holder).into(holder.imageView);
        if (!TextUtils.isEmpty(videos.get(position).getUpdateText())) {
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setText(videos.get(position).getUpdateText());
        } else {
            holder.progressView.setVisibility(View.GONE);
        }
        // Score and update text follow the same rule: an empty or null string hides the view, any
        // other text shows it.
        String score = videos.get(position).getScore();
        if (!TextUtils.isEmpty(score)) {
            holder.scoreView.setVisibility(View.VISIBLE);
            holder.scoreView.setText(score);
        } else {
            holder.scoreView.setVisibility(View.GONE);
        }
        // Only an ishot value of exactly 1 shows the hot badge; 0, 2 or any other value hides it.
        if (videos.get(position).getIshot() == 1) {
            holder.hotView.setVisibility(View.VISIBLE);
        } else {
            holder.hotView.setVisibility(View.GONE);
        }
        holder.nameView.setText(videos.get(position).getTitle());
        // The handlers look up videos.get(position) at tap time and pass the adapter's own
        // context, not App.getContext().
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.openVideoDetail(context, String.valueOf(videos.get(position).getVideoId()));
            }
        });
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.openVideoDetail(context, String.valueOf(videos.get(position).getVideoId()));
            }
        });


    }

    /**
     * Replaces the list reference outright and calls notifyDataSetChanged, so every cell is
     * rebound; null is accepted and shows no rows.
     */
    public void setVideos(List<CategoryVideoList.VideoItem> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    /**
     * Holds six child views; the update label here comes from the tv_header_progress id rather
     * than tv_progress.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView imageView;
        TextView nameView;
        TextView progressView;
        TextView scoreView;
        ImageView hotView;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            progressView = (TextView) itemView.findViewById(R.id.tv_header_progress);
            scoreView = (TextView) itemView.findViewById(R.id.tv_score);
            hotView = (ImageView) itemView.findViewById(R.id.iv_hot);
        }
    }

}
