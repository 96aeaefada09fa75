/*
 * A single shared list: activities join it through addActivity and leave it through
 * removeActivity. getActivities hands out a copy, so a caller can loop over it while entries are
 * added or removed.
 */
package com.ralviza.resource.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's open activities, oldest first. */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Iterable<Activity> getActivities() {
        return new ArrayList<>(activities);
    }
}
