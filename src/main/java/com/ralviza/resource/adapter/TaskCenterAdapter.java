/*
 * Renders task-center missions as rows showing name, description, coin reward and an action
 * button, and hands button taps to an optional OnItemClickListener. The button's look depends on
 * the mission type. Type 2 reads a sign flag from AppInfoSPManager and shows the grey "已完成" style
 * when the flag is 1. Every other case gets the white "去完成" style. The click handler reads the
 * listener field at tap time, so the listener can be set after rows are bound.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.MissionBean;
import com.ralviza.resource.manager.AppInfoSPManager;

import java.util.List;

public class TaskCenterAdapter extends RecyclerView.Adapter<TaskCenterAdapter.ViewHolder> {

    private List<MissionBean> missions;
    private Context context;
    private OnItemClickListener listener;

    public TaskCenterAdapter(Context context, List<MissionBean> missions) {
        this.context = context;
        this.missions = missions;
    }

    /**
     * Receives the MissionBean whose button was tapped.
     */
    public interface OnItemClickListener{
        void onItemClick(MissionBean mission);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_center, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MissionBean mission = missions.get(position);
        if (missions == null) return;

        // The mission icon is hidden on every row.
        holder.icon.setVisibility(View.GONE);
        holder.name.setText(mission.getTaskName());
        holder.desc.setText(mission.getTaskDesc());
        // Formats the reward with a plus sign and unit. For example, coin 10 becomes "+10金币".
        holder.coinCount.setText("+"+mission.getCoin()+"金币");
        holder.button.setText("去完成");
        // Every branch sets the colour, background and label. Holders are recycled, and a row that
        // once showed the completed style would otherwise keep it for a different mission.
        if (mission.getTaskType() == 2){
            // For type 2, the state comes from the stored sign flag rather than from the mission
            // bean. A value of 1 selects the completed look.
            if (AppInfoSPManager.getInstance().getSign() == 1){
                holder.button.setTextColor(App.getContext().getResources().getColor(R.color.color_666666));
                holder.button.setBackground(ContextCompat.getDrawable(App.getContext(), R.drawable.bg_ralviza_coin_gomoneyed));
                holder.button.setText("已完成");
            }else {
                holder.button.setTextColor(App.getContext().getResources().getColor(R.color.white));
                holder.button.setBackground(ContextCompat.getDrawable(App.getContext(), R.drawable.bg_ralviza_coin_gomoney));
                holder.button.setText("去完成");
            }
        }else {
            holder.button.setTextColor(App.getContext().getResources().getColor(R.color.white));
            holder.button.setBackground(ContextCompat.getDrawable(App.getContext(), R.drawable.bg_ralviza_coin_gomoney));
            holder.button.setText("去完成");
        }
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while no listener is set do nothing.
                if (listener != null){
                    listener.onItemClick(mission);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return missions == null ? 0 : missions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView icon;
        TextView name;
        TextView desc;
        TextView coinCount;
        Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.iv_mission);
            name = itemView.findViewById(R.id.tv_name);
            desc = itemView.findViewById(R.id.tv_desc);
            coinCount = itemView.findViewById(R.id.tv_coin_count);
            button = itemView.findViewById(R.id.btn_do);
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
