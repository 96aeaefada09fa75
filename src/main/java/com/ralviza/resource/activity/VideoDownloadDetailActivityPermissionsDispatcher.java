/*
 * Gates VideoDownloadDetailActivity.openIntentPlayer behind the fine location, coarse location and
 * record-audio permissions. showWithPermissionCheck opens the player at once if all are held. If a
 * rationale should be shown, it passes a PermissionRequest to the activity's rationale dialog;
 * otherwise it asks the system directly. onRequestPermissionsResult maps the system answer back: a
 * full grant opens the player, and a denial leads to either the never-ask-again dialog or
 * denyPermissions.
 */
package com.ralviza.resource.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VideoDownloadDetailActivityPermissionsDispatcher {
    /**
     * The same code is used when requesting and when matching the result, so other request codes
     * are ignored in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 6;

    private static final String[] PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION","android.permission.RECORD_AUDIO"};

    private VideoDownloadDetailActivityPermissionsDispatcher() {
    }

    static void onRequestPermissionsResult(VideoDownloadDetailActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openIntentPlayer();
                } else {
                    // After a denial, a false rationale answer means the user chose not to be
                    // asked again, which calls for the settings-style dialog rather than a plain
                    // denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                        target.showNeverAskAgainDialog();
                    } else {
                        target.denyPermissions();
                    }
                }
                break;
            default:
                break;
        }
    }

    static void showWithPermissionCheck(VideoDownloadDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.openIntentPlayer();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showRationaleDialog(new VideoDownloadDetailActivityShowInitPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * Handed to the rationale dialog; proceed re-issues the system request and cancel reports
     * denial.
     */
    private static final class VideoDownloadDetailActivityShowInitPermissionRequest implements PermissionRequest {
        private final WeakReference<VideoDownloadDetailActivity> weakTarget;

        private VideoDownloadDetailActivityShowInitPermissionRequest(VideoDownloadDetailActivity target) {
            // Kept as a weak reference so a pending dialog answer does not hold the activity
            // alive; if the activity is gone, proceed and cancel do nothing.
            this.weakTarget = new WeakReference<VideoDownloadDetailActivity>(target);
        }

        @Override
        public void proceed() {
            VideoDownloadDetailActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            VideoDownloadDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.denyPermissions();
        }
    }
}
