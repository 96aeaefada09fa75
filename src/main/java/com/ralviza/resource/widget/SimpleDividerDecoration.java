/*
 * Uses the bottom colour decoration with one dp converted to pixels as the height, at least 1.
 * That gives 3 px at density 3 and 1 at density 0.75.
 */
package com.ralviza.resource.widget;

import android.content.Context;

/** A one-pixel grey line between items. */
public class SimpleDividerDecoration extends SpacesItemBottomColorDecoration {
    public SimpleDividerDecoration(Context context) {
        super(Math.max(1, (int) context.getResources().getDisplayMetrics().density), 0xFFEDEDED);
    }
}
