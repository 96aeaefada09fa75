/*
 * Binds at most six Movie entries into a RecyclerView, each cell showing a cover loaded through
 * GlideApp over a rounded placeholder, a title, and an update label that appears only when its
 * text is non-empty. onCreateViewHolder inflates item_home_movie, ViewHolder caches the child
 * views once, and onBindViewHolder fills them for each position. Tapping the cover or the title
 * opens the video detail screen for that movie's id. A content-click listener can be registered
 * and is kept in a field.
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

public class HomeMovieAdapter extends RecyclerView.Adapter<HomeMovieAdapter.ViewHolder> {

    private Context context;
    private List<Movie> movies;
    private OnContentClickListener clickListener;

    /**
     * Stores the list by reference, not a copy; a null list is accepted and yields zero items.
     */
    public HomeMovieAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_movie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null list or a null entry returns before any view is touched, so nothing is bound for
        // that cell.
        if (movies == null || movies.get(position) == null) {
            return;
        }
        GlideApp.with(context).load(movies.get(position).getImgUrl())
                .placeholder(R.drawable.bg_movie_place_holder_corner).into(holder.imageView);
        // The label is switched between VISIBLE and GONE on each full bind, so an empty or null
        // update text takes no space in a recycled cell.
        if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setText(movies.get(position).getUpdateText());
        } else {
            holder.progressView.setVisibility(View.GONE);
        }
        holder.nameView.setText(movies.get(position).getTitle());
        // Both click handlers call movies.get(position) when tapped, not at bind time, and pass
        // the id as a string; a video id of 42 is passed as "42".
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
        // Caps the count at six: a list of 10 shows 6, a list of 4 shows 4, and a null list shows
        // 0, so indexes past 5 are never bound.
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
     * Looks up the child views once per inflated item so each bind reuses them; an id missing from
     * the layout leaves its field null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView imageView;
        TextView nameView;
        TextView progressView;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            progressView = (TextView) itemView.findViewById(R.id.tv_progress);
        }
    }

}
