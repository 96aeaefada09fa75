/*
 * Tab click callback. SlidingTabLayout calls reselect for the current tab and select for any
 * other.
 */
package com.ralviza.resource.widget;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
