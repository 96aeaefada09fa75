/*
 * Reads total RAM from ActivityManager and the processor count from the runtime, then maps the
 * pair to a tier that needs both thresholds met.
 */
package com.ralviza.resource.util;

import android.app.ActivityManager;
import android.content.Context;

/** Rates the device from 1 (slow) to 3 (fast) by its cores and memory. */
public class Themis {
    public static int init(Context context) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // Shifting by 30 turns bytes into whole GiB, rounding down, so a device reporting 5.9 GiB
        // counts as 5 and misses the top tier.
        long gigabytes = memory.totalMem >> 30;
        int cores = Runtime.getRuntime().availableProcessors();
        if (cores >= 8 && gigabytes >= 6) {
            return 3;
        }
        return cores >= 4 && gigabytes >= 3 ? 2 : 1;
    }
}
