package com.ralviza.resource.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ralviza.resource.fragment.ProgressDialogFragment;

public class LoadingDialogUtil {
    /** A loading dialog with the message, which closes itself after 10 s. */
    public static void showLoading(Activity activity, String message) {
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            ProgressDialogFragment.createWithTimeoutAndTips(10000, message).show(((FragmentActivity) activity).getSupportFragmentManager(), "loading");
        }
    }
}
