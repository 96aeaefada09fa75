/*
 * Gives the fragment its recyclerView and tvName views from the layout and calls onClickItemMore
 * when iv_close is clicked; unbind() undoes both. The binding holds the fragment in target until
 * unbind(), which is the only place where the fields and the listener are released.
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

public class VideoDetailRecomendMoreFragment_ViewBinding implements Unbinder {
  private VideoDetailRecomendMoreFragment target;

  private View ivCloseView;

  @UiThread
  public VideoDetailRecomendMoreFragment_ViewBinding(final VideoDetailRecomendMoreFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // iv_close is looked up as a plain View, because it is used for clicks and never stored in the
    // fragment.
    View ivCloseView = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickItemMore'");
    this.ivCloseView = ivCloseView;
    ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailRecomendMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so calling unbind() again throws rather
    // than running twice.
    this.target = null;

    target.recyclerView = null;
    target.tvName = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
