/*
 * Binds three clickable views in the fragment's layout (tv_camera, tv_album, tv_cancle) to the
 * fragment's onClickCamera, onClickAlbum and onClickCancel, and unbind() detaches them again. The
 * constructor looks up each view by id in source, keeps it in a field, and installs a debouncing
 * listener that calls the matching fragment method. unbind() reverses this once.
 */
package com.ralviza.resource.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class SelectPhotoMenuFragment_ViewBinding implements Unbinder {
  private SelectPhotoMenuFragment target;

  private View tvCameraView;
  private View tvAlbumView;
  private View tvCancleView;

  @UiThread
  public SelectPhotoMenuFragment_ViewBinding(final SelectPhotoMenuFragment target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the quoted method if the id is absent
    // from source, so the layout must contain all three ids before this constructor runs.
    View tvCameraView = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClickCamera'");
    this.tvCameraView = tvCameraView;
    tvCameraView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera();
      }
    });
    View tvAlbumView = Utils.findRequiredView(source, R.id.tv_album, "method 'onClickAlbum'");
    this.tvAlbumView = tvAlbumView;
    tvAlbumView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlbum();
      }
    });
    View tvCancleView = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClickCancel'");
    this.tvCancleView = tvCancleView;
    tvCancleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhotoMenuFragment target = this.target;
    // The guard makes unbind() one-shot: a second call throws, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvAlbumView.setOnClickListener(null);
    tvAlbumView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
