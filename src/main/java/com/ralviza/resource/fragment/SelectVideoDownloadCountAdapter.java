/*
 * Adapts a list of count labels to a RecyclerView, highlights the label that matches the selected
 * count, and reports taps through a listener. The adapter never changes selectedPosition itself; a
 * caller updates the public field and rebinds the rows to move the highlight.
 */
package com.ralviza.resource.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.util.MyLog;

import java.util.List;

public class SelectVideoDownloadCountAdapter extends RecyclerView.Adapter<SelectVideoDownloadCountAdapter.ViewHolder> {
    private Context context;
    private List<String> countList; // 数据列表

    /**
     * Zero-based index; the highlighted label is the one whose text equals this value plus one
     * followed by 个.
     */
    public int selectedPosition = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView countView;

        public ViewHolder(View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.tv_density);
        }
    }
    // 构造函数，接收数据列表
    public SelectVideoDownloadCountAdapter(Context context,int selectPos, List<String> densities) {
        this.context = context;
        this.countList = densities;
        selectedPosition = selectPos;
    }

    // 创建 ViewHolder 并绑定布局
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_download_count, parent, false);
        return new ViewHolder(view);
    }

    // 绑定数据到 View
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null list or a null entry skips binding, so the holder gets no new text, color or
        // listener.
        if(countList==null || countList.get(position)==null){
            return;
        }
        String countpos = countList.get(position);
        MyLog.log("TEST---selectPos:"+(selectedPosition+1)+";countpos:"+countpos);
        holder.countView.setText(countpos);

        // For selectedPosition 2 the expected text is 3个, so only a label reading exactly 3个 gets
        // the highlight color, and every other label is black.
        if (TextUtils.equals(selectedPosition + 1 + "个", countpos)) {
            // 设置选中项的样式
            holder.countView.setTextColor(context.getResources().getColor(R.color.color_3784DD));
        }else {
            holder.countView.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // Reports the bound adapter position, not the count shown in the label.
                    listener.onCountClick(position);
                }
            }
        });
    }

    // 返回数据项数量
    @Override
    public int getItemCount() {
        return countList==null ?0:countList.size();
    }

    // 定义按钮点击回调
    public interface OnButtonClickListener {
        void onCountClick(int selectPos);
    }

    /**
     * Optional; while it is unset, taps are ignored.
     */
    private OnButtonClickListener listener;
    // 提供设置回调方法
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
