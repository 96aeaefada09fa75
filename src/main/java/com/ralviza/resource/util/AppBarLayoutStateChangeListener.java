/*
 * Maps an AppBarLayout's vertical offset to three states and reports only transitions. An offset
 * of 0 is expanded, an absolute offset of at least the total scroll range is collapsed, and
 * anything in between is intermediate.
 */
package com.ralviza.resource.util;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarLayoutStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starts as INTERMEDIATE, so a first offset of 0 or of the full range fires onStateChanged,
     * but a first in-between offset does not.
     */
    private State currentState = State.INTERMEDIATE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            //展开状态
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            //折叠状态
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            //中间状态
            if (currentState != State.INTERMEDIATE) {
                onStateChanged(appBarLayout, State.INTERMEDIATE);
            }
            currentState = State.INTERMEDIATE;
        }
    }
    public enum State {
        EXPANDED,
        COLLAPSED,
        INTERMEDIATE
    }
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
