/*
 * Displays a list of strings as numbered lines, one row per entry, with the number taken from the
 * row's position. A null list shows no rows.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;

import java.util.List;

public class UpgradeTextAdapter extends RecyclerView.Adapter<UpgradeTextAdapter.ViewHolder> {

    private List<String> texts;
    private Context context;

    public UpgradeTextAdapter(Context context, List<String> texts) {
        this.context = context;
        this.texts = texts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upgrade_text, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String text = texts.get(position);
        if (texts == null) return;

        // The zero-based position is added to 1 numerically before any string concatenation
        // happens. For example, position 0 with "Fix" gives "1.Fix".
        holder.text.setText(position+1+"."+text);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return texts == null ? 0 : texts.size();
    }

    /**
     * Caches the single text view used for the numbered line.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            text = itemView.findViewById(R.id.tv_name);
        }
    }
}
