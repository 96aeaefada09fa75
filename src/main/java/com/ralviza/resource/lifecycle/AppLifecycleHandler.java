/*
 * Application-wide activity lifecycle callback that tracks the most recently started activity and
 * a count of started activities. From these it derives app foreground and background events for a
 * list of observers. init must be called with the Application first; until then getInstance
 * returns null. getCurrentActivity is static and reads a weak reference set in onActivityStarted.
 * Every activity callback is forwarded to each observer in turn. The count's change from 0 to 1,
 * and from 1 to 0, also fires the starting/foreground and stopped/background pairs.
 * IObserver.Adapter supplies empty bodies, so an observer overrides only the callbacks it needs.
 */
package com.ralviza.resource.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private final static String TAG = AppLifecycleHandler.class.getSimpleName();
    /**
     * Number of activities between onActivityStarted and onActivityStopped. For example, A starts
     * (1), B starts (2), A stops (1): the app is still in the foreground.
     */
    private int startedCount = 0;

    /**
     * Starts true, so the app counts as background until the first activity starts.
     */
    private boolean inBackground = true;
    private boolean isCheckPending;
    private boolean isReportPending;
    private static AppLifecycleHandler instance;
    private final LinkedList<IObserver> observers;
    private Application application;
    /**
     * Static, so it can be read without the instance. Weak, so it does not keep a finished
     * activity in memory.
     */
    private static WeakReference<Activity> currentActivity;
    /**
     * Compared with each destroyed activity's class name to decide whether onMainActivityDestroyed
     * fires.
     */
    private String mainActivityClassName;

    private AppLifecycleHandler(@NonNull Application application) {
        this.application = application;
        // Unregistering first keeps this object from being registered twice on the same
        // Application.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
        observers = new LinkedList<>();
    }

    public static AppLifecycleHandler getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        WeakReference<Activity> reference = currentActivity;
        return reference == null ? null : reference.get();
    }

    /**
     * Only the first call creates the instance. Later calls, even with a different Application,
     * change nothing.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new AppLifecycleHandler(application);
        }
    }

    /**
     * Fires onAppBackground by hand, only when no activity is started, and leaves inBackground as
     * it is.
     */
    public void dispatchAppBackground() {
        if (startedCount == 0) {
            for (AppLifecycleHandler.IObserver observer : observers) {
                observer.onAppBackground();
            }
        }
    }

    /**
     * Fires onAppForeground only when the app is flagged as background and nothing is started. It
     * clears the flag, so a repeat call does nothing until onActivityStopped sets the flag again.
     */
    public void dispatchAppForeground() {
        if (inBackground && startedCount == 0) {
            inBackground = false;
            for (AppLifecycleHandler.IObserver observer : observers) {
                observer.onAppForeground();
            }
        }
    }

    public boolean isInBackground() {
        return this.inBackground;
    }

    public void addObserver(AppLifecycleHandler.IObserver observer) {
        // equals()-based duplicate check, so registering an observer twice still delivers each
        // event to it once.
        if (observers != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(AppLifecycleHandler.IObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    public interface IObserver {
        void onAppStoppedInternal();
        void onAppStartingInternal();
        void onAppForeground();
        void onAppBackground();
        void onActivityPaused(@NonNull Activity activity);
        void onActivityResumed(@NonNull Activity activity);
        void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState);
        void onActivityDestroyed(@NonNull Activity activity);
        void onActivityStarted(@NonNull Activity activity);
        void onActivityStopped(@NonNull Activity activity);
        void onMainActivityDestroyed();

        /**
         * Empty implementation of every callback, so subclasses such as the observers in this
         * package override only the events they handle.
         */
        class Adapter implements IObserver {
            @Override
            public void onAppStoppedInternal() {

            }

            @Override
            public void onAppStartingInternal() {

            }

            @Override
            public void onAppForeground() {

            }

            @Override
            public void onAppBackground() {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onMainActivityDestroyed() {

            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        for (IObserver observer : observers) {
            observer.onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (IObserver observer : observers) {
            observer.onActivityDestroyed(activity);
        }

        // TextUtils.equals returns false when mainActivityClassName is null, so
        // onMainActivityDestroyed fires only when a name is set and matches.
        if (TextUtils.equals(activity.getComponentName().getClassName(), mainActivityClassName)) {
            for (IObserver observer : observers) {
                observer.onMainActivityDestroyed();
            }
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IObserver observer : observers) {
            observer.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (IObserver observer : observers) {
            observer.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Set before observers are notified, so getCurrentActivity() inside their callbacks
        // already returns the activity being started.
        currentActivity = new WeakReference<>(activity);
        for (IObserver observer : observers) {
            observer.onActivityStarted(activity);
        }

        startedCount++;
        // Only the change from 0 to 1 counts as coming to the foreground. Moving between
        // activities starts the next one before the previous one stops, so the count stays above
        // zero.
        if (startedCount == 1) {
            inBackground = false;
            for (IObserver observer : observers) {
                observer.onAppStartingInternal();
                observer.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Cleared only if the stopping activity is still the current one. When B started before A
        // stops, the field already points at B and is kept.
        if (activity == getCurrentActivity()) {
            currentActivity = null;
        }

        for (IObserver observer : observers) {
            observer.onActivityStopped(activity);
        }

        startedCount--;
        // Reaching 0 means no activity is started. Each observer then gets onAppStoppedInternal
        // followed by onAppBackground.
        if (startedCount == 0) {
            inBackground = true;
            for (IObserver observer : observers) {
                observer.onAppStoppedInternal();
                observer.onAppBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

}
