/*
 * Binds ForgetPwdActivity's header, phone, code and password fields, and attaches two click
 * handlers: tv_code calls onClickGetCode and btn_login calls onClickComplete. Each clickable view
 * is also kept in a field of this binding, so unbind can detach its listener after clearing the
 * activity's fields.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;

    /**
     * Also reachable through target.tvCode, but unbind nulls that field before removing the
     * listener.
     */
    private View tvCodeView;
    /**
     * btn_login has no field on the activity, so this is its only reference.
     */
    private View btnLoginView;

    @UiThread
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        // The decor view holds the layout only after setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // The description names both uses, so a missing id reports the field and the method
        // together.
        View tvCodeView = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClickGetCode'");
        target.tvCode = Utils.castView(tvCodeView, R.id.tv_code, "field 'tvCode'", TextView.class);
        this.tvCodeView = tvCodeView;
        tvCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetCode();
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        // Bound only for its click, so no cast is needed.
        View btnLoginView = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickComplete'");
        this.btnLoginView = btnLoginView;
        // Debouncing keeps a double tap from calling onClickComplete a second time before the
        // first call is handled.
        btnLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // Each binding may be released only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvLeft = null;
        target.tvTitle = null;
        target.layoutHeader = null;
        target.etPhone = null;
        target.tvCode = null;
        target.etCode = null;
        target.etPwd = null;

        // Both listeners are removed, so neither keeps the activity reachable.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
