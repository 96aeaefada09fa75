/*
 * Shows recommended movies as cover-and-title tiles. Tapping a tile opens that movie's detail
 * screen through IntentManager, passing the video id as a string. Covers load through GlideApp
 * with a placeholder drawable, and a null list shows no tiles.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class VideoDetailRecommendListAdapter extends RecyclerView.Adapter<VideoDetailRecommendListAdapter.ViewHolder> {

    private List<Movie> movies;
    private Context context;

    public VideoDetailRecommendListAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_detail_recommend_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Movie movie = movies.get(position);
        // A null entry returns early. The recycled holder then keeps whatever cover, title and
        // click listener it showed before.
        if (movie == null) return;

        GlideApp.with(context).load(movie.getImgUrl()).placeholder(R.drawable.bg_movie_place_holder).into(holder.cover);
        holder.title.setText(movie.getTitle());
        // The listener is recreated on each bind so that it captures the current movie. Without
        // this, a recycled tile would open the movie it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.openVideoDetail(context,String.valueOf(movie.getVideoId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero tiles.
        return movies == null ? 0 : movies.size();
    }

    /**
     * Caches the cover image and title views once per inflated tile.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView cover;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_name);
        }
    }
}
