/*
 * Debug logging through Log.d, by default under one fixed tag. String.valueOf turns a null message
 * into the text "null".
 */
package com.ralviza.resource.util;

import android.util.Log;

public class MyLog {
    private static final String TAG = "ralviza";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
