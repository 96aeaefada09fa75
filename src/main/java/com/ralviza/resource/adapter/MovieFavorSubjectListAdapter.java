/*
 * Shows the user's favorited movie albums in a RecyclerView, one row per MovieAlbum with its
 * cover, title and video count. onCreateViewHolder inflates the row layout, and the ViewHolder
 * caches the child views. onBindViewHolder fills those views and attaches two handlers: a tap
 * opens the album's detail screen through IntentManager, and a long press shows a cancel-favor
 * confirmation dialog built by ConfirmCancelFavorBuilder. setAlbums swaps the backing list without
 * notifying the RecyclerView, so the caller must request a refresh itself.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.fragment.ConfirmCancelFavorBuilder;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class MovieFavorSubjectListAdapter extends RecyclerView.Adapter<MovieFavorSubjectListAdapter.ViewHolder> {
    private Context context;
    /**
     * Backing list. It may be null, and then getItemCount reports zero rows.
     */
    private List<MovieAlbum> albums;

    public MovieFavorSubjectListAdapter(Context context, List<MovieAlbum> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MovieAlbum album = this.albums.get(position);
        if (albums == null) {
            return;
        }

        // Glide shows the placeholder drawable until the cover arrives. Loading into a recycled
        // ImageView replaces whatever request that view had before.
        GlideApp.with(context).load(album.getAlbumImg())
                .placeholder(R.drawable.bg_movie_place_holder)
                .into(holder.coverImage);

        holder.nameText.setText(album.getAlbumTitle());
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                DialogFragment fragment = new ConfirmCancelFavorBuilder().newSubjectFavorFragment(album.getAlbumId(), album);
                fragment.setCancelable(true);
                // The cast requires the adapter to be built with a FragmentActivity context; any
                // other Context type throws ClassCastException on long press.
                fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "ConfirmCancelFavorSubjectFragment");
                // Returning true consumes the long press, so releasing the touch does not
                // also fire the click listener set below.
                return true;
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.navAlbumDetail(context, album.getAlbumId(), album.getAlbumTitle(), "", album.getAlbumImg());
            }
        });

        holder.categoryText.setVisibility(View.VISIBLE);
        // The category view is made visible on every bind and reused to show the album's video
        // count between two fixed label characters.
        holder.categoryText.setText("共" + album.getVideoCount() + "部");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_subject_favor_list, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView coverImage;
        TextView nameText;
        TextView categoryText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = itemView.findViewById(R.id.iv_img);
            nameText = itemView.findViewById(R.id.tv_name);
            categoryText = itemView.findViewById(R.id.tv_cat);
        }
    }

    /**
     * Only the reference is replaced, so the caller must call notifyDataSetChanged or a finer
     * notify method afterwards, or the rows keep showing the old data.
     */
    public void setAlbums(List<MovieAlbum> albums) {
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }
}
