/*
 * Binds the search screen's text box, search button and pager to the fragment, with a debounced
 * listener on the button that calls onClickSearchMovie; unbind clears all three fields and
 * detaches that listener.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.MyViewPager;

public class MainSearchFragment_ViewBinding implements Unbinder {
  private MainSearchFragment target;

  /**
   * Only the search button gets a listener, so it is the only view kept here.
   */
  private View btnSearchView;

  @UiThread
  public MainSearchFragment_ViewBinding(final MainSearchFragment target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    View btnSearchView = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClickSearchMovie'");
    target.btnSearch = Utils.castView(btnSearchView, R.id.btn_search, "field 'btnSearch'", TextView.class);
    this.btnSearchView = btnSearchView;
    btnSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchMovie();
      }
    });
    // The view at viewpager must be a MyViewPager or a subclass, else the cast in the lookup
    // throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.btnSearch = null;
    target.viewPager = null;

    // Detached through this field because target.btnSearch was already nulled above.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
