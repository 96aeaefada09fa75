/*
 * Shows toasts from any thread: both public methods go through one helper that posts the toast to
 * a handler bound to the main looper. The toast is built with the context from App.getContext().
 */
package com.ralviza.resource.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralviza.resource.App;

public class ToastManager {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Posting instead of showing directly lets background threads call this, and the toast
        // appears on a later main-thread pass.
        handler.post(() -> Toast.makeText(App.getContext(), text, duration).show());
    }
}
