/*
 * Binds Movie items into album detail rows, each showing a cover, a title, a combined
 * year/area/category line, director and actor lines, and optional update text, colour tag, score
 * and hot marker. The adapter works on the list instance it was given. setMovies swaps in a new
 * list and redraws everything, while addMovies appends to the current list and notifies only the
 * inserted range. Tapping a row opens the video detail screen for that movie's id.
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

public class AlbumDetailMovieAdapter extends RecyclerView.Adapter<AlbumDetailMovieAdapter.ViewHolder> {
    private Context context;
    private List<Movie> movies;

    public AlbumDetailMovieAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    /**
     * Appends to the list instance currently held, so any other holder of that list sees the new
     * items too.
     */
    public void addMovies(List<Movie> movies) {
        // The old size is captured before addAll so the inserted range starts there; for example,
        // 10 existing items plus 5 new ones notifies a start of 10 and a count of 5.
        int curPos = this.movies.size();
        this.movies.addAll(movies);
        notifyItemRangeInserted(curPos, movies.size());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Movie movie = movies.get(position);
        if (movies == null) {
            return;
        }
        // The placeholder drawable shows until the cover loads or whenever the load fails.
        GlideApp.with(context)
                .load(movie.getImgUrl())
                .placeholder(R.drawable.bg_movie_place_holder)
                .into(holder.cover);
        holder.name.setText(movie.getTitle());
        //年份与地区
        String year = movie.getYear();
        // With a year, the area is appended after a space and a null area leaves a trailing space;
        // without a year, the area alone is used and may be null.
        if(!TextUtils.isEmpty(year)){
            year = year +" "+(movie.getArea() == null ? "" : movie.getArea());
        }else {
            year = movie.getArea();
        }
        // Adds the category so that exactly one space separates it. Year "2020" with a null area
        // and category "Drama" gives "2020 " and then "2020 Drama". Year "2020" with area "US"
        // gives "2020 US Drama". No year and no area gives just the category.
        if(TextUtils.isEmpty(year)){
            year = movie.getCategory();
        }else if(year.endsWith(" ") && !TextUtils.isEmpty(movie.getCategory())){
            year = year + movie.getCategory();
        }else if(!TextUtils.isEmpty(movie.getCategory())){
            year = year + " "+movie.getCategory();
        }
        holder.yearType.setText(year);

        // An empty or null director shows the label with a fixed unknown text.
        if (!TextUtils.isEmpty(movie.getDirector())) {
            holder.director.setText("导演:"+movie.getDirector());
        }else  if (!TextUtils.isEmpty(movie.getDirector())) {
            holder.director.setText("导演:"+movie.getDirector());
        } else {
            holder.director.setText("导演:未知");
        }
        // Only a null actor gets the unknown text; an empty string shows the bare label.
        holder.actor.setText("主演:"+(movie.getActor() == null ? "未知" : movie.getActor()));

        if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep the previous row's state.
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setText(movies.get(position).getUpdateText());
        } else {
            holder.progress.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(movies.get(position).getVod_color())) {
            holder.category.setVisibility(View.VISIBLE);
            holder.category.setText(movies.get(position).getVod_color());
        } else {
            holder.category.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(movies.get(position).getYear())) {
            holder.year.setText(movies.get(position).getYear());
        } else {
            holder.year.setText("未知");
        }

        if (!TextUtils.isEmpty(movies.get(position).getArea())) {
            holder.area.setText(movies.get(position).getArea());
        } else {
            holder.area.setText("未知");
        }

        String score = movies.get(position).getScore();
        if (!TextUtils.isEmpty(score)) {
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText(score);
        } else {
            holder.score.setVisibility(View.GONE);
        }
        //是否热门
        if (movies.get(position).getIshot() == 1) {
            // The hot icon shows only when ishot equals exactly 1; any other value hides it.
            holder.hot.setVisibility(View.VISIBLE);
        } else {
            holder.hot.setVisibility(View.GONE);
        }
        // The listener captures this row's movie and passes its video id as a string.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.openVideoDetail(context, String.valueOf(movie.getVideoId()));
            }
        });

    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setMovies(List<Movie> movies) {
        this.movies = movies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return movies == null ? 0 : movies.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still using the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_detail, parent, false);
        return new ViewHolder(view);
    }

 

    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View root; //根布局
        ImageView cover; //封面
        TextView name; //名称
        TextView yearType; //年份+地区+类型
        TextView director; //导演
        TextView actor; //演员
        TextView play; //播放按钮
        TextView download; //下载
        TextView progress; //更新进度
        TextView score; //评分
        TextView area; //地区
        TextView category; //类型
        TextView year; //年份
        ImageView hot; //是否热门

        public ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            this.name = (TextView) itemView.findViewById(R.id.tv_name);
            this.yearType = (TextView) itemView.findViewById(R.id.tv_year_type);
            this.director = (TextView) itemView.findViewById(R.id.tv_director);
            this.actor = (TextView) itemView.findViewById(R.id.tv_actor);
            this.play = (TextView) itemView.findViewById(R.id.tv_play);
            this.download = (TextView) itemView.findViewById(R.id.tv_download);
            this.progress = (TextView) itemView.findViewById(R.id.tv_progress);
            this.score = (TextView) itemView.findViewById(R.id.tv_score);
            this.area = (TextView) itemView.findViewById(R.id.tv_marea);
            this.year = (TextView) itemView.findViewById(R.id.tv_myear);
            this.category = (TextView) itemView.findViewById(R.id.tv_category);
            this.hot = (ImageView) itemView.findViewById(R.id.iv_hot);

        }
    }
}
