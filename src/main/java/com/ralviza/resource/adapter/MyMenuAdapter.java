/*
 * Shows a menu list where each row has an icon resource and a name from a MyMenu item. Taps go to
 * the OnItemClickListener registered through setOnItemClickListener, along with the tapped item
 * and its position. The adapter itself performs no navigation, and taps before a listener is set
 * are ignored.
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
import com.ralviza.resource.bean.MyMenu;

import java.util.List;

public class MyMenuAdapter extends RecyclerView.Adapter<MyMenuAdapter.ViewHolder> {

    private Context context;
    private List<MyMenu> menus;
    private OnItemClickListener listener;

    public MyMenuAdapter(Context context, List<MyMenu> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyMenu menu = this.menus.get(position);
        if (menus == null) {
            return;
        }

        // The icon is a drawable resource id stored on the item, so it is set directly with no
        // image-loading library.
        holder.iconImage.setImageResource(menu.getIconRes());
        holder.nameText.setText(menu.getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The item is fetched again from the list using the position captured when
                    // this row was bound, not the holder's current adapter position.
                    listener.onItemClick(menus.get(position), position);
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_menu, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView iconImage;
        TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            iconImage = itemView.findViewById(R.id.iv_res);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback contract: it receives the tapped MyMenu and the bound position of its row.
     */
    public interface OnItemClickListener {
        void onItemClick(MyMenu menu, int position);
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }
}
