/*
 * Lists movie albums in a RecyclerView, each row showing a cover loaded through GlideApp, a bold
 * title and a video-count line. The adapter keeps the list it is given: addAlbums extends it in
 * place with a ranged insert notice, and setAlbums replaces it with a full refresh. Tapping a row
 * opens that album's detail screen with its id, title, an empty string and its cover URL.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class IndexSubjectListAdapter extends RecyclerView.Adapter<IndexSubjectListAdapter.ViewHolder> {

    private Context context;
    private List<MovieAlbum> albums;

    public IndexSubjectListAdapter(Context context, List<MovieAlbum> albums) {
        this.context = context;
        this.albums = albums;
    }

    /**
     * Mutates the caller's list in place. With 8 albums and 4 added, this call gets 8 and 4.
     */
    public void addAlbums(List<MovieAlbum> albums) {
        int curPos = this.albums.size();
        this.albums.addAll(albums);
        notifyItemRangeInserted(curPos, albums.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_subject_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so RecyclerView binds no position then and this
        // get runs only on a non-null list.
        final MovieAlbum album = albums.get(position);
        if (albums == null) {
            return;
        }
        GlideApp.with(context).load(album.getAlbumImg())
                .placeholder(R.drawable.bg_movie_place_holder).into(holder.coverView);
        holder.titleView.setText(album.getAlbumTitle());
        // Fake bold thickens the strokes on the title's paint without a bold typeface, and it is
        // set again on every bind.
        holder.titleView.getPaint().setFakeBoldText(true);
        // The count sits between fixed prefix and suffix strings; a count of 12 gives the prefix,
        // then 12, then the suffix.
        holder.countView.setText("共" + album.getVideoCount() + "部影片");
        // The whole row is the click target, and the listener captures this album object rather
        // than the position, so it opens the album that was bound.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the album id under the TEST tag on every tap before navigating.
                Log.d("TEST","TEST----album.getAlbumId():"+album.getAlbumId());
                IntentManager.navAlbumDetail(context, album.getAlbumId(), album.getAlbumTitle(), "", album.getAlbumImg());
            }
        });
    }

    /**
     * Replaces the reference and redraws every row; later addAlbums calls extend this new list.
     */
    public void setAlbums(List<MovieAlbum> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }


    /**
     * Uses the item view itself as the click target and looks up the cover, title and count views
     * once.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        ImageView coverView;
        TextView titleView;
        TextView countView;

        public ViewHolder(View itemView){
            super(itemView);
            rootView = itemView;
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
