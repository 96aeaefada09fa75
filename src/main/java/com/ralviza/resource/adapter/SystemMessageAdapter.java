/*
 * Lists system messages, binding each SystemMessageBean's title, formatted creation time and text
 * into a row. Holders cache their text views once per inflated row. setBeans swaps the list
 * without notifying the adapter, so refreshing the view is left to the caller.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.SystemMessageBean;
import com.ralviza.resource.util.DateUtil;

import java.util.Date;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {

    private List<SystemMessageBean> beans;
    private Context context;

    public SystemMessageAdapter(Context context,List<SystemMessageBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        SystemMessageBean msg = beans.get(position);
        if (beans == null) return;

        holder.title.setText(msg.getTitle());
        // The creation time is passed to java.util.Date, which reads a long as milliseconds since
        // the epoch. DateUtil.formatDateTime then turns it into the displayed string.
        holder.time.setText(DateUtil.formatDateTime(new Date(msg.getCreatetime())));
        holder.content.setText(msg.getText());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind is attempted.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Looks up the title, time and content views once per inflated row, so that recycled rows only
     * need setText calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView title;
        TextView time;
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            content = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Only replaces the list reference; call notifyDataSetChanged afterwards for the rows to show
     * the new data.
     */
    public void setBeans(List<SystemMessageBean> beans) {
        this.beans = beans;
    }
}
