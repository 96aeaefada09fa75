/*
 * A Fragment base giving subclasses a toast shortcut and one tracked loading dialog hosted in the
 * child fragment manager.
 */
package com.ralviza.resource.fragment;

import androidx.fragment.app.Fragment;

import com.ralviza.resource.util.ToastManager;

public class BaseFragment extends Fragment {
    private ProgressDialogFragment loadingDialog;

    public void showToast(String message) {
        ToastManager.showToast(message);
    }

    public void showLoadingDialog() {
        showLoadingDialog(0, null);
    }

    public void showLoadingDialog(int timeoutMs, String tips) {
        // Closing any current dialog first means repeated calls leave only one tracked dialog
        // open.
        dismissLoadingDialog();
        loadingDialog = ProgressDialogFragment.createWithTimeoutAndTips(timeoutMs, tips);
        loadingDialog.show(getChildFragmentManager(), "loading");
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Allowing state loss avoids an exception when this runs after the state has been
            // saved.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }
}
