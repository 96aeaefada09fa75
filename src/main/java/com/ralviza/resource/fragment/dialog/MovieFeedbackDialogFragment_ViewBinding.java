/*
 * Binds the feedback dialog's close icon, title, list, text input and submit view into the
 * fragment, and calls onClickDismiss or onClickSubmit with the clicked view on each click. The
 * close icon is both a field and a click target. unbind() nulls the four fields and detaches the
 * two listeners, and it may run only once.
 */
package com.ralviza.resource.fragment.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class MovieFeedbackDialogFragment_ViewBinding implements Unbinder {
  private MovieFeedbackDialogFragment target;

  private View ivCloseView;
  private View tvSubmitFeedbackView;

  @UiThread
  public MovieFeedbackDialogFragment_ViewBinding(final MovieFeedbackDialogFragment target, View source) {
    this.target = target;

    // The close icon is found once and used for both the field and the listener, so a single
    // missing-view error names both uses.
    View ivCloseView = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickDismiss'");
    target.ivClose = Utils.castView(ivCloseView, R.id.iv_close, "field 'ivClose'", ImageView.class);
    this.ivCloseView = ivCloseView;
    ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed on, so onClickDismiss must accept a View parameter.
        target.onClickDismiss(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    // The tv_content view must be an EditText, the type that the tvContent field is cast to.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    View tvSubmitFeedbackView = Utils.findRequiredView(source, R.id.tv_submit_feedback, "method 'onClickSubmit'");
    this.tvSubmitFeedbackView = tvSubmitFeedbackView;
    tvSubmitFeedbackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieFeedbackDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.tvContent = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvSubmitFeedbackView.setOnClickListener(null);
    tvSubmitFeedbackView = null;
  }
}
