/*
 * Binds an album row: the title, a "共N部" count label that opens the album detail screen, and a
 * three-column grid of the album's videos rendered by MainExploreAlbumMovieAdapter. Each bind
 * installs a new adapter for the current album's list. The grid spacing decoration is added only
 * once per RecyclerView.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MainExploreAlbumMovieAdapter;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.RecyclerHomeItemDecoration;
import com.ralviza.resource.widget.multitype.ItemViewBinder;

import java.util.ArrayList;

public class ExploreAlbumtemViewBinder extends ItemViewBinder<MovieAlbum, ExploreAlbumtemViewBinder.ExploreMovieItemViewHolder> {

    @NonNull
    @Override
    protected ExploreMovieItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_explore_album, parent, false);
        return new ExploreMovieItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ExploreMovieItemViewHolder holder, @NonNull final MovieAlbum album) {
        holder.titleView.setText(album.getAlbumTitle());
        // The cast assumes getVideoList returns an ArrayList or null; any other List type would
        // throw ClassCastException here.
        ArrayList<Movie> movieArrayList = (ArrayList<Movie>) album.getVideoList();
        holder.moreView.setVisibility(View.VISIBLE);
        // With a count of 12 the label reads "共12部". The number comes from getVideoCount, not from
        // the size of the list.
        holder.moreView.setText("共"+album.getVideoCount()+"部");
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album detail screen with the album id and title, using the application
                // context rather than the holder's.
                IntentManager.navAlbumDetail(App.getContext(), album.getAlbumId(), album.getAlbumTitle(), album.getAlbumTitle(), "");
            }
        });
        // A null or empty video list clears the grid.
        if (movieArrayList != null && movieArrayList.size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(holder.getContext(), 3);
            // Recycled holders keep their decorations, so this count check stops each rebind from
            // stacking another spacing decoration and widening the gaps.
            if(holder.recyclerView.getItemDecorationCount() == 0){
                // The spacing values are 2dp and 1dp converted to pixels for this screen, and 3
                // matches the grid's span count.
                holder.recyclerView.addItemDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dpToPx(holder.getContext(), 2.0F), DisplayUtil.dpToPx(holder.getContext(), 1.0F), 3));
            }
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(new MainExploreAlbumMovieAdapter(holder.getContext(), album.getVideoList()));
        } else {
            holder.recyclerView.setAdapter(null);
        }
    }

    public static class ExploreMovieItemViewHolder extends BaseViewHolder {
        View rootLayout;
        ImageView image;
        TextView titleView;
        TextView moreView;
        RecyclerView recyclerView;

        public ExploreMovieItemViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            rootLayout = itemView.findViewById(R.id.layout_root);
            image = itemView.findViewById(R.id.iv_img);
            titleView = itemView.findViewById(R.id.tv_title);
            moreView = itemView.findViewById(R.id.tv_more);
            recyclerView = itemView.findViewById(R.id.recycleView);
        }
    }
}
