/*
 * Builds the account tab: it shows either a login/register prompt or the signed-in user's profile,
 * coins, invite code, daily sign-in state and ad-free status, plus a grid of service entries.
 * onCreate registers with EventBus and onDestroy unregisters. onCreateView binds the views, fills
 * them through initUI, then calls loadUserInfo. loadUserInfo fetches the user from the API, stores
 * it with AppUtil.saveUserInfoWithSign and calls refreshLoginState. refreshLoginState reads only
 * AppInfoSPManager, so onResume and the login/logout events can redraw the page without a network
 * call. Most click handlers check the stored login flag and open either the target screen or the
 * login screen through IntentManager.
 */
package com.ralviza.resource.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MyMenuAdapter;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.bean.MyMenu;
import com.ralviza.resource.bean.User;
import com.ralviza.resource.callback.AdShowCallback;
import com.ralviza.resource.event.ClickAdEvent;
import com.ralviza.resource.event.LoginSuccessEvent;
import com.ralviza.resource.event.LogoutEvent;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.manager.MovieChannelManager;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.util.AdRewardVideoUtil;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.MyStatusBarUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class IndexMineFragment extends BaseFragment implements MyMenuAdapter.OnItemClickListener {

    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.view_line_feedback_top)
    View viewLineFeedbackTop;
    @BindView(R.id.iv_edit_invitecode)
    ImageView ivInviteCode;
    @BindView(R.id.iv_copy_code)
    ImageView ivCopyCode;
    @BindView(R.id.layout_service_qq)
    RelativeLayout layoutQQ;
    @BindView(R.id.layout_service_download)
    RelativeLayout layoutDownload;
    @BindView(R.id.layout_service_feedback)
    RelativeLayout layoutFeedback;
    @BindView(R.id.layout_service_screen)
    RelativeLayout layoutScreen;
    @BindView(R.id.tv_coin_count)
    TextView tvCoinCount;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_ad_day)
    TextView tvAdDay;
    @BindView(R.id.layout_center_mission)
    RelativeLayout layoutMission;
    @BindView(R.id.iv_avator)
    ImageView ivAvator;
    @BindView(R.id.tv_invite_count)
    TextView tvInviteCount;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.layout_login)
    LinearLayout layoutLogin;
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    @BindView(R.id.btn_sign)
    Button btnSign;
    private List<VideoRecord> videoRecords;
    /**
     * onClickAd acts only when this is non-null and its ad URL is non-empty.
     */
    private Adver adver = null;
    /**
     * Colour passed, together with the root layout, to MyStatusBarUtil.setOffsetView in
     * onCreateView.
     */
    private final static int statusBarColor = 0xFFFFFF84;


    /**
     * Needs the bound views, so onCreateView calls it only after ButterKnife.bind.
     */
    private void initUI() {
        AppConf appConf = App.getInstance().getAppConf();
        // The QQ row and the divider above it are shown only when a config exists and qqShow is 0.
        // For example, qqShow 1 or a missing config hides both.
        if (appConf != null && appConf.getQqShow() == 0) {
            viewLineFeedbackTop.setVisibility(View.VISIBLE);
            layoutQQ.setVisibility(View.VISIBLE);
        } else {
            viewLineFeedbackTop.setVisibility(View.GONE);
            layoutQQ.setVisibility(View.GONE);
        }
        Drawable drawable1 = ivSetting.getDrawable();
        // SRC_ATOP paints the colour over the icon's opaque pixels and keeps its alpha, so the
        // shape is kept but recoloured.
        drawable1.setColorFilter(getResources().getColor(R.color.color_3784DD), PorterDuff.Mode.SRC_ATOP);
        ivSetting.setImageDrawable(drawable1);

        Drawable drawable2 = ivInviteCode.getDrawable();
        drawable2.setColorFilter(getResources().getColor(R.color.color_1864b2), PorterDuff.Mode.SRC_ATOP);
        ivInviteCode.setImageDrawable(drawable2);
        // The coin balance opens the exchange center, where coins are spent.
        tvCoinCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppInfoSPManager.getInstance().isLoggedIn()) {
                    IntentManager.startExchangeCenter(getActivity());
                } else {
                    IntentManager.startLogin(getActivity());
                }
            }
        });

        // Fills the page from stored values right away, so cached data is visible before
        // loadUserInfo's reply arrives.
        refreshLoginState();

    }


    /**
     * Returns without a request when logged out. On success with a non-null user, the user is
     * saved and the page is redrawn from storage. A null user, a failure or an exception leaves
     * the views as they were; those paths only close the loading dialog and log.
     */
    private void loadUserInfo() {
        if (!AppInfoSPManager.getInstance().isLoggedIn()) {
            return;
        }
        RalviZaApiProvider.getInstance().provideApiService().getUserInfo(AppUtil.getAndroidIdOrEmpty())
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<User>() {
                    @Override
                    protected void onFail(int code, String msg, User resource) {
                        dismissLoadingDialog();
                        MyLog.log("TEST----api error:" + msg);
                    }

                    @Override
                    protected void onSuccess(User resource, String msg) {
                        MyLog.log("TEST----api success:" + msg);
                        if (resource != null) {
                            AppUtil.saveUserInfoWithSign(resource);
                            refreshLoginState();
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments.
     */
    public static IndexMineFragment newInstance() {

        Bundle args = new Bundle();

        IndexMineFragment fragment = new IndexMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills every profile view from AppInfoSPManager alone, so it can be called any number of
     * times. Each call overwrites all the views, including the listeners on the name and avatar.
     */
    private void refreshLoginState() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            ivCopyCode.setVisibility(View.VISIBLE);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentManager.startUserInfo(getActivity());
                }
            });
            ivAvator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentManager.startUserInfo(getActivity());
                }
            });

            layoutLogin.setVisibility(View.GONE);
            layoutInfo.setVisibility(View.VISIBLE);
            ivCopyCode.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(AppInfoSPManager.getInstance().getUserAvator()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvator);
            String textName = AppInfoSPManager.getInstance().getUsername();
            // The display name falls back from username to phone to a generated label. For
            // example, an empty username and phone with user id 42 gives "用户42".
            if (TextUtils.isEmpty(textName)) {
                textName = AppInfoSPManager.getInstance().getPhone();
            }
            if (TextUtils.isEmpty(textName)) {
                textName = "用户" + AppInfoSPManager.getInstance().getUserId();
            }
            tvName.setText(textName);
            tvInviteCode.setText("我的邀请码：" + AppInfoSPManager.getInstance().getInviteCode());
            tvInviteCount.setText("已推广" + AppInfoSPManager.getInstance().getInviteCount() + "人");
            tvInviteCode.setText("我的邀请码：" + AppInfoSPManager.getInstance().getInviteCode());
            tvInviteCount.setText("已推广" + AppInfoSPManager.getInstance().getInviteCount() + "人");
            tvCoinCount.setText(String.valueOf(AppInfoSPManager.getInstance().getCoin()));
            // A sign flag of 1 shows the grey "已签到" style. Any other value shows the active "签到"
            // style that onClickSign acts on.
            if (AppInfoSPManager.getInstance().getSign() == 1) {
                btnSign.setTextColor(App.getContext().getResources().getColor(R.color.color_666666));
                btnSign.setBackground(App.getContext().getResources().getDrawable(R.drawable.bg_my_signed));
                btnSign.setText("已签到");
            } else {
                btnSign.setTextColor(App.getContext().getResources().getColor(R.color.white));
                btnSign.setBackground(App.getContext().getResources().getDrawable(R.drawable.bg_my_sign));
                btnSign.setText("签到");
            }

            // The lifetime flag is checked only when vip is 1. Otherwise a non-empty stored end
            // date is shown as is. If that is empty, the date is computed as today plus getVipDay
            // days, e.g. 30 days from now when vipDay is 30.
            if (AppInfoSPManager.getInstance().getVip() == 1) {
                if (AppInfoSPManager.getInstance().getIsLifeVip() == 1) {
                    tvAdDay.setText("您已获得终身看视频免广告特权");
                } else {
                    String vipEnd = AppInfoSPManager.getInstance().getVipEnd();
                    if (TextUtils.isEmpty(vipEnd)) {
                        vipEnd = AppUtil.formatDate(AppUtil.addDays(new Date(), AppInfoSPManager.getInstance().getVipDay()));
                    }
                    tvAdDay.setText("免广告至：" + vipEnd);
                }
            } else {
                tvAdDay.setText("暂未享受免广告特权");
            }
        } else {
            layoutLogin.setVisibility(View.VISIBLE);
            layoutInfo.setVisibility(View.GONE);
            ivCopyCode.setVisibility(View.GONE);
            // Removing the listeners stops a logged-out tap on the name or avatar from opening the
            // user-info screen set up in the logged-in branch.
            tvName.setOnClickListener(null);
            ivAvator.setOnClickListener(null);
            ivAvator.setImageResource(R.drawable.icon_headerbg);
            tvInviteCode.setText("开启虫虫观影之旅");
            tvInviteCount.setText("已推广" + "0" + "人");
            tvCoinCount.setText("0");
            // Logged-out placeholders replace every user value, so no data from a previous session
            // stays visible after logout.
            tvAdDay.setText("分享可得终身免广告特权");
        }
    }

    /**
     * Has no login check of its own; onClickSign calls it only when logged in. On failure the
     * server message is shown as a toast. On success only the button's look changes; nothing here
     * writes to AppInfoSPManager.
     */
    private void requestSign() {
        RalviZaApiProvider.getInstance().provideApiService().sign()
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String msg, JsonElement resource) {
                        dismissLoadingDialog();
                        showToast(msg);
                        MyLog.log("TEST----api error:" + msg);
                    }

                    @Override
                    protected void onSuccess(JsonElement resource, String msg) {
                        ToastManager.showToast("签到成功");


                        btnSign.setTextColor(App.getContext().getResources().getColor(R.color.color_666666));
                        btnSign.setBackground(App.getContext().getResources().getDrawable(R.drawable.bg_my_signed));
                        btnSign.setText("已签到");
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onItemClick(MyMenu data, int position) {
        // The item name is toasted before the login check, so a logged-out user sees it and is
        // then sent to login.
        showToast(data.getName());
        if (!AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startLogin(getActivity());
            return;
        }
        // Only positions 1 to 3 have actions; any other position does nothing once the login check
        // passes.
        switch (position) {
            case 1:
                IntentManager.openHistory(getActivity());
                break;
            case 2:
                IntentManager.startFeedback(getActivity());
                break;
            case 3:
                // open() shows a share panel limited to the three listed platforms. The listener's
                // callbacks are empty, so the outcome of a share has no effect on this page.
                new ShareAction(getActivity()).withText("hello").setDisplayList(SHARE_MEDIA.SINA
                        , SHARE_MEDIA.QQ
                        , SHARE_MEDIA.WEIXIN)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        }).open();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, from onCreate to onDestroy, so the
        // onEventMainThread handlers receive events posted in that span.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_mine, container, false);
        // The status-bar offset is applied to the root layout found directly, before ButterKnife
        // binds the fields.
        MyStatusBarUtil.setOffsetView(statusBarColor, view.findViewById(R.id.layout_root));
        ButterKnife.bind(this, view);
        // initUI must come before loadUserInfo, so stored values fill the views before the
        // request's reply can redraw them.
        initUI();
        loadUserInfo();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so each visible period
        // is reported as one page view.
        MobclickAgent.onPageStart("main_mine"); //统计页面
        // Redraws on every return to this page, e.g. after coming back from login, settings or
        // sign-out screens.
        refreshLoginState();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("main_mine");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods with this name on the main thread. On login the stored state is drawn
     * at once and then refreshed when the user request completes.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        loadUserInfo();
        refreshLoginState();
    }

    /**
     * Logout needs no request; the logged-out branch of refreshLoginState resets every view.
     */
    public void onEventMainThread(LogoutEvent event) {
        refreshLoginState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A pager calls this when the tab's visibility changes. Each time the tab becomes visible, a
     * new user request is started, or nothing happens when logged out.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MyLog.log("TEST----==xxx==" + "IndexMineFragment===" + "setUserVisibleHint===" + isVisibleToUser);
        if (isVisibleToUser) {
            loadUserInfo();
        }
    }

    @OnClick(R.id.iv_ad)
    public void onClickAd() {
        if (adver != null && !TextUtils.isEmpty(adver.getAdUrl())) {
            IntentManager.openWebUrl(adver.getAdUrl());
            // Reports the click as a ClickAdEvent built from the ad's key and id plus fixed values
            // for the remaining fields.
            EventBus.getDefault().post(new ClickAdEvent(adver.getAdkey(),
                    "",
                    String.valueOf(adver.getId()),
                    "105",
                    "onUserClick_AD_Mine"));
        }
    }

    @OnClick(R.id.iv_setting)
    public void onClickSetting() {
        if (!AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startLogin(getActivity());
            return;
        }
        IntentManager.startSetting(getActivity());
    }

    @OnClick(R.id.iv_edit_invitecode)
    public void onClickInviteCode() {
        IntentManager.startInviteCode(getActivity());
    }

    /**
     * The copy icon and the invite-code text share this handler. The toast appears only when
     * copyToClipboard reports success.
     */
    @OnClick({R.id.iv_copy_code, R.id.tv_invite_code})
    public void onClickCopyCode() {

        if (AppUtil.copyToClipboard(AppInfoSPManager.getInstance().getInviteCode())) {
            ToastManager.showToast("邀请码[" + AppInfoSPManager.getInstance().getInviteCode() + "]已经复制到剪切板");
        }
    }

    @OnClick(R.id.layout_center_mission)
    public void onClickMission() {
        // The loading dialog stays until one of the ad callbacks dismisses it; each callback
        // except callback() does.
        showLoadingDialog(10000, "正在加载广告");
        AdRewardVideoUtil.startPlayRewardVideo(getActivity(), new AdShowCallback() {
            @Override
            public void onAdShown() {
                dismissLoadingDialog();
                // getActivity() returns null once the fragment is detached, so the activity checks
                // sit inside try/catch to avoid crashing from a late ad callback.
                try {
                    if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    ToastManager.showLong("广告播放出错，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdClicked() {
                dismissLoadingDialog();
                try {
                    if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        ToastManager.showLong("广告播放完毕，获得一次观剧免广告权益");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reward granted: reset the TV series view count
                AppInfoSPManager.getInstance().setLastViewRewardAd(System.currentTimeMillis());

                MovieChannelManager movieChannelManager = MovieChannelManager.INSTANCE;
                MyLog.log("TEST", "TEST----getCid:" + movieChannelManager.getIdByTitle("电视剧"));
                // The channel id is looked up by its title each time, so the count reset applies
                // to whichever channel MovieChannelManager maps that title to.
                AppInfoSPManager.getInstance().setViewCount(movieChannelManager.getIdByTitle("电视剧"), 0);
            }

            @Override
            public void onAdClosed() {
                dismissLoadingDialog();
            }

            @Override
            public void onAdFailed() {
                dismissLoadingDialog();
                // A failed ad load records the same timestamp and count reset as onAdClicked, so
                // the user gets the same reset without watching the ad.
                AppInfoSPManager.getInstance().setLastViewRewardAd(System.currentTimeMillis());
                MovieChannelManager movieChannelManager = MovieChannelManager.INSTANCE;
                AppInfoSPManager.getInstance().setViewCount(movieChannelManager.getIdByTitle("电视剧"), 0);
            }

            @Override
            public void callback() {
            }
        });
    }

    @OnClick(R.id.layout_service_qq)
    public void onClickQQ() {
        // The intent names no component; Android picks whatever installed app handles this URI
        // scheme.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
        try {
            startActivity(intent);
        } catch (Exception e) {
            showToast("未安装手Q或安装的版本不支持");
        }
    }

    @OnClick(R.id.layout_service_download)
    public void onClickDownload() {
        // Opens the website URL taken from the app config in the in-app web page screen, titled
        // "官网".
        IntentManager.openWebPage(getActivity(), "官网", App.getInstance().getAppConf().getWebSite());
    }

    @OnClick(R.id.layout_service_screen)
    public void onClickRecord() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.openHistory(getActivity());
        } else {
            IntentManager.startLogin(getActivity());
        }
    }

    @OnClick(R.id.layout_service_feedback)
    public void onClickFeedback() {
        IntentManager.startFeedback(getActivity());

    }

    @OnClick(R.id.btn_sign)
    public void onClickSign() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            requestSign();
        } else {
            IntentManager.startLogin(getActivity());
        }
    }

    @OnClick(R.id.tv_login)
    public void onClickLogin() {
        IntentManager.startLogin(getActivity());
    }

    @OnClick(R.id.tv_register)
    public void onClickRegister() {
        IntentManager.startRegister(getActivity());
    }

    /**
     * Downloads need a logged-in user; others are sent to login first.
     */
    @OnClick(R.id.layout_service_start_download)
    public void onClickStartDownload() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startDownloadActivity(getActivity());
        } else {
            IntentManager.startLogin(getActivity());
        }
    }

    @OnClick(R.id.layout_service_request_movie)
    public void onClickRequestMovie() {
        IntentManager.startRequestMovie(getActivity());
    }

    @OnClick(R.id.layout_service_upload)
    public void onClickUploadMovie() {
        IntentManager.startUploadMovie(getActivity());
    }

    /**
     * Favourites are tied to an account, so logged-out users are sent to login.
     */
    @OnClick(R.id.layout_service_collect)
    public void onClickFavor() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startFavor(getActivity());
        } else {
            IntentManager.startLogin(getActivity());
        }
    }

    @OnClick(R.id.layout_service_invite)
    public void onClickInvite() {
        IntentManager.startInvite(getActivity());
    }

}
