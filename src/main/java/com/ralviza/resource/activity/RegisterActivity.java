/*
 * Collects a phone number, an SMS code and a password, asks the server for a code, and submits a
 * registration. Two click listeners set in onCreate drive sendCode and register. Both send
 * requests through the shared API service and subscribe a callback built by callback. That
 * callback hides the progress dialog and shows a toast on every outcome. Only a successful
 * registration closes the screen.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.RxUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Registers a phone with the SMS code the server sends, then returns to login. */
public class RegisterActivity extends DefaultStatusBarActivity {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.tv_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_register).setOnClickListener(v -> register());
    }

    private void sendCode() {
        // Spaces are stripped before the empty check, so input of only spaces counts as missing.
        // The stripped number is what gets sent.
        String phone = etPhone.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // No progress dialog is shown for this request, and success leaves the screen open so the
        // user can type the code.
        RalviZaApiProvider.getInstance().provideApiService().getRegisterPhoneCode(phone, "002", 1)
                .compose(RxUtil.<JsonElement>applySchedulers())
                .subscribe(callback("验证码已成功发送", false));
    }

    private void register() {
        String phone = etPhone.getText().toString().replaceAll(" ", "");
        // The code and password are used as typed, with no stripping of spaces.
        String code = etCode.getText().toString();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
            showToast("请输入手机号、验证码和密码");
            return;
        }
        // Only the length is checked: 6 and 16 characters pass, while 5 or 17 are rejected.
        if (pwd.length() < 6 || pwd.length() > 16) {
            showToast("密码应设置为6-16位字母或数字");
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", "002");
        paramMap.put("phone", phone);
        paramMap.put("password", pwd);
        paramMap.put("code", code);
        paramMap.put("deviceid", AppUtil.getAndroidIdOrEmpty());
        // Gson serialises the map into a JSON body. Because it is a HashMap, the key order in the
        // JSON is not fixed.
        RequestBody raw = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(paramMap));
        // Shown before the call; every callback path dismisses it.
        showProgressDialog();
        RalviZaApiProvider.getInstance().provideApiService().register(raw)
                .compose(RxUtil.<JsonElement>applySchedulers())
                .subscribe(callback("注册成功，请登录", true));
    }

    /**
     * Shared by both requests. successText picks the toast shown on success, and finishOnSuccess
     * decides whether the activity closes.
     */
    private ApiResultCallBack<JsonElement> callback(final String successText, final boolean finishOnSuccess) {
        return new ApiResultCallBack<JsonElement>() {
            @Override
            protected void onFail(int resultCode, String message, JsonElement extra) {
                dismissProgressDialog();
                // A failed result shows the message the server returned.
                showToast(message);
            }

            @Override
            protected void onSuccess(JsonElement element, String message) {
                dismissProgressDialog();
                showToast(successText);
                if (finishOnSuccess) {
                    finish();
                }
            }

            @Override
            protected void onException(Throwable e) {
                dismissProgressDialog();
                // Exceptions carry no server message, so the generic request_failed string
                // resource is shown instead.
                showToast(getResources().getString(R.string.request_failed));
            }
        };
    }
}
