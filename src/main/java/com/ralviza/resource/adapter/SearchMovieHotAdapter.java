/*
 * Shows a ranked list of hot search results in a RecyclerView, where each row has a 1-based rank
 * number and the result's title. onCreateViewHolder inflates item_search_hot, and the ViewHolder
 * looks up the row's child views once; onBindViewHolder then fills them for each position. Tapping
 * a row posts a SelectKeyWordEvent carrying that title on the default EventBus, so any subscriber
 * gets the keyword without a reference to this adapter. The list is kept by reference, so the
 * caller's later changes appear once the adapter is notified.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.event.SelectKeyWordEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchMovieHotAdapter extends RecyclerView.Adapter<SearchMovieHotAdapter.ViewHolder> {

    private List<SearchHistoryHotBean.HotResult> hotResults;
    private Context context;
    private OnContentClickListener contentClickListener;

    public SearchMovieHotAdapter(Context context, List<SearchHistoryHotBean.HotResult> results) {
        this.context = context;
        this.hotResults = results;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchMovieHotAdapter.ViewHolder holder, final int position) {
        // Binding is skipped when the list or the entry is null, so a recycled holder keeps
        // whatever it showed before.
        if (hotResults != null && hotResults.get(position) != null) {
            // The rank is the position plus one, so position 0 shows "1"; concatenating with an
            // empty string turns the int into text.
            holder.numberText.setText((position + 1) + "");
            // The first three ranks each get their own color and every later rank shares one;
            // every branch sets a color, so a recycled holder never keeps a top-three color.
            if(position == 0){
                holder.numberText.setTextColor(context.getResources().getColor(R.color.color_D0021B));
            }else if(position == 1){
                holder.numberText.setTextColor(context.getResources().getColor(R.color.color_FB8F33));
            }else if(position == 2){
                holder.numberText.setTextColor(context.getResources().getColor(R.color.color_F0D502));
            }else{
                holder.numberText.setTextColor(context.getResources().getColor(R.color.color_C8C8C8));
            }
            holder.nameText.setText(hotResults.get(position).title);

            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is read from the list again at click time, using the position
                    // captured when the row was bound.
                    EventBus.getDefault().post(new SelectKeyWordEvent(hotResults.get(position).title));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return hotResults == null ? 0 : hotResults.size();
    }

    @NonNull
    @Override
    public SearchMovieHotAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot applies the parent's layout params but lets RecyclerView
        // attach the row itself.
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot, parent, false);
        return new SearchMovieHotAdapter.ViewHolder(holderView);
    }

    /**
     * Caches the row's child views when the row is created, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View rootLayout;
        TextView numberText;
        TextView nameText;
        ImageView sortIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_root);
            numberText = itemView.findViewById(R.id.tv_number);
            nameText = itemView.findViewById(R.id.tv_name);
            sortIcon = itemView.findViewById(R.id.iv_sort);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setContentClickListener(OnContentClickListener listener) {
        this.contentClickListener = listener;
    }

    public interface OnContentClickListener {
        void onKeywordClick(SearchHistoryHotBean.HotResult hotResult);
    }
}
