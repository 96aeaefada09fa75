package com.ralviza.resource.util;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Download folders: rootDir (app-specific storage) and dateDir (one sub-folder per day), both
 * ending in "/". init runs in App.onCreate.
 */
public class DownloadUtil {
    public static String rootDir;
    public static String dateDir;

    public static void init(Context context) {
        File root = context.getExternalFilesDir("download");
        if (root == null) {
            root = new File(context.getFilesDir(), "download");
        }
        rootDir = root.getAbsolutePath() + "/";
        dateDir = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "/";
        new File(rootDir + dateDir).mkdirs();
    }
}
