/*
 * Shows coin records in a RecyclerView, one row per GoldList entry with its description, date and
 * coin amount. Each row's views are looked up once when the holder is created and refilled on
 * every bind. setCoins swaps the backing list but does not refresh the view, so the caller must
 * notify the adapter afterwards.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.GoldList;

import java.util.List;

public class RalviZaCoinAdapter extends RecyclerView.Adapter<RalviZaCoinAdapter.ViewHolder> {

    private List<GoldList> coins;
    private Context context;

    public RalviZaCoinAdapter(Context context, List<GoldList> coins) {
        this.context = context;
        this.coins = coins;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ralviza_coin_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        GoldList coin = coins.get(position);
        if (coins == null) return;

        holder.name.setText(coin.getDescription());
        holder.time.setText(coin.getDate());
        // Appends the unit suffix to the numeric amount. For example, a coin value of 50 shows as
        // "50金币".
        holder.coinCount.setText(coin.getCoin()+"金币");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing.
        return coins == null ? 0 : coins.size();
    }

    /**
     * Caches the three text views of an inflated row so that binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView name;
        TextView time;
        TextView coinCount;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
            coinCount = itemView.findViewById(R.id.tv_coin_count);
        }
    }

    /**
     * Only replaces the list reference and does not call notifyDataSetChanged, so the caller must
     * trigger the refresh.
     */
    public void setCoins(List<GoldList> coins) {
        this.coins = coins;
    }
}
