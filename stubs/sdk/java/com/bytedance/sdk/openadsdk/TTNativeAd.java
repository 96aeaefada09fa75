// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which Maven Central doesn't serve: every load answers no fill.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);

        void onAdClicked(View view, TTNativeAd ad);
    }
}
