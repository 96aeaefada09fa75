/*
 * Runs two independent permission flows for MovieDetailActivity. One covers storage for
 * shareOrDownload with code 2; the other covers location and audio recording for
 * openPlayerWithInfo with code 3. Each check method runs the action if the permissions are held,
 * and otherwise shows a rationale with a PermissionRequest or asks the system directly.
 * onRequestPermissionsResult routes each result by its code. The target is an activity, so it
 * serves as the context, and requests go through ActivityCompat.
 */
package com.ralviza.resource.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MovieDetailActivityPermissionsDispatcher {
  /**
   * Request code for the storage flow; its result is routed to shareOrDownload or to the storage
   * handlers.
   */
  private static final int REQUEST_SHAREORDOWNLOAD = 2;

  private static final String[] PERMISSION_SHAREORDOWNLOAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * A separate code lets onRequestPermissionsResult tell the two flows apart.
   */
  private static final int REQUEST_OPENPLAYERWITHINFO = 3;

  /**
   * All three must be granted before openPlayerWithInfo runs.
   */
  private static final String[] PERMISSION_OPENPLAYERWITHINFO = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO"};

  private MovieDetailActivityPermissionsDispatcher() {
  }

  /**
   * The storage check: if both are held, shareOrDownload runs immediately with no request.
   */
  static void getStorageWithPermissionCheck(MovieDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREORDOWNLOAD)) {
      target.shareOrDownload();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREORDOWNLOAD)) {
        target.onStorageRationale(new MovieDetailActivityGetStoragePermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHAREORDOWNLOAD, REQUEST_SHAREORDOWNLOAD);
      }
    }
  }

  /**
   * Unknown codes are ignored. On a refusal, a false rationale answer leads to the never-ask-again
   * handler, and a true one leads to the plain denial handler.
   */
  static void onRequestPermissionsResult(MovieDetailActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHAREORDOWNLOAD:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.shareOrDownload();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREORDOWNLOAD)) {
            target.onStorageNeverAskAgain();
          } else {
            target.onStoragePermissionDenied();
          }
        }
      break;
      // Handles the location-and-audio result, using the same grant, never-ask-again and denied
      // split as the storage case.
      case REQUEST_OPENPLAYERWITHINFO:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openPlayerWithInfo();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENPLAYERWITHINFO)) {
            target.onLocationNeverAskAgain();
          } else {
            target.onLocationPermissionDenied();
          }
        }
      break;
      default:
      break;
    }
  }

  /**
   * Opens the player at once when all three permissions are held. Otherwise it shows
   * onLocationRationale or requests with code 3.
   */
  static void showInitWithPermissionCheck(MovieDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENPLAYERWITHINFO)) {
      target.openPlayerWithInfo();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENPLAYERWITHINFO)) {
        target.onLocationRationale(new MovieDetailActivityShowInitPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENPLAYERWITHINFO, REQUEST_OPENPLAYERWITHINFO);
      }
    }
  }

  /**
   * Holds the activity weakly for a pending storage rationale. proceed requests with code 2,
   * cancel reports a denial, and both do nothing once the activity is gone.
   */
  private static final class MovieDetailActivityGetStoragePermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<MovieDetailActivity> weakTarget;

    private MovieDetailActivityGetStoragePermissionPermissionRequest(MovieDetailActivity target) {
      this.weakTarget = new WeakReference<MovieDetailActivity>(target);
    }

    @Override
    public void proceed() {
      MovieDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHAREORDOWNLOAD, REQUEST_SHAREORDOWNLOAD);
    }

    @Override
    public void cancel() {
      MovieDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.onStoragePermissionDenied();
    }
  }

  /**
   * The same pattern for the location flow. proceed requests with code 3, and cancel calls
   * onLocationPermissionDenied.
   */
  private static final class MovieDetailActivityShowInitPermissionRequest implements PermissionRequest {
    private final WeakReference<MovieDetailActivity> weakTarget;

    private MovieDetailActivityShowInitPermissionRequest(MovieDetailActivity target) {
      this.weakTarget = new WeakReference<MovieDetailActivity>(target);
    }

    @Override
    public void proceed() {
      MovieDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENPLAYERWITHINFO, REQUEST_OPENPLAYERWITHINFO);
    }

    @Override
    public void cancel() {
      MovieDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionDenied();
    }
  }
}
