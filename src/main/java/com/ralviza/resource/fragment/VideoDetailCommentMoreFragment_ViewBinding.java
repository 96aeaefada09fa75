/*
 * Binds the comment list (a RefreshRecyclerView), title, comment count, input box and avatar into
 * the fragment, and wires iv_dismiss to onClickItemMore and btn_send to onClickSendComment. The
 * constructor sets the five fields before it finds the two click views. unbind() clears the fields
 * and then removes both listeners, and it throws if it is called a second time.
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

public class VideoDetailCommentMoreFragment_ViewBinding implements Unbinder {
  private VideoDetailCommentMoreFragment target;

  private View ivDismissView;
  private View btnSendView;

  @UiThread
  public VideoDetailCommentMoreFragment_ViewBinding(final VideoDetailCommentMoreFragment target, View source) {
    this.target = target;

    // The view at recycleView has to be a RefreshRecyclerView, not just any RecyclerView, or the
    // type check in findRequiredViewAsType throws IllegalStateException.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.etSendContent = Utils.findRequiredViewAsType(source, R.id.et_send_content, "field 'etSendContent'", EditText.class);
    target.ivSendAvator = Utils.findRequiredViewAsType(source, R.id.iv_send_avator, "field 'ivSendAvator'", ImageView.class);
    // Clicking iv_dismiss runs onClickItemMore; the quoted text is used only in the error message
    // when the id is missing.
    View ivDismissView = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onClickItemMore'");
    this.ivDismissView = ivDismissView;
    ivDismissView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemMore();
      }
    });
    View btnSendView = Utils.findRequiredView(source, R.id.btn_send, "method 'onClickSendComment'");
    this.btnSendView = btnSendView;
    // Send clicks pass through the debouncing listener, which drops clicks that follow one another
    // too quickly.
    btnSendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailCommentMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvName = null;
    target.tvCommentCount = null;
    target.etSendContent = null;
    target.ivSendAvator = null;

    ivDismissView.setOnClickListener(null);
    ivDismissView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
