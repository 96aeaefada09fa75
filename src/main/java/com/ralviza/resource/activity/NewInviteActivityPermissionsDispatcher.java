/*
 * Routes the share action through the storage runtime permissions. showShareDialogWithCheck opens
 * the share dialog at once if both permissions are held; otherwise it requests them with code 4.
 * handleStoragePermissionResult, fed from onRequestPermissionsResult, then opens the dialog on
 * grant. If the rationale may no longer be shown, it calls the never-ask-again handler, and in all
 * other cases the denied handler.
 */
package com.ralviza.resource.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NewInviteActivityPermissionsDispatcher {
  private static final int REQUEST_STORAGE = 4;
  private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private NewInviteActivityPermissionsDispatcher() {
  }

  static void showShareDialogWithCheck(NewInviteActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
      target.showShareDialog();
    } else {
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 4);
    }

  }

  static void handleStoragePermissionResult(NewInviteActivity target, int requestCode,
                                            int[] grantResults) {
    switch(requestCode) {
    case 4:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showShareDialog();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
        target.onStoragePermissionNeverAskAgain();
      } else {
        target.onStoragePermissionDenied();
      }
    default:
    }
  }
}
