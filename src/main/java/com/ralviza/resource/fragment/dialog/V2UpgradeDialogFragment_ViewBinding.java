/*
 * Binds the upgrade dialog's progress bar, close icon, list, version, title and subtitle views
 * into the fragment, and connects three click targets, each of which receives the clicked view:
 * iv_close to onClickDismiss, tv_upgrade2 to onClickUpgrade2 and tv_website to onClickWebsite.
 * unbind() clears the six fields, then the three listeners and stored views, and throws on a
 * second call.
 */
package com.ralviza.resource.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class V2UpgradeDialogFragment_ViewBinding implements Unbinder {
  private V2UpgradeDialogFragment target;

  private View ivCloseView;
  private View tvUpgrade2View;
  private View tvWebsiteView;

  @UiThread
  public V2UpgradeDialogFragment_ViewBinding(final V2UpgradeDialogFragment target, View source) {
    this.target = target;

    // The id progresstext must be a ProgressBar or a subclass of it; a view of another type makes
    // the cast check throw IllegalStateException.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progresstext, "field 'progressBar'", ProgressBar.class);
    View ivCloseView = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickDismiss'");
    // castView reuses the view already found above, so ivClose and the listener's view are the
    // same object.
    target.ivClose = Utils.castView(ivCloseView, R.id.iv_close, "field 'ivClose'", ImageView.class);
    this.ivCloseView = ivCloseView;
    ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDismiss(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle3 = Utils.findRequiredViewAsType(source, R.id.tv_subtitle3, "field 'tvSubtitle3'", TextView.class);
    // tv_upgrade2 and tv_website are looked up as plain Views, because they are only click targets
    // and are not stored on the fragment.
    View tvUpgrade2View = Utils.findRequiredView(source, R.id.tv_upgrade2, "method 'onClickUpgrade2'");
    this.tvUpgrade2View = tvUpgrade2View;
    tvUpgrade2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpgrade2(p0);
      }
    });
    View tvWebsiteView = Utils.findRequiredView(source, R.id.tv_website, "method 'onClickWebsite'");
    this.tvWebsiteView = tvWebsiteView;
    tvWebsiteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWebsite(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    V2UpgradeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.ivClose = null;
    target.recyclerView = null;
    target.tvVersion = null;
    target.tvTitle = null;
    target.tvSubtitle3 = null;

    // Each stored view has its listener removed before the reference is dropped, because that
    // listener still points at the fragment.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvUpgrade2View.setOnClickListener(null);
    tvUpgrade2View = null;
    tvWebsiteView.setOnClickListener(null);
    tvWebsiteView = null;
  }
}
