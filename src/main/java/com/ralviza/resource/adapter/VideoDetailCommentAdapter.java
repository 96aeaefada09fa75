/*
 * Shows comments on a video, each with an avatar, name, date, content with tappable links, a
 * nested reply list and a delete-or-report action. Tapping the manager icon marks one comment as
 * selected and reveals its operation label. The label deletes the comment when its user id equals
 * the stored current user id, and reports it otherwise. Both requests go through the API service
 * with the videoId field, so setVideoId must be called before either action. A successful delete
 * finds the comment by id in the shared list, removes it and notifies the RecyclerView. When
 * showAll is false, at most six rows are shown.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetailComment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;

import java.util.List;

public class VideoDetailCommentAdapter extends RecyclerView.Adapter<VideoDetailCommentAdapter.ViewHolder> {

    /**
     * Shared by every bound row: the click handlers toggle the select flags on these entries, and
     * a successful delete removes entries from this list.
     */
    private List<VideoDetailComment> comments;
    private Context context;
    private OnContentClickListener listener;
    private String videoId;
    /**
     * Defaults to true. The three-argument constructor can turn it off to cap the row count.
     */
    private boolean showAll = true;

    public VideoDetailCommentAdapter(Context context, List<VideoDetailComment> comments) {
        this.context = context;
        this.comments = comments;
    }
    public VideoDetailCommentAdapter(Context context, List<VideoDetailComment> comments, boolean showAll) {
        this.context = context;
        this.comments = comments;
        this.showAll = showAll;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_detail_comment, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // With showAll off, the count is capped at six. For example, 10 comments give 6 rows and 4
        // comments give 4 rows.
        if (showAll){
            return comments == null ? 0 : comments.size();
        }else {
            int showcount = 0;
            if (comments == null){
                showcount = 0;
            }else {
                if (comments.size()>6){
                    showcount = 6;
                }else {
                    showcount = comments.size();
                }
            }
            return showcount;
        }



    }

    /**
     * onDeleteComment is invoked when the comment-count view is tapped, and receives the comment
     * and its position at bind time.
     */
    public interface OnContentClickListener{
        void onDeleteComment(VideoDetailComment comment, int position);
        void onReplyClick(VideoDetailComment comment);
    }

    /**
     * Unlike the setters in the sibling adapters, this one notifies the adapter, so the whole list
     * redraws immediately.
     */
    public void setComments(List<VideoDetailComment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VideoDetailComment comment = comments.get(position);
        if (comment == null) return;

        // Only a selected comment shows its operation label. INVISIBLE keeps the label's layout
        // space, so rows do not shift when the selection changes.
        if (comment.isSelect()){
            holder.operation.setVisibility(View.VISIBLE);
        }else {
            holder.operation.setVisibility(View.INVISIBLE);
        }

        // Uses the same user-id test as the operation click handler, so the label text always
        // matches the action it triggers.
        if (TextUtils.equals(comment.getUser_id(), AppInfoSPManager.getInstance().getUserId())){
            holder.operation.setText("删除");
        }else {
            holder.operation.setText("举报");
        }

        Glide.with(context).load(comment.getUser_avatar()).placeholder(R.drawable.ic_commennt_head).circleCrop().into(holder.avatar);
        holder.userName.setText(comment.getUser_name());
        holder.time.setText(comment.getDate());
        // The comment-count view is shown only when there are no replies; otherwise the reply list
        // takes its place.
        if (comment.getReplys() == null || comment.getReplys().size() == 0){
            holder.commentCount.setVisibility(View.VISIBLE);
            holder.replyList.setVisibility(View.GONE);
        }else {
            holder.commentCount.setVisibility(View.GONE);
            holder.replyList.setVisibility(View.VISIBLE);
        }
        // A new layout manager and reply adapter are created on each bind that has replies. Rows
        // without replies keep the hidden list's previous adapter.
        if (comment.getReplys() != null && comment.getReplys().size() > 0){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            holder.replyList.setLayoutManager(linearLayoutManager);
            ViedeoDetailCommentReplyAdapter adapter = new ViedeoDetailCommentReplyAdapter(context,comment.getReplys());
            holder.replyList.setAdapter(adapter);
        }
        // Marks this comment as selected and redraws it, then clears the first other selected
        // comment found. The loop stops at the first match, so selection stays single only while
        // this handler is what sets the flag.
        holder.managerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment.setSelect(true);
                notifyItemChanged(position);

                for (int i=0;i< comments.size();i++){
                    if (comments.get(i).isSelect() && i != position){
                        comments.get(i).setSelect(false);
                        notifyItemChanged(i);
                        break;
                    }

                }
            }
        });

        holder.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onDeleteComment(comment,position);
                }
            }
        });

        if (comment.getContent().contains("http://") || comment.getContent().contains("https://")){
            try{
                holder.content.setText(Html.fromHtml(comment.getContent()));
                // LinkMovementMethod is needed for the spans in a TextView to receive taps.
                holder.content.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence text = holder.content.getText();

                // Copies the text, strips all spans, then places a CustomClickUrlSpan over each
                // original URLSpan's range. A tap then opens the URL through
                // IntentManager.openWebPage instead of the default URLSpan handling.
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) holder.content.getText();
                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    style.clearSpans();
                    for (final URLSpan span : urls) {
                        style.setSpan(new CustomClickUrlSpan(span.getURL(), new CustomClickUrlSpan.OnLinkClickListener() {
                            @Override
                            public void onLinkClick(View v) {
                                IntentManager.openWebPage(context,"",span.getURL());
                            }
                        }), sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.content.setText(style);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.content.setText(comment.getContent());
            }
        }else {
            holder.content.setText(comment.getContent());
        }

        holder.operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selection and hides the label at once, without waiting for a rebind.
                // The same user-id comparison as the label's text then picks delete or report.
                comment.setSelect(false);
                holder.operation.setVisibility(View.INVISIBLE);
                //删除或举报
                if (TextUtils.equals(comment.getUser_id(), AppInfoSPManager.getInstance().getUserId())){
                    deleteComment(comment.getComment_id()+"",position);
                }else {
                    reportComment(comment.getComment_id()+"",position);
                }
            }
        });

        // Tapping anywhere on the row clears the first selected comment found, which dismisses an
        // open operation label.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0;i< comments.size();i++){
                    if (comments.get(i).isSelect()){
                        comments.get(i).setSelect(false);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Sends the videoId, the current user id, the Android id (or empty) and the comment id, with
     * schedulers applied by RxUtil. On success it locates the row by comment id rather than by the
     * position captured at bind, because the list may have changed while the request was in
     * flight.
     */
    private void deleteComment(String commentId,int position){
        RalviZaApiProvider.getInstance().provideApiService().deleteComment(videoId,AppInfoSPManager.getInstance().getUserId(),
                AppUtil.getAndroidIdOrEmpty(),commentId)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String errorMessage, JsonElement data) {
                        ToastManager.showToast(errorMessage);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String msg) {
                        ToastManager.showToast("删除成功");
                        int index = indexOfComment(commentId);
                        if (index >= 0) {
                            comments.remove(index);
                            notifyItemRemoved(index);
                        }
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        ToastManager.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Compares each non-null comment's id as a string, so a numeric id 42 matches "42". Returns -1
     * when the list is null or no comment matches.
     */
    private int indexOfComment(String id) {
        if (comments == null) return -1;
        for (int i = 0; i < comments.size(); i++) {
            VideoDetailComment c = comments.get(i);
            if (c != null && TextUtils.equals(c.getComment_id() + "", id)) return i;
        }
        return -1;
    }

    /**
     * Same request parameters as deleteComment. A successful report only shows a toast and leaves
     * the list unchanged.
     */
    private void reportComment(String commentId,int position){
        RalviZaApiProvider.getInstance().provideApiService().reportComment(videoId,AppInfoSPManager.getInstance().getUserId(),
                AppUtil.getAndroidIdOrEmpty(),commentId)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String errorMessage, JsonElement data) {
                        ToastManager.showToast(errorMessage);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String msg) {
                        ToastManager.showToast("举报成功");
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        ToastManager.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Caches every view a comment row binds, including the nested reply RecyclerView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView avatar;
        TextView userName;
        TextView time;
        ImageView managerIcon;
        TextView commentCount;
        TextView content;
        TextView operation;
        RecyclerView replyList;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = itemView.findViewById(R.id.iv_img);
            userName = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
            managerIcon = itemView.findViewById(R.id.iv_manager);
            commentCount = itemView.findViewById(R.id.tv_comment);
            content = itemView.findViewById(R.id.tv_content);
            operation = itemView.findViewById(R.id.tv_oper);
            replyList = itemView.findViewById(R.id.recycleView_reply);
        }
    }
}
