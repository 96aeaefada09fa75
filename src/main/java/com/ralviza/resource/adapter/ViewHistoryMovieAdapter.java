/*
 * Shows up to six watch-history records as poster-and-title cards, leaving out any record past the
 * sixth. The list is kept by reference and read again on each bind and tap. Each row loads the
 * cover through Glide with no placeholder, sets the title, and makes taps on the image or the
 * title open the video detail screen for the record's video id.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class ViewHistoryMovieAdapter extends RecyclerView.Adapter<ViewHistoryMovieAdapter.ViewHolder> {
    /**
     * History records; only the first six are ever shown.
     */
    private List<VideoRecord> records;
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
            // rootView is the layout_root child found by id in the inflated row.
            rootView = view.findViewById(R.id.layout_root);
            image = (ImageView) view.findViewById(R.id.iv_img);
            titleText = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public ViewHistoryMovieAdapter (Context context, List<VideoRecord> list) {
        this.context = context;
        this.records = list;
    }

    @Override
    public ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        // Rows use the my_view_history_item layout and are attached by the RecyclerView, not by
        // the inflater.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_view_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder ( ViewHolder holder, final int position ) {
        // Returns early on a null list, which also gives zero rows in getItemCount.
        if (records == null) {
            return;
        }

        // A null record is skipped, leaving the row as last bound.
        if (records.get(position) != null) {
            // No placeholder is set, so the image view stays as it was until the cover loads.
            Glide.with(context).load(records.get(position).getImgUrl()).into(holder.image);
            holder.titleText.setText(records.get(position).getTitle());
            // Both views open the same detail screen, reading the record at the captured position
            // when tapped.
            holder.image.setOnClickListener ( new View.OnClickListener() {
                @Override
                public void onClick ( View view ) {
                    // Uses the application context and the record's video id as a string.
                    IntentManager.openVideoDetail(App.getContext(), String.valueOf( records.get(position).getVideoId()));
                }
            } );

            holder.titleText.setOnClickListener ( new View.OnClickListener() {
                @Override
                public void onClick ( View view ) {
                    IntentManager.openVideoDetail(App.getContext(), String.valueOf( records.get(position).getVideoId()));
                }
            } );
        }
    }

    @Override
    public int getItemCount () {
        // 最多显示6个
        return records == null ? 0 : ( records.size() > 6
                ? 6 : records.size());
    }

    // 设置监听器的方法
    public void setContentClickListener(OnContentClickListener listener) {
        this.contentClickListener = listener;
    }
}
