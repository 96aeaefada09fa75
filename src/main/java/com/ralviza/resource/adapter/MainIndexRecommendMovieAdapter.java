/*
 * Shows movie cards in a RecyclerView, each with a rounded cover image, optional update text,
 * optional score, a hot badge and a title, and tapping the cover or title opens the video detail
 * screen. The constructor cuts up to three fixed three-item groups out of the supplied list.
 * switchGroup then swaps the displayed list between them in the order 1, 2, 3, 1, staying put when
 * the next group was never created. getItemCount shows at most six cards while limited is set.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.GlideRoundTransform;

import java.util.List;

public class MainIndexRecommendMovieAdapter extends RecyclerView.Adapter<MainIndexRecommendMovieAdapter.ViewHolder> {
    private RequestOptions requestOptions;
    private Context context;
    private List<Movie> movies;
    /**
     * The groups are subList views of the constructor's list, so they read through to it and are
     * sized once, at construction.
     */
    List<Movie> firstGroup = null;
    List<Movie> secondGroup = null;
    List<Movie> thirdGroup = null;
    /**
     * Starts at 1 while movies still holds the full list, so the first switch goes to secondGroup,
     * and firstGroup appears only after cycling back from group 3.
     */
    private int currentGroup = 1;
    private boolean limited = true;

    public MainIndexRecommendMovieAdapter(Context context, List<Movie> movies) {
        this(context,movies,true);
    }
    public MainIndexRecommendMovieAdapter(Context context, List<Movie> movies, boolean limit) {
        this.context = context;
        this.movies = movies;
        this.limited = limit;
        requestOptions = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        //分为3组
        if(movies.size()>=5){//第一组
            // Takes indices 1 to 3. For example, a 6-movie list builds only this group, so
            // switchGroup never leaves the full list, because secondGroup stays null.
            firstGroup = movies.subList(1,4);
        }
        if(movies.size()>=9){//第二组
            secondGroup = movies.subList(5,8);
        }
        if(movies.size()>=13){//第三组
            thirdGroup = movies.subList(9,12);
        }
    }

    /**
     * Each call moves forward at most one step; a missing next group leaves both the list and
     * currentGroup unchanged.
     */
    public void switchGroup(){
       if(currentGroup==1){
           if(secondGroup!=null) {
               currentGroup = 2;
               this.movies = secondGroup;
               notifyDataSetChanged();
           }
       }
       else if(currentGroup==2){
           if(thirdGroup!=null) {
               currentGroup = 3;
               this.movies = thirdGroup;
               notifyDataSetChanged();
           }
       }
        else if(currentGroup==3){
            if(firstGroup!=null) {
                currentGroup = 1;
                this.movies = firstGroup;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Returning early leaves a recycled holder showing whatever it was last bound to.
        if (movies == null || movies.get(position) == null) {
            return;
        }
        // Keeps the source data in Glide's disk cache, shows a corner placeholder while loading,
        // and rounds the corners with radius 5.
        Glide.with(context)
                .load(movies.get(position).getImgUrl())
                .apply(requestOptions).placeholder(R.drawable.bg_movie_place_holder_corner)
                .transform(new GlideRoundTransform(App.getContext(), 5))
                .into(holder.coverImage);
        // Each optional field is toggled both ways so that recycled holders do not keep an earlier
        // item's visibility.
        if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressText.setText(movies.get(position).getUpdateText());
        } else {
            holder.progressText.setVisibility(View.GONE);
        }
        holder.nameText.setText(movies.get(position).getTitle());
        holder.descText.setVisibility(View.GONE);
        String score = movies.get(position).getScore();
        if (!TextUtils.isEmpty(score)) {
            holder.scoreText.setVisibility(View.VISIBLE);
            holder.scoreText.setText(score);
        } else {
            holder.scoreText.setVisibility(View.GONE);
        }
        if (movies.get(position).getIshot() == 1) {
            holder.hotImage.setVisibility(View.VISIBLE);
        } else {
            holder.hotImage.setVisibility(View.GONE);
        }
        // The captured position is looked up in movies when the tap happens, so after switchGroup
        // the tap resolves against the list shown at that time.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.openVideoDetail(App.getContext(),String.valueOf(movies.get(position).getVideoId()));
            }
        });
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.openVideoDetail(App.getContext(),String.valueOf(movies.get(position).getVideoId()));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_suggest_movie_new, parent, false);
        return new ViewHolder(view);
    }

    public interface OnContentClickListener {
        void onContentClick(Movie movie);
    }

    private OnContentClickListener contentClickListener;

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.contentClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With limited, 13 movies give 6 rows and a 3-item group gives 3; without it the full size
        // is used, and a null list gives 0.
        if(limited){
            return this.movies == null ? 0 : this.movies.size()>6?6:this.movies.size();
        }else{
            return this.movies == null ? 0 : this.movies.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView coverImage;
        TextView nameText;
        TextView descText;
        TextView stateText;
        TextView progressText;
        TextView scoreText;
        ImageView hotImage;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.layout_root);
            coverImage = itemView.findViewById(R.id.iv_img);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
            stateText = itemView.findViewById(R.id.tv_state);
            progressText = itemView.findViewById(R.id.tv_progress);
            scoreText = itemView.findViewById(R.id.tv_score);
            hotImage = itemView.findViewById(R.id.iv_hot);
        }
    }
}
