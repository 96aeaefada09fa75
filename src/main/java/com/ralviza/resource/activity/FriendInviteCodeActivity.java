/*
 * Lets a user submit an invite code. A colored title bar carries a back arrow, and a single text
 * field holds the code. Submit sends the code to the API behind a progress dialog. The screen
 * closes only when the server reports success; a failure or network error shows a message and
 * keeps the screen open for another try.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;

public class FriendInviteCodeActivity extends DefaultStatusBarActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * Styles the header blue with a white back icon and title. The back icon closes the screen.
     */
    private void initTitleBar() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("邀请码");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_invite_code);
        ButterKnife.bind(this);
        initTitleBar();
    }

    /**
     * 点击提交
     */
    @OnClick(R.id.btn_submit)
    public void onClickSubmit(){
        String code = etCode.getText().toString();
        // Only empty input is rejected here. A code of spaces is sent as typed.
        if (TextUtils.isEmpty(code)){
            ToastManager.showToast("请输入邀请码");
            return;
        }

        // Each of the three callbacks below dismisses this dialog before showing its message.
        showProgressDialog();
        RalviZaApiProvider.getInstance().provideApiService().inputInviteCode(code)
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
                        // The server's message is shown when present; otherwise a fixed success
                        // text is used.
                        if (TextUtils.isEmpty(message)) {
                            showToast("邀请码提交成功");
                        } else {
                            showToast(message);
                        }
                        // Finishing only here means onFail and onException leave the typed code in
                        // place for a retry.
                        finish();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        MyLog.log("TEST------onException haha");
                        e.printStackTrace();
                        dismissProgressDialog();
                        // A network-level error gets this fixed text instead of the exception
                        // message.
                        showToast("提交失败，请检查网络后重试");
                    }
                });
    }
}
