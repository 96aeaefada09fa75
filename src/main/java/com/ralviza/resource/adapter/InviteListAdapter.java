/*
 * Shows a list of successful invites in a RecyclerView, each row with a circle-cropped avatar, a
 * display name, a date and a fixed colored status label. Binding reads the bean at the position,
 * loads its image through GlideApp, masks part of any name that starts with the fixed user prefix,
 * and writes the date as given. The list is set only in the constructor and is kept by reference.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.InviteListBean;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.MyLog;

import java.util.List;

public class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.ViewHolder> {

    private Context context;
    private List<InviteListBean> beans;

    public InviteListAdapter(Context context, List<InviteListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getItemCount returns 0 for a null list, so this get only runs when the list exists.
        InviteListBean bean = beans.get(position);
        if (beans == null) {
            return;
        }
        GlideApp.with(context).load(bean.getImgurl())
                .placeholder(R.drawable.icon_headerbg).circleCrop().into(holder.avatarView);
        String name = bean.getName();
        // mask the middle digits of the number that follows the prefix
        if (name.startsWith("用户") && name.length() >= 9) {
            String str = name.substring(2);
            String prefix = str.substring(0,3);
            String suffix = str.substring(7,str.length());
            name = "用户"+prefix + "****"+suffix;
        }
        holder.nameView.setText(name);
        // Logs each bound date through MyLog before the date is shown unformatted.
        MyLog.log("TEST--date:"+bean.getDate());
        holder.timeView.setText(bean.getDate());
        // Html.fromHtml turns the font tag into a colored span, so the fixed status text is drawn
        // in #FF2C30 instead of showing the markup.
        holder.stateView.setText(Html.fromHtml("<font color=\"#FF2C30\">邀请成功</font>"));

    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView avatarView;
        TextView nameView;
        TextView timeView;
        TextView stateView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = (ImageView) itemView.findViewById(R.id.iv_image);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
