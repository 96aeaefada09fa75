/*
 * Shows promotion records as read-only rows. Each row has a circular avatar, a name with the
 * middle of its number masked, a date, and a fixed success label in red. Every value comes from a
 * single InviteListBean, and no row has a click handler. The list is fixed at construction, and a
 * null list yields zero rows.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.InviteListBean;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.MyLog;

import java.util.List;

public class PromotionListAdapter extends RecyclerView.Adapter<PromotionListAdapter.ViewHolder> {
    private Context context;
    private List<InviteListBean> invites;

    public PromotionListAdapter(Context context, List<InviteListBean> invites) {
        this.context = context;
        this.invites = invites;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final InviteListBean invite = this.invites.get(position);
        if (invites == null) {
            return;
        }

        // circleCrop trims the loaded avatar to a circle, and the placeholder shows until loading
        // finishes.
        GlideApp.with(context).load(invite.getImgurl()).placeholder(R.drawable.icon_headerbg).circleCrop().into(holder.avatarImage);

        String name = invite.getName();
        // A name without the prefix, or with fewer than 7 characters after it, is shown unchanged.
        // A null name throws here.
        if (name.startsWith("用户") && name.length() >= 2 + 7) {
            // mask the middle digits of the number after the prefix
            name = name.substring(2);
            // After the two-character prefix is stripped, the first three characters of the rest
            // stay visible.
            String prefix = name.substring(0, 3);
            // Example: "用户13812345678" becomes "用户138****5678", the four characters at indexes
            // 3 to 6 replaced by stars.
            String suffix = name.substring(7, name.length());
            // Four stars replace exactly the four dropped characters, so the masked name keeps its
            // original length.
            name = "用户" + prefix + "****" + suffix;
        }
        holder.nameText.setText(name);

        // Logs the date every time a row binds, including each rebind while scrolling.
        MyLog.log("TEST--date:" + invite.getDate());
        holder.dateText.setText(invite.getDate());
        // Html.fromHtml turns the font tag into a colored span. The label text is the same for
        // every row whatever the bean contains.
        holder.stateText.setText(Html.fromHtml("<font color=\"#FF2C30\">推广成功</font>"));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_list, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView avatarImage;
        TextView nameText, dateText, stateText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            avatarImage = itemView.findViewById(R.id.iv_image);
            nameText = itemView.findViewById(R.id.tv_name);
            dateText = itemView.findViewById(R.id.tv_time);
            stateText = itemView.findViewById(R.id.tv_state);
        }
    }

    @Override
    public int getItemCount() {
        return invites == null ? 0 : invites.size();
    }
}
