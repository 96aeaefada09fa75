/*
 * Lists redeemable shop items, each with a name, a description and a coin price, and styles each
 * button by whether the user's coin balance covers that price. The balance is fixed at
 * construction, so a changed balance needs a new adapter. Only affordable items forward button
 * taps to the registered listener.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.ShopCenterBean;

import java.util.List;

public class ExchangeCenterAdapter extends RecyclerView.Adapter<ExchangeCenterAdapter.ViewHolder> {
    private Context context;
    private List<ShopCenterBean> items;
    private int userCoin;
    private OnItemClickListener listener;

    public ExchangeCenterAdapter(Context context, List<ShopCenterBean> items, int userCoin) {
        this.context = context;
        this.items = items;
        this.userCoin = userCoin;
    }


    /**
     * Context.getDrawable(int) exists only from API 21, hence the LOLLIPOP requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShopCenterBean item = items.get(position);
        if (items == null) {
            return;
        }
        holder.title.setText(item.getTaskName());
        holder.desc.setText(item.getTaskDesc());
        // The price is shown as the coin number followed by a fixed suffix.
        holder.coinCount.setText(item.getCoin()+"金币");
        // A price equal to the balance counts as affordable: with a balance of 100, a price of 100
        // gets the exchange style and a price of 101 gets the insufficient style.
        if(item.getCoin() <= userCoin)
        {
            holder.button.setText("去兑换");
            holder.button.setBackground(App.getContext().getDrawable(R.drawable.bg_ralviza_coin_gomoney));
        }else {
            holder.button.setText("余额不足");
            holder.button.setBackground(App.getContext().getDrawable(R.drawable.bg_ralviza_coin_gomoney_no));
        }
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The affordability check repeats at tap time, so taps on unaffordable items, or
                // taps made before a listener is set, do nothing.
                if(item.getCoin() <= userCoin)
                {
                    if(listener != null)
                    {
                        listener.onItemClick(item);
                    }
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_center, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener
    {
        void onItemClick(ShopCenterBean bean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View root; //根布局
        TextView title; // 标题
        TextView desc; //描述
        Button button; //去兑换按钮
        TextView coinCount; //金币数


        public ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.title = itemView.findViewById(R.id.tv_name);
            this.desc = itemView.findViewById(R.id.tv_desc);
            this.coinCount = itemView.findViewById(R.id.tv_coin_count);
            this.button = itemView.findViewById(R.id.btn_do);

        }
    }
}
