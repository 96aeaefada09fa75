/*
 * Settings screen offering a version check, links to the agreement, privacy, user info and invite
 * pages, and account logout. onCreate binds the views and styles the header, and taps on the bound
 * rows reach the ButterKnife @OnClick handlers. Logout asks for confirmation in a dialog and then
 * calls the logout API. On success it wipes stored app data, broadcasts LogoutEvent and ends the
 * process. The version check calls the upgrade API and shows an upgrade dialog only when data
 * comes back.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.UpgradeInfo;
import com.ralviza.resource.event.LogoutEvent;
import com.ralviza.resource.fragment.dialog.RetryDialogFragment;
import com.ralviza.resource.fragment.dialog.V2UpgradeDialogFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;

import de.greenrobot.event.EventBus;

public class SettingActivity extends DefaultStatusBarActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    @BindView(R.id.tv_update)
    TextView tvUpdate;

    private void initView(){
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("设置");
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        // The version shown is a fixed string; checkVersion asks the server instead of comparing
        // against it.
        tvUpdate.setText("当前版本:3.0.5   点击更新");
    }

    /**
     * Every outcome dismisses the progress dialog shown at the start. Only success changes state:
     * saved preferences are cleared, LogoutEvent goes to EventBus subscribers, the activity
     * finishes and the process is killed. On failure or exception the user stays logged in and
     * sees no message.
     */
    private void logout() {
        showProgressDialog();
        RalviZaApiProvider.getInstance().provideApiService().logoutDevice()
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int errorCode, String errorMessage, JsonElement data) {
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        dismissProgressDialog();
                        AppInfoSPManager.getInstance().clearAll();
                        EventBus.getDefault().post(new LogoutEvent());
                        finish();
                        // Killing the app's own process ends all of its components at once, so the
                        // next launch starts cold with the cleared preferences.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        dismissProgressDialog();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Cancel only closes the dialog. OK closes it first and then starts logout, which shows its
     * own progress dialog.
     */
    private void showLogoutDialog() {
        final RetryDialogFragment dialog = (RetryDialogFragment) RetryDialogFragment.newTipOkCancelBuilder(SettingActivity.this,
                getSupportFragmentManager())
                .setCancelable(false).setTitle("温馨提示").setCanceledOnTouchOutside(true).setMsg("确定注销账号并退出吗?").show();

        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logout();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * A failure, an exception and a successful reply with null data all show the same
     * already-latest toast, so the user cannot tell a network error from having no update. Only
     * non-null UpgradeInfo opens V2UpgradeDialogFragment. That dialog is non-cancelable, so back
     * and outside taps do not close it.
     */
    private void checkVersion() {

        showProgressDialog();
        RalviZaApiProvider.getInstance().provideApiService().appcheck("web")
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<UpgradeInfo>() {
                    @Override
                    protected void onFail(int errorCode, String errorMessage, com.ralviza.resource.bean.UpgradeInfo data) {
                        dismissProgressDialog();
                        ToastManager.showToast("已经是最新版本");
                    }

                    @Override
                    protected void onSuccess(UpgradeInfo data, String message) {
                        dismissProgressDialog();
                        MyLog.log("TEST----api success:" + message + ";data:" + data);
                        if (data != null){
                            DialogFragment dialog=V2UpgradeDialogFragment.newInstance(data);
                            dialog.setCancelable(false);
                            dialog.show(getSupportFragmentManager(),"");

                        } else {
                            ToastManager.showToast("已经是最新版本");
                        }
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        dismissProgressDialog();
                        throwable.printStackTrace();
                        ToastManager.showToast("已经是最新版本");
                    }
                });
    }

    /**
     * The URL comes from AppInfoSPManager, so this page shows whatever address was last stored
     * there; the privacy link below works the same way.
     */
    @OnClick(R.id.tv_agreement)
    public void onClickAgreement() {
        IntentManager.openWebPage(this, "用户协议",
                AppInfoSPManager.getInstance().getAgreementUrl());
    }

    @OnClick(R.id.tv_policy)
    public void onClickInfo() {
        IntentManager.startUserInfo(this);
    }

    @OnClick(R.id.tv_tuiguang)
    public void onClickInvite() {
        IntentManager.startInvite(this);
    }

    @OnClick(R.id.tv_privacy)
    public void onClickPrivacy() {
        IntentManager.openWebPage(this, "隐私政策",
                AppInfoSPManager.getInstance().getUserPrivacyUrl());
    }

    /**
     * Does not log out directly; the user must first confirm in the dialog.
     */
    @OnClick(R.id.tv_quit)
    public void onClickQuit() {
        showLogoutDialog();
    }

    @OnClick(R.id.tv_update)
    public void onClickVersion() {
        checkVersion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }
}
