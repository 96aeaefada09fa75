/*
 * Wires the reply view's comment count, RefreshRecyclerView list, input box, title and avatar into
 * the fragment's fields, and routes iv_close to onClickItemMore and iv_send to onClickSendComment.
 * Each click view is kept in a field here only so that unbind() can detach its listener. unbind()
 * then nulls the five fragment fields and both views.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class VideoDetailCommentReplyFragment_ViewBinding implements Unbinder {
  private VideoDetailCommentReplyFragment target;

  private View ivCloseView;
  private View ivSendView;

  @UiThread
  public VideoDetailCommentReplyFragment_ViewBinding(final VideoDetailCommentReplyFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing or has the wrong type; fields
    // assigned before the throw keep their values.
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.etSendContent = Utils.findRequiredViewAsType(source, R.id.et_send_content, "field 'etSendContent'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSendAvator = Utils.findRequiredViewAsType(source, R.id.iv_send_avator, "field 'ivSendAvator'", ImageView.class);
    View ivCloseView = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickItemMore'");
    this.ivCloseView = ivCloseView;
    ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemMore();
      }
    });
    // The send action is bound to iv_send, which only needs to be a View, since no cast is done
    // for a lookup used solely for clicks.
    View ivSendView = Utils.findRequiredView(source, R.id.iv_send, "method 'onClickSendComment'");
    this.ivSendView = ivSendView;
    ivSendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailCommentReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeat unbind() fails at the guard; the local copy is what the
    // lines below write through.
    this.target = null;

    target.tvCommentCount = null;
    target.recyclerView = null;
    target.etSendContent = null;
    target.tvName = null;
    target.ivSendAvator = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivSendView.setOnClickListener(null);
    ivSendView = null;
  }
}
