/*
 * Shows the replies under a video comment, one row per reply with the replier's name, a full-width
 * colon and the reply text. When the user name is empty, a fixed label followed by the user id
 * stands in for it. The list comes from the constructor and is read on each bind; a null list
 * yields zero rows.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetailComment;

import java.util.List;

public class ViedeoDetailCommentReplyAdapter extends RecyclerView.Adapter<ViedeoDetailCommentReplyAdapter.ViewHolder>{
    /**
     * Replies to show, in list order.
     */
    private List<VideoDetailComment.Reply> replies;   //回复信息
    private Context context;

    static class ViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        TextView nameText;  //回复热回复用户名称
        TextView contentText;   //回复热回复内容

        public ViewHolder ( View view ) {
            super ( view );
            // Unlike holders that look up layout_root, rootView here is the whole inflated row.
            rootView = view;
            nameText = (TextView) view.findViewById(R.id.tv_name);
            contentText = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    public ViedeoDetailCommentReplyAdapter(Context context, List<VideoDetailComment.Reply> list) {
        this.context = context;
        this.replies = list;
    }

    @Override
    public ViedeoDetailCommentReplyAdapter.ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        // attachToRoot is false so the RecyclerView attaches each reply row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_detail_comment_reply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder ( ViewHolder holder, final int position ) {
        // getItemCount returns 0 for a null list, so binding is only requested while the list is
        // non-null.
        VideoDetailComment.Reply reply = replies.get(position);

        if (replies == null) {
            return;
        }

        // Example: an empty user name with user id 42 shows the fixed label, then "42", then the
        // colon.
        if (!TextUtils.isEmpty(reply.getUserName())) {
            holder.nameText.setText(reply.getUserName() + "：");
        } else {
            holder.nameText.setText("用户" + reply.getUserId() + "：");
        }

        // Content is set as is, with no fallback for an empty reply.
        holder.contentText.setText(reply.getContent());
    }

    @Override
    public int getItemCount () {
        return replies == null ? 0 : replies.size();
    }
}
