/*
 * Base for dialogs that inflate getLayoutId into a transparent, untitled window and bind it with
 * ButterKnife. onCreateView removes the title and runs setupWindow. setupWindow inflates the
 * layout and sizes the window from fullWidth, dialogWidth, dialogHeight, keepAspectRatio and
 * gravity, after which onCreateView binds the view and returns it. The binding is released in
 * onDestroyView. Subclasses can set the sizing fields in getLayoutId, because setupWindow calls it
 * before reading them.
 */
package com.ralviza.resource.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralviza.resource.util.ToastManager;

/**
 * 全局通用DialogFragment
 * 构建全局可用的Dialog，应继承此类
 * <p>
 * 绑定布局
 * setDialogWidth
 * setDialogHeight
 * 用于设置Dialog的样式
 */
abstract public class FullSceneBaseDialogFragment extends DialogFragment {

    private  Unbinder unbinder;

    private View contentView;

    protected boolean fullWidth = true;

    //未指定高度时按 3:4 宽高比设置高度
    protected boolean keepAspectRatio = false;

    protected int gravity = Gravity.CENTER;

    /**
     * Read only when fullWidth is false.
     */
    public int dialogWidth;

    /**
     * -1 means no height was given. Any value above zero sets both width and height.
     */
    public int dialogHeight = -1;

    public void setupWindow(LayoutInflater inflater) {
        Window window = getDialog().getWindow();

        // The window's content view only supplies layout params. With attachToRoot false, the view
        // comes back unattached and the fragment attaches it later.
        contentView = inflater.inflate(getLayoutId(), (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        //宽度全屏铺满
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = gravity;

        // Full width uses the screen width in pixels and leaves the height as the window had it.
        // Otherwise a positive dialogHeight sets both sizes. With no height, keepAspectRatio
        // derives one, so a width of 600 gives a height of 800.
        if (fullWidth) {
            wlp.width = metrics.widthPixels;
        } else {
            if (dialogHeight > 0) {
                wlp.width = dialogWidth;
                wlp.height = dialogHeight;
            } else {
                wlp.width = dialogWidth;
                if (keepAspectRatio) {
                    wlp.height = (int) (wlp.width * 4 / 3f);
                }
            }
        }
        getDialog().getWindow().setAttributes(wlp);
    }


    public abstract int getLayoutId();

    public void setDialogHeight(int height) {
        dialogHeight = height;
    }

    public void setDialogWidth(int width) {
        dialogWidth = width;
    }

    /**
     * Returns false for null, for empty text, and for any text containing "null" in any letter
     * case, so "NULL" and "Nullable" are rejected too.
     */
    protected boolean isValidText(String content){

        if (!TextUtils.isEmpty(content) && !content.toLowerCase().contains("null")){
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before setupWindow looks up the window content, because a window feature
        // cannot be requested once the decor is installed.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupWindow(inflater);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView ;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView so they are not held after the view is
        // destroyed.
        unbinder.unbind();
    }

    protected void showToast(String msg){
        ToastManager.showToast(msg);
    }
}
