/*
 * Makes requests built through this manager come back as GlideRequest, so callers get that subtype
 * without casting. as() is where those requests are created. The load overloads go through
 * RequestManager, which builds its drawable request by calling as(Drawable.class), and then narrow
 * the result.
 */
package com.ralviza.resource.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

// Hand-written in place of Glide's generated RequestManager (GlideApp.with returns it).
public class GlideRequests extends RequestManager {

    /**
     * Passes everything straight to RequestManager, which keeps the lifecycle it pauses and
     * resumes requests with; nothing extra is stored here.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Overrides RequestManager's factory so the typed builders inherited from it also yield
     * GlideRequest; glide and context are the protected fields RequestManager sets in its
     * constructor.
     */
    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        // The cast holds because super.load builds its request through the overridden as() above;
        // if as() returned a plain RequestBuilder this would throw ClassCastException.
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        // Same narrowing as the String overload, applied to a Uri source.
        return (GlideRequest<Drawable>) super.load(uri);
    }
}
