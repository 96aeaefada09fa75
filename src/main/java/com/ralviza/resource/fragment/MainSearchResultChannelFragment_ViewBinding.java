/*
 * Binds MainSearchResultChannelFragment's loading overlay and result list to views in the inflated
 * layout, and clears them on unbind. The constructor fills both fields at once; unbind may run
 * only once, because a second call finds target null and throws.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class MainSearchResultChannelFragment_ViewBinding implements Unbinder {
  private MainSearchResultChannelFragment target;

  @UiThread
  public MainSearchResultChannelFragment_ViewBinding(MainSearchResultChannelFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name in its message if the id is missing or the
    // view has the wrong type.
    target.layoutAnimLoding = Utils.findRequiredViewAsType(source, R.id.layout_anim_loading, "field 'layoutAnimLoding'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSearchResultChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAnimLoding = null;
    target.recyclerView = null;
  }
}
