/*
 * Shows a list of date cells, each with the date minus its first five characters and the weekday,
 * and highlights the cell whose full date string equals selectedDate. A tap only reports the
 * tapped date to the listener, so the caller must call setSelectedDate and refresh the adapter for
 * the highlight to move.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.MainMovieDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainMovieDateAdapter extends RecyclerView.Adapter<MainMovieDateAdapter.ViewHolder> {
    private Context context;
    private List<MainMovieDate> dates;
    private String selectedDate ;
    /**
     * Used only to produce the default selection, so dates passed in must use the same yyyy-MM-dd
     * layout for the equality check to match.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public String getSelectedDate() {
        return selectedDate;
    }

    public MainMovieDateAdapter(Context context, List<MainMovieDate> dates, String selectedDate) {
        this.context = context;
        this.dates = dates;
        this.selectedDate = selectedDate;
        // A null or empty selection falls back to today, formatted in the device's default time
        // zone.
        if(TextUtils.isEmpty(selectedDate)){
            this.selectedDate = dateFormat.format(new Date( ));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MainMovieDate item = dates.get(position);
        if (item == null) {
            return;
        }
        // Dropping the first five characters removes the "yyyy-" prefix and leaves "MM-dd". A date
        // shorter than five characters throws.
        holder.dateText.setText(item.getDate().substring(5,item.getDate().length()));
        holder.weekText.setText(item.getWeek());
        // The match is an exact string comparison. Every non-selected cell resets its dot, colour
        // and background, because holders are recycled.
        if(TextUtils.equals(item.getDate(),selectedDate)){
            holder.dotView.setVisibility(View.VISIBLE);
            holder.weekText.setTextColor(context.getResources().getColor(R.color.color_3784DD));
            holder.weekText.setBackgroundResource(R.drawable.shape_circle_white_30dp);
        }else{
            holder.dotView.setVisibility(View.INVISIBLE);
            holder.weekText.setTextColor(context.getResources().getColor(R.color.white));
            holder.weekText.setBackground(null);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDateClick(item.getDate());
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_date, parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onDateClick(String date);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the adapter; call a notify method afterwards to redraw the highlight.
     */
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public int getItemCount() {
        return this.dates == null ? 0 : this.dates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        View dotView;
        TextView dateText;
        TextView weekText;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            dotView = itemView.findViewById(R.id.view_dot);
            dateText =  itemView.findViewById(R.id.tv_date);
            weekText =  itemView.findViewById(R.id.tv_week);
        }
    }
}
