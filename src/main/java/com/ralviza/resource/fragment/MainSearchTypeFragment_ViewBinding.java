/*
 * Binds the fragment's recyclerView field to the view with id rv_search and nulls it on unbind;
 * there are no click bindings, so no views are kept here.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class MainSearchTypeFragment_ViewBinding implements Unbinder {
  private MainSearchTypeFragment target;

  @UiThread
  public MainSearchTypeFragment_ViewBinding(MainSearchTypeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSearchTypeFragment target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
