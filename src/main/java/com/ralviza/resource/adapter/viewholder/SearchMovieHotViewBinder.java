/*
 * Shows the hot-search part of a SearchHistoryHotBean as a nested vertical list inside one row of
 * an outer list, using the same row layout as the history binder. Each bind that has hot entries
 * gives the inner RecyclerView a new LinearLayoutManager, a divider decoration added once, and a
 * new SearchMovieHotAdapter. With no entries, the inner list keeps whatever it showed before.
 */
package com.ralviza.resource.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.SearchMovieHotAdapter;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.widget.SimpleDividerDecoration;
import com.ralviza.resource.widget.multitype.ItemViewBinder;

import java.util.List;

public class SearchMovieHotViewBinder extends ItemViewBinder<SearchHistoryHotBean, SearchMovieHotViewBinder.SearchMovieHotViewHolder> {

    /**
     * This private field is overwritten on every bind from getPosition, so it holds only the last
     * bound row's position, and nothing in the class reads it.
     */
    private int position = -1;

    @Override
    protected void onBindViewHolder(@NonNull SearchMovieHotViewHolder holder, @NonNull SearchHistoryHotBean item) {
        position = getPosition(holder);
        List<SearchHistoryHotBean.HotResult> results = item.hots;
        // Only the presence of entries is checked; position is not used as an index into hots.
        if (results != null && !results.isEmpty()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.getContext(),  LinearLayoutManager.VERTICAL, false);
            // Checking the count keeps rebinds of a reused holder from adding a second divider to
            // the same list.
            if (holder.recyclerView.getItemDecorationCount() == 0) {
                holder.recyclerView.addItemDecoration(new SimpleDividerDecoration(holder.getContext()));
            }
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            // The nested adapter gets the whole hots list.
            holder.recyclerView.setAdapter(new SearchMovieHotAdapter(holder.getContext(),item.hots));
        }
    }

    @NonNull
    @Override
    protected SearchMovieHotViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_recycle, parent, false);
        return new SearchMovieHotViewHolder(root);
    }

    public static class SearchMovieHotViewHolder extends BaseViewHolder {
        RecyclerView recyclerView;

        public SearchMovieHotViewHolder(View itemView) {
            super(itemView, itemView.getContext());

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleView);
        }
    }
}
