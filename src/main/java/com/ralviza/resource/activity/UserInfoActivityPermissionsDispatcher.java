/*
 * Routes UserInfoActivity's storage permission request: requestStoragePermission either shows the
 * photo menu at once, shows a rationale first, or asks the system with request code 5.
 * handlePermissionResult maps the answer to showPhotoMenu, onStorageDenied or
 * onStorageNeverAskAgain. The rationale request holds the activity only weakly, so a pending
 * dialog does not keep a destroyed screen alive.
 */
package com.ralviza.resource.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserInfoActivityPermissionsDispatcher {
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_CODE_STORAGE = 5;

    private UserInfoActivityPermissionsDispatcher() {
    }

    static void requestStoragePermission(UserInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.showPhotoMenu();
        } else {
            // When the system says a rationale is due, the activity shows it first, and proceed()
            // on the request then asks with the same code.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                PermissionRequest mPermissionRequestStorage = new UserInfoActivityGetStoragePermissionPermissionRequest(target);
                target.onStorageRationale(mPermissionRequestStorage);
            } else {
                ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 5);
            }
        }
    }

    static void handlePermissionResult(UserInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // A denial with no rationale due after asking means the user chose not to be asked
                // again.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // PERMISSION GRANTED
                    target.showPhotoMenu();
                } else {
                    // PERMISSION DENIED
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        // NEVER ASK AGAIN
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class UserInfoActivityGetStoragePermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<UserInfoActivity> weakTarget;

        private UserInfoActivityGetStoragePermissionPermissionRequest(UserInfoActivity target) {
            weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            UserInfoActivity target = weakTarget.get();
            // If the activity has already been collected, the answer is dropped.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }

        @Override
        public void cancel() {
            UserInfoActivity target = weakTarget.get();
            if (target == null) return;
            target.onStorageDenied();
        }
    }
}
