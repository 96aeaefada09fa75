/*
 * Shows search-history keywords as tappable text rows. A tap posts a SelectKeyWordEvent carrying
 * the keyword on the default greenrobot EventBus, so any component registered for that event gets
 * the keyword without a direct reference to this adapter. The list is fixed at construction. A
 * null list yields zero rows, and null entries are left unbound.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.event.SelectKeyWordEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchMovieHistoryAdapter extends RecyclerView.Adapter<SearchMovieHistoryAdapter.ViewHolder> {
    private Context context;
    private List<SearchHistoryHotBean.HistoryResult> histories;

    public interface OnContentClickListener {
        void onContentClick(SearchHistoryHotBean.HistoryResult bean);
    }

    private OnContentClickListener listener;


    public SearchMovieHistoryAdapter(Context ctx, List<SearchHistoryHotBean.HistoryResult> histories) {
        this.context = ctx;
        this.histories = histories;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView titleText;

        public ViewHolder(@NonNull View view) {
            super(view);
            // rootView is looked up by id inside the inflated layout rather than being the item
            // view itself.
            this.rootView = view.findViewById(R.id.layout_root);
            this.titleText = (TextView) view.findViewById(R.id.tv_title);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (histories != null && histories.get(position) != null) {
            // The keyword is read from the public name field of HistoryResult.
            holder.titleText.setText(histories.get(position).name);
            // The listener sits on the title text view, not on rootView.
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter changes nothing in its own list; subscribers of
                    // SelectKeyWordEvent decide what the tap does.
                    EventBus.getDefault().post(new SelectKeyWordEvent(histories.get(position).name));
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_content, parent, false);
        return new ViewHolder(view);
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return histories == null ? 0 : histories.size();
    }
}
