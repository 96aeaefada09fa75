/*
 * Shows favorite movies as cover-and-title tiles, each with a type marker chosen from the movie's
 * cid. A long press opens a dialog built by ConfirmCancelFavorBuilder for that video id and movie,
 * and a normal tap opens the video detail screen. setMovies swaps the list without notifying, and
 * getItemCount treats a null list as empty.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.fragment.ConfirmCancelFavorBuilder;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class MovieFavorListAdapter extends RecyclerView.Adapter<MovieFavorListAdapter.ViewHolder> {
    private List<Movie> movies;
    private Context context;
    private String category;

    public MovieFavorListAdapter(Context context,List<Movie> movies,String category){
        this.context = context;
        this.movies = movies;
        this.category = category;
    }


    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Movie movie = movies.get(position);
        if(movies ==null)return;
        GlideApp.with(context)
                .load(movie.getImgUrl())
                .placeholder(R.drawable.bg_movie_place_holder)
                .into(holder.image);
        holder.name.setText(movie.getTitle());
        // Returning true consumes the long press, so the click listener does not also fire.
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogFragment dialog = new ConfirmCancelFavorBuilder().
                        newFavorFragment(String.valueOf(movie.getVideoId()),movie);
                dialog.setCancelable(true);
                // The context must be a FragmentActivity, since the cast that gets its support
                // FragmentManager throws otherwise; the tag names the dialog inside that manager.
                dialog.show(((FragmentActivity)context).getSupportFragmentManager(), "ConfirmCancelFavorFragment");
                return true;
            }
        });

        // The click listener captures this bind's movie and is replaced on every rebind.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.openVideoDetail(context,String.valueOf(movie.getVideoId()));
            }
        });

        // getCid must not be null, because a switch on a null String throws. Cids 1 to 4 show an
        // icon and hide the text tag. Cid 6 shows the text tag with its own background and hides
        // the icon. Any other cid hides both views.
        switch(movie.getCid()){
            // Each case sets the visibility of both views, so a recycled tile never shows the
            // previous item's marker.
            case "1":
                holder.categoryIcon.setImageResource(R.drawable.ic_video_movie);
                holder.categoryIcon.setVisibility(View.VISIBLE); 
                holder.categoryText.setVisibility(View.GONE);
                break;
            case "2":
                holder.categoryIcon.setImageResource(R.drawable.ic_video_tv);
                holder.categoryIcon.setVisibility(View.VISIBLE);
                holder.categoryText.setVisibility(View.GONE);
                break;
            case "3":
                holder.categoryIcon.setImageResource(R.drawable.ic_video_comic);
                holder.categoryIcon.setVisibility(View.VISIBLE);
                holder.categoryText.setVisibility(View.GONE);
                break;
            case "4":
                holder.categoryIcon.setImageResource(R.drawable.ic_video_variety);
                holder.categoryIcon.setVisibility(View.VISIBLE);
                holder.categoryText.setVisibility(View.GONE);
                break;
            case "6":
                holder.categoryText.setVisibility(View.VISIBLE);
                holder.categoryText.setText("\u77ed\u5267");
                // Only cid 6 sets the tag's text and background. The other cases just hide the
                // tag, so a recycled view keeps the old text but never shows it.
                holder.categoryText.setBackground(context.getResources().getDrawable(R.drawable.bg_favor_shorttv));
                holder.categoryIcon.setVisibility(View.GONE); 
                break; 
            default:
                holder.categoryIcon.setVisibility(View.GONE);
                holder.categoryText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_favor_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces only the list reference; the caller must notify the adapter for the tiles to
     * change.
     */
    public void setMovies(List<Movie> movies) {
        this.movies = movies;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 :movies.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View root;

        ImageView image;

        TextView name;

        ImageView categoryIcon;
        
        TextView categoryText;

        public ViewHolder(View view) {
            super(view);
            this.root = view;

            // Looks up each view once per inflated row. The ids must exist in
            // item_movie_favor_list, or findViewById returns null and binding fails.
            this.image = (ImageView) view.findViewById(R.id.iv_img);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.categoryText = (TextView) view.findViewById(R.id.tv_cat);
            this.categoryIcon = (ImageView) view.findViewById(R.id.iv_img_cat);
        }
    }
}
