// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which Maven Central doesn't serve: every load answers no fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
