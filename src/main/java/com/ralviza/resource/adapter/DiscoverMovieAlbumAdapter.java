/*
 * Binds Movie items into home-style cards showing a cover, a title, an optional update badge and
 * an optional score. Tapping either the cover or the title opens that movie's video detail screen.
 * The adapter holds the list by reference, and setMovies swaps it without notifying the
 * RecyclerView, so the caller must trigger a refresh.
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

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class DiscoverMovieAlbumAdapter extends RecyclerView.Adapter<DiscoverMovieAlbumAdapter.ViewHolder> {
    private Context context;
    private List<Movie> movies;
    private OnContentClickListener listener;

    public DiscoverMovieAlbumAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows are skipped without binding when the list or the entry at this position is null.
        if (movies == null || movies.get(position) == null) {
            return;
        }
        GlideApp.with(context)
                .load(movies.get(position).getImgUrl())
                .placeholder(R.drawable.bg_movie_place_holder_corner)
                .into(holder.cover);
        if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
            // Both visibility branches are needed because holders are recycled.
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setText(movies.get(position).getUpdateText());
        } else {
            holder.progress.setVisibility(View.GONE);
        }
        holder.name.setText(movies.get(position).getTitle());
        String score = movies.get(position).getScore();
        if (!TextUtils.isEmpty(score)) {
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText(score);
        } else {
            holder.score.setVisibility(View.GONE);
        }

        // The click reads the list held at click time at the position captured during binding.
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.openVideoDetail(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.openVideoDetail(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the item_home_movie row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_movie, parent, false);
        return new ViewHolder(view);
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    public void setMovies(List<Movie> movies) {
        this.movies = movies;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    public interface OnContentClickListener {
        void onContentClick(Movie movie);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView cover;
        TextView name;
        TextView progress;
        TextView score;

        public ViewHolder(View itemView) {
            super(itemView);
            // root comes from the layout_root child rather than from the item view itself.
            this.root = itemView.findViewById(R.id.layout_root);
            this.cover = (ImageView) itemView.findViewById(R.id.iv_img);
            this.name = (TextView) itemView.findViewById(R.id.tv_name);
            this.progress = (TextView) itemView.findViewById(R.id.tv_progress);
            this.score = (TextView) itemView.findViewById(R.id.tv_score);
        }
    }
}
