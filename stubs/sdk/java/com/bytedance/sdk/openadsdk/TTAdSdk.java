// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which Maven Central doesn't serve: every load answers no fill.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(android.content.Context context, String appId) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
