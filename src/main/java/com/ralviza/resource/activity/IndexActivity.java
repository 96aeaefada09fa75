/*
 * Runs the app's main screen: a row of tabs drives a ViewPager of fragments that cannot be swiped,
 * and onCreate starts a batch of startup work. onCreate binds views, settles the tab arrays, then
 * builds the tabs and the pager. After that it starts two upgrade checks and a local M3U8 server,
 * opens any stored URL, and defers ad loading until the message queue is idle. The interstitial
 * path always ends by fetching a reply message and showing a last-watched snackbar.
 * currentTabIndex is the state kept in step by tab clicks, onTabChanged and SelectIndexEvent, and
 * storage and phone-state permissions go through IndexActivityPermissionsDispatcher.
 */
package com.ralviza.resource.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.outer.JZUtils;

import com.arialyy.aria.core.Aria;
import com.google.gson.JsonElement;
import com.tencent.bugly.beta.Beta;
import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MainViewPagerAdapter;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.bean.UpgradeInfo;
import com.ralviza.resource.bean.UserReplyMsg;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.callback.AdShowCallback;
import com.ralviza.resource.event.ClickAdEvent;
import com.ralviza.resource.event.SelectIndexEvent;
import com.ralviza.resource.event.VideoAdPlayEvent;
import com.ralviza.resource.fragment.dialog.ShowUserReplyMsgDialog;
import com.ralviza.resource.fragment.dialog.V2UpgradeDialogFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;
import com.ralviza.resource.permission.PermissionGuardDialogUtil;
import com.ralviza.resource.permission.bean.PermissionGroup;
import com.ralviza.resource.server.M3U8Server;
import com.ralviza.resource.util.AdRewardVideoUtil;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.CustomToastManager;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.CustomViewPager;
import com.ralviza.resource.widget.DummyTabFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission hooks below are package-private so the dispatcher in the same package can call
 * them, and their permission lists must match the dispatcher's array.
 */
@RuntimePermissions
public class IndexActivity extends BaseSplashAdActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

  public static final String TAB_INDEX = "index";
  public static final String TAB_RANK = "rank";
  public static final String TAB_CHANNEL = "channel";
  public static final String TAB_SHARE = "share";
  public static final String TAB_GAME = "game";
  public static final String TAB_MY = "my";
  /**
   * Static flag: onResume sets it true and onPause sets it false, so it reflects whichever
   * instance changed state last.
   */
  public static boolean isResumed;
  /**
   * Set by the settings-dialog callback and consumed once by onResume, which then reruns the
   * permission check when the user comes back.
   */
  private boolean needsSettingsReturn = false;

  /**
   * Created while the activity is constructed on the main thread, so the delayed clipboard check
   * runs on the UI thread.
   */
  private Handler handler = new Handler();
  @BindView(R.id.view_pager)
  CustomViewPager mViewPager;
  MainViewPagerAdapter pagerAdapter;
  FragmentTabHost tabHost;
  /**
   * One index serves both the tab and the pager page, so the order of the tab arrays must match
   * the adapter's page order.
   */
  private int currentTabIndex = 0;
  /**
   * Time of the last back press that only showed the exit toast; 0 means there has been none yet.
   */
  private long lastBackPressTime = 0;
  /**
   * Daemon timer, cancelled in onDestroy.
   */
  private Timer timer = new Timer(true);
  /**
   * Tags name the tabs for TabHost and for the lookup in onTabChanged; TAB_GAME is not among them.
   */
  private String[] tabTags = {TAB_INDEX, TAB_RANK, TAB_CHANNEL, TAB_SHARE, TAB_MY};
  private String[] tabTitles = {"首页", "排行", "找片", "推广", "我的"};
  @DrawableRes
  private int[] tabIcons = {
      R.drawable.main_tab_index,
      R.drawable.main_tab_rank,
      R.drawable.main_tab_channel,
      R.drawable.main_tab_share,
      R.drawable.main_tab_my
  };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes results to UMShareAPI so share flows started from this activity receive their
    // callbacks.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    long currentTime = System.currentTimeMillis();
    // A second press within 3000 ms exits. Presses at t=10000 and t=12500 differ by 2500 and
    // finish the activity. A press at t=14000 after t=10000 differs by 4000, so it only shows the
    // toast again and resets the time.
    if (currentTime - lastBackPressTime < 3 * 1000) {
      super.onBackPressed();
    } else {
      Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
      lastBackPressTime = currentTime;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_index);
    ButterKnife.bind(this);
    findFragmentContainer();
    // Must run before initState, because setupTabs and setupViewPager size themselves from the
    // arrays this may replace.
    initTabsForConfig();
    initState();
    MyLog.log("TEST", "TEST-------showPrivacyDialog--IndexActivity onCreate:" + this);
    checkUpgrade();
    checkAppUpgrade();
    startM3U8Server();
    openConfiguredUrl();
    // Deferred so the ad work waits until the looper has finished the pending startup messages.
    addIdleTasks();
  }

  private void addIdleTasks() {
    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
      @Override
      public boolean queueIdle() {
        showInterstitialThenFetch();
        loadSlideAd();
        // Returning false removes the handler after its first run, so each onCreate loads the
        // interstitial and the slide ad once.
        return false;
      }
    });
  }

  /**
   * Enters the dispatcher, which picks the granted hook, the rationale dialog or the system
   * prompt.
   */
  private void requestStoragePermissions() {
    IndexActivityPermissionsDispatcher.onStoragePermissionGrantedWithPermissionCheck(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (timer != null) {
      timer.cancel();
    }
  }

  public void onEventMainThread(SelectIndexEvent selectIndexEvent) {
    if (selectIndexEvent != null) {
      // Ignored until ButterKnife and setupTabs have set both views; the event's index must be a
      // valid tab position.
      if (tabHost != null && mViewPager != null) {
        currentTabIndex = selectIndexEvent.index;
        tabHost.setCurrentTab(currentTabIndex);
        mViewPager.setCurrentItem(currentTabIndex, false);
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    isResumed = false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // The dispatcher acts only on its own request code, and every result is then also passed to
    // each attached fragment so fragments can handle their own codes.
    IndexActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    if (fragments == null) {
      return;
    }
    for (Fragment itemFragment : fragments) {
      if (itemFragment != null) {
        itemFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    isResumed = true;
    // Posted on every resume, so the clipboard is checked 1000 ms after each return to this
    // screen.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        checkClipboardInvite();
      }
    }, 1000);
    // The flag is cleared before the recheck so that only the first resume after the settings
    // dialog triggers it.
    if (needsSettingsReturn) {
      needsSettingsReturn = false;
      IndexActivityPermissionsDispatcher.onStoragePermissionGrantedWithPermissionCheck(this);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onTabChanged(String tabId) {
    // Returns early when tabId is already the current tab's tag. Otherwise it finds the index by
    // tag; an unknown tag leaves currentTabIndex unchanged and the pager stays on its page.
    if (TextUtils.equals(tabId, tabTags[currentTabIndex])) {
      return;
    }
    for (int i = 0; i < this.tabTags.length; i++) {
      if (TextUtils.equals(tabId, tabTags[i])) {
        currentTabIndex = i;
        break;
      }
    }
    mViewPager.setCurrentItem(currentTabIndex, false);
  }

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  private View createTabView(int index) {
    View view = View.inflate(this, R.layout.layout_tab_content, null);
    // The tag is the tab tag, and the icon is set as the background rather than the image source.
    view.setTag(tabTags[index]);
    ImageView imageView = view.findViewById(R.id.image);
    TextView textView = view.findViewById(R.id.text_view);

    imageView.setBackgroundResource(tabIcons[index]);
    textView.setText(tabTitles[index]);
    return view;
  }

  /**
   * With no AppConf loaded, the default arrays stay as they are. The arrays are reassigned only
   * when getShowGame() returns 1.
   */
  private void initTabsForConfig() {
    AppConf appConf = App.getInstance().getAppConf();
    if (appConf == null) {
      return;
    }
    if (appConf.getShowGame() == 1) {
      tabTags = new String[]{TAB_INDEX, TAB_RANK, TAB_CHANNEL, TAB_SHARE, TAB_MY};
      tabTitles = new String[]{"首页", "排行", "找片", "推广", "我的"};
      tabIcons = new int[]{
          R.drawable.main_tab_index,
          R.drawable.main_tab_rank,
          R.drawable.main_tab_channel,
          R.drawable.main_tab_share,
          R.drawable.main_tab_my
      };
    }
  }

  private void initState() {
    // Applies the stored maximum number of concurrent download tasks to Aria before the UI is
    // built.
    Aria.get(this).getDownloadConfig()
        .setMaxTaskNum(AppInfoSPManager.getInstance().getTaskNum());
    setupTabs();
    setupViewPager();
    // Page 0 is the pager's default, so only a non-zero index needs an explicit move.
    if (currentTabIndex != 0) {
      mViewPager.setCurrentItem(currentTabIndex, false);
    }
  }

  @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
  void onStoragePermissionGranted() {
  }

  @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
  void onStorageShowRationale(PermissionRequest request) {
    List<PermissionGroup> permissionGroups = new ArrayList<>();

    if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
      permissionGroups.add(
          new PermissionGroup(R.drawable.icon_permission_phone, getResources().getString(R.string.str_permission_phone), getResources().getString(R.string.str_permission_phone_desc)));
    }

    if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      permissionGroups.add(
          new PermissionGroup(R.drawable.icon_permission_storage, getResources().getString(R.string.str_permission_storage), getResources().getString(R.string.str_permission_storage_desc)));
    }
    PermissionGuardDialogUtil.showRationaleDialog(this, request, permissionGroups);
  }


  @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
  void onStorageNeverAskAgain() {
    List<PermissionGroup> permissionGroups = new ArrayList<>();

    if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
      permissionGroups.add(
          new PermissionGroup(R.drawable.icon_permission_phone, getResources().getString(R.string.str_permission_phone), getResources().getString(R.string.str_permission_phone_desc)));
    }

    if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      permissionGroups.add(
          new PermissionGroup(R.drawable.icon_permission_storage, getResources().getString(R.string.str_permission_storage), getResources().getString(R.string.str_permission_storage_desc)));
    }

    PermissionGuardDialogUtil.showSettingDialog(this, permissionGroups, new PermissionGuardDialogUtil.OpenSettingCallback() {
      @Override
      public void callback() {
        needsSettingsReturn = true;
      }
    });
  }

  @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
  void onStorageDenied() {
    IndexActivityPermissionsDispatcher.onStoragePermissionGrantedWithPermissionCheck(this);
  }

  private void setupTabs() {
    tabHost = findViewById(android.R.id.tabhost);
    // The pager's id is given as the container. Tab content comes from DummyTabFactory, while the
    // visible pages come from the pager adapter.
    tabHost.setup(this, getSupportFragmentManager(), R.id.view_pager);
    tabHost.getTabWidget().setDividerDrawable(null);
    for (int i = 0; i < tabTitles.length; i++) {
      final TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTags[i])
          .setIndicator(createTabView(i))
          .setContent(new DummyTabFactory(this));
      tabHost.addTab(tabSpec);
      // A copy of i is made so each listener captures its own tab position.
      int index = i;
      (tabHost.getTabWidget().getChildAt(index)).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String tabTag = (String) v.getTag();
          currentTabIndex = index;
          tabHost.setCurrentTab(index);
          mViewPager.setCurrentItem(index, false);
        }
      });
    }
  }

  private void setupViewPager() {
    pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(pagerAdapter);
    mViewPager.addOnPageChangeListener(this);
    // The limit equals the tab count, so every page stays alive once created.
    mViewPager.setOffscreenPageLimit(tabTitles.length);
    mViewPager.setShouldIntercept(true);
    // Consume all touches so pages cannot be swiped
    mViewPager.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
  }

  private void showLastWatchedToast() {
    //上次播放--
    List<VideoRecord> videoRecordList = VideoService.getInstance().getAllMoviesLimit(1);
    // Asks for one record at most and proceeds only when exactly one comes back, so an empty
    // history shows nothing. Tapping the snackbar opens that record's video detail.
    if (videoRecordList.size() == 1) {
      final VideoRecord record = videoRecordList.get(0);
      if (record == null) {
        return;
      }
      CustomToastManager.showSnackBarMessage(true, new StringBuffer("上次观看到 ").append(record.getTitle()).append(" ").append(JZUtils.stringForTime(record.getLastViewTime())).toString()
          , mViewPager, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
              IntentManager.openVideoDetail(IndexActivity.this, record.getVideoId());
              return null;
            }
          });
    }

  }

  private void openConfiguredUrl() {
    // A stored URL is opened with ACTION_VIEW in a new task and then cleared, so it opens only
    // once.
    final String url = AppInfoSPManager.getInstance().getAdUrl();
    if (!TextUtils.isEmpty(url)) {
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      Uri content_url = Uri.parse(url);
      intent.setData(content_url);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      AppInfoSPManager.getInstance().clearAdUrl();
    }
  }

  private void showInterstitialThenFetch() {
    // The ad outcomes that end the ad (timeout, close, error) go on to the reply message and the
    // last-watched snackbar, as do the switch-off and not-due paths. onAdReady, onAdNoFill,
    // onAdShow and onAdClick do not.
    if (AppInfoSPManager.getInstance().shouldShowInterAd()) {
      AppConf appConf = App.getInstance().getAppConf();
      // With the switch off, the ad is skipped but the follow-up steps still run.
      if (appConf.getInterAdSwitch() != 1) {
        fetchUserReplyMessage();
        showLastWatchedToast();
        return;
      }
      MyLog.log("TEST", "TEST=----startChapingAd");
      // Records the request time in shared static state before the ad load starts.
      ConstantConfig.lastRequestTime = System.currentTimeMillis();
      AdManager.loadChaPinAd(this, null, new AbstarctAdResultCallback() {
        @Override
        public void onAdRequest() {
          fetchUserReplyMessage();
          MyLog.log("TEST", "TEST----showChaPinAd onAdLoadTimeout");
          showLastWatchedToast();
        }

        @Override
        public void onAdReady() {
          MyLog.log("TEST", "TEST----showChaPinAd onAdTickOver");
        }

        @Override
        public void onAdNoFill() {

        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClose() {
          fetchUserReplyMessage();
          showLastWatchedToast();
        }

        @Override
        public void onAdRelease() {
          fetchUserReplyMessage();
          MyLog.log("TEST", "TEST----showChaPinAd onError");
          showLastWatchedToast();
        }
      });
    } else {
      fetchUserReplyMessage();
      showLastWatchedToast();
    }
  }

  private void fetchUserReplyMessage() {
    RalviZaApiProvider.getInstance().provideApiService().userReplyMessage().compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<UserReplyMsg>() {
      @Override
      protected void onSuccess(UserReplyMsg data, String msg) {
        // The dialog is shown, and made non-cancelable, only when the reply has a non-empty title.
        // Failures are ignored, and exceptions are only printed.
        if (data != null && !TextUtils.isEmpty(data.getTitle())) {
          DialogFragment dialogFragment = ShowUserReplyMsgDialog.create(data);
          dialogFragment.setCancelable(false);
          dialogFragment.show(getSupportFragmentManager(), "ShowUserReplyMsgDialog");
        }
      }

      @Override
      protected void onException(Throwable error) {
        error.printStackTrace();
      }

      @Override
      protected void onFail(int resultCode, String msg, UserReplyMsg data) {

      }
    });
  }

  private void checkUpgrade() {
    Beta.checkUpgrade(false, true);
  }

  private void checkClipboardInvite() {
    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    if (cm == null) {
      return;
    }
    ClipData data = cm.getPrimaryClip();
    if (data != null && data.getItemCount() > 0) {
      ClipData.Item item = data.getItemAt(0);
      if (item == null) {
        return;
      }
      boolean hasText = item.getText() != null;
      if (item != null && hasText) {
        String content = item.getText().toString();
        //比如复制的邀请码是：ralviza-invite:123456
        String flag = "ralviza-invite:";
        if (content.startsWith(flag)) {
          String inviteCode = content.substring(flag.length());
          // A code already marked by setFlag is not resent. Content left on the clipboard is
          // therefore resubmitted on each resume until a success is recorded. For example,
          // 'ralviza-invite:AB12' yields 'AB12'.
          boolean hasSubmit = AppInfoSPManager.getInstance().getFlag(inviteCode);
          if (!hasSubmit) {
            submitInviteCode(inviteCode);
          }
        }
      }
    }
  }

  private void loadSlideAd() {
    AppConf appConf = App.getInstance().getAppConf();
    // The banner feed loads only when the switch is 1, and the rendered view is kept in the static
    // ConstantConfig.indexView.
    if (appConf.getSlideAdSwitch() == 1) {
      AdManager.loadBannerFeedAd(this, new AbstarctAdResultCallback() {
        @Override
        public void onRenderSuccess(@Nullable View view, float width, float height) {
          super.onRenderSuccess(view, width, height);
          MyLog.log("TESTTT----onRenderSuccess:" + view);
          ConstantConfig.indexView = view;
        }
      });
    }
  }

  private void startM3U8Server() {
    // A new server object is created and executed on every onCreate.
    new M3U8Server().execute();
  }

  private void submitInviteCode(final String inviteCode) {
    RalviZaApiProvider.getInstance().provideApiService().inputInviteCode(inviteCode).compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<JsonElement>() {
      @Override
      protected void onSuccess(JsonElement data, String msg) {
        // The code is marked only on success, so a failure or exception leaves it to be retried on
        // the next clipboard check.
        AppInfoSPManager.getInstance().setFlag(inviteCode);
      }

      @Override
      protected void onFail(int resultCode, String msg, JsonElement data) {

      }

      @Override
      protected void onException(Throwable error) {
      }
    });
  }

  private void checkAppUpgrade() {
    RalviZaApiProvider.getInstance().provideApiService().appcheck("002").compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<UpgradeInfo>() {
      @Override
      protected void onSuccess(UpgradeInfo data, String msg) {
        MyLog.log("TEST----api success:" + msg + ";data:" + data);
        // Any non-null UpgradeInfo on success opens the non-cancelable upgrade dialog; no version
        // comparison is made here.
        if (data != null) {
          DialogFragment dialogFragment = V2UpgradeDialogFragment.newInstance(data);
          dialogFragment.setCancelable(false);
          dialogFragment.show(getSupportFragmentManager(), "");
        }
      }


      @Override
      protected void onFail(int resultCode, String msg, UpgradeInfo data) {
      }

      @Override
      protected void onException(Throwable error) {
        error.printStackTrace();
      }
    });
  }

  public void onEventMainThread(ClickAdEvent event) {
    if (event == null) {
      return;
    }
    // adId and vodId are added only when they are non-empty. For example, adId 'a1' with an empty
    // vodId sends {adId=a1} under event.eventId.
    Map<String, String> params = new HashMap<>();
    if (!TextUtils.isEmpty(event.adId)) {
      params.put("adId", event.adId);
    }
    if (!TextUtils.isEmpty(event.vodId)) {
      params.put("vodId", event.vodId);
    }
    Map<String, Object> mapParams = new HashMap<>();
    if (!TextUtils.isEmpty(event.adId)) {
      mapParams.put("adId", event.adId);
    }
    if (!TextUtils.isEmpty(event.vodId)) {
      mapParams.put("vodId", event.vodId);
    }
    MobclickAgent.onEventObject(this, event.eventId, mapParams);
  }

  public void onEventMainThread(VideoAdPlayEvent event) {
    if (event == null) {
      return;
    }
    // Starts a reward video; every callback is empty, so this activity does not act on the
    // outcome.
    AdRewardVideoUtil.startPlayRewardVideo(this, new AdShowCallback() {
      @Override
      public void onAdShown() {

      }

      @Override
      public void onAdClosed() {

      }

      @Override
      public void onAdFailed() {

      }

      @Override
      public void onAdClicked() {

      }

      @Override
      public void callback() {

      }
    });
  }


}
