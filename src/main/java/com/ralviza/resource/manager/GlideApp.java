/*
 * Static facade over Glide. Each method forwards to the matching Glide static method, so callers
 * reach the shared Glide instance, its cache directories and its request managers through one
 * class. The with overloads cast Glide's request manager to GlideRequests, a cast that only
 * succeeds when the running Glide setup creates that type. The testing methods replace or tear
 * down the shared instance, which affects every later call.
 */
package com.ralviza.resource.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {

    /**
     * Private constructor: the class only holds static forwarding methods.
     */
    private GlideApp() {}

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Marked nullable, so callers must handle a missing cache directory.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDirNamed(@NonNull Context context,
                                             @NonNull String cacheName) {
        // Like getPhotoCacheDir, but for a subdirectory with the given name.
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initialize(@NonNull Context context,
                                  @NonNull GlideBuilder builder) {
        // Installs a Glide instance built from the given builder as the shared one used by later
        // calls.
        Glide.init(context, builder);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setInstanceForTesting(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void resetForTesting() {
        // Tears down the shared instance, so the next get or with call starts from a fresh one.
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        // Requests tied to an Activity follow that activity's lifecycle. The Context overload
        // below has the same tie only when it is given an activity.
        return (GlideRequests) Glide.with(activity);
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        // Overload for the framework Fragment type. The AndroidX Fragment overload below takes the
        // support library type.
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // Glide picks the fragment or activity that holds this view and uses its lifecycle.
        return (GlideRequests) Glide.with(view);
    }

    @NonNull
    public static GlideRequests with(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

}
