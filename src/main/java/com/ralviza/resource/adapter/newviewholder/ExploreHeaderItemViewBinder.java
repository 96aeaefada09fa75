/*
 * Binds the explore page header row. Taps on the search bar and its text open the search screen,
 * and a tap on the history icon opens either the history screen or login. A listener registered
 * through setOnDelClickListener takes over the history icon's tap from the next bind on, because
 * it is set after the default handler and a view keeps only its last click listener.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.DiscoverHeader;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.multitype.ItemViewBinder;

public class ExploreHeaderItemViewBinder extends ItemViewBinder<DiscoverHeader, ExploreHeaderItemViewBinder.ExploreHeaderViewHolder> {

    /**
     * Null until setOnDelClickListener is called. It is read on every bind, so setting it affects
     * only rows bound after that.
     */
    private OnDelClickListener delClickListener;

    @NonNull
    @Override
    protected ExploreHeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_explore_header2, parent, false);
        return new ExploreHeaderViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ExploreHeaderViewHolder holder, @NonNull final DiscoverHeader discoverHeader) {
        holder.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startSearchActivity(holder.getContext());
            }
        });
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startSearchActivity(holder.getContext());
            }
        });
        holder.historyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read when the icon is tapped, not at bind time, so a user who
                // logs in after the row was bound goes straight to history.
                if (AppInfoSPManager.getInstance().isLoggedIn()) {
                    IntentManager.openHistory(holder.getContext());
                } else {
                    IntentManager.startLogin(holder.getContext());
                }
            }
        });
        if (delClickListener != null) {
            // Replaces the login-aware handler set just above, so while a listener is present the
            // history icon never opens history or login.
            holder.historyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delClickListener.onDelClick();
                }
            });
        }
    }

    public static class ExploreHeaderViewHolder extends BaseViewHolder {
        LinearLayout searchLayout;
        ImageView historyIcon;
        TextView contentText;

        public ExploreHeaderViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            searchLayout = itemView.findViewById(R.id.layout_search);
            historyIcon = itemView.findViewById(R.id.iv_history);
            contentText =  itemView.findViewById(R.id.et_content);
        }
    }

    /**
     * Passing null restores the default history handler from the next bind on.
     */
    public void setOnDelClickListener(OnDelClickListener listener) {
        this.delClickListener = listener;
    }

    public interface OnDelClickListener {
        void onDelClick();
    }
}
