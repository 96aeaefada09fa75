// Stand-in for jaeger's StatusBarUtil, which Maven Central doesn't serve; members keep the names its callers use.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class StatusBarUtil {
    /** Status bar in the given colour; alpha 0 keeps the colour as it is. */
    public static void j(Activity activity, int color, int alpha) {
        float keep = 1 - alpha / 255f;
        activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }

    /** Dark status-bar icons, for light backgrounds. */
    public static void u(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Status bar in the given opaque colour. */
    public static void q(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
