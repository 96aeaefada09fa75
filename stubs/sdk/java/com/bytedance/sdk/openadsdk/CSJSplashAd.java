// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which Maven Central doesn't serve: every load answers no fill.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface CSJSplashAd {
    void setSplashAdListener(SplashAdListener listener);

    View getSplashView();

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
