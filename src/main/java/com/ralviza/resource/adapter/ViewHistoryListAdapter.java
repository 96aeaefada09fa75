/*
 * Shows watch history as one list of header rows and record rows, with the kind chosen per item
 * from the record's type. Type 1 becomes a header showing the record's title, and any other type
 * becomes a record row with cover, episode number, total length and remaining time. A
 * selectionMode flag shows the check boxes and turns taps from opening the detail screen into
 * toggling the record's select flag. setSelectionMode and each toggle redraw the whole list.
 * Selection state is kept in the VideoRecord objects themselves, so callers read it back from the
 * list they passed in.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.outer.JZUtils;

import com.bumptech.glide.RequestBuilder;
import com.ralviza.resource.R;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;

import java.util.List;

/**
 * 观看历史记录列表数据适配器
 */
public class ViewHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * 需要显示内容
     */
    private List<VideoRecord> records;
    /**
     * Used for Glide loads and for opening the detail screen on a tap.
     */
    private Context context;

    //是否多选模式
    private boolean selectionMode;

    /**
     * The list is kept by reference; header and record rows both come from it.
     */
    public ViewHistoryListAdapter(Context context, List<VideoRecord> list) {
        this.context = context;
        this.records = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns only 1 for headers or 2 for records.
        if  (viewType == 1) {
            View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_movie_time,
                    parent, false);
            return new ViewHolderTime(view);
        } else if  (viewType == 2) {
            View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_history, parent, false);
            return new ViewHolderData(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so binding only happens while the list exists.
        VideoRecord videoRecord = records.get(position);
        if (records == null) {
            return;
        }

        if (holder instanceof ViewHolderData) {
            // Shows the placeholder while the cover loads.
            RequestBuilder<Drawable> builder = GlideApp.with(context).load(videoRecord.getImgUrl()).placeholder(R.drawable.bg_movie_place_holder);
            builder.into(((ViewHolderData) holder).cover);
            // The episode shown is getLastViewJi plus 1, e.g. a stored 2 reads as episode 3.
            String title = videoRecord.getTitle() + "  第" + (videoRecord.getLastViewJi() + 1) + "集";
            ((ViewHolderData) holder).titleText.setText(title);
            ((ViewHolderData) holder).totalText.setText(JZUtils.stringForTime(videoRecord.getTotalTime()));
            // Remaining time is total minus last viewed, e.g. 5400 and 1800 give 3600 before
            // formatting; when last viewed exceeds the total the text is blanked rather than shown
            // negative.
            if (videoRecord.getTotalTime() >= videoRecord.getLastViewTime()) {
                ((ViewHolderData) holder).timeText.setText("剩余 " + JZUtils.stringForTime(videoRecord.getTotalTime() - videoRecord.getLastViewTime()));
            } else {
                ((ViewHolderData) holder).timeText.setText("");
            }

            MyLog.log("TEST----viewrecord id:" + videoRecord.getId());

            ((ViewHolderData) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectionMode) {

                        Log.d("TEST", "TEST-----onClick1:" + videoRecord.isSelect());
                        // Flips the record's flag in place, then redraws all rows so the check box
                        // shows the new state.
                        videoRecord.setSelect(!videoRecord.isSelect());

                        Log.d("TEST", "TEST-----onClick2:" + videoRecord.isSelect());
                        refresh();
                    } else {
                        // Opens the detail screen for the record's video id, passed as a string.
                        IntentManager.openVideoDetail(context, String.valueOf( videoRecord.getVideoId()));
                    }
                }
            });

            // Check boxes are shown only in selection mode.
            if (selectionMode) {
                ((ViewHolderData) holder).checkBox.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderData) holder).checkBox.setVisibility(View.GONE);
            }
            // The checked state is refreshed only in selection mode; outside it the box is hidden.
            if (selectionMode) {
                ((ViewHolderData) holder).checkBox.setChecked(videoRecord.isSelect());
            }
        } else if (holder instanceof ViewHolderTime) {
            ((ViewHolderTime) holder).titleText.setText(videoRecord.getTitle());
        }
    }

    private void refresh() {
        // Redraws every row after a selection toggle.
        notifyDataSetChanged();
    }
    /**
     * 设置多选模式
     */
    public void setSelectionMode(boolean isShow) {
        // Every row redraws with the new mode, showing or hiding the check boxes.
        selectionMode = isShow;
        notifyDataSetChanged();

        MyLog.log("TEST----isShow:" + isShow);
    }

    @Override
    public long getItemId ( int position ) {
        // Ids are just positions, so a record's id shifts when earlier records are added or
        // removed.
        return position;
    }

    public Object getItem ( int position ) {
        // Returns the record at position; callers must cast it to VideoRecord.
        return records.get(position);
    }

    @Override
    public int getItemCount () {
        return records == null ? 0 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        VideoRecord videoRecord = (VideoRecord) getItem(position);

        // Example: type 1 gives a header row (1); type 0 or 2 gives a record row (2).
        return videoRecord.getType() == 1 ? 1 : 2;
    }

    /**
     * 观看记录保存时间
     */
    static class ViewHolderTime extends RecyclerView.ViewHolder {
        /**
         * Header row; its text is the record's title.
         */
        View rootView;
        TextView titleText;

        public ViewHolderTime ( View view) {
            super(view);
            rootView = view;
            titleText = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    /**
     * 观看历史记录数据
     */
    static class ViewHolderData extends RecyclerView.ViewHolder {
        /**
         * Record row holding the cover, title, remaining time, total time and check box views.
         */
        View rootView;

        ImageView cover;    //视频封面
        TextView titleText; //视频标题
        TextView timeText;  //视频剩余时长文字
        CheckBox checkBox;  //多选框
        TextView totalText; //视频总时长

        public ViewHolderData ( View view ) {
            super(view);
            rootView = view;
            cover = view.findViewById(R.id.iv_cover);
            titleText = view.findViewById(R.id.tv_name);
            timeText = view.findViewById(R.id.tv_time);
            checkBox = view.findViewById(R.id.cb_select);
            totalText = view.findViewById(R.id.tv_total);
        }
    }
}
