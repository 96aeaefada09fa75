/*
 * Binds a cover image, title and date into each row, and passes row taps and taps on the sub view
 * to an optional listener. The listener is read when the tap happens, so it can be set before or
 * after binding.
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
import com.ralviza.resource.R;
import com.ralviza.resource.bean.MainMovieList;

import java.util.List;

public class MainMovieListAdapter extends RecyclerView.Adapter<MainMovieListAdapter.ViewHolder> {
    private Context context;
    private List<MainMovieList.MovieItem> items;

    public MainMovieListAdapter(Context context, List<MainMovieList.MovieItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MainMovieList.MovieItem item = items.get(position);
        if (items == null) {
            return;
        }
        // Loads with Glide defaults, with no placeholder or transform.
        Glide.with(context)
                .load(item.getImgurl())
                .into(holder.coverImage);
        holder.nameText.setText(item.getTitle());
        // The item's date goes into the view held as addressText.
        holder.addressText.setText(item.getDate());
        // The captured position is used against items at tap time. Taps are ignored while no
        // listener is set.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(items.get(position), position);
                }
            }
        });
        // A separate callback for the sub view, carrying only the item.
        holder.subText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubClick(items.get(position));
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zuiju_movie_list, parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(MainMovieList.MovieItem item,int position);
        void onSubClick(MainMovieList.MovieItem item);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView coverImage;
        TextView nameText;
        TextView addressText;
        TextView progressText;
        TextView hotText;
        TextView subText;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            coverImage = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);
            addressText = itemView.findViewById(R.id.tv_address);
            progressText = itemView.findViewById(R.id.tv_progress);
            hotText = itemView.findViewById(R.id.tv_hot);
            subText = itemView.findViewById(R.id.tv_sub);
        }
    }
}
