/*
 * Shows a list of movies as poster-and-title cards in a RecyclerView, with every movie in the list
 * getting a row. The list passed to the constructor is stored as is and read again on each bind
 * and each tap. onBindViewHolder loads the poster through GlideApp, sets the title, and makes both
 * the image and the title open the video detail screen for that movie's video id. A null list
 * yields zero rows, and a null entry is skipped without rebinding its row.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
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

public class VideoDetailRecommendMoreMovieAdapter extends RecyclerView.Adapter<VideoDetailRecommendMoreMovieAdapter.ViewHolder> {
    /**
     * Backing list from the caller; getItemCount reports its full size, or 0 when it is null.
     */
    private List<Movie> movies;
    private Context context;

    /**
     * Callback stored by setContentClickListener.
     */
    private OnContentClickListener contentClickListener;

    // 定义一个接口用于回调
    public interface OnContentClickListener {
        void onContentClick(Movie movieBean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        View rootView;

        ImageView image;
        TextView titleText;

        public ViewHolder ( View view ) {
            super ( view );
            // rootView is the layout_root child found by id, not the inflated view itself.
            rootView = view.findViewById(R.id.layout_root);
            image = (ImageView) view.findViewById(R.id.iv_img);
            titleText = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public VideoDetailRecommendMoreMovieAdapter (Context context, List<Movie> list) {
        this.context = context;
        this.movies = list;
    }

    @Override
    public ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        // attachToRoot is false so the RecyclerView attaches the row itself; every position uses
        // the same item_home_movie layout, so viewType plays no part.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_movie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder ( ViewHolder holder, final int position ) {
        // A null list also reports zero items in getItemCount, so binding returns early here.
        if (movies == null) {
            return;
        }

        if (movies.get(position) != null) {
            // The placeholder drawable is shown in the image view while the poster loads.
            GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.bg_movie_place_holder).into(holder.image);
            holder.titleText.setText(movies.get(position).getTitle());
            // The click looks up the movie by the position captured at bind time, so it reads the
            // list again at tap time.
            holder.image.setOnClickListener ( new View.OnClickListener() {
                @Override
                public void onClick ( View view ) {
                    // Opens the detail screen with the application context and the numeric video
                    // id turned into a string.
                    IntentManager.openVideoDetail(App.getContext(), String.valueOf( movies.get(position).getVideoId()));
                }
            } );

            holder.titleText.setOnClickListener ( new View.OnClickListener() {
                @Override
                public void onClick ( View view ) {
                    IntentManager.openVideoDetail(App.getContext(), String.valueOf( movies.get(position).getVideoId()));
                }
            } );
        }
    }

    @Override
    public int getItemCount () {
        // Unlike the recommendation adapter below, there is no cap on the row count.
        return movies == null ? 0 : movies.size();
    }

    // 设置监听器的方法
    public void setContentClickListener(OnContentClickListener listener) {
        this.contentClickListener = listener;
    }
}
