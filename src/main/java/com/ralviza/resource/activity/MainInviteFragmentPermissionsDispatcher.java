/*
 * Runs the invite fragment's storage-permission flow. It checks both storage permissions, shows a
 * rationale or requests them with code 1, and routes the result to showShareDialog or to a denial
 * handler. It calls the fragment's package-private methods, which works because both classes share
 * a package.
 */
package com.ralviza.resource.activity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainInviteFragmentPermissionsDispatcher {
  /**
   * onStoragePermissionResult matches only this code and ignores results with any other code.
   */
  private static final int REQUEST_GETSTORAGE = 1;

  private static final String[] PERMISSION_GETSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MainInviteFragmentPermissionsDispatcher() {
  }

  static void getStorageWithPermissionCheck(MainInviteFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETSTORAGE)) {
      target.showShareDialog();
    } else {
      // The rationale path does not request yet. It hands over a PermissionRequest so the dialog
      // can request or cancel later.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTORAGE)) {
        target.showStorageRationale(new MainInviteFragmentGetStoragePermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_GETSTORAGE, REQUEST_GETSTORAGE);
      }
    }
  }

  static void onStoragePermissionResult(MainInviteFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETSTORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showShareDialog();
        } else {
          // After a refusal, a false rationale answer means the user chose not to be asked again,
          // so the settings guide is shown. Otherwise only the denial toast appears.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETSTORAGE)) {
            target.onStoragePermissionNeverAskAgain();
          } else {
            target.onStoragePermissionDenied();
          }
        }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the fragment weakly, so a pending rationale dialog does not keep it alive. proceed and
   * cancel do nothing once it has been collected.
   */
  private static final class MainInviteFragmentGetStoragePermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<MainInviteFragment> weakTarget;

    private MainInviteFragmentGetStoragePermissionPermissionRequest(MainInviteFragment target) {
      this.weakTarget = new WeakReference<MainInviteFragment>(target);
    }

    @Override
    public void proceed() {
      MainInviteFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_GETSTORAGE, REQUEST_GETSTORAGE);
    }

    @Override
    public void cancel() {
      MainInviteFragment target = weakTarget.get();
      if (target == null) return;
      target.onStoragePermissionDenied();
    }
  }
}
