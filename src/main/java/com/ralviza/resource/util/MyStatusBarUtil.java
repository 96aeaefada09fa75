/*
 * Grows a view by the status-bar height only once, marking it with a tag so that repeat calls
 * leave it alone.
 */
package com.ralviza.resource.util;

import android.view.View;
import android.view.ViewGroup;

import com.ralviza.resource.App;

/** Moves a screen's top view below the status bar it is drawn under. */
public class MyStatusBarUtil {
    public static void setOffsetView(int mode, View view) {
        // The tag keyed by the view's own id marks a view already shifted. Without it, each call
        // would add the height again.
        if (view == null || view.getTag(view.getId()) != null) {
            return;
        }
        view.setTag(view.getId(), mode);
        int height = DisplayUtil.getStatusBarHeight(App.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height grows: 48 px plus a 24 px bar gives 72, so the added top padding
        // does not squeeze the content. MATCH_PARENT and WRAP_CONTENT are negative and stay as
        // they are.
        if (lp != null && lp.height > 0) {
            lp.height += height;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
