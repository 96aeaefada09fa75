/*
 * Subclasses Glide's RequestBuilder only to narrow the return type of seven option methods, so a
 * chain such as placeholder(id).centerCrop() stays a GlideRequest. Each override calls the parent
 * method and casts its result back.
 */
package com.ralviza.resource.manager;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

// Hand-written in place of Glide's generated RequestBuilder; keeps the options chained by callers typed as GlideRequest.
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * The constructor is package-private, so instances can only be created from code in
     * com.ralviza.resource.manager.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The cast relies on the parent returning this builder or a copy of the same runtime
        // class; a result of another class would fail with ClassCastException.
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int id) {
        return (GlideRequest<TranscodeType>) super.placeholder(id);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Option methods not overridden here return the parent RequestBuilder type, so chaining
        // one of them loses the GlideRequest typing for the rest of the chain.
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        // apply accepts any BaseRequestOptions subtype, such as a shared RequestOptions, and
        // returns this request type so that further options can follow.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }
}
