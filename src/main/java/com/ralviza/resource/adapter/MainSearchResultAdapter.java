/*
 * Binds a list of Movie records to search-result rows, inflating item_search_result and filling
 * each row's cover, title, meta line, director, actor, category tag, update text, score and hot
 * badge. The list and the search keyword live in fields that setMovies and setKeyword replace, and
 * neither setter notifies the adapter, so the caller must trigger a refresh afterwards.
 * getItemCount treats a null list as empty. Tapping the play button or anywhere on the row opens
 * the video detail screen for that movie's id.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class MainSearchResultAdapter extends RecyclerView.Adapter<MainSearchResultAdapter.ViewHolder> {
    private List<Movie> movies;
    private Context context;
    /**
     * Search term for highlighting matches in titles; null or empty leaves titles plain.
     */
    private String keyword;

    public MainSearchResultAdapter(Context context, List<Movie> list) {
        this.context = context;
        this.movies = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Movie movie = movies.get(position);
        if (movies == null) return;

        // Glide shows the placeholder drawable until the cover URL loads, and a new load into the
        // same ImageView replaces the request a recycled row made earlier.
        GlideApp.with(context)
                .load(movie.getImgUrl())
                .placeholder(R.drawable.bg_movie_place_holder)
                .into(holder.cover);

        // The plain title is set first so the row always has a title; when a keyword is set,
        // setHighlightText then rewrites it with the matches marked.
        holder.name.setText(movie.getTitle());
        if (!TextUtils.isEmpty(keyword)) {
            AppUtil.setHighlightText(context, holder.name, movie.getTitle(), keyword);
        }
        // Fake bold is set on the TextView's paint, so it stays on across every later bind of this
        // holder.
        holder.name.getPaint().setFakeBoldText(true);

        String description;
        // Combine year, area, and category information
        String year = movie.getYear();
        String category = movie.getCategory();

        // Builds the meta line from year, area and category, joined by a spaced middle dot. Year
        // "2020", area "US" and category "Drama" give "2020 · US · Drama". Year "2020" with a null
        // or empty area gives "2020 · ", which the endsWith check below completes to "2020 ·
        // Drama" without doubling the separator.
        if (TextUtils.isEmpty(year)) {
            description = movie.getArea();
        } else {
            description = year + " \u00b7 " + (movie.getArea() == null ? "" : movie.getArea());
        }

        // With no year and no area the line is the category alone, which may itself be null or
        // empty. With a year but no area and no category, the trailing separator stays.
        if (TextUtils.isEmpty(description)) {
            description = category;
        } else {
            if (description.endsWith(" \u00b7 ") && !TextUtils.isEmpty(category)) {
                description += category;
            } else if (!TextUtils.isEmpty(category)) {
                description += " \u00b7 " + category;
            }
        }
        holder.yearType.setText(description);

        // Handle director information - check both vod_director and director fields
        String directorText = "";
        // The director prefers vod_director, then director, then a fixed fallback label, and is
        // shown after a fixed prefix.
        if (!TextUtils.isEmpty(movie.getVod_director())) {
            directorText = movie.getVod_director();
        } else if (!TextUtils.isEmpty(movie.getDirector())) {
            directorText = movie.getDirector();
        } else {
            directorText = "\u672a\u77e5";
        }
        holder.director.setText("\u5bfc\u6f14:" + directorText);

        // The actor falls back to the same label only on null; an empty string is shown as is
        // after the prefix.
        holder.actor.setText("\u4e3b\u6f14:" + (movie.getActor() == null ? "\u672a\u77e5" : movie.getActor()));

        // Hide play count
        holder.playCount.setVisibility(View.GONE);

        // Set category tag
        if (!TextUtils.isEmpty(movie.getCategory())) {
            holder.category.setText(movie.getCategory());
        } else {
            holder.category.setText("\u672a\u77e5");
        }

        // Adjust tag width based on text length
        if (holder.category.getText().toString().length() == 3) {
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(App.getContext(), 40f), DisplayUtil.dpToPx(App.getContext(), 16f));
            ll.gravity = Gravity.CENTER;
            ll.leftMargin = DisplayUtil.dpToPx(App.getContext(), 5f);
            holder.category.setLayoutParams(ll);
        } else {
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(App.getContext(), 30f), DisplayUtil.dpToPx(App.getContext(), 16f));
            ll.gravity = Gravity.CENTER;
            ll.leftMargin = DisplayUtil.dpToPx(App.getContext(), 5f);
            holder.category.setLayoutParams(ll);
        }
        // Update text and score each set visibility in both branches, so a recycled row never
        // keeps the previous item's state.
        if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setText(movies.get(position).getUpdateText());
        } else {
            holder.progress.setVisibility(View.GONE);
        }

        // Handle score display - hide TextView if no score
        String scoreValue = movies.get(position).getScore();
        if (!TextUtils.isEmpty(scoreValue)) {
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText(scoreValue);
        } else {
            holder.score.setVisibility(View.GONE);
        }

        // The hot badge shows only when getIshot() equals 1; any other value hides it.
        if (movies.get(position).getIshot() == 1) {
            holder.hot.setVisibility(View.VISIBLE);
        } else {
            holder.hot.setVisibility(View.GONE);
        }

        // Both listeners capture this bind's final movie and are replaced on each rebind, so a
        // recycled row opens the item now bound to it.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.openVideoDetail(context, String.valueOf(movie.getVideoId()));
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.openVideoDetail(context, String.valueOf(movie.getVideoId()));
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing the parent
        // keeps the layout's own LayoutParams.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces only the list reference; call a notify method afterwards for the rows to change.
     */
    public void setMovies(List<Movie> movies) {
        this.movies = movies;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    /**
     * Looks up each row's child views once, when the row is created, so binding avoids repeated
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View root;

        ImageView cover;

        TextView name;

        TextView yearType;

        TextView director;

        TextView actor;

        TextView playCount;

        TextView play;

        TextView download;

        TextView progress;

        TextView score;

        TextView category;
        
        ImageView hot;

        public ViewHolder(View view) {
            super(view);
            this.root = view;

            this.cover = (ImageView) view.findViewById(R.id.iv_cover);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.yearType = (TextView) view.findViewById(R.id.tv_year_type);
            this.director = (TextView) view.findViewById(R.id.tv_director);
            this.actor = (TextView) view.findViewById(R.id.tv_actor);
            this.playCount = (TextView) view.findViewById(R.id.tv_playcount);
            this.play = (TextView) view.findViewById(R.id.tv_play);
            this.download = (TextView) view.findViewById(R.id.tv_download);
            this.progress = (TextView) view.findViewById(R.id.tv_progress);
            this.score = (TextView) view.findViewById(R.id.tv_score);
            this.category = (TextView) view.findViewById(R.id.tv_category);
            this.hot = (ImageView) view.findViewById(R.id.iv_hot);
        }
    }
}
