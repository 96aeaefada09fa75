/*
 * Volume goes through the AudioManager's music stream. Brightness is set only on the given
 * activity's window, which leaves the system setting unchanged.
 */
package com.ralviza.resource.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.WindowManager;

/** The player's volume and brightness. */
public class SystemUtil {

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getMaxVolume(Context context) {
        return audio(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getCurrentVolume(Context context) {
        return audio(context).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(Context context, int volume) {
        // Flag 0 changes the volume without showing the system volume panel or playing a sound.
        audio(context).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public static int getMaxBrightness(Context context) {
        // Brightness uses a fixed 0–255 scale, the same scale as the system setting that
        // getCurrentBrightness reads.
        return 255;
    }

    public static int getCurrentBrightness(Context context) {
        // Returns 125 when the system brightness setting cannot be found.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamps to 0–255, then maps onto the window's 0.0–1.0 scale: 128 becomes about 0.502, and
        // 300 becomes 1.0.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
