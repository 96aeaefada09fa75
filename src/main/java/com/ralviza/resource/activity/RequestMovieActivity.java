/*
 * Lets a user ask for a title to be added. The form takes a required name and an optional
 * description, and sends both to the requestMovie API together with the user id and the Android
 * id. onCreate sets the layout, binds the views and styles the header. It then schedules an
 * interstitial ad check for when the main thread first goes idle. The submit handler shows a
 * progress dialog, and each of the request's three outcomes dismisses it.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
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

import com.google.gson.JsonElement;
import com.jaeger.library.StatusBarUtil;
import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;

public class RequestMovieActivity extends DefaultStatusBarActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_movie);
        StatusBarUtil.u(this);
        StatusBarUtil.q(this, getResources().getColor(R.color.color_fafafa));
        ButterKnife.bind(this);
        initHeader();
        initPlaceholder();
        postShowAdWhenIdle();
    }

    private void postShowAdWhenIdle() {

        // The idle handler runs once the main message queue has no pending work. Returning false
        // removes it, so the ad is tried only once each time this activity is created.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                showInterstitialAd();
                return false;
            }
        });
    }

    private void initPlaceholder() {


    }


    private void initHeader() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_black);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTitle.setText(R.string.title_requestmovie);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
    }

    private void showInterstitialAd() {
        // Only a switch value of exactly 1 allows the ad; 0 or any other value returns without
        // loading anything.
        if (App.getInstance().getAppConf().getMyCenterInterAdSwitch() != 1) {
            return;
        }
        // The callbacks only write log lines, so the ad's outcome never changes this screen.
        AdManager.loadChaPinAd(this, null, new AbstarctAdResultCallback() {
            @Override
            public void onAdRequest() {
                MyLog.log("TEST", "TEST----showChaPinAd onAdLoadTimeout");
            }

            @Override
            public void onAdReady() {
                MyLog.log("TEST", "TEST----showChaPinAd onAdTickOver");
            }

            @Override
            public void onAdRelease() {
                MyLog.log("TEST", "TEST----showChaPinAd onError");
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onClickSubmit() {
        String content = etContent.getText().toString();
        String name = etName.getText().toString();
        // The name is required, but an empty description is sent as an empty string.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入剧名");
            return;
        }

        // The dialog is shown before the request, so the success, failure and exception callbacks
        // below must each dismiss it.
        showProgressDialog();
        // Arguments go in this order: user id, the Android id (or an empty string when none is
        // available), the name, then the description.
        RalviZaApiProvider.getInstance().provideApiService().requestMovie(AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), name, content)
                .compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<JsonElement>() {
            @Override
            protected void onSuccess(JsonElement result, String message) {
                dismissProgressDialog();
                showToast("视频信息提交成功，请耐心等待新剧上线");
                // Closing the screen on success takes the user back to the previous activity.
                finish();
            }

            @Override
            protected void onFail(int errorCode, String message, @Nullable JsonElement llResult) {
                dismissProgressDialog();
                showToast(message);
            }

            @Override
            protected void onException(Throwable throwable) {
                throwable.printStackTrace();
                dismissProgressDialog();
                // Two toasts follow here: first the throwable's own message, then the generic
                // request_failed string.
                showToast(throwable.getMessage());
                Toast.makeText(RequestMovieActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
