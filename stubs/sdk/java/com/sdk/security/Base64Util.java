// Stand-in for the com.sdk.security helpers, which Maven Central doesn't serve.
package com.sdk.security;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class Base64Util {
    private static final Pattern BASE64 = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    public static boolean isBase64(String text) {
        return !TextUtils.isEmpty(text) && BASE64.matcher(text.replaceAll("\\s", "")).matches();
    }

    public static boolean isBase64Str(String text) {
        return isBase64(text);
    }
}
