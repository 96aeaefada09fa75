/*
 * Detaches a view from its parent ViewGroup, and does nothing when the view is null or its parent
 * is not a ViewGroup.
 */
package com.ralviza.resource.util;

import android.view.View;
import android.view.ViewGroup;

public class UIUtils {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
