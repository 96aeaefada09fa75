/*
 * Lets a user reset a password in two steps: request an SMS code for a phone number, then submit
 * that code with a new password. A successful code request disables the code button and starts a
 * once-per-second countdown on a handler. The countdown rewrites the button label and re-enables
 * the button when it reaches zero. Submitting checks the fields locally, posts them as a JSON
 * body, and closes the screen on success. Pending countdown ticks are removed in onDestroy so none
 * run after the activity is destroyed.
 */
package com.ralviza.resource.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    /**
     * Set true when a code is sent successfully, and reset to false when the countdown reaches
     * zero.
     */
    private boolean codeSent = false;
    /**
     * Seconds left before another code may be requested. It is set back to 60 on each successful
     * send.
     */
    private int countdownSeconds = 60;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. That
     * lets each tick update tvCode directly.
     */
    private Handler countdownHandler = new Handler(); //倒计时句柄
    private Runnable countdownRunnable = new Runnable() { //倒计时任务
        public void run() {
            // The value is decremented before it is shown, so starting from 60 the labels read 59
            // down to 1. The tick that reaches 0 shows the retry text and posts nothing more,
            // which ends the loop.
            countdownSeconds--;
            if (countdownSeconds > 0) { //倒计时
                // The task reposts itself one second later only while time remains.
                countdownHandler.postDelayed(countdownRunnable, 1000);
                tvCode.setText(getResources().getString(R.string.retry_send_num, countdownSeconds));
            } else { //可以重发
                tvCode.setText(getResources().getString(R.string.retry_send));
                if (!tvCode.isEnabled()) {
                    tvCode.setEnabled(true);
                }
                codeSent = false;
            }
        }
    };

    /**
     * 发送验证码
     *
     */
    private void sendPhoneCode() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }

        // Spaces are removed only after the emptiness check. Input made only of spaces passes that
        // check, becomes empty here, and ends in the else branch's toast.
        phone = phone.replaceAll(" ", "");
        if (!TextUtils.isEmpty(phone)) {
            showProgressDialog();
            // The app id "002" and the number 2 are fixed arguments of this request.
            RalviZaApiProvider.getInstance().provideApiService().getForgetPwdPhoneCode(phone, "002", 2)
                    .compose(RxUtil.<JsonElement>applySchedulers())
                    .subscribe(new ApiResultCallBack<JsonElement>() {
                        @Override
                        protected void onFail(int resultCode, String message, JsonElement extra) {
                            showToast(message);
                            dismissProgressDialog();
                        }

                        @Override
                        protected void onSuccess(JsonElement element, String message) {
                            dismissProgressDialog();
                            try {
                                //now retry countdown
                                ForgetPwdActivity.this.showToast("验证码已成功发送");
                                codeSent = true;

                                // The countdown starts only if the button is still enabled. A
                                // second success during a running countdown therefore posts no
                                // second task that would double the tick rate.
                                if (ForgetPwdActivity.this.tvCode.isEnabled()) {
                                    ForgetPwdActivity.this.tvCode.setEnabled(false);
                                    //开始倒计时
                                    countdownHandler.post(countdownRunnable);
                                    // Reset after posting so a fresh countdown starts from 60 even
                                    // after an earlier run left the value at 0.
                                    countdownSeconds = 60;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        protected void onException(Throwable e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                            Toast.makeText(ForgetPwdActivity.this,
                                    ForgetPwdActivity.this.getResources().getString(R.string.request_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(this,
                    ForgetPwdActivity.this.getResources().getString(R.string.please_input_phone),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void initHeader() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.white));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_black);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        ButterKnife.bind(this);
        initHeader();
    }

    @Override
    protected void onDestroy() {
        // Removing queued callbacks keeps the countdown from touching tvCode after the activity is
        // gone.
        countdownHandler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    /**
     * 点击发送验证码
     */
    @OnClick(R.id.tv_code)
    public void onClickGetCode(){
        // Focus moves to the code field before the request, so the user can type the code once it
        // arrives.
        etCode.requestFocus();
        // sendPhoneCode validates the phone itself, so a tap with an empty phone field shows a
        // toast and sends nothing.
        sendPhoneCode();
    }

    /**
     * 点击完成
     */
    @OnClick(R.id.btn_login)
    public void onClickComplete(){
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String pwd = etPwd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        // Bounds are inclusive: a 5-character password is rejected, while 6 and 16 characters
        // pass.
        if (pwd.length()<6 || pwd.length()>16) {
            showToast("密码应设置为6-16位字母或数字");
            return;
        }

        showProgressDialog();

        // Gson turns this map into a flat JSON object. deviceid comes from AppUtil and may be
        // empty.
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("appId", "002");
        paramMap.put("phone", phone);
        paramMap.put("password", pwd);
        paramMap.put("code", code);
        paramMap.put("deviceid", AppUtil.getAndroidIdOrEmpty());
        String json = new Gson().toJson(paramMap);
        // The JSON string is wrapped in an OkHttp body with a UTF-8 JSON media type for
        // forgetPassword.
        RequestBody raw = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        RalviZaApiProvider.getInstance().provideApiService().forgetPassword(raw)
                .compose(RxUtil.<JsonElement>applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int resultCode, String message, JsonElement extra) {
                        ForgetPwdActivity.this.dismissProgressDialog();
                        ForgetPwdActivity.this.showToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement element, String message) {
                        ForgetPwdActivity.this.dismissProgressDialog();
                        ForgetPwdActivity.this.showToast("请使用新密码登录");
                        // The screen closes only on success. On a failure it stays open with the
                        // entered values.
                        ForgetPwdActivity.this.finish();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        ForgetPwdActivity.this.dismissProgressDialog();
                        // Two toasts follow: the exception's own message, then the generic
                        // request-failed text.
                        ForgetPwdActivity.this.showToast(e.getMessage());
                        Toast.makeText(ForgetPwdActivity.this, ForgetPwdActivity.this.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
