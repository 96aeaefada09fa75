package com.ralviza.resource.util;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

/** The view of a self-rendered feed ad; null without an ad. */
public class FeedAdUtils {
    public static View getFeedAdView(TTFeedAd ad, Activity activity, TTNativeAd.AdInteractionListener listener) {
        return ad == null ? null : ad.getAdView();
    }
}
