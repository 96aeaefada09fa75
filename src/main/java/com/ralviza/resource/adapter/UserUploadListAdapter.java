/*
 * Lists a user's uploaded movies with a cover, title, a combined year/area/category line, director
 * and actor. Tapping a row opens the video detail screen for that movie. Covers load through
 * GlideApp with a placeholder drawable. setMovies replaces the list without notifying the adapter,
 * so the caller must refresh afterwards.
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
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class UserUploadListAdapter extends RecyclerView.Adapter<UserUploadListAdapter.ViewHolder> {

    private Context context;
    private List<Movie> movies;

    public UserUploadListAdapter(Context context,List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_upload_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Movie movie = movies.get(position);
        if (movies == null) return;

        GlideApp.with(context).load(movie.getImgUrl()).placeholder(R.drawable.bg_movie_place_holder).into(holder.cover);
        holder.name.setText(movie.getTitle());
        // Builds one line from year, area and category, joined by two spaces and skipping empty
        // parts.
        String yeartype = movie.getYear();
        if (TextUtils.isEmpty(yeartype)){
            yeartype = movie.getArea();
        }else{
            // When a year is present, two spaces are appended even if the area is empty. For
            // example, year "2020" with no area gives "2020  ", and the next step relies on that
            // trailing separator.
            yeartype = yeartype+"  "+(TextUtils.isEmpty(movie.getArea()) ? "" : movie.getArea());
        }

        // The line is empty here only when both year and area are empty, so the category is used
        // alone.
        if (TextUtils.isEmpty(yeartype)){
            yeartype = movie.getCategory();
        }else {
            // A trailing double space means the area was empty, so the category is appended
            // directly. For example, "2020  " plus "Drama" gives "2020  Drama", while "2020  US"
            // plus "Drama" gives "2020  US  Drama".
            if (yeartype.endsWith("  ") && !TextUtils.isEmpty(movie.getCategory())){
                yeartype = yeartype+movie.getCategory();
            }else if (!TextUtils.isEmpty(movie.getCategory())){
                yeartype = yeartype+"  "+movie.getCategory();
            }
        }
        holder.yearType.setText(yeartype);
        // Both a null and an empty director show "未知".
        if (TextUtils.isEmpty(movie.getDirector())){
            holder.director.setText("导演:未知");
        }else {
            holder.director.setText("导演:"+movie.getDirector());
        }
        // Only a null actor shows "未知"; an empty string leaves the text after "演员:" blank.
        holder.actor.setText("演员:"+(movie.getActor() == null ? "未知" : movie.getActor()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video id is converted with String.valueOf because the detail screen is
                // opened with a string id.
                IntentManager.openVideoDetail(context, String.valueOf(movie.getVideoId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView cover;
        TextView name;
        TextView yearType;
        TextView director;
        TextView actor;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_name);
            yearType = itemView.findViewById(R.id.tv_year_type);
            director = itemView.findViewById(R.id.tv_director);
            actor = itemView.findViewById(R.id.tv_actor);
        }
    }

    public void setMovies(List<Movie> movies) {
        this.movies = movies;
    }
}
