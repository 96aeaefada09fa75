/*
 * Initialises TTAdSdk with the application context and the app id held in ADSDKConstant.
 */
package com.ralviza.resource.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SDKUtil {
    public static void init(Context context) {
        TTAdSdk.init(context.getApplicationContext(), ADSDKConstant.appId);
    }
}
