/*
 * Inflates a layout, wraps it in an AbstractPopupWindow and shows it against a view of the
 * activity, falling back to the decor view. The inflated view can still be read through the public
 * contentView field after showWindow. dismissWindow closes only the window from the latest show.
 */
package com.ralviza.resource.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

/** Shows a layout in an AbstractPopupWindow over the activity: along the bottom when full width, else at the side. */
public class MyPopupWindow {

    public interface CallbackListener {
        void callback();
    }

    private final Activity activity;
    /**
     * Each showWindow call replaces this, so only the latest window can be dismissed through this
     * object.
     */
    private AbstractPopupWindow window;
    public View contentView;

    public MyPopupWindow(Activity activity) {
        this.activity = activity;
    }

    public void showWindow(int layoutId, int rootId, int width, int height, int offset, CallbackListener callback, AbstractPopupWindow.DismissCallbackListener dismissListener) {
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        window = new AbstractPopupWindow(contentView, width, height, dismissListener);
        // Being focusable and outside-touchable, with a transparent background set, lets a tap
        // outside or Back close the popup.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        View root = activity.findViewById(rootId);
        if (root == null) {
            root = activity.getWindow().getDecorView();
        }
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // With a screen width of 1080, a width of 1080 shows the popup at the bottom, while 600
        // shows it at the end edge. In both cases offset is the y offset.
        window.showAtLocation(root, width >= screenWidth ? Gravity.BOTTOM : Gravity.END, 0, offset);
        if (callback != null) {
            // Runs after the window is shown, so contentView is already inflated when the callback
            // reads it.
            callback.callback();
        }
    }

    public void dismissWindow() {
        // Does nothing if no window has been shown yet or it is already closed.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
