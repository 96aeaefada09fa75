/*
 * Binds the episode download sheet's views to the fragment's fields, wires three clickable views
 * to its handlers, and undoes both in unbind. The constructor looks up each view in source by id;
 * a required lookup fails, naming the quoted field or method, when the view is missing. Every
 * listener is a ButterKnife debouncing click listener that forwards to one fragment method.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SelectVideoItemDownloadFragment_ViewBinding implements Unbinder {
  private SelectVideoItemDownloadFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewLayoutSelectDensity;

  private View viewIvClose;

  private View viewLayoutBottom;

  @UiThread
  public SelectVideoItemDownloadFragment_ViewBinding(final SelectVideoItemDownloadFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvSourceName = Utils.findRequiredViewAsType(source, R.id.tv_source_name, "field 'tvSourceName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    // layout_select_density is both a bound field and a click target; its handler in the fragment
    // is empty.
    view = Utils.findRequiredView(source, R.id.layout_select_density, "field 'layoutSelectDensity' and method 'onClickSelectDensity'");
    target.layoutSelectDensity = Utils.castView(view, R.id.layout_select_density, "field 'layoutSelectDensity'", LinearLayout.class);
    viewLayoutSelectDensity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectDensity();
      }
    });
    // iv_close closes the sheet through onClickItemMore.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickItemMore'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemMore();
      }
    });
    // layout_bottom opens the download screen through onClick2DownloadList.
    view = Utils.findRequiredView(source, R.id.layout_bottom, "method 'onClick2DownloadList'");
    viewLayoutBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick2DownloadList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoItemDownloadFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it holds no references to views after unbinding.
    target.tvSourceName = null;
    target.tvCount = null;
    target.tvSpace = null;
    target.recyclerView = null;
    target.layoutSelectDensity = null;

    // Removing the listeners drops their references to the fragment before the views are released.
    viewLayoutSelectDensity.setOnClickListener(null);
    viewLayoutSelectDensity = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewLayoutBottom.setOnClickListener(null);
    viewLayoutBottom = null;
  }
}
