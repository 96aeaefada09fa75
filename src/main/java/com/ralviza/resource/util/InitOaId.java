/*
 * Starts MdidSdkHelper with the given context, passing an OaIdListener to receive its callback.
 */
package com.ralviza.resource.util;

import android.content.Context;

import com.bun.supplier.MdidSdkHelper;

class InitOaId {
    static void init(Context context) {
        MdidSdkHelper.InitSdk(context, false, new OaIdListener());
    }
}
