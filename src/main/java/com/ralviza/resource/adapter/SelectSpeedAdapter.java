/*
 * Lists playback speed options and highlights the option at selectedPosition with its own color;
 * all other options are shown in white. A tap passes the Speed object to the listener and does
 * nothing else. The highlighted index is set only by the constructor, so a tap never moves the
 * highlight; a different highlight needs a new adapter.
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
import com.ralviza.resource.bean.Speed;

import java.util.List;

public class SelectSpeedAdapter extends RecyclerView.Adapter<SelectSpeedAdapter.ViewHolder> {

    private List<Speed> speeds;
    /**
     * The constructor always overwrites this initial value; an index outside the list highlights
     * no row.
     */
    private int selectedPosition = 2;
    private Context context;
    private OnSpeedClickListener speedClickListener;

    public SelectSpeedAdapter(Context context, List<Speed> speeds,int selectedPosition) {
        this.context = context;
        this.speeds = speeds;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectSpeedAdapter.ViewHolder holder, int position) {
        // Binding is skipped when the list or the entry is null.
        if (speeds != null && speeds.get(position) != null) {
            final Speed speed = speeds.get(position);
            // Each branch sets the color, so a recycled row does not keep the highlight.
            if(position == selectedPosition){
                holder.nameText.setTextColor(context.getResources().getColor(R.color.color_009bfe));
            }else{
                holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
            }
            holder.nameText.setText(speed.getName());

            holder.nameText.setText(speeds.get(position).getName());

            // The listener field is read at click time, so a listener set after binding still
            // receives the clicks.
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (speedClickListener != null) {
                        speedClickListener.onSpeedClick2(speed);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return speeds == null ? 0 : speeds.size();
    }

    @NonNull
    @Override
    public SelectSpeedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_speed, parent, false);
        return new SelectSpeedAdapter.ViewHolder(holderView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The click target is the layout_content container rather than the text, so the whole
            // row area responds.
            contentView = itemView.findViewById(R.id.layout_content);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public void setSpeedClickListener(OnSpeedClickListener listener) {
        speedClickListener = listener;
    }

    public interface OnSpeedClickListener {
        void onSpeedClick2(Speed speed);
    }
}
