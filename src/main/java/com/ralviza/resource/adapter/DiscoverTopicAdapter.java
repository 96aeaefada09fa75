/*
 * Shows ExploreTopic entries as a circular image above a title. Tapping the image opens the album
 * screen through IntentManager.navAlbum, passing the topic's title, its id and a final argument of
 * 2. The topic list is set only in the constructor and is read again at click time.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.ExploreTopic;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class DiscoverTopicAdapter extends RecyclerView.Adapter<DiscoverTopicAdapter.ViewHolder> {
    private Context context;
    private List<ExploreTopic> topics;
    private OnContentClickListener listener;

    public DiscoverTopicAdapter(Context context, List<ExploreTopic> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null list or a null entry leaves the row unbound.
        if (topics == null || topics.get(position) == null) {
            return;
        }
        // circleCrop masks the image to a circle and no placeholder is set, so a recycled row
        // shows its old image until the new one loads.
        GlideApp.with(context)
                .load(topics.get(position).getImgurl())
                .circleCrop()
                .into(holder.cover);
        holder.name.setText(topics.get(position).getTitle());
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the topic at click time from the position captured during binding.
                IntentManager.navAlbum(App.getContext(), topics.get(position).getTitle(), topics.get(position).getId(), 2);
            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_topic_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    public interface OnContentClickListener {
        void onContentClick(Movie movie);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView cover;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.layout_root);
            this.cover = (ImageView) itemView.findViewById(R.id.iv_img);
            this.name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
