/*
 * Binds up to six Movie items into a RecyclerView. Each cell has a cover that GlideApp loads with
 * a placeholder and a GlideRoundTransform, a title, and an update label and a score that show only
 * when their text is non-empty. onCreateViewHolder inflates item_discover_movie, and the
 * ViewHolder caches five child lookups for reuse. Tapping the cover or the title opens the video
 * detail screen for the movie at that position, and a content-click listener can be registered and
 * is kept in a field.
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
import com.ralviza.resource.widget.GlideRoundTransform;

import java.util.List;

public class MainExploreAlbumMovieAdapter extends RecyclerView.Adapter<MainExploreAlbumMovieAdapter.ViewHolder> {

    private Context context;
    private List<Movie> movies;
    private OnContentClickListener clickListener;

    /**
     * Stores the list by reference; null is accepted and yields zero items.
     */
    public MainExploreAlbumMovieAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_discover_movie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null list or a null entry returns before any view is touched, so nothing is bound for
        // that cell.
        if (movies == null || movies.get(position) == null) {
            return;
        }
        // A new GlideRoundTransform is built on every bind and applied after the placeholder is
        // set.
        GlideApp.with(context).load(movies.get(position).getImgUrl())
                .placeholder(R.drawable.bg_movie_place_holder_corner)
                .transform(new GlideRoundTransform(context, 5))
                .into(holder.imageView);
        // The update label and the score are each switched between VISIBLE and GONE on every full
        // bind, so a recycled cell shows them only for items that have that text.
        if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setText(movies.get(position).getUpdateText());
        } else {
            holder.progressView.setVisibility(View.GONE);
        }
        holder.nameView.setText(movies.get(position).getTitle());
        String score = movies.get(position).getScore();
        if (!TextUtils.isEmpty(score)) {
            holder.scoreView.setVisibility(View.VISIBLE);
            holder.scoreView.setText(score);
        } else {
            holder.scoreView.setVisibility(View.GONE);
        }
        // Both handlers call movies.get(position) at tap time and pass the id as a string; a video
        // id of 7 is passed as "7".
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.openVideoDetail(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
            }
        });
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.openVideoDetail(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the count at six: 7 movies show 6, 3 show 3, and a null list shows 0.
        return movies == null ? 0 : movies.size() > 6 ? 6 : movies.size();
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        clickListener = listener;
    }

    /**
     * Callback type for a content tap, carrying the tapped Movie.
     */
    public interface OnContentClickListener {
        void onContentClick(Movie movie);
    }

    /**
     * Holds five child views, including the score label that the home adapter's holder lacks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView imageView;
        TextView nameView;
        TextView progressView;
        TextView scoreView;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            progressView = (TextView) itemView.findViewById(R.id.tv_progress);
            scoreView = (TextView) itemView.findViewById(R.id.tv_score);
        }
    }

}
