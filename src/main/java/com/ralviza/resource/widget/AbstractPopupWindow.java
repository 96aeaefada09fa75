/*
 * A PopupWindow that runs an optional callback on each dismiss() call, after the superclass has
 * closed the window.
 */
package com.ralviza.resource.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口，关闭时通知回调
 */
public class AbstractPopupWindow extends PopupWindow {

    public interface DismissCallbackListener {
        void onDismiss();
    }

    public DismissCallbackListener dismissListener = null;

    /**
     * The size arguments go to PopupWindow unchanged. The listener may be null and can be replaced
     * later through the public field.
     */
    public AbstractPopupWindow(View view, int widthdp, int heigthdp, DismissCallbackListener dismissCallbackListener) {
        super(view, widthdp, heigthdp);
        this.dismissListener = dismissCallbackListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(dismissListener!=null){
            dismissListener.onDismiss();
        }

    }

}
