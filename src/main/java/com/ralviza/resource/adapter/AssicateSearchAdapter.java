/*
 * Lists search suggestion titles and reports taps on a row to a registered listener. When a
 * keyword is set, each title is also passed to AppUtil.setHighlightText together with that
 * keyword. setMovies and setKeyword only store the new values and do not notify the RecyclerView,
 * so the caller must trigger a refresh for the change to show.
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
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.util.AppUtil;

import java.util.List;

public class AssicateSearchAdapter extends RecyclerView.Adapter<AssicateSearchAdapter.ViewHolder> {
    private Context context;
    private List<Movie> movies;
    private OnItemClickListener listener;
    /**
     * Null or empty means the title is shown as plain text.
     */
    private String keyword;

    public AssicateSearchAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Movie movie = movies.get(position);
        if (movies == null) {
            return;
        }
        // The plain title is set first, so rows stay correct when the keyword is cleared on a
        // recycled holder.
        holder.name.setText(movie.getTitle());
        if(!TextUtils.isEmpty(keyword)){
            AppUtil.setHighlightText(context, holder.name, movie.getTitle(), keyword);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is registered.
                if (listener != null) {
                    listener.onItemClick(movie);
                }
            }
        });
    }

    public void setMovies(List<Movie> movies) {
        this.movies = movies;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assicate_search_result, parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(Movie movie);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
