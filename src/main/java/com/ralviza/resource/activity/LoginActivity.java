/*
 * Logs in with a phone number and password. The input is checked locally, then the login request
 * runs behind a progress dialog. On success the response JSON becomes a User through Gson, which
 * is saved through AppUtil, a LoginSuccessEvent is posted and the screen closes. A failure shows
 * the server's message, and an exception shows a generic request-failed text.
 */
package com.ralviza.resource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.User;
import com.ralviza.resource.event.LoginSuccessEvent;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.RxUtil;

import de.greenrobot.event.EventBus;

/** Phone and password login; the user is stored and LoginSuccessEvent posted. */
public class LoginActivity extends DefaultStatusBarActivity {
    private EditText etPhone;
    private EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity's setContentView also wires the header back buttons.
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.et_phone);
        etPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_register).setOnClickListener(v -> IntentManager.startRegister(this));
        findViewById(R.id.tv_forget).setOnClickListener(v -> startActivity(new Intent(this, ForgetPwdActivity.class)));
    }

    private void login() {
        // Every space is removed, so "138 0000 0000" is sent as "13800000000"; the password is
        // sent exactly as typed.
        String phone = etPhone.getText().toString().replaceAll(" ", "");
        String pwd = etPwd.getText().toString();
        // The phone is checked before the password, so when both are empty only the phone prompt
        // appears.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        // Every callback path dismisses this dialog, so it never stays up after the request ends.
        showProgressDialog();
        RalviZaApiProvider.getInstance().provideApiService().login(phone, pwd)
                .compose(RxUtil.<JsonElement>applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int resultCode, String message, JsonElement extra) {
                        dismissProgressDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement element, String message) {
                        dismissProgressDialog();
                        // The save call returns before the event is posted and before the activity
                        // finishes.
                        AppUtil.saveUserInfo(new Gson().fromJson(element, User.class));
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        finish();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        dismissProgressDialog();
                        showToast(getResources().getString(R.string.request_failed));
                    }
                });
    }
}
