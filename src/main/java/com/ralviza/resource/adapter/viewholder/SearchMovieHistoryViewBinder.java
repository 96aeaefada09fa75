/*
 * Shows the search-history part of a SearchHistoryHotBean as a nested two-column grid inside one
 * row of an outer list. onCreateViewHolder inflates a layout that holds a RecyclerView. Each bind
 * that has history entries gives that inner list a new grid layout, a spacing decoration added
 * once, and a new SearchMovieHistoryAdapter.
 */
package com.ralviza.resource.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.SearchMovieHistoryAdapter;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.widget.RecyclerItemDecoration;
import com.ralviza.resource.widget.multitype.ItemViewBinder;

import java.util.List;

public class SearchMovieHistoryViewBinder extends ItemViewBinder<SearchHistoryHotBean, SearchMovieHistoryViewBinder.SearchMovieHistoryViewHolder> {

    /**
     * One field serves every holder this binder binds. It only reflects the adapter position of
     * the most recently bound row, and it is -1 until the first bind.
     */
    private int position = -1;

    @Override
    protected void onBindViewHolder(@NonNull SearchMovieHistoryViewHolder holder, @NonNull SearchHistoryHotBean item) {
        position = getPosition(holder);
        List<SearchHistoryHotBean.HistoryResult> results = item.histories;
        MyLog.log("TEST---position:"+ position);
        // The guard only checks that there is at least one history entry to show.
        if (results != null && !results.isEmpty()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.getContext(), 2);
            // Holders are rebound, so the decoration is added only while none is present. Without
            // this check, each bind would stack another spacing decoration on the same inner list.
            if (holder.recyclerView.getItemDecorationCount() == 0) {
                // The spacing is converted from 5 dp to pixels for the current display. The second
                // argument is the same 2 that is used as the grid's span count.
                holder.recyclerView.addItemDecoration(new RecyclerItemDecoration(DisplayUtil.dpToPx(holder.getContext(), 5.0F), 2));
            }
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            // The nested adapter gets the whole histories list.
            holder.recyclerView.setAdapter(new SearchMovieHistoryAdapter(holder.getContext(),item.histories));
        }
    }

    @NonNull
    @Override
    protected SearchMovieHistoryViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_recycle, parent, false);
        return new SearchMovieHistoryViewHolder(root);
    }

    public static class SearchMovieHistoryViewHolder extends BaseViewHolder {
        RecyclerView recyclerView;

        public SearchMovieHistoryViewHolder(View itemView) {
            super(itemView, itemView.getContext());

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleView);
        }
    }
}
