/*
 * Binds a SearchHistoryHotBean as a section title row: it shows the bean's name and shows a delete
 * icon only when the bean's type is 0. A listener registered through setDeleteListener is wired to
 * the icon's click. Its onDelete takes no arguments, so it does not say which row was tapped.
 */
package com.ralviza.resource.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.widget.multitype.ItemViewBinder;

public class SearchTitleItemViewBinder extends ItemViewBinder<SearchHistoryHotBean, SearchTitleItemViewBinder.SearchTitleViewHolder> {

    private OnDelClickListener deleteListener;

    @Override
    protected void onBindViewHolder(@NonNull SearchTitleViewHolder holder, @NonNull SearchHistoryHotBean item) {
        if (item != null){
            holder.titleView.setText(item.name);
            // Any type other than 0 sets the icon to GONE, so the icon takes no space in the row.
            if (item.type == 0){
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
            // Rows bound while no listener is set get no click handler until they are bound again.
            // The handler reads the binder's deleteListener field at click time, so a later
            // setDeleteListener call changes what already-wired rows invoke.
            if (deleteListener != null){
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteListener.onDelete();
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    protected SearchTitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_title, parent, false);
        return new SearchTitleViewHolder(root);
    }

    public static class SearchTitleViewHolder extends BaseViewHolder {
        View layoutRoot;
        TextView titleView;
        ImageView deleteIcon;

        public SearchTitleViewHolder(View itemView) {
            super(itemView, itemView.getContext());

            layoutRoot = itemView.findViewById(R.id.layout_root);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }

    /**
     * Call before rows are bound. See the note in onBindViewHolder about rows bound earlier.
     */
    public void setDeleteListener(OnDelClickListener listener){
        this.deleteListener = listener;
    }

    public interface OnDelClickListener {
        void onDelete();
    }
}
