/*
 * Checks, each time the app comes to the foreground, whether a system proxy is set or a VPN is
 * connected. If so, it shows a dialog that cannot be cancelled on the current activity, and
 * pressing OK in it ends the process. The check is skipped while the splash screen is the current
 * activity. The dialog appears only when that activity is a FragmentActivity, because it needs the
 * activity's support fragment manager. Background and main-activity-destroyed events do nothing
 * here.
 */
package com.ralviza.resource.lifecycle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralviza.resource.App;
import com.ralviza.resource.activity.SplashActivity;
import com.ralviza.resource.fragment.dialog.RetryDialogFragment;
import com.ralviza.resource.util.WifiUtil;

import java.lang.ref.WeakReference;

public class ActivityLifeCycleObserver extends AppLifecycleHandler.IObserver.Adapter {
    private void showProxyDialog() {
        Activity activity = AppLifecycleHandler.getCurrentActivity();
        if (activity != null && activity instanceof FragmentActivity) {
            WeakReference<Activity> weakReference = new WeakReference<>(activity);
            // The builder turns cancelling off and sets a fixed message and an empty title. show()
            // returns the displayed fragment, which is cast here so the OK listener can be
            // attached after it is shown.
            RetryDialogFragment dialog = (RetryDialogFragment) RetryDialogFragment.newTipOkCancelBuilder(activity, ((FragmentActivity) activity).getSupportFragmentManager())
                    .setCancelable(false)
                    .setTitle("")
                    .setShow(false)
                    .setMsg("请关闭VPN或代理，再重新打开使用本APP")
                    .show();
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Killing this app's own process after the dismiss means OK closes the app
                    // rather than returning to it.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
    }

    @Override
    public void onAppForeground() {
        Activity activity = AppLifecycleHandler.getCurrentActivity();
        // The check compares simple class names, not class objects, so an activity class with the
        // splash screen's simple name in any package also skips the check.
        if (activity != null && TextUtils.equals(activity.getClass().getSimpleName(), SplashActivity.class.getSimpleName())) {
            return;
        }
        if (WifiUtil.isProxySet(App.getContext()) || WifiUtil.isVpnConnected()) {
            showProxyDialog();
        }
    }

    @Override
    public void onAppBackground() {

    }

    @Override
    public void onMainActivityDestroyed() {

    }
}
