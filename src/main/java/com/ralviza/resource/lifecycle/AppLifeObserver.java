/*
 * Lazily created singleton that runs the same proxy/VPN foreground check and dialog as
 * ActivityLifeCycleObserver. It also relays foreground and background events to its own list of
 * listeners, which implement the nested two-method interface. It only receives events once it is
 * registered as an observer of AppLifecycleHandler. Events then pass from the handler into
 * onAppForeground or onAppBackground and on to each listener, in the order the listeners were
 * added.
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
import java.util.ArrayList;
import java.util.List;

public class AppLifeObserver extends AppLifecycleHandler.IObserver.Adapter {
    private static AppLifeObserver instance;
    /**
     * Holds listeners in insertion order. addObserver and removeObserver keep at most one entry
     * per listener, comparing with equals().
     */
    private List<IObserver> observers = new ArrayList<>();

    public interface IObserver {
        void onAppForeground();
        void onAppBackground();
    }

    /**
     * Synchronized on the class, so two threads making the first call at the same time still get
     * one shared instance.
     */
    public synchronized static AppLifeObserver getInstance() {
        if (instance == null) {
            instance = new AppLifeObserver();
        }
        return instance;
    }

    private void showProxyDialog() {
        Activity activity = AppLifecycleHandler.getCurrentActivity();
        if (activity != null && activity instanceof FragmentActivity) {
            WeakReference<Activity> weakReference = new WeakReference<>(activity);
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
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
    }

    @Override
    public void onAppForeground() {
        Activity activity = AppLifecycleHandler.getCurrentActivity();
        // While the splash screen is current, the method returns before the listener loop, so
        // listeners get no foreground event for that transition.
        if (activity != null && TextUtils.equals(activity.getClass().getSimpleName(), SplashActivity.class.getSimpleName())) {
            return;
        }
        // Showing the dialog does not stop the loop below, so listeners are still told the app
        // came to the foreground.
        if (WifiUtil.isProxySet(App.getContext()) || WifiUtil.isVpnConnected()) {
            showProxyDialog();
        }
        for (IObserver observer : observers) {
            observer.onAppForeground();
        }
    }

    @Override
    public void onAppBackground() {
        for (IObserver observer : observers) {
            observer.onAppBackground();
        }
    }

    public void addObserver(IObserver observer) {
        // contains() uses equals(), so adding the same listener twice leaves a single entry and it
        // is notified once per event.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(IObserver observer) {
        // Removing a listener that was never added does nothing.
        if (observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    @Override
    public void onMainActivityDestroyed() {

    }
}
