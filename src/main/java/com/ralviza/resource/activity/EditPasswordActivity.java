/*
 * Resets the password for the phone number stored in AppInfoSPManager. A submit click sends a JSON
 * body to the resetPassword API and shows a progress dialog, which every callback path dismisses.
 * On success the screen clears the stored app info and posts a LogoutEvent. It then finishes every
 * tracked activity except IndexActivity instances and opens the login screen.
 */
package com.ralviza.resource.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.event.LogoutEvent;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.ActivityManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.RxUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    private boolean submitting = false;

    private String phoneNumber;
    private String tempValue;

    private void initViews() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.white));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_black);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("修改密码");
        tvTitle.setTextColor(getResources().getColor(R.color.color_333333));

        // The number read here is both displayed and sent as "phone" in the reset request.
        phoneNumber = AppInfoSPManager.getInstance().getPhone();
        tvPhone.setText(AppInfoSPManager.getInstance().getPhone());

    }

    @OnClick(R.id.tv_submit)
    public void onClickRegister() {
        String password = etPwd.getText().toString();
        showProgressDialog();
        // Gson serializes these four entries into one JSON object: appId "002", the stored phone,
        // the typed password and the device id.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", "002");
        params.put("phone", phoneNumber);
        params.put("password", password);
        // AppUtil.getAndroidIdOrEmpty supplies the device id.
        params.put("deviceid", AppUtil.getAndroidIdOrEmpty());
        Gson gson = new Gson();
        String param = gson.toJson(params);
        // Uses OkHttp 3's create(MediaType, String) form, with the body declared as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        RalviZaApiProvider.getInstance().provideApiService().resetPassword(requestBody)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int resultCode, String message, JsonElement data) {
                        dismissProgressDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement, String message) {
                        // The steps run in this order: clear stored data, broadcast logout, close
                        // the other screens, then start the login screen from this activity.
                        dismissProgressDialog();
                        showToast("请使用新密码登录");
                        finish();
                        AppInfoSPManager.getInstance().clearAll();
                        EventBus.getDefault().post(new LogoutEvent());
                        EditPasswordActivity.this.finish();
                        // 关闭除首页外的所有页面
                        for (Activity activity : ActivityManager.getInstance().getActivities()) {
                            // IndexActivity instances stay open, and the login screen is started
                            // on top of them.
                            if (!(activity instanceof IndexActivity)) {
                                activity.finish();
                            }
                        }
                        IntentManager.startLogin(EditPasswordActivity.this);

                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        // An exception shows two toasts: the exception message, then the generic
                        // request_failed string.
                        showToast(e.getMessage());
                        Toast.makeText(EditPasswordActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, and initViews needs the bound views, so
        // these three calls keep this order.
        setContentView(R.layout.activity_editpwd);
        ButterKnife.bind(this);
        initViews();
        initExtras();
    }

    private void initExtras() {

    }

}
