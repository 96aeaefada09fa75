/*
 * Binds SelectVideoSourceFragment's views with ButterKnife. The constructor assigns the title and
 * grid fields and routes close-icon clicks to onClickItemMore through a debouncing listener, which
 * ignores rapid repeat clicks. unbind clears the fields and the listener, and it can run only
 * once.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SelectVideoSourceFragment_ViewBinding implements Unbinder {
  private SelectVideoSourceFragment target;

  private View closeView;

  @UiThread
  public SelectVideoSourceFragment_ViewBinding(final SelectVideoSourceFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the message
    // names the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickItemMore'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoSourceFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.recyclerView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
