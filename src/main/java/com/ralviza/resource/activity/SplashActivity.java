/*
 * Runs the app's launch gate: a first-run privacy agreement, then device and environment checks,
 * then a startup chain that leads to the main screen. The chain tries each stored base domain
 * until one returns a URL, fetches and saves the app config, registers the device if no user is
 * logged in, and then either shows a splash ad or goes straight on. Each network step that fails
 * opens a retry dialog that restarts at that step. The jumpDone flag is shared by every exit path,
 * so the main screen is opened and the activity finished at most once.
 */
package com.ralviza.resource.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.wellalin.sdk.security.ChongNativeUtil;
import com.wellalin.sdk.security.WBSecurityManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaeger.library.StatusBarUtil;
import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.fragment.dialog.PrivacyDialogFragment;
import com.ralviza.resource.fragment.dialog.RetryDialogFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.manager.InitManager;
import com.ralviza.resource.server.M3U8Server;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.util.WifiUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Splash screen whose asynchronous callbacks advance one step at a time. Each step either calls
 * the next step or opens a dialog that ends the flow.
 */
public class SplashActivity extends BaseStatusBarActivity {
    public interface SuccessCallback {
        void onSuccess();
    }

    private static final String defaultAdId = "887320971";

    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.layout_ad)
    FrameLayout layouAd;
    private boolean jumpDone = false;
    /**
     * Seconds shown on the skip label. The countdown task decrements it on every tick.
     */
    private int countdown = 5;
    Timer timer = new Timer();

    private Adver ad = null;

    /**
     * Sends analytics event "100" with an "adId" taken from showAdId when that is non-empty,
     * otherwise from the loaded ad. If neither is present, the event is sent with empty params.
     * onClickAd passes null, so the ad's own id is used. handleAdClick passes defaultAdId.
     */
    private void reportAdEvent(String showAdId) {
        int adId = ad != null ? ad.getId() : 0;
        Map map = new HashMap();
        if (ad != null)
            map.put("adId", String.valueOf(adId));
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(showAdId)) {
            params.put("adId", showAdId);
        } else if (ad != null) {
            params.put("adId", String.valueOf(adId));
        }
        MobclickAgent.onEventObject(this, "100", params);
    }

    /**
     * The label is updated on the UI thread because TimerTask runs on the Timer's background
     * thread. Starting from 5, ticks show 4, 3, 2, 1, 0; the sixth tick reaches -1, which stops
     * the timer, hides the label and leaves.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    tvJump.setText("跳过 " + countdown);
                    if (countdown < 0) {
                        timer.cancel();
                        tvJump.setVisibility(View.GONE);
                        jumpToMain();
                    }
                }
            });
        }
    };


    /**
     * Does nothing unless the ad has a non-empty URL. The URL is saved to preferences before the
     * splash closes.
     */
    @OnClick(R.id.layout_ad)
    public void onClickAd() {
        if (ad != null && !TextUtils.isEmpty(ad.getAdUrl())) {
            AppInfoSPManager.getInstance().setAdUrl(ad.getAdUrl());
            timer.cancel();
            jumpToMain();
            reportAdEvent(null);
        }
    }

    /**
     * Cancelling the timer first stops later ticks from touching views after the activity
     * finishes.
     */
    @OnClick(R.id.tv_jump)
    public void onClickJump() {
        timer.cancel();
        jumpToMain();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A splash restored from saved state closes at once instead of running the startup chain a
        // second time.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        MyLog.log("TEST", "TEST-------showPrivacyDialog--SplashActivity onCreate:" + this);
        StatusBarUtil.u(this);
        // The security and network chain runs only after the agreement flag is set. Otherwise the
        // privacy dialog must be accepted first.
        if (AppInfoSPManager.getInstance().isAgreement())
            checkSecurity();
        else showPrivacyDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread so it cannot post UI work to a destroyed activity.
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Last step of the chain. It reads the config set by fetchAppConfig, and an open-ad switch of
     * 1 shows the splash ad.
     */
    private void startAdFlow() {
        if (App.getInstance().getAppConf().getOpenAdSwitch() == 1) {
            showAds();
        } else skipToMain();
    }

    /** 域名列表，值表示该域名是否已尝试请求 */
    private HashMap<String, Boolean> domainTried = new HashMap<>();
    /**
     * Shared by every domain probe, with 10-second connect, read and write timeouts.
     */
    private OkHttpClient httpClient = new OkHttpClient().newBuilder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10,TimeUnit.SECONDS).writeTimeout(10,TimeUnit.SECONDS).build();

    /**
     * The stored base URL is a comma-separated list. Each entry becomes a key marked untried, and
     * requestDomain then works through the keys. fetchAppConfig saves the server's base URL back,
     * so the next launch probes the list the server sent.
     */
    private void loadDomainList() {
        String urlStr = AppInfoSPManager.getInstance().getBaseUrl();
        String[] urls = urlStr.split(",");
        if (urls == null || urls.length == 0) {
            fetchAppConfig();
            return;
        }
        for (String url : urls) {
            domainTried.put(url, false);
        }
        requestDomain();
    }

    /**
     * Any exception while setting up the ads falls back to skipToMain, so ad failures never block
     * startup.
     */
    private void showAds() {
        try {
            AdManager.showSplashAd(SplashActivity.this, layouAd, new AbstarctAdResultCallback() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdReady() {
                    // Ready, release, close and request all leave the splash. Only the first call
                    // opens the main screen and finishes the activity.
                    skipToMain();
                }

                @Override
                public void onAdRelease() {
                    skipToMain();
                }

                @Override
                public void onAdClick() {
                    handleAdClick();
                }

                @Override
                public void onAdClose() {
                    skipToMain();
                }

                @Override
                public void onAdRequest() {
                    skipToMain();
                }
            });
            MyLog.log("TESTTT----showBannerFeedAd:");
            // A slide-ad switch of 1 loads a banner feed ad. Its rendered view is kept in the
            // static ConstantConfig.splashView, where other screens can reach it after this
            // activity finishes.
            if(App.getInstance().getAppConf().getSlideAdSwitch() == 1) {
                AdManager.loadBannerFeedAd(SplashActivity.this, new AbstarctAdResultCallback() {
                    @Override
                    public void onRenderSuccess(@Nullable View view, float width, float height) {
                        super.onRenderSuccess(view, width, height);
                        MyLog.log("TESTTT----onRenderSuccess:" + view);
                        ConstantConfig.splashView = view;
                    }
                });
            }
        } catch (Exception e) {
            MyLog.log("ad exception---------");
            e.printStackTrace();
            skipToMain();
        }
    }

    /**
     * On API 12 to 18 the old systemUiVisibility call is used. From API 19 the navigation and
     * status bars are hidden with sticky immersive mode, so they reappear only briefly after a
     * swipe.
     */
    private void setFullScreen() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Config failure or exception opens retry type 1, which calls this method again. On success
     * every field is persisted, and registerDevice runs even if saving threw.
     */
    private void fetchAppConfig() {
        RalviZaApiProvider.getInstance().provideApiService().configV2()
                .compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<AppConf>() {

            @Override
            protected void onFail(int err_no, String message, AppConf data) {
                dismissProgressDialog();
                ToastManager.showToast(message);
                showRetryDialog(1);
            }

            @Override
            protected void onSuccess(AppConf data, String message) {
                dismissProgressDialog();
                try {
                    if (null != data) {
                        AppInfoSPManager.getInstance().setApiUrl(data.getApiUrl());
                        AppInfoSPManager.getInstance().setDownloadUrl(data.getDownloadUrl());
                        AppInfoSPManager.getInstance().setAgreementUrl(data.getAgreementUrl());
                        AppInfoSPManager.getInstance().setShareUrl(data.getShareUrl());
                        AppInfoSPManager.getInstance().setSuperTaskUrl(data.getSuperTask());
                        AppInfoSPManager.getInstance().setQuickUrl(data.getQuickUrl());
                        AppInfoSPManager.getInstance().setVodStep(data.getVodstep());
                        AppInfoSPManager.getInstance().setVodStepSwitch(data.getVodstepSwitch());
                        AppInfoSPManager.getInstance().setBaseUrl(data.getBaseURL());
                        AppInfoSPManager.getInstance().setDownloadVodNumAd(data.getDownloadVodNumAd());
                        AppInfoSPManager.getInstance().setAgreementUrl(data.getAgreementUrl());
                        AppInfoSPManager.getInstance().setUserAgreementUrl(data.getAgreementUrl());
                        AppInfoSPManager.getInstance().setUserPrivacyUrl(data.getZhengceUrl());
                        AppInfoSPManager.getInstance().setConfigJson(JSON.toJSONString(data));
                        // poptime is divided as an int, so 150 gives 2 and anything under 60 gives
                        // 0.
                        ConstantConfig.maxTabCount = data.getPoptime() / 60;
                        App.getInstance().setAppConf(data);
                        // The API provider is reset only once: the flag is cleared right after the
                        // first reset.
                        if(AppInfoSPManager.getInstance().isFirstInstall305()) {
                            RalviZaApiProvider.resetApiProvider();
                            AppInfoSPManager.getInstance().markNotFirstInstall305();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                registerDevice();
            }

            @Override
            protected void onException(Throwable throwable) {
                dismissProgressDialog();
                throwable.printStackTrace();
                showRetryDialog(1);
            }
        });
    }

    /**
     * A logged-in user skips registration. Otherwise the device is registered with its Android id,
     * and the returned userid and api_token are saved. A reply missing these fields is logged and
     * the flow still continues to startAdFlow. Network failure opens retry type 2.
     */
    private void registerDevice() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            startAdFlow();
        } else {
            RalviZaApiProvider.getInstance().provideApiService().loginDevice(AppUtil.getAndroidIdOrEmpty(), "", "", "", "", "002")
                    .compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<JsonElement>() {
                @Override
                protected void onFail(int err_no, String message, JsonElement data) {
                    dismissProgressDialog();
                    ToastManager.showToast(message);
                    showRetryDialog(2);
                }

                @Override
                protected void onSuccess(JsonElement data, String message) {
                    dismissProgressDialog();
                    try {
                        JsonObject object = data.getAsJsonObject();
                        Long userId = object.get("userid").getAsLong();
                        String token = object.get("api_token").getAsString();
                        AppInfoSPManager.getInstance().setUserId(userId + "");
                        AppInfoSPManager.getInstance().setAipToken(token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startAdFlow();
                }

                @Override
                protected void onException(Throwable throwable) {
                    dismissProgressDialog();
                    throwable.printStackTrace();
                    showRetryDialog(2);
                }
            });
        }
    }

    /**
     * Reports the click under defaultAdId rather than the loaded ad's id.
     */
    private void handleAdClick() {
        jumpToMain();
        reportAdEvent(defaultAdId);
    }

    /**
     * The retry type picks where the chain restarts: 1 is the config fetch, 2 is device
     * registration, and any other value is the ad flow. The dialog cannot be dismissed by back or
     * an outside tap, so the user must retry or leave. Cancel finishes the activity only if it is
     * still alive, reached through a weak reference.
     */
    private void showRetryDialog(final int retryType) {
        final WeakReference<Activity> weakActivity = new WeakReference<>(this);
        final RetryDialogFragment retryDialogFragment = (RetryDialogFragment) RetryDialogFragment
                .newTipOkCancelBuilder(SplashActivity.this, getSupportFragmentManager())
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.str_tip_net_error))
                .setMsg(getResources().getString(R.string.str_tip_server_error))
                .show();
        retryDialogFragment.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialogFragment.dismiss();
                if (retryType == 1) fetchAppConfig();
                else if (retryType == 2) registerDevice();
                else startAdFlow();
            }
        });
        retryDialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = weakActivity.get();
                if (null != activity && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Claims the first untried key in HashMap iteration order, which need not match the stored
     * list's order. Each key is marked before its request, so every domain is probed at most once.
     * When none are left, url stays empty and the config is fetched from the current base URL.
     */
    private void requestDomain() {
        String url = "";
        Set<String> keys = domainTried.keySet();
        for (String key : keys)
        {
            MyLog.log("TEST", "TEST-----key----:" + key);
            if (!domainTried.get(key)) {
                domainTried.put(key, true);
                url = key;
                break;
            }
        }
        if (TextUtils.isEmpty(url)) {
            fetchAppConfig();
            return;
        }
        // The OkHttp callbacks run on OkHttp's worker thread, so the next probe or fetchAppConfig
        // is started from there.
        Request request = new Request.Builder().url(url).get().build();
        MyLog.log("TEST", "TEST----start requestbaseurl:" + url);
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                requestDomain();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.log("TEST---获取domain成功：response = " + result);
                // Only a non-blank body starting with "http" is taken as the API base URL. Any
                // other body, like a network failure, moves on to the next domain.
                if (TextUtils.isEmpty(result.trim()) || !result.startsWith("http")) {
                    requestDomain();
                } else {
                    ConstantConfig.API_BASE_URL = result;
                    MyLog.log("TEST---API_CONFIG_REQUEST_DOMIAN = " + ConstantConfig.API_BASE_URL);
                    fetchAppConfig();
                }
            }
        });
    }


    /**
     * Ends the app: OK finishes the activity and then kills the whole process. No cancel action is
     * set.
     */
    private void showExitDialog(String message) {
        final RetryDialogFragment retryDialogFragment = (RetryDialogFragment) RetryDialogFragment
                .newTipOkCancelBuilder(SplashActivity.this, getSupportFragmentManager())
                .setCancelable(false)
                .setTitle("")
                .setShow(false)
                .setMsg(message)
                .show();
        retryDialogFragment.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialogFragment.dismiss();
                SplashActivity.this.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }


    /**
     * Accepting saves the agreement flag, so later launches skip this dialog. It also runs the
     * app-wide initialization before the checks start. Declining only closes the splash.
     */
    private void showPrivacyDialog() {
        final PrivacyDialogFragment privacyDialogFragment = (PrivacyDialogFragment) PrivacyDialogFragment
                .newBuilder(SplashActivity.this, getSupportFragmentManager())
                .setCancelable(false)
                .setTitle("用户协议和隐私政策")
                .setShow(true)
                .setMessage(getResources().getString(R.string.str_privacy_content))
                .show();
        privacyDialogFragment.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialogFragment.dismiss();
                AppInfoSPManager.getInstance().markAgreement();
                InitManager.INSTANCE.init(App.getInstance());
                checkSecurity();

            }
        });
        privacyDialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialogFragment.dismiss();
                SplashActivity.this.finish();

            }
        });
    }

    /**
     * Shown when a proxy or VPN is detected. The only action closes the splash.
     */
    private void showProxyDialog() {
        final WeakReference<Activity> weakActivity = new WeakReference<>(this);
        final RetryDialogFragment retryDialogFragment = (RetryDialogFragment) RetryDialogFragment
                .newTipOkCancelBuilder(SplashActivity.this, getSupportFragmentManager())
                .setCancelable(false)
                .setTitle("")
                .setShow(false)
                .setMsg(getResources().getString(R.string.str_tip_proxy))
                .show();
        retryDialogFragment.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialogFragment.dismiss();
                SplashActivity.this.finish();
            }
        });
    }

    /**
     * Offline fallback: OK starts the local M3U8Server, opens the download screen and closes the
     * splash.
     */
    @SuppressWarnings("ConstantConditions")
    private void showNoNetworkDialog() {
        final WeakReference<Activity> weakActivity = new WeakReference<>(this);
        final RetryDialogFragment retryDialogFragment = (RetryDialogFragment) RetryDialogFragment
                .newTipOkCancelBuilder(SplashActivity.this, getSupportFragmentManager())
                .setCancelable(false)
                .setTitle("网络错误")
                .setShow(true)
                .setMsg(getResources().getString(R.string.str_tip_nonetwork))
                .show();
        retryDialogFragment.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new M3U8Server().execute();
                retryDialogFragment.dismiss();
                IntentManager.startDownloadActivity(SplashActivity.this);
                SplashActivity.this.finish();
            }
        });
        retryDialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecks the network and retries the whole chain from the stored domain list.
                retryDialogFragment.dismiss();
                checkSecurity();
            }
        });
    }

    /**
     * jumpToMain and skipToMain share jumpDone, so whichever runs first wins. For example, a skip
     * click followed by the last timer tick starts the main screen only once.
     */
    private void jumpToMain() {
        if (jumpDone) return;
        jumpDone = true;
        IntentManager.startMain(this);
        this.finish();
    }


    private void skipToMain() {
        if (jumpDone) return;
        jumpDone = true;
        IntentManager.startMain(this);
        this.finish();
    }

    /**
     * The checks run in a fixed order and only the first that matches shows a dialog: proxy or
     * VPN, then emulator, root, Xposed and repackaging. Only when all of these pass and the device
     * is online does loading the domain list begin.
     */
    @SuppressWarnings("ConstantConditions")
    void checkSecurity() {
        if (WifiUtil.isProxySet(this) || WifiUtil.isVpnConnected()) {
            showProxyDialog();
        } else {
            if (WBSecurityManager.getInstance().isEmulator()) {
                showExitDialog(getResources().getString(R.string.str_tip_emulator));
            } else if (WBSecurityManager.getInstance().isRooted()) {
                showExitDialog(getResources().getString(R.string.str_tip_root));
            } else if (WBSecurityManager.getInstance().isXposedActive()) {
                showExitDialog(getResources().getString(R.string.str_tip_xposed));
            } else {
                if (WBSecurityManager.getInstance().isRepackaged(ChongNativeUtil.getMethod7())) {
                    // The rebuilt-package message is formatted with the official download URL.
                    showExitDialog(getResources().getString(R.string.str_tip_twicebuild, AppUtil.getInviteUrl()));
                } else {
                    if (!AppUtil.isNetworkConnected(this)) {
                        showNoNetworkDialog();
                    } else {
                        loadDomainList();
                    }
                }
            }
        }
    }
}
