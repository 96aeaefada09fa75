/*
 * Shows message categories as rows of icon, title and subtitle taken from MyMessageBean items. A
 * tap on any row calls IntentManager.toMyMessage with only the context, so every row leads to the
 * same destination. The list is fixed at construction, and a null list yields zero rows.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.MyMessageBean;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.ViewHolder> {
    private Context context;
    private List<MyMessageBean> messages;

    public MyMessageAdapter(Context context, List<MyMessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyMessageBean message = this.messages.get(position);
        if (messages == null) {
            return;
        }

        // The icon is a drawable resource id on the bean and is set directly rather than loaded
        // from a URL.
        holder.iconImage.setImageResource(message.getResId());
        holder.titleText.setText(message.getTitle());
        holder.subTitleText.setText(message.getSubTitle());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No field of the tapped message is passed on, so the next screen cannot tell
                // which row was chosen.
                IntentManager.toMyMessage(context);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message_list, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView iconImage;
        /**
         * Title and subtitle are filled from separate bean fields on each bind.
         */
        TextView titleText, subTitleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            iconImage = itemView.findViewById(R.id.iv_res);
            titleText = itemView.findViewById(R.id.tv_title);
            subTitleText = itemView.findViewById(R.id.tv_sub_title);
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }
}
