/*
 * Renders a list of movie-type labels and highlights the one that is chosen. Selection is stored
 * in each MovieType's selected flag, where 1 means selected, together with the public selectedType
 * field, which remembers the current choice so that it can be cleared later. When a label is
 * tapped, the type is reported to the listener, the flag moves from the old choice to the tapped
 * one, and every row is redrawn. None of this happens unless a listener has been set.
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

public class SearchMovieTypeAdapter extends RecyclerView.Adapter<SearchMovieTypeAdapter.ViewHolder> {

    private List<MovieType> movieTypes;
    private Context context;
    private OnButtonClickListener buttonClickListener;
    /**
     * Holds the type most recently selected by a tap, or null before the first tap; it is public,
     * so callers can read it or set it so that a preselected type is cleared on the next tap.
     */
    public MovieType selectedType;

    public SearchMovieTypeAdapter(Context context, List<MovieType> movieTypes) {
        this.context = context;
        this.movieTypes = movieTypes;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchMovieTypeAdapter.ViewHolder holder, final int position) {
        if (movieTypes != null && movieTypes.get(position) != null) {
            MovieType movieType = movieTypes.get(position);
            // A null or empty title falls back to the 1-based position, so a third untitled type
            // shows "3".
            if (!TextUtils.isEmpty(movieTypes.get(position).getTitle())) {
                holder.titleText.setText(movieTypes.get(position).getTitle());
            }else {
                holder.titleText.setText((position+1)+"");
            }

            // Both branches set the background, typeface and color, so a recycled view does not
            // keep the highlight of an earlier row.
            if (movieType.getSelected() == 1) {
                holder.titleText.setBackground(this.context.getResources().getDrawable(R.drawable.bg_moive_search_type));
                holder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
                holder.titleText.setTextColor(context.getResources().getColor(R.color.color_2D72EE));
            } else {
                holder.titleText.setBackground(null);
                holder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.titleText.setTextColor(context.getResources().getColor(R.color.color_333333));
            }

            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with no listener set changes nothing, not even the highlight.
                    if (buttonClickListener != null) {
                        // The listener runs before the flags change, so the previous type is still
                        // marked selected during the callback; its position argument is 0 on every
                        // tap, not the row index.
                        buttonClickListener.onButtonClick(0, movieTypes.get(position));

                        // Tapping the type that is already selected clears its flag here and sets
                        // it again just below, so it stays selected.
                        if (selectedType != null) {
                            selectedType.setSelected(0);
                        }
                        movieType.setSelected(1);
                        selectedType = movieType;
                        // The whole list is redrawn because two rows change at once: the old
                        // selection and the new one.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return movieTypes == null ? 0 : movieTypes.size();
    }

    @NonNull
    @Override
    public SearchMovieTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_movie_type, parent, false);
        return new SearchMovieTypeAdapter.ViewHolder(holderView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated item_search_movie_type root is itself the TextView, so the root is cast
            // directly and no lookup is needed.
            titleText = (TextView) itemView;
        }
    }

    public void setButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onButtonClick(int position, MovieType movieType);
    }
}
