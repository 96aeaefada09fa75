/*
 * Holds a list of MainMovieList entries and inflates the item_movie_list layout for each row. The
 * row count is the list size, or zero when the list is null. Each holder caches its cover, name,
 * address, progress, hot and sub views once per inflated row. A click listener with row and sub
 * callbacks can be registered.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.MainMovieList;

import java.util.List;

public class MainSearchAdapter extends RecyclerView.Adapter<MainSearchAdapter.ViewHolder> {
    private Context context;
    private List<MainMovieList> items;

    public MainSearchAdapter(Context context, List<MainMovieList> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is read at the bound position; a null list would fail at this call, before the
        // check that follows.
        final MainMovieList item = items.get(position);
        if (items == null) {
            return;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_list, parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(MainMovieList item, int position);

        void onSubClick(MainMovieList item);
    }

    private OnItemClickListener listener;

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the layout is never inflated.
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * The lookups run once per inflated view, so rebinding a recycled row does not search the
     * layout again.
     */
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
