/*
 * A Glide bitmap transformation. The radius is converted to pixels once in the constructor,
 * transform crops to the requested size before rounding, and the disk cache key includes the pixel
 * radius.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Centre-crops and rounds the corners by a radius given in dp. */
public class GlideRoundTransform extends BitmapTransformation {
    private final int radiusPx;

    public GlideRoundTransform(Context context, int radiusDp) {
        // Rounds to the nearest pixel, so 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, which
        // becomes 14.
        radiusPx = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners at the corners of the final outWidth by
        // outHeight bitmap.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key includes the radius, so transforms with different pixel radii get separate cache
        // entries.
        messageDigest.update(("GlideRoundTransform" + radiusPx).getBytes());
    }
}
