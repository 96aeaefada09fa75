/*
 * Pull-to-refresh frame layout that keeps a reference to its RefreshHeader and sizes a separate
 * line view from the header's position. setHeardView installs and stores the header. setHeaderH
 * and setLineHeight then resize the header and the line from it, and hideRefreshLine collapses the
 * line. Touch handling stays in the superclass.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ExPtrClassicFrameLayout extends PtrClassicFrameLayout {
    private View refreshView;
    RefreshHeader refreshHeader;
    private float lastTouchY;
    private View refreshLine;
    private int headerBaseHeight;
    public ExPtrClassicFrameLayout(Context context) {
        super(context);
    }


    public ExPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public void setHeaderH(float h){
        // This needs a non-null header from setHeardView first. The new height is headerBaseHeight
        // plus h, truncated to an int: a base of 120 and an h of 45.7 give 165.
        ViewGroup.LayoutParams vp = refreshHeader.getLayoutParams();
        vp.height = (int) (headerBaseHeight + h);
        refreshHeader.setLayoutParams(vp);
    }
    public void setHeardView(RefreshHeader header){
        super.setHeaderView(header);
        // A null header is still passed to the superclass, but the stored reference keeps its
        // earlier value.
        if(header!=null){
            refreshHeader=header;

        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down position is recorded before delegating, and the result returned is
                // the superclass's.
                lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                e.getY();
                break;
        }
        boolean isHandled = super.dispatchTouchEvent(e);

        return isHandled;
    }

    public RefreshHeader getRefreshHeaderView() {
        // This reads the header from the superclass rather than the stored field, and returns null
        // when that header is not a RefreshHeader.
        View v = getHeaderView();
        if (v instanceof RefreshHeader) {
            return (RefreshHeader) v;
        }
        return null;
    }

    public void setRefreshView(View refreshView) {
        this.refreshView = refreshView;
    }
    public void hideRefreshLine(){
        // This does nothing until setRefreshLine has supplied a line.
        if(refreshLine!=null){
            android.view.ViewGroup.LayoutParams vp=refreshLine.getLayoutParams();
            vp.height=0;
            refreshLine.setLayoutParams(vp);
        }
    }
    public void setLineHeight(){
        if(refreshLine!=null){
            android.view.ViewGroup.LayoutParams vp=refreshLine.getLayoutParams();
            // The line's height becomes the header's top plus getBollImageTop(), so refreshHeader
            // must already be set.
            vp.height=refreshHeader.getTop()+refreshHeader.getBollImageTop();
            refreshLine.setLayoutParams(vp);
        }
    }

    public void setRefreshLine(View refreshLine) {
        this.refreshLine = refreshLine;
    }
}
