/*
 * Binds the topic row of the explore list by filling its RecyclerView with a horizontally
 * scrolling list that DiscoverTopicAdapter renders from the result's topics. Every bind replaces
 * the row's layout manager and adapter. An empty result detaches the adapter, so a recycled row
 * never shows another row's topics.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.DiscoverTopicAdapter;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.ExploreTopic;
import com.ralviza.resource.bean.ExploreTopicResult;
import com.ralviza.resource.widget.multitype.ItemViewBinder;

import java.util.ArrayList;

public class ExploreTopicItemViewBinder extends ItemViewBinder<ExploreTopicResult, ExploreTopicItemViewBinder.ExploreTopicItemViewHolder> {

    @NonNull
    @Override
    protected ExploreTopicItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_explore_topic, parent, false);
        return new ExploreTopicItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExploreTopicItemViewHolder holder, @NonNull ExploreTopicResult exploreTopicResult) {
        // The cast requires getTopics to return an ArrayList or null; any other List
        // implementation throws ClassCastException.
        ArrayList<ExploreTopic> topicList = (ArrayList<ExploreTopic>) exploreTopicResult.getTopics();
        // A null or empty topic list clears the row's adapter.
        if (topicList != null && topicList.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext());
            // LinearLayoutManager defaults to vertical, so the orientation is switched before the
            // manager is attached.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(new DiscoverTopicAdapter(holder.getContext(), exploreTopicResult.getTopics()));
        } else {
            holder.recyclerView.setAdapter(null);
        }
    }

    public static class ExploreTopicItemViewHolder extends BaseViewHolder {
        View rootLayout;
        TextView titleView;
        TextView moreView;
        RecyclerView recyclerView;

        /**
         * Resolves the child views once per inflated row, so each bind only reuses these
         * references.
         */
        public ExploreTopicItemViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            rootLayout = itemView.findViewById(R.id.layout_root);
            titleView = itemView.findViewById(R.id.tv_title);
            moreView = itemView.findViewById(R.id.tv_more);
            recyclerView = itemView.findViewById(R.id.recycleView);
        }
    }
}
