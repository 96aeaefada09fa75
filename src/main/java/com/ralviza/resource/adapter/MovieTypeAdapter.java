/*
 * Shows movie types as a row of text items, one of which can be highlighted with a background and
 * bold type. Each MovieType carries its own selected flag, where 1 means selected, and the public
 * selectedType field remembers the last tapped type so its flag can be cleared on the next tap. A
 * tap first reports the adapter's fixed typeId and the tapped type to the registered listener,
 * then moves the highlight and redraws every row. Without a listener, taps do nothing at all,
 * including the highlight.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.MovieType;

import java.util.List;

public class MovieTypeAdapter extends RecyclerView.Adapter<MovieTypeAdapter.ViewHolder> {

    /**
     * Null until the first tap. That first tap therefore clears no earlier flag, so any type
     * already marked 1 in the incoming data keeps its highlight.
     */
    public MovieType selectedType;

    public static interface OnButtonClickListener {
        void onTypeSelected(int typeId, MovieType type);
    }

    /**
     * Passed unchanged to every onTypeSelected call; binding does not use it.
     */
    private int typeId;

    private Context context;

    private OnButtonClickListener listener;
    private List<MovieType> types;

    public MovieTypeAdapter(Context context, int typeId, List<MovieType> types) {
        this.context = context;
        this.types = types;
        this.typeId = typeId;
    }

    public List<MovieType> getTypes() {
        return types;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public ViewHolder(@NonNull View view) {
            super(view);
            // The root of the inflated row layout must itself be a TextView, or this cast throws
            // ClassCastException.
            this.textView = (TextView) view;

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (types != null && types.get(position) != null) {
            final MovieType type = types.get(position);
            if (!TextUtils.isEmpty(types.get(position).getTitle())) {
                holder.textView.setText(types.get(position).getTitle());
            } else {
                // A type with an empty or null title shows its 1-based position instead, so the
                // third item shows "3".
                holder.textView.setText(String.valueOf(position + 1));
            }

            // Both branches set the background and the typeface, so a recycled row never keeps the
            // styling of another type.
            if (type.getSelected() == 1) {
                holder.textView.setBackground(context.getResources().getDrawable(R.drawable.bg_moive_frist_type));
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.textView.setBackground(null);
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener runs before the highlight moves and receives the item at
                        // the position captured when this row was bound.
                        listener.onTypeSelected(typeId, types.get(position));
                        if (null != selectedType) {
                            selectedType.setSelected(0);
                        }
                        type.setSelected(1);
                        selectedType = type;
                        // A full refresh is needed because the old and new highlighted rows both
                        // change style.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_type, parent, false);
        return new ViewHolder(view);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    /**
     * Only the reference is replaced, so the caller must notify the adapter afterwards for the
     * rows to change.
     */
    public void setTypes(List<MovieType> types) {
        this.types = types;
    }
}
