/*
 * Wraps one private SharedPreferences file as a lazily created, process-wide singleton for string
 * values, where writes go through apply and reads default to empty.
 */
package com.ralviza.resource.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralviza.resource.App;

/** Strings kept until overwritten (their freshness is tracked by AppInfoSPManager). */
public class UnlimitedCacheManager {
    private static UnlimitedCacheManager instance;
    /**
     * Set up when getInstance first runs, so App.getContext() must already return a context by
     * then.
     */
    private final SharedPreferences preferences = App.getContext().getSharedPreferences("unlimited_cache", Context.MODE_PRIVATE);

    public static synchronized UnlimitedCacheManager getInstance() {
        if (instance == null) {
            instance = new UnlimitedCacheManager();
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as an empty string, so callers cannot tell it from a stored empty
        // value.
        return preferences.getString(key, "");
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
