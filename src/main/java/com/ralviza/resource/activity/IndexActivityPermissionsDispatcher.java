/*
 * Runs IndexActivity's storage and phone-state permission flow. The check method either calls the
 * granted hook, calls the rationale hook with a request object, or asks the system.
 * onRequestPermissionsResult then maps the answer to the granted, never-ask-again or denied hook
 * on the activity.
 */
package com.ralviza.resource.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class IndexActivityPermissionsDispatcher {

  /**
   * The same three permissions named in IndexActivity's annotations; all must be held for the
   * granted path.
   */
  private static final String[] STORAGE_PERMISSIONS = new String[]{
      "android.permission.READ_EXTERNAL_STORAGE",
      "android.permission.WRITE_EXTERNAL_STORAGE",
      "android.permission.READ_PHONE_STATE"};
  /**
   * The only code this class handles; results with other codes fall through untouched.
   */
  private static final int REQUEST_CODE_STORAGE = 0;

  private IndexActivityPermissionsDispatcher() {
  }

  static void onStoragePermissionGrantedWithPermissionCheck(IndexActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
      target.onStoragePermissionGranted();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
      target.onStorageShowRationale(new IndexActivityGetStoragePermissionPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }
  }

  static void onRequestPermissionsResult(IndexActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_STORAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onStoragePermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
          target.onStorageNeverAskAgain();
        } else {
          target.onStorageDenied();
        }
        break;
      default:
        break;
    }
  }

  private static final class IndexActivityGetStoragePermissionPermissionRequest implements PermissionRequest {
    /**
     * Weak so that a pending rationale dialog does not keep the activity reachable; both methods
     * return quietly once the activity is gone.
     */
    private final WeakReference<IndexActivity> weakTarget;

    private IndexActivityGetStoragePermissionPermissionRequest(IndexActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      IndexActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }

    @Override
    public void cancel() {
      IndexActivity target = weakTarget.get();
      if (target == null) return;
      // Cancelling the rationale is treated as a plain denial.
      target.onStorageDenied();
    }
  }
}
