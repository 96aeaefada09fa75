/*
 * Shows suggested movies as rows of cover, title and introduction, and tapping a row opens that
 * movie's detail screen by its video id. The list is fixed at construction because there is no
 * setter. A null list yields zero rows.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class MovieSuggestAdapter extends RecyclerView.Adapter<MovieSuggestAdapter.ViewHolder> {
    private Context context;
    private List<Movie> movies;

    public MovieSuggestAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Movie movie = this.movies.get(position);
        // A null entry returns early without touching any of the row's views.
        if (movie == null) {
            return;
        }

        // The placeholder drawable stays until Glide finishes loading the cover URL.
        GlideApp.with(context).load(movie.getImgUrl())
                .placeholder(R.drawable.bg_movie_place_holder)
                .into(holder.coverImage);

        holder.titleText.setText(movie.getTitle());
        // The introduction follows a fixed label and colon. Java string concatenation turns a null
        // introduction into the text "null".
        holder.descText.setText("简介:" + movie.getIntroduction());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric video id is passed as text, so an id of 1024 is sent as "1024".
                IntentManager.openVideoDetail(context, String.valueOf(movie.getVideoId()));
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_suggest, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView coverImage;

        TextView titleText;
        TextView descText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
        }
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }
}
