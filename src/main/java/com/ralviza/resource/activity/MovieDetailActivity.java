package com.ralviza.resource.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.inner.JZTextureView;
import cn.jzvd.outer.JZUtils;
import cn.jzvd.outer.Jzvd;
import cn.jzvd.outer.StdJzvd;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonElement;
import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieFeedbackAdapter;
import com.ralviza.resource.adapter.SelectSpeedAdapter;
import com.ralviza.resource.adapter.SelectVideoItemAdapterFullScreen;
import com.ralviza.resource.adapter.SelectVideoItemAdapterPortrait;
import com.ralviza.resource.adapter.VideoDetailCommentAdapter;
import com.ralviza.resource.adapter.VideoDetailRecommendMovieAdapter;
import com.ralviza.resource.adapter.VideoPlayAdapter1;
import com.ralviza.resource.adapter.VideoPlaySourceAdapter;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.CommentListResult;
import com.ralviza.resource.bean.MovieFeedback;
import com.ralviza.resource.bean.Speed;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.bean.VideoDetailComment;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.bean.VideoDetailSource;
import com.ralviza.resource.bean.VideoPlay;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.callback.AdShowCallback;
import com.ralviza.resource.callback.GetPlayInfoCallback;
import com.ralviza.resource.event.ChangeSourceEvent;
import com.ralviza.resource.event.ClickAdEvent;
import com.ralviza.resource.event.NoNetworkEvent;
import com.ralviza.resource.event.RefreshHistoryEvent;
import com.ralviza.resource.event.TestEvent;
import com.ralviza.resource.event.UrgeChangeEvent;
import com.ralviza.resource.event.VideoPlayEvent1;
import com.ralviza.resource.fragment.SelectBottomShareFragment;
import com.ralviza.resource.fragment.SelectVideoItemDownloadFragment;
import com.ralviza.resource.fragment.SelectVideoItemFragment1;
import com.ralviza.resource.fragment.SelectVideoSourceFragment;
import com.ralviza.resource.fragment.ShareDialogFragment;
import com.ralviza.resource.fragment.VideoDetailCommentMoreFragment;
import com.ralviza.resource.fragment.ViewVideoDetailFragment;
import com.ralviza.resource.fragment.ViewVideoLoginTipBuilder;
import com.ralviza.resource.fragment.ViewVideoLoginTipFragment;
import com.ralviza.resource.fragment.dialog.MovieFeedbackDialogFragment;
import com.ralviza.resource.fragment.dialog.UrgeToChangeDialogFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.lifecycle.AppLifeObserver;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.manager.MovieChannelManager;
import com.ralviza.resource.model.MovieSkip;
import com.ralviza.resource.model.MovieSkipService;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;
import com.ralviza.resource.permission.PermissionGuardDialogUtil;
import com.ralviza.resource.permission.bean.PermissionGroup;
import com.ralviza.resource.util.AdRewardVideoUtil;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.DateUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.SystemUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.AbstractPopupWindow;
import com.ralviza.resource.widget.MyPopupWindow;
import com.ralviza.resource.widget.SpacesItemRightBottomDecoration;
import com.ralviza.resource.widget.SpacesItemRightDecoration;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class MovieDetailActivity extends BaseSplashAdNoStatusBarActivity implements VideoPlayAdapter1.OnButtonClickListener,
        VideoPlaySourceAdapter.OnVideoSourceItemClickListener, StdJzvd.OnShareClickListener, View.OnClickListener,
        SelectVideoItemAdapterPortrait.OnButtonClickListener, SelectVideoItemAdapterFullScreen.OnButtonClickListener,
        VideoDetailCommentAdapter.OnContentClickListener, SelectSpeedAdapter.OnSpeedClickListener,
        AppLifeObserver.IObserver {
    /**
     * Mirrors the server's favorite flag for this video. It changes only when loadFavorState,
     * addFavorite or cancelFavorite get a success response, and it picks both the header icon and
     * the landscape menu icon.
     */
    private boolean favorite;
    /**
     * The current source's source_type. It is sent with getPlayersBySource and getMoviePlayUrlV2
     * and saved as the record's last source type; setupEpisodes overwrites it from a stored watch
     * record.
     */
    private int sourceType;
    /**
     * Banner ad opened by onClickAd. The click does nothing unless this is non-null and has a
     * non-empty ad URL.
     */
    private Adver bottomAd;
    /**
     * Pre-roll ad read by playPreAd and onClickPlayAd. Its type chooses the playPreAd branch: 10,
     * or 1 with an image URL.
     */
    private Adver playAd;
    /**
     * Fullscreen episode popup, kept so onEpisodeClick can close it after a pick.
     */
    MyPopupWindow selectPlayWindow;
    /**
     * Speed popup, kept so onSpeedClick2 can close it after a pick.
     */
    MyPopupWindow speedWindow = null;
    /**
     * Adapter of the horizontal episode strip, created in setupEpisodes or switchSource. Its list
     * feeds the download, episode and cast screens. Several handlers return early while it is
     * null, because no episodes have loaded yet.
     */
    private VideoPlayAdapter1 episodeAdapter;
    /**
     * Loaded detail, assigned in bindVideoDetail. Most methods dereference it, so they only work
     * after the first successful load.
     */
    private VideoDetail videoDetail;
    /**
     * Episode being played. Its episode name builds player titles, and its plain play URL is the
     * onSourceError fallback.
     */
    private VideoDetailPlay currentPlay;
    /**
     * Source whose plays list requestPlayInfo indexes with playIndex.
     */
    private VideoDetailSource currentSource;
    /**
     * Source that was active before switchSource, used to find the episode number that was
     * playing.
     */
    private VideoDetailSource lastSource;
    /**
     * Source id of the picked play, set on episode picks.
     */
    private int playSource;
    /**
     * Source id of the first play in the list, passed as text to the screen-cast screen.
     */
    private int videoSource;
    /**
     * Title prefix for player titles, set in bindVideoDetail.
     */
    private String movieTitle;


    /**
     * Index of the current episode in currentSource's plays and in playList. It must be in range
     * before requestPlayInfo or saveWatchRecord run.
     */
    private int playIndex;

    private float scale;

    /**
     * Daemon timer for the pre-roll countdown. playPreAd replaces it each time, because a
     * cancelled java.util.Timer cannot schedule again.
     */
    private Timer adCountdownTimer = new Timer(true);
    /**
     * Limit tip shown by showLimitTimeTip and dismissed in onResume once the user is logged in.
     */
    private ViewVideoLoginTipFragment loginTipFragment;
    /**
     * 1 means share and 2 means download. The buttons set it before the storage permission check,
     * so shareOrDownload knows which screen to open once access is granted.
     */
    private int actionType = 1;
    @BindView(R.id.et_send_content)
    EditText etSendContent;

    private VideoDetailCommentAdapter commentAdapter;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.iv_gif_ad)
    ImageView ivGifAd;
    @BindView(R.id.iv_play_ad)
    ImageView ivAdPlay;
    @BindView(R.id.iv_gif_play_ad)
    ImageView ivGifAdPlay;
    @BindView(R.id.iv_upload_avator)
    ImageView ivUploadAvator;
    @BindView(R.id.iv_send_avator)
    ImageView ivSendAvator;
    @BindView(R.id.recycleView_ji)
    RecyclerView recyclerViewJi;
    @BindView(R.id.recycleView_comment)
    RecyclerView recyclerViewComment;
    @BindView(R.id.recycleView_recommend)
    RecyclerView recyclerViewRecommend;


    @BindView(R.id.scrollview)
    NestedScrollView scrollView;

    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.layout_source)
    LinearLayout layoutSource;
    @BindView(R.id.layout_ji)
    LinearLayout layoutJi;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.layout_upload_info)
    RelativeLayout layoutUploadInfo;
    @BindView(R.id.tv_update_name)
    TextView tvUploadName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.layout_recommend)
    LinearLayout layoutRecommend;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_favor)
    ImageView tvFavor;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;
    @BindView(R.id.layout_play_ad)
    FrameLayout layoutPlayAd;
    @BindView(R.id.layout_play_tt_ad)
    FrameLayout layoutPlayTTAd;
    @BindView(R.id.layout_play_video_first)
    RelativeLayout layoutPlayVideoFirst;
    /**
     * While false, onAfterPlaySeekToPos swallows one call. switchSource clears it, so the first
     * seek callback of a newly set-up source is skipped.
     */
    boolean firstSeekDone;
    /**
     * Vip URL of the picked episode. A non-empty value means there is a position worth storing,
     * and onPause, finish, onNewIntent and saveWatchRecord all check it.
     */
    private String selectPlayUrl;
    private boolean adShown = false;
    /**
     * True once playPreAd has started an ad for the current episode, so its image branch cannot
     * run twice. Every episode pick resets it.
     */
    private boolean isPlayAd = false;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.tv_jump_tt)
    TextView tvJumpTT;
    /**
     * Seconds left on the pre-roll image ad. The timer task counts it down once a second from 5.
     */
    private int adCountdown = 5;
    /**
     * Comments bound to the comment adapter. A successful load replaces the list; a local post
     * inserts at index 0.
     */
    private List<VideoDetailComment> comments = new ArrayList<>();
    private String videoId;
    private String title;
    private String imageUrl;
    /**
     * Target of a reply. onDeleteComment sets it together with replyPosition and replyMode, and
     * onClickSendComment clears replyMode when it sends.
     */
    VideoDetailComment replyComment;
    int replyPosition;
    boolean replyMode = false;
    @BindView(R.id.videoplayer)
    StdJzvd videoPlayer;
    /**
     * Each screen change appends its screen value and a dash, for example "0-1-0-". onBack reads
     * it, and reloadWithIntent starts it fresh.
     */
    StringBuffer screenChangeLog = new StringBuffer("");
    @BindView(R.id.rv_source_list)
    RecyclerView rvSourceList;
    private VideoPlaySourceAdapter sourceAdapter;
    /**
     * Guards the tail skip in onPlayProgress so it moves on only once. startPlay clears it.
     */
    boolean seekedToLast = false;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Episode index from the stored watch record. loadPlayUrl fetches the play URL for this entry
     * of the current source.
     */
    int lastEpisodeIndex = 0;
    private boolean networkReceiverRegistered;
    ViewGroup layoutContainer = null;
    /**
     * Main-thread handler that carries the reward-ad fallback. onDestroy and the reward callbacks
     * remove everything queued on it.
     */
    private Handler mainHandler;
    /**
     * Number shown in the comment headers: the server total after a load, 1 after a failed load,
     * or the list size after a local post.
     */
    private int commentCount = 1;
    private int pageIndex = 0;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    private String playUrl;
    private String playTitle;

    /**
     * Favorite button of the landscape menu, kept so addFavorite and cancelFavorite can switch its
     * icon while the menu is open.
     */
    TextView landFavorView = null;

    @BindView(R.id.layout_comment_title)
    RelativeLayout layoutCommentTitle;

    /**
     * Head and tail values, in seconds, being edited in the skip window. They are saved only when
     * OK is tapped.
     */
    int headSkipSeconds = 0;
    int tailSkipSeconds = 0;

    /**
     * Head/tail skip stored for this video, loaded in bindVideoDetail and replaced on save.
     * onPlayProgress reads its tail value.
     */
    MovieSkip movieSkip;
    private String shareName;
    /**
     * Makes showLimitTimeTip act once per activity instance.
     */
    private boolean limitTipShown;
    /**
     * Log length seen at the previous back event. onBack finishes only if no screen change has
     * happened since then.
     */
    private int lastScreenLength = 0;
    @BindView(R.id.tv_no_comment)
    TextView tvNoComment;
    private long startTime = 0L;
    Bitmap cachedBitmap = null;
    /**
     * True between onResume and onPause. The reward-ad fallback acts only while the page is in
     * front.
     */
    private boolean activityVisible;
    /**
     * Set on the first plain-URL retry in onSourceError. Nothing in this class clears it, so that
     * retry happens at most once per activity instance.
     */
    boolean playUrlRetried = false;
    /**
     * Keeps onProgress from counting more than one view per episode. Each episode pick resets it.
     */
    private boolean adMinuteCounted;
    /**
     * Playback position in milliseconds to resume from. A positive value makes startPlay seek
     * there once and then set it to -1.
     */
    private long lastViewTime;
    String savedUrl;
    /**
     * Plays of the current source converted to VideoDetailPlay. switchSource and loadSourcePlays
     * rebuild it, and onNextMovie walks it.
     */
    List<VideoDetailPlay> playList;
    /**
     * Stored watch record for this video, read in onDetailLoaded.
     */
    VideoRecord videoRecord;
    private MyPopupWindow tipWindow;
    /**
     * Picture folder path set by createPictureDir. It is static, so one value is shared by every
     * instance.
     */
    private static String pictureDir;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every queued runnable, including the 10-second reward-ad fallback, so none of
        // them touches views after destruction.
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        MyLog.log("TEST-----onDestory");
        // Releases any Jzvd player and the pre-roll countdown timer, then the feed ad and the
        // lifecycle observer added in onCreate.
        Jzvd.releaseAllVideos();
        adCountdownTimer.cancel();
        AdManager.destroyFeedAd();
        AppLifeObserver.getInstance().removeObserver(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to the generated dispatcher. The dispatcher calls the granted method,
        // or the denied or never-ask handler, for that request code.
        MovieDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs once location and microphone access are granted. It sends the current play URL, the
     * title, videoSource and the whole episode list with playIndex to the screen-cast screen.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO})
    void openPlayerWithInfo() {
        // Uses the detail title when no episode has yet been set up through setPlayInfo.
        if (TextUtils.isEmpty(playTitle)) {
            if (videoDetail!=null){
                playTitle = videoDetail.getTitle();
            }
        }
        // The cast screen needs the episode list, which exists only after setupEpisodes has run.
        if (episodeAdapter == null) {
            showToast("没有获取到播放信息");
            return;
        }

        Map<String, String> specMap = new HashMap<>();
        specMap.put("vodId", videoId);

        // Reports an analytics event keyed by the video id before leaving the page.
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("vodId", videoId);
        MobclickAgent.onEventObject(MovieDetailActivity.this, "106", extraMap);
        // playUrl and playTitle come from the last setPlayInfo call, so they describe the episode
        // that was set up most recently.
        IntentManager.startScreenCast(this, playUrl, playTitle, String.valueOf(videoSource), (ArrayList<VideoDetailPlay>) episodeAdapter.getVideoPlays(), playIndex);
    }

    /**
     * On a plain denial it asks again through the dispatcher's showInitWithPermissionCheck, the
     * same entry point the cast button uses.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO})
    void onLocationPermissionDenied() {
        MovieDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
    }


    /**
     * A plain denial only says why nothing is shared or downloaded; the user may tap again.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        ToastManager.showToast("需要存储权限才能分享或下载");
    }

    /**
     * After "never ask again", the settings dialog lists only the groups still missing. Microphone
     * is listed when RECORD_AUDIO is absent, and location when fine and coarse are not both held.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO})
    void onLocationNeverAskAgain() {
        List<PermissionGroup> groups = new ArrayList<>();

        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            PermissionGroup permissionGroup = new PermissionGroup(R.drawable.icon_permission_mp, getResources().getString(R.string.str_permission_mp), getResources().getString(R.string.str_permission_mp_desc));
            groups.add(permissionGroup);
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionGroup permissionGroup = new PermissionGroup(R.drawable.icon_permission_loc, getResources().getString(R.string.str_permission_loc), getResources().getString(R.string.str_permission_loc_desc));
            groups.add(permissionGroup);
        }
        PermissionGuardDialogUtil.showSettingDialog(this, groups);
    }

    /**
     * Storage after "never ask again": one storage group is listed unless read and write are both
     * already held, and the settings dialog is shown with a callback.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        List<PermissionGroup> groups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionGroup permissionGroup = new PermissionGroup(R.drawable.icon_permission_storage, getResources().getString(R.string.str_permission_storage), getResources().getString(R.string.str_permission_storage_desc));
            groups.add(permissionGroup);
        }
        PermissionGuardDialogUtil.showSettingDialog(this, groups, new PermissionGuardDialogUtil.OpenSettingCallback() {
            @Override
            public void callback() {

            }
        });
    }


    /**
     * Uses external storage when it is mounted and the app's private files directory otherwise,
     * then creates the folder tree. Any exception is only printed, so pictureDir keeps whatever
     * was assigned before the failure.
     */
    private void createPictureDir() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                pictureDir = Environment.getExternalStorageDirectory() + File.separator + "kuaikan" + File.separator + "Picture" + File.separator;
            } else {
                pictureDir = getFilesDir() + File.separator + "kuaikan" + File.separator + "Picture" + File.separator;
            }
            File file = new File(pictureDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the feed banner and hides the static ad images. loadMovieDetail sits outside the try,
     * so the page still loads when the ad step throws.
     */
    private void hideAdViews() {
        try {
            loadBannerAd();
            ivGifAd.setVisibility(View.GONE);
            ivAd.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadMovieDetail();
    }

    /**
     * Fills layoutAd with a feed ad. On release the container is emptied and hidden; a click posts
     * a ClickAdEvent tagged with this video id.
     */
    private void loadBannerAd() {
        AdManager.showFeedAd(this, layoutAd, new AbstarctAdResultCallback() {
            @Override
            public void onAdRelease() {
                try {
                    layoutAd.removeAllViews();
                    layoutAd.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClick() {
                EventBus.getDefault().post(new ClickAdEvent("", videoId, "YOUR_AD_SLOT_ID", "104", "onUserClick_AD_Video_Detail"));
            }
        });
    }

    /**
     * With no video id it stops after a toast. Otherwise it records the start time, hooks the
     * player's share button to onShareClick and loads the user's avatar cropped to a circle.
     */
    private void initSendAvatar() {
        if (TextUtils.isEmpty(videoId)) {
            showToast("数据错误");
            return;
        }
        startTime = System.currentTimeMillis();
        videoPlayer.setShareClickListener(this);
        if (!TextUtils.isEmpty(AppInfoSPManager.getInstance().getUserAvator())) {
            Glide.with(this).load(AppInfoSPManager.getInstance().getUserAvator()).placeholder(R.drawable.ic_commennt_head).circleCrop().into(ivSendAvator);
        }

    }

    /**
     * Reads the server's favorite flag and sets the header icon to match.
     */
    private void loadFavorState() {
        // Only logged-in users have a server favorite state, so guests keep the current flag.
        if (!AppInfoSPManager.getInstance().isLoggedIn()) {
            return;
        }
        // videoId must be numeric here, since Long.parseLong throws on anything else.
        RalviZaApiProvider
                .getInstance()
                .provideApiService()
                .favorState(Long.parseLong(videoId))
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(final int status, final String message, final JsonElement result) {
                        dismissProgressDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(final JsonElement result, final String message) {
                        dismissProgressDialog();
                        if (null != result) {
                            // A "favorite" value of 1 marks the video as favorited; any other
                            // number clears the flag.
                            int isFavourite = result.getAsJsonObject().get("favorite").getAsInt();
                            if (isFavourite == 1) {
                                favorite = true;
                                tvFavor.setImageResource(R.drawable.ic_video_collection_select);
                            } else {
                                favorite = false;
                                tvFavor.setImageResource(R.drawable.ic_video_collection);
                            }
                        }
                    }

                    @Override
                    protected void onException(final Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                })

        ;
    }

    /**
     * Before the system prompt, a rationale dialog lists the missing groups, built the same way as
     * in onLocationNeverAskAgain. It receives the pending request so the dialog can proceed with
     * it or cancel it.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO})
    void onLocationRationale(PermissionRequest request) {
        List<PermissionGroup> groups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            PermissionGroup permissionGroup = new PermissionGroup(R.drawable.icon_permission_mp, getResources().getString(R.string.str_permission_mp), getResources().getString(R.string.str_permission_mp_desc));
            groups.add(permissionGroup);
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionGroup permissionGroup = new PermissionGroup(R.drawable.icon_permission_loc, getResources().getString(R.string.str_permission_loc), getResources().getString(R.string.str_permission_loc_desc));
            groups.add(permissionGroup);
        }
        PermissionGuardDialogUtil.showRationaleDialog(this, request, groups);
    }

    /**
     * Storage rationale: one storage group is listed unless both permissions are held, and the
     * dialog is shown with the pending request.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageRationale(PermissionRequest request) {
        List<PermissionGroup> groups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionGroup permissionGroup = new PermissionGroup(R.drawable.icon_permission_storage, getResources().getString(R.string.str_permission_storage), getResources().getString(R.string.str_permission_storage_desc));
            groups.add(permissionGroup);
        }
        PermissionGuardDialogUtil.showRationaleDialog(this, request, groups, false);
    }

    /**
     * Called once storage access is granted. actionType 1 opens the share dialog and the bottom
     * share sheet; any other value opens the download picker for the current source.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void shareOrDownload() {
        if (actionType == 1) {
            ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(videoDetail);
            shareDialogFragment.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());

            // The bottom sheet is shown after the share dialog, so both appear together, one on
            // top of the other.
            SelectBottomShareFragment bottomShareFragment = SelectBottomShareFragment.newInstance(title);
            bottomShareFragment.show(getSupportFragmentManager(), SelectBottomShareFragment.class.getName());
        } else {
            // The download picker gets the detail, current index, episode list, sourceType and
            // source name, so currentSource and episodeAdapter must already be set.
            SelectVideoItemDownloadFragment downloadFragment = SelectVideoItemDownloadFragment.
                    newInstance(videoDetail, playIndex, (ArrayList<VideoDetailPlay>) episodeAdapter.getVideoPlays(), sourceType, currentSource.getSource_name());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(downloadFragment, "SelectVideoItemDownloadFragment");
            // commitAllowingStateLoss lets the transaction go through even if the state has
            // already been saved, as can happen around permission results.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * finish is overridden to save the watch record before closing, so both back buttons go
     * through that save.
     */
    @Override
    @OnClick({2131231681, 2131231698})
    public void onClickBack() {
        finish();
    }

    /**
     * Cast button: asks for the cast permissions through the dispatcher.
     */
    @OnClick(2131231073)
    public void onClickRight() {
        MovieDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(MovieDetailActivity.this);
    }

    /**
     * Download needs a network, a login and a loaded episode list, checked in that order. Without
     * storage access the dispatcher asks first, and shareOrDownload then opens the picker.
     */
    @OnClick(2131232103)
    public void onClickDownload() {
        // Set before any check, so a later permission grant leads to the download branch.
        actionType = 2;
        if (!AppUtil.isNetworkConnected(this)){
            ToastManager.showToast("当前无网络");
            return;
        }
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            if (episodeAdapter == null) {
                return;
            }
            if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                MovieDetailActivityPermissionsDispatcher.getStorageWithPermissionCheck(MovieDetailActivity.this);

            } else {
                SelectVideoItemDownloadFragment downloadFragment = SelectVideoItemDownloadFragment.
                        newInstance(videoDetail, playIndex, (ArrayList<VideoDetailPlay>) episodeAdapter.getVideoPlays(), sourceType, currentSource.getSource_name());
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(downloadFragment, "SelectVideoItemDownloadFragment");
                transaction.commitAllowingStateLoss();
            }

        } else {
            IntentManager.startLogin(MovieDetailActivity.this);
        }
    }

    /**
     * Asks the server to update this video through a non-cancelable dialog. Guests are sent to
     * login.
     */
    @OnClick(2131232204)
    public void onClickUpdate() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            DialogFragment fragment = new UrgeToChangeDialogFragment();
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "UrgeToChangeDialogFragment");
        } else {
            IntentManager.startLogin(MovieDetailActivity.this);
        }
    }

    /**
     * Toggles the favorite. The flag and icon change only when the server confirms, not on the tap
     * itself.
     */
    @OnClick(2131232106)
    public void onClickFavor() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            if (favorite) {
                cancelFavorite();
            } else {
                addFavorite();
            }
        } else {
            IntentManager.startLogin(MovieDetailActivity.this);
        }
    }


    /**
     * Opens the feedback dialog with the detail and the current episode. Guests go to login.
     */
    @OnClick(2131232108)
    public void onClickFeedback() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {

            DialogFragment fragment = MovieFeedbackDialogFragment.newInstance(videoDetail, currentPlay);
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "");

        } else {
            IntentManager.startLogin(MovieDetailActivity.this);
        }
    }

    /**
     * Share from the page or from the player: sets actionType 1, then either requests permission
     * or shows the two share dialogs directly.
     */
    @OnClick({2131232176, 2131231064})
    public void onClickShare() {
        actionType = 1;
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MovieDetailActivityPermissionsDispatcher.getStorageWithPermissionCheck(MovieDetailActivity.this);
        } else {
            ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(videoDetail);
            shareDialogFragment.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());

            SelectBottomShareFragment bottomShareFragment = SelectBottomShareFragment.newInstance(title);
            bottomShareFragment.show(getSupportFragmentManager(), SelectBottomShareFragment.class.getName());
        }

    }

    /**
     * Opens the full episode picker on the current index. Nothing happens before episodes load.
     */
    @OnClick(2131232141)
    public void onClickItemMore() {
        if (episodeAdapter == null) {
            return;
        }
        SelectVideoItemFragment1 episodeFragment = SelectVideoItemFragment1.newInstance(playIndex, (ArrayList<VideoDetailPlay>) episodeAdapter.getVideoPlays());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(episodeFragment, "SelectVideoItemFragment");
        transaction.commitAllowingStateLoss();

    }

    /**
     * Banner ad click: opens its URL and reports the click with the ad key, video id and ad id.
     */
    @OnClick({2131231016, 2131231034})
    public void onClickAd() {
        if (bottomAd != null && !TextUtils.isEmpty(bottomAd.getAdUrl())) {
            IntentManager.openWebUrl(bottomAd.getAdUrl());
            EventBus.getDefault().post(new ClickAdEvent(bottomAd.getAdkey(), videoId, String.valueOf(bottomAd.getId()), "104", "onUserClick_AD_Video_Detail"));
        }
    }

    /**
     * Pre-roll ad click, reported the same way as the banner click but under a different slot
     * code.
     */
    @OnClick({2131231060, 2131231035})
    public void onClickPlayAd() {
        if (playAd != null && !TextUtils.isEmpty(playAd.getAdUrl())) {
            IntentManager.openWebUrl(playAd.getAdUrl());
            EventBus.getDefault().post(new ClickAdEvent(playAd.getAdkey(), videoId, String.valueOf(playAd.getId()), "101", "onUserClick_AD_Video_Play"));
        }
    }

    /**
     * Opens the description sheet for the loaded detail.
     */
    @OnClick(2131232075)
    public void onClickDesc() {
        ViewVideoDetailFragment videoDetailFragment = ViewVideoDetailFragment.newInstance(videoDetail);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(videoDetailFragment, "ViewVideoDetailFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Jumps the page to a fixed 370 dp offset, converted to pixels for the screen by
     * DisplayUtil.dpToPx.
     */
    @OnClick(2131232088)
    public void onClickSelectComment() {
        scrollView.scrollTo(0, DisplayUtil.dpToPx(MovieDetailActivity.this, 370));
    }

    /**
     * Posts the typed text as a reply when replyMode is on, otherwise as a new comment. Empty
     * text, or text longer than 200 characters, stops here before any request.
     */
    @OnClick(2131231078)
    public void onClickSendComment() {
        String content = etSendContent.getText().toString();
        if (!TextUtils.isEmpty(content) && content.length() > 0) {

            // For example, a 201-character text is rejected here and no request is sent.
            if (content.length() > 200) {
                ToastManager.showToast("评论内容最长不超过200个字符");
                return;
            }

            if (replyMode) {

                // Reply mode ends as soon as the request is made. After success or failure the
                // next send is a new comment, unless another reply target is picked.
                replyMode = false;

                RalviZaApiProvider
                        .getInstance()
                        .provideApiService()
                        .replyComment(String.valueOf(videoDetail.getVideoId()), AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), "" + replyComment.getComment_id(), content)
                        .compose(RxUtil.applySchedulers())
                        .subscribe(new ApiResultCallBack<JsonElement>() {
                            @Override
                            protected void onFail(final int status, final String message, final JsonElement result) {
                                // Each callback clears the input and toggles the soft keyboard, so
                                // a keyboard that is open gets closed.
                                AppUtil.toggleSoftInput(MovieDetailActivity.this);
                                etSendContent.setText("");
                                ToastManager.showToast("评论发表失败");
                            }

                            @Override
                            protected void onSuccess(final JsonElement result, final String message) {
                                etSendContent.setText("");
                                AppUtil.toggleSoftInput(MovieDetailActivity.this);
                                ToastManager.showToast("回复发表成功");
                                // Falls back to "用户" plus the user id when no username is stored,
                                // the same fallback the reply hint uses.
                                String replayUserName = AppInfoSPManager.getInstance().getUsername();
                                if (TextUtils.isEmpty(replayUserName)) {
                                    replayUserName = "用户" + AppInfoSPManager.getInstance().getUserId();
                                }
                                // The new reply goes to the head of the comment's reply list, and
                                // only that row is redrawn; nothing is reloaded from the server.
                                replyComment.getReplys().add(0, new VideoDetailComment.Reply(AppInfoSPManager.getInstance().getUserId(), replayUserName, content));
                                commentAdapter.notifyItemChanged(replyPosition);
                            }

                            @Override
                            protected void onException(final Throwable e) {
                                etSendContent.setText("");
                                AppUtil.toggleSoftInput(MovieDetailActivity.this);
                                ToastManager.showToast("评论发表失败");
                            }
                        })

                ;
            } else {
                RalviZaApiProvider
                        .getInstance()
                        .provideApiService()
                        .commentMovie(String.valueOf(videoDetail.getVideoId()), AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), content)
                        .compose(RxUtil.applySchedulers())
                        .subscribe(new ApiResultCallBack<JsonElement>() {
                            @Override
                            protected void onFail(final int status, final String message, final JsonElement result) {
                                AppUtil.toggleSoftInput(MovieDetailActivity.this);
                                etSendContent.setText("");
                                ToastManager.showToast("评论发表失败");
                            }

                            @Override
                            protected void onSuccess(final JsonElement result, final String message) {
                                etSendContent.setText("");
                                AppUtil.toggleSoftInput(MovieDetailActivity.this);

                                ToastManager.showToast("评论发表成功");
                                String replayUserName = AppInfoSPManager.getInstance().getUsername();
                                if (TextUtils.isEmpty(replayUserName)) {
                                    replayUserName = "用户" + AppInfoSPManager.getInstance().getUserId();
                                }
                                // A local comment with id 0 and the current avatar goes to the top
                                // of the list before the views are refreshed.
                                comments.add(0, new VideoDetailComment(0L, AppInfoSPManager.getInstance().getUserId(), replayUserName, AppInfoSPManager.getInstance().getUserAvator(), "刚刚", content));
                                refreshCommentViews();
                            }

                            @Override
                            protected void onException(final Throwable e) {
                                etSendContent.setText("");
                                AppUtil.toggleSoftInput(MovieDetailActivity.this);
                                ToastManager.showToast("评论发表失败");
                            }
                        })

                ;
            }
        } else {
            ToastManager.showToast("请输入评论内容");
        }
    }

    /**
     * Opens the source picker with the detail's sources. The episodeAdapter check keeps it closed
     * until episodes have loaded.
     */
    @OnClick(2131232196)
    public void onClickSwitchSource() {
        if (episodeAdapter == null) {
            return;
        }
        SelectVideoSourceFragment sourceFragment = SelectVideoSourceFragment.newInstance(playIndex, (ArrayList<VideoDetailSource>) videoDetail.getSources());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(sourceFragment, "SelectVideoSourceFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens the invite screen for logged-in users and login otherwise.
     */
    @OnClick(2131232160)
    public void onClickPlayVideoInvite() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startInvite(MovieDetailActivity.this);
        } else {
            IntentManager.startLogin(MovieDetailActivity.this);
        }
    }

    /**
     * Starts the reward video that lifts the play gate.
     */
    @OnClick(2131232159)
    public void onClickPlayVideoAd() {
        playRewardVideoAd();
    }

    /**
     * Closes the pause ad: hides its label and container, then destroys the ad.
     */
    @OnClick(2131232083)
    public void onClickCloseTiepianAd() {
        if (videoPlayer != null) {
            videoPlayer.tvTiepian.setVisibility(View.GONE);
            if (videoPlayer.layoutTiepianAd != null) {
                videoPlayer.layoutTiepianAd.removeAllViews();
                videoPlayer.layoutTiepianAd.setVisibility(View.GONE);
            }
        }
        AdManager.destroyTiePianFeedAd();

    }

    /**
     * Shows all comments for this video in a sheet. Nothing happens before the detail loads.
     */
    @OnClick(2131232066)
    public void onClickAllComment() {
        if (videoDetail == null) {
            return;
        }
        VideoDetailCommentMoreFragment commentFragment = VideoDetailCommentMoreFragment.newInstance("" + videoDetail.getVideoId());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(commentFragment, "VideoDetailCommentMoreFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens the uploader page once the detail is loaded.
     */
    @OnClick(2131231744)
    public void onClickUserUploadInfo() {
        if (videoDetail != null) {
            IntentManager.startUploaderInfo(this, videoDetail.getUploadUser());
        }
    }

    @Override
    public void onReplyClick(VideoDetailComment comment) {

    }

    /**
     * Puts the input into reply mode for this comment, so the next send replies to it at position
     * pos. The hint shows its author, or "用户" plus the user id when the name is empty.
     */
    @Override
    public void onDeleteComment(VideoDetailComment comment, int pos) {
        replyMode = true;
        replyComment = comment;
        replyPosition = pos;
        String name = comment.getUser_name();
        if (TextUtils.isEmpty(name)) {
            name = "用户" + comment.getUser_id();
        }
        etSendContent.setHint("回复：" + name);
    }

    @Override
    public void onPlayAdFirstBackBtnClick() {

    }

    /**
     * Shown once per activity. Playback is paused first, so the tip covers a stopped player.
     */
    @Override
    public void showLimitTimeTip() {
        if (limitTipShown) {
            return;
        }
        limitTipShown = true;
        Jzvd.goOnPlayOnPause();
        ViewVideoLoginTipBuilder builder = new ViewVideoLoginTipBuilder();
        loginTipFragment = builder.build();
        loginTipFragment.setCancelable(true);
        loginTipFragment.show(MovieDetailActivity.this.getSupportFragmentManager(), "ViewVideoLoginTipFragment");
    }

    /**
     * Player cast button; takes the same permission path as the page's cast button.
     */
    @Override
    public void onScreenTv() {
        MovieDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(MovieDetailActivity.this);
    }

    /**
     * Fullscreen ad click, handled like the page's pre-roll ad click.
     */
    @Override
    public void onFullAdClick() {
        onClickPlayAd();
    }

    /**
     * Finishes when the log is exactly "0-", or when it ends with "1-0-" and has not grown since
     * the previous back event. For "0-1-0-" (length 6), the first back only stores 6 and the page
     * stays; a second back with no screen change in between finishes.
     */
    @Override
    public void onBack() {
        MyLog.log("TEST1----onBack:" + screenChangeLog.toString());
        String screenString = screenChangeLog.toString();
        if (null != screenString) {
            if (TextUtils.equals(screenString, "0-")) {
                finish();
            } else if (screenString.endsWith("1-0-") && lastScreenLength == screenString.length()) {
                finish();
            }
            lastScreenLength = screenString.length();
        }
    }

    @Override
    public void onScreenChangge(int screen) {
        screenChangeLog.append(screen + "-");
    }

    /**
     * Pauses playback, saves the watch position without waiting for the result, and pauses ads.
     * activityVisible turns false first, so the reward fallback no longer acts.
     */
    @Override
    public void onPause() {
        super.onPause();
        activityVisible = false;
        Jzvd.goOnPlayOnPause();

        MyLog.log("TEST","TEST---moviedetial--onPause");
        if (!TextUtils.isEmpty(selectPlayUrl)) {
            saveWatchRecord(null);
        }
        AdManager.pauseAds();
    }

    /**
     * Dismisses the tip popup and unregisters the network receiver. An unregister failure is
     * printed and ignored.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MyLog.log("TEST","TEST---moviedetial--onStop");
        if (tipWindow != null) {
            tipWindow.dismissWindow();
        }
        if (networkReceiverRegistered && networkReceiver != null) {
            try {
                unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes playback and ads. A login tip that is still showing is closed once the user has
     * logged in, for example on return from the login screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        activityVisible = true;
        Jzvd.goOnPlayOnResume();
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            if (loginTipFragment!=null && loginTipFragment.isVisible()) {
                loginTipFragment.dismissAllowingStateLoss();
            }
        }

        AdManager.resumeAds();
    }

    /**
     * Player error callback. Some what/extra codes return at once; for the rest it may retry once
     * with the plain play URL, then reports the error with the current position.
     */
    @Override
    public void onSourceError(int what, int extra) {
        MyLog.log("TEST", "TEST onSourceError:");

        // For these codes (38 or -38 in either argument, or extra -19) nothing is retried or
        // reported.
        if (what == 38
                || extra == -38
                || what == -38
                || extra == 38
                || extra == -19) {
            return;
        }

        // fall back to the plain play url once
        if (!TextUtils.isEmpty( currentPlay.getPlayUrl() )&&!playUrlRetried){
            playUrlRetried = true;
            MyLog.log("TEST", "TEST onSourceError start playurl:" + currentPlay.getPlayUrl());
            // The retry keeps the current screen mode through getScreenType and starts playback by
            // clicking the start button.
            videoPlayer.setUp(currentPlay.getPlayUrl(), movieTitle + " " + currentPlay.getEpisodeName(), getScreenType());
            videoPlayer.startButton.performClick();
        }


        // The user id is sent only when logged in. The position falls back to "0" when the player
        // has no media interface or reading it throws.
        String userId = "";
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            userId = AppInfoSPManager.getInstance().getUserId();
        }
        String position = "0";
        try {
            if (videoPlayer!=null && videoPlayer.mediaInterface!=null) {
                position = String.valueOf(videoPlayer.mediaInterface.getCurrentPosition());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports code "002" with the video id, the title plus episode name, and the position. The
        // response is only logged.
        RalviZaApiProvider
                .getInstance()
                .provideApiService()
                .videoError("002", userId, videoId, videoDetail.getTitle() + " " + currentPlay.getEpisodeName(), position)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(final int status, final String message, final JsonElement result) {
                        MyLog.log("TEST----videoError data:" + result);
                    }

                    @Override
                    protected void onSuccess(final JsonElement result, final String message) {
                        MyLog.log("TEST----videoError data:" + result);
                    }

                    @Override
                    protected void onException(final Throwable e) {
                        e.printStackTrace();
                    }
                })

        ;
    }

    /**
     * Player start callback, serialized on the activity. It seeks to a saved resume position if
     * there is one, otherwise past the stored head skip; when offline it only shows a toast.
     */
    @Override
    public void startPlay() {
        synchronized (this) {
            MyLog.log("TEST-----startPlay method lastViewTime:" + lastViewTime);
            // Clearing this re-arms the tail skip for the new playback.
            seekedToLast = false;

            if (AppUtil.isNetworkConnected(this)) {
                if (videoPlayer != null && videoPlayer.mediaInterface != null) {
                    if (lastViewTime > 0) {
                        try {
                            MyLog.log("TEST-----seekToHistory:" + lastViewTime);
                            // The resume seek happens only once; setting -1 keeps later starts
                            // from seeking back.
                            videoPlayer.mediaInterface.seekTo(lastViewTime);
                            lastViewTime = -1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // The head skip is in seconds and is compared with the position in
                            // milliseconds divided by 1000. With head 90 and position 12000 ms, 12
                            // < 90, so it seeks to 90000 ms.
                            MovieSkip movieSkip = MovieSkipService.getInstance().getMovieSkip(String.valueOf(videoDetail.getVideoId()));
                            if (movieSkip != null && movieSkip.getHead() > 0 && videoPlayer.mediaInterface.getCurrentPosition() / 1000 < movieSkip.getHead()) {
                                MyLog.log("TEST-----seekToHeadtail:" + (movieSkip.getHead() * 1000));
                                videoPlayer.mediaInterface.seekTo(movieSkip.getHead() * 1000);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                ToastManager.showToast("网络不好,请稍后再试");

            }
        }

    }

    /**
     * Returns the current player screen with -1 mapped to 0, so the value passed to setUp, and
     * compared with 1 in playPreAd, is never -1.
     */
    private int getScreenType() {
        int screen = videoPlayer.screen;
        if (screen == -1) {
            screen = 0;
        }
        return screen;
    }

    /**
     * Fetches the play info for currentSource at playIndex, copies the sub id and both URLs into
     * the given play, and sets it up in the normal screen; the gate or the pre-roll ad follows.
     * The title uses currentPlay, so callers set currentPlay first.
     */
    private void playDetailPlay(VideoDetailPlay videoDetailPlay) {
        requestPlayInfo(new GetPlayInfoCallback() {
            @Override
            public void onPlayInfoLoaded(VideoPlay videoPlay) {
                isPlayAd = false;

                videoDetailPlay.setSubId(videoPlay.getSub_id());
                videoDetailPlay.setVip_plays(videoPlay.getVip_plays());
                videoDetailPlay.setPlayUrl(videoPlay.getPlayUrl());

                // selectPlayUrl now holds the fetched vip URL, which saveWatchRecord stores.
                selectPlayUrl = videoDetailPlay.getVip_plays();


                videoPlayer.startProgressTimer();


                // The normal screen is used whatever the current mode, so a source switch made in
                // fullscreen is set up in the normal screen.
                videoPlayer.setUp(videoDetailPlay.getVip_plays(), movieTitle + " " + currentPlay.getEpisodeName(), Jzvd.SCREEN_NORMAL);
                setPlayInfo(videoDetailPlay.getVip_plays(), movieTitle);
                videoPlayer.titleTextView.setVisibility(View.GONE);
                // When the gate is needed, the page's reward layout is shown and nothing plays.
                // Without a gate, playPreAd leads to playback.
                if (needPlayAd()) {
                    layoutPlayVideoFirst.setVisibility(View.VISIBLE);
                }else{
                    playPreAd();
                }
            }
        });
    }

    /**
     * Same setup as playDetailPlay, but the URLs are already on the play, so no request is made.
     */
    private void playSelectedPlay(VideoDetailPlay videoDetailPlay) {
        isPlayAd = false;
        selectPlayUrl = videoDetailPlay.getVip_plays();


        videoPlayer.startProgressTimer();


        videoPlayer.setUp(videoDetailPlay.getVip_plays(), movieTitle + " " + currentPlay.getEpisodeName(), Jzvd.SCREEN_NORMAL);
        setPlayInfo(videoDetailPlay.getVip_plays(), movieTitle);
        videoPlayer.titleTextView.setVisibility(View.GONE);
        if (needPlayAd()) {
            layoutPlayVideoFirst.setVisibility(View.VISIBLE);
        } else {
            playPreAd();
        }
    }

    /**
     * Decides whether a reward video must be watched first. Lifetime VIPs, monthly VIPs with days
     * left, and a config moviePlay of 1 skip it. Otherwise the vodStep switch picks either a time
     * rule or a per-channel count rule.
     */
    private boolean needPlayAd() {


        int isLifeVip = AppInfoSPManager.getInstance().getIsLifeVip() == 1 ? 1 : 0;
        int isMonthVip = AppInfoSPManager.getInstance().getVip() == 1 ? 1 : 0;

        // For example, a monthly VIP (vip 1) with vipDay 0 falls through to the rules below.
        if (isLifeVip != 0 || (isLifeVip == 0 && isMonthVip != 0 && AppInfoSPManager.getInstance().getVipDay() > 0)) {
            return false;
        }

        if (App.getInstance().getAppConf().getMoviePlay() == 1) {
            return false;
        }

        if (AppInfoSPManager.getInstance().getVodStepSwitch() == 1) {
            // Time rule: needed if no reward time was ever stored (0), or if the whole minutes
            // since the last reward reach vodStep. With the last reward 35 minutes ago and vodStep
            // 30, 35 >= 30 returns true; at 29 minutes it falls to false.
            if (AppInfoSPManager.getInstance().getLastViewRewardAd() == 0 ||
                    (System.currentTimeMillis() - AppInfoSPManager.getInstance().getLastViewRewardAd()) / 1000 / 60 >= AppInfoSPManager.getInstance().getVodStep()) {
                return true;
            }
        } else {
            // Count rule: needed when the channel has no stored count (-1) or its count reaches
            // the channel's ad_free_num. With ad_free_num 3, counts 0 to 2 play freely and 3 shows
            // the gate. onProgress raises the count and a reward resets it to 0.
            if (AppInfoSPManager.getInstance().getViewCount(videoDetail.getCid()) == -1 ||
                    AppInfoSPManager.getInstance().getViewCount(videoDetail.getCid()) >= MovieChannelManager.INSTANCE.getChannel(videoDetail.getCid()).getAd_free_num()
            ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Plays a reward video before the episode. The progress dialog times out at 10 seconds,
     * matching the fallback below. onAdClicked stores the reward time and resets the channel
     * count. onAdShown hands completion to the TestEvent handler. onAdClosed lifts the gate
     * and goes on to the pre-roll ad without recording a reward. Both cancel the fallback.
     * onAdFailed only closes the dialog, so the gate stays up until the fallback.
     */
    public void playRewardVideoAd() {
        showProgressDialogWithMessage(10000, "正在加载广告");

        AdRewardVideoUtil.startPlayRewardVideo(MovieDetailActivity.this, new AdShowCallback() {
            @Override
            public void onAdClosed() {
                MyLog.log("TEST", "TEST----playRewardVideoAd onSjmAdError");
                dismissProgressDialog();
                // removeCallbacksAndMessages(null) clears everything queued on mainHandler, not
                // just the fallback.
                if (null != mainHandler) {
                    mainHandler.removeCallbacksAndMessages(null);
                }
                try {
                    // The toast is skipped once the activity is finishing or destroyed.
                    if (!isFinishing() && !isDestroyed()) {
                        ToastManager.showToast("广告播放出错，本次可以正常观影");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                layoutPlayVideoFirst.setVisibility(View.GONE);
                // The fullscreen gate is only hidden while the player is actually in fullscreen.
                if (videoPlayer != null && videoPlayer.layoutFullPlayVideoFirst != null && videoPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {
                    videoPlayer.layoutFullPlayVideoFirst.setVisibility(View.GONE);
                }
                playPreAd();
            }

            @Override
            public void onAdFailed() {
                MyLog.log("TEST", "TEST----playRewardVideoAd onSjmAdShow");
                dismissProgressDialog();
            }

            @Override
            public void onAdClicked() {
                MyLog.log("TEST", "TEST----playRewardVideoAd onSjmAdVideoComplete");
                dismissProgressDialog();
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        ToastManager.showToast("广告播放完毕，您可以正常观影了");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppInfoSPManager.getInstance().setLastViewRewardAd(System.currentTimeMillis());
                AppInfoSPManager.getInstance().setViewCount(videoDetail.getCid(), 0);
            }

            @Override
            public void onAdShown() {
                dismissProgressDialog();
                if (null != mainHandler) {
                    mainHandler.removeCallbacksAndMessages(null);
                }
                EventBus.getDefault().post(new TestEvent());
            }

            @Override
            public void callback() {

            }
        });

        // onCreate already creates the handler; this only covers the case where it is missing.
        if (mainHandler == null) {
            mainHandler = new Handler(getMainLooper());
        }

        // if the ad never reports back, let the user watch anyway
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                MyLog.log("TEST", "TEST----isActivityVisible:" + activityVisible);

                // While the ad's own screen is in front, this activity is paused, so a slow ad is
                // left alone. Only a visible page is released from the gate.
                if (activityVisible) {
                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            ToastManager.showToast("广告播放可能出现异常，本次可以正常观影");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MyLog.log("TEST", "TEST----isActivityVisible");
                    layoutPlayVideoFirst.setVisibility(View.GONE);
                    if (videoPlayer != null && videoPlayer.layoutFullPlayVideoFirst != null && videoPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {

                        videoPlayer.layoutFullPlayVideoFirst.setVisibility(View.GONE);
                    }
                    playPreAd();
                }
            }
        }, 10000L);

    }


    /**
     * Keeps the reported position as the resume point only when the player had moved past 0. An
     * error at the very start therefore does not overwrite an older resume point.
     */
    @Override
    public void onChangeUIToError(long lastViewTime0) {
        if (videoPlayer.mediaInterface.getCurrentPosition() > 0) {
            this.lastViewTime = lastViewTime0;
        }
        MyLog.log("TEST---lastViewTime:" + lastViewTime);
    }

    /**
     * Pick from the fullscreen episode list: closes the popup, fetches the play info, sets the
     * episode up in fullscreen, then moves the strip's selection to it.
     */
    @Override
    public void onEpisodeClick(VideoDetailPlay item, int pos) {
        MyLog.log("TEST-----selectPos-onBtnClickFullScreen:" + pos);
        adMinuteCounted = false;
        if (selectPlayWindow != null) {
            selectPlayWindow.dismissWindow();
        }
        isPlayAd = false;

        // playIndex is set before requestPlayInfo, because that request reads currentSource at
        // this index.
        playIndex = pos;
        selectPlayUrl = item.getVip_plays();
        currentPlay = item;
        if (item != null) {
            requestPlayInfo(new GetPlayInfoCallback() {
                @Override
                public void onPlayInfoLoaded(VideoPlay videoPlay) {
                    item.setSubId(videoPlay.getSub_id());
                    item.setVip_plays(videoPlay.getVip_plays());
                    item.setPlayUrl(videoPlay.getPlayUrl());

                    selectPlayUrl = item.getVip_plays();


                    // This path sets up in fullscreen whatever the current mode, since the pick
                    // came from the fullscreen list.
                    videoPlayer.setUp(item.getVip_plays(), videoDetail.getTitle() + " " + item.getEpisodeName(), Jzvd.SCREEN_FULLSCREEN);
                    setPlayInfo(item.getVip_plays(), videoDetail.getTitle() + " " + item.getEpisodeName());
                    videoPlayer.titleTextView.setVisibility(View.GONE);

                    updateEpisodeAdapter(item, pos);
                    if (needPlayAd()) {
                        // The player's gate layout is shown only in fullscreen. When a gate is
                        // needed outside fullscreen, this path shows no layout.
                        if (videoPlayer != null && videoPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {
                            videoPlayer.layoutFullPlayVideoFirst.setVisibility(View.VISIBLE);
                        }

                    } else {
                        playPreAd();
                    }
                }
            });

        }
    }

    /**
     * Marks the play in the strip adapter and scrolls the strip to it; skipped before the strip
     * exists.
     */
    private void updateEpisodeAdapter(VideoDetailPlay videoDetailPlay, final int pos) {
        if (episodeAdapter != null) {
            episodeAdapter.selectPlay(videoDetailPlay);
            recyclerViewJi.scrollToPosition(pos);
        }
    }

    /**
     * Pick from the episode strip, also used by onNextMovie. It stores the index, URL, source and
     * current play, then fetches the play info and sets the episode up in the current screen mode.
     */
    @Override
    public void onButtonClick(VideoDetailPlay item, int pos) {
        MyLog.log("TEST---onBtnClick --pos:" + pos);
        MyLog.log("TEST---onBtnClick --select item:" + JSON.toJSONString(item));
        adMinuteCounted = false;
        isPlayAd = false;

        playIndex = pos;
        selectPlayUrl = item.getVip_plays();
        // playSource and videoSource follow the picked play here, unlike the fullscreen and event
        // paths.
        playSource = item.getSource();
        currentPlay = item;
        videoSource = item.getSource();
        final VideoDetailPlay videoDetailPlay = item;
        requestPlayInfo(new GetPlayInfoCallback() {
            @Override
            public void onPlayInfoLoaded(VideoPlay videoPlay) {
                isPlayAd = false;
                videoDetailPlay.setSubId(videoPlay.getSub_id());
                videoDetailPlay.setVip_plays(videoPlay.getVip_plays());
                videoDetailPlay.setPlayUrl(videoPlay.getPlayUrl());
                selectPlayUrl = videoDetailPlay.getVip_plays();


                videoPlayer.startProgressTimer();

                MyLog.log("TEST","TEST-----item.getVip_plays():"+videoDetailPlay.getVip_plays());
                MyLog.log("TEST","TEST-----selectPlayUrl:"+selectPlayUrl);
                MyLog.log("TEST","TEST-----title:"+movieTitle + " " + videoDetailPlay.getEpisodeName());
                videoPlayer.setUp(videoDetailPlay.getVip_plays(), movieTitle + " " + videoDetailPlay.getEpisodeName(), getScreenType());
                setPlayInfo(videoDetailPlay.getVip_plays(), movieTitle + " " + videoDetailPlay.getEpisodeName());
                // When the gate is needed, the page layout is shown, plus the player's layout in
                // fullscreen. Otherwise this path clicks the start button directly and does not go
                // through playPreAd.
                if (needPlayAd()) {
                    layoutPlayVideoFirst.setVisibility(View.VISIBLE);
                    MyLog.log("TEST","TEST----next need play ad checkNeedPlayAd");
                    if (videoPlayer != null && videoPlayer.layoutFullPlayVideoFirst != null && videoPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {

                        videoPlayer.layoutFullPlayVideoFirst.setVisibility(View.VISIBLE);
                    }
                }else{
                    videoPlayer.startButton.performClick();
                }
            }
        });
    }

    /**
     * Pick from the portrait episode list; playDetailPlay handles it once the shared fields are
     * set.
     */
    @Override
    public void onBtnClick(int pos, VideoDetailPlay item) {
        MyLog.log("TEST-----selectPos-0:" + pos);
        adMinuteCounted = false;
        playIndex = pos;
        selectPlayUrl = item.getVip_plays();
        playSource = item.getSource();
        currentPlay = item;
        playDetailPlay(item);
    }

    /**
     * Moves to the next episode when one exists. With 10 episodes at index 8 it plays index 9; at
     * index 9 nothing happens.
     */
    @Override
    public void onNextMovie() {
        MyLog.log("TEST", "TEST----onNextMovie");
        if (episodeAdapter != null && playIndex < playList.size() - 1) {
            // playIndex is advanced before onButtonClick, which then reads it for the request.
            int next = ++playIndex;
            selectPlayUrl = playList.get(next).getVip_plays();
            playSource = playList.get(playIndex).getSource();
            currentPlay = playList.get(playIndex);
            if (playIndex >= playList.size()) {
                ToastManager.showToast("没有下一集了");
                return;
            }
            onButtonClick(playList.get(playIndex), playIndex);
            episodeAdapter.selectEpisode(playIndex);
        }
    }

    /**
     * Runs before an episode starts. Type 10 marks the ad as played and calls hidePlayAd. Type 1
     * with an image URL shows the image with a five-second countdown and starts playback when the
     * countdown ends. Anything else starts playback at once.
     */
    private void playPreAd() {
        MyLog.log("TEST---startPlayAdVideo isPlayAd:" + isPlayAd + ";playAd:" + playAd);
        if (playAd != null && playAd.getType() == 10) {
            MyLog.log("TEST-----111");
            isPlayAd = true;
            hidePlayAd();
        } else if (!isPlayAd && playAd != null && playAd.getType() == 1 && !TextUtils.isEmpty(playAd.getAdImgUrl())) {
            MyLog.log("TEST-----222");
            isPlayAd = true;
            // When the screen type is 1, the image goes into the player's own overlay
            // (layoutFullAd); otherwise it goes into the page's layoutPlayAd.
            if (getScreenType() == 1) {
                if (videoPlayer.layoutFullAd != null && videoPlayer.ivPlayAdFull != null) {
                    videoPlayer.layoutFullAd.setVisibility(View.VISIBLE);
                    Glide.with(this).load(playAd.getAdImgUrl()).into(videoPlayer.ivPlayAdFull);
                }
            } else {
                layoutPlayAd.setVisibility(View.VISIBLE);
                // URLs ending in "gif" are downloaded to a file and shown by URI in the GIF view;
                // other images load straight into ivAdPlay.
                if (playAd.getAdImgUrl().endsWith("gif")) {
                    ivGifAdPlay.setVisibility(View.VISIBLE);
                    ivAdPlay.setVisibility(View.GONE);
                    Glide.with(this).load(playAd.getAdImgUrl()).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            ivGifAdPlay.setImageURI(Uri.fromFile(resource));
                        }
                    });
                } else {
                    ivGifAdPlay.setVisibility(View.GONE);
                    ivAdPlay.setVisibility(View.VISIBLE);
                    Glide.with(this).load(playAd.getAdImgUrl()).into(ivAdPlay);
                }
            }
            MyLog.log("TEST-----333");
            // Resets the counter and label to 5 s, so a new countdown never starts from a previous
            // one's value.
            adCountdown = 5;
            if (getScreenType() == 1) {
                videoPlayer.tvJumpFull.setText("5 s");
            } else {
                tvJump.setText("5 s");
            }
            // The old timer is cancelled and replaced, because a cancelled Timer cannot schedule
            // new tasks.
            adCountdownTimer.cancel();
            adCountdownTimer = new Timer(true);
            // The first tick comes after 1000 ms, then one every 1000 ms, so the label reads 4 s,
            // 3 s, 2 s, 1 s, 0 s. At 0 the timer stops, the overlay hides and playback starts
            // about 5 seconds after the ad appeared.
            adCountdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ticks run on the timer's thread, so the view work is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyLog.log("TEST---666");
                            adCountdown--;
                            if (adCountdown <= 0) {
                                adCountdown = 0;
                            }
                            // The screen type is read on each tick, so the label that gets updated
                            // is the one for the current screen.
                            if (getScreenType() == 1) {
                                videoPlayer.tvJumpFull.setText(adCountdown + " s");
                            } else {
                                tvJump.setText(adCountdown + " s");
                            }
                            if (adCountdown <= 0) {
                                MyLog.log("TEST---666 cancel");
                                adCountdownTimer.cancel();
                                if (getScreenType() == 1) {

                                    MyLog.log("TEST---55555559999:" + videoPlayer.layoutFullAd);
                                    if (videoPlayer.layoutFullAd != null) {
                                        videoPlayer.layoutFullAd.setVisibility(View.GONE);
                                    }
                                } else {
                                    layoutPlayAd.setVisibility(View.GONE);
                                }

                                videoPlayer.startButton.performClick();
                            }
                        }
                    });
                }
            }, 1000, 1000);
        } else {
            MyLog.log("TEST-----000");
            layoutPlayAd.setVisibility(View.GONE);

            videoPlayer.startButton.performClick();
        }
    }

    private void hidePlayAd() {
    }

    /**
     * Seek-finished callback from the player. The first call after firstSeekDone was cleared is
     * swallowed; later calls run startPlay to apply the resume position or the head skip.
     */
    @Override
    public void onAfterPlaySeekToPos() {

        if (!firstSeekDone) {
            firstSeekDone = true;
            return;
        }
        MyLog.log("TEST","TEST----onAfterPlaySeekToPos");
        startPlay();
    }

    /**
     * Shows the pause ad in the player's container only when the config switch is 1. Request and
     * load both reveal the container and label; release empties and hides them.
     */
    @Override
    public void onPauseBtnClick() {
        MyLog.log("TEST","TEST--btn---MovieDetail----onPauseBtnClick");
        if (App.getInstance().getAppConf().getPayStopPatchAdSwitch() != 1) {
            return;
        }
        AdManager.showTiePianVideoAd(this, videoPlayer.layoutTiepianAd, videoPlayer.screen, new AbstarctAdResultCallback() {
            @Override
            public void onAdRequest() {
                super.onAdRequest();
                try {
                    videoPlayer.layoutTiepianAd.setVisibility(View.VISIBLE);
                    videoPlayer.tvTiepian.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    videoPlayer.layoutTiepianAd.setVisibility(View.VISIBLE);
                    videoPlayer.tvTiepian.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdRelease() {
                try {

                    videoPlayer.tvTiepian.setVisibility(View.GONE);
                    videoPlayer.layoutTiepianAd.removeAllViews();
                    videoPlayer.layoutTiepianAd.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClick() {

            }
        });
    }

    @Override
    public void onPlayBtnClick() {
        MyLog.log("TEST","TEST--btn---MovieDetail----onPlayBtnClick");

    }

    /**
     * Tail skip, which does nothing when offline. When a positive tail value is at least current
     * and the skip has not yet fired for this playback, it jumps to the next episode once.
     */
    @Override
    public void onPlayProgress(long current, long total) {
        if (!AppUtil.isNetworkConnected(this)){
            return;
        }

        if (movieSkip != null) {
            // A tail of 0 turns the skip off.
            if (movieSkip.getTail() > 0) {
                if (movieSkip.getTail() >= current) {
                    if (!seekedToLast) {
                        if (videoPlayer != null && videoPlayer.mediaInterface != null) {
                            try {
                                seekedToLast = true;
                                MyLog.log("TEST-----seekToLast:" + total);
                                onNextMovie();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts one view for the channel once the watched time reaches the channel's ad_min_minutes;
     * the count feeds the count rule in needPlayAd.
     */
    @Override
    public void onProgress(int progress, long current, long total) {
        // ts is seconds since the resume point when lastViewTime is non-zero, otherwise seconds
        // from the start. After startPlay sets lastViewTime to -1, current - (-1) is one
        // millisecond more than current, so ts is effectively current / 1000.
        long ts = 0;
        if (lastViewTime!=0) {
            ts = (current - lastViewTime) / 1000;
        }else{
            ts = current/1000;
        }
        // Only seconds that are multiples of 10 go on, so the minute check runs on 10-second
        // marks.
        if (ts % 10 != 0){
            return;
        }
        // Minutes wrap at 60: ts 600 gives 10, ts 3600 gives 0 and ts 3900 gives 5.
        int minutes = (int) (((ts / 60) % 60));
        // count one view per episode once enough minutes were watched
        if (!adMinuteCounted && minutes >= MovieChannelManager.INSTANCE.getChannel(videoDetail.getCid()).getAd_min_minutes()) {

            adMinuteCounted = true;

            // A missing count (-1) starts from 0, so the first counted view stores 1.
            int lastViewCount = AppInfoSPManager.getInstance().getViewCount(videoDetail.getCid());
            if (lastViewCount == -1) {
                lastViewCount = 0;
            }
            ++lastViewCount;

            MyLog.log("TEST", "TEST---onProgress-minutes count:" + lastViewCount);
            AppInfoSPManager.getInstance().setViewCount(videoDetail.getCid(), lastViewCount);
        }
    }

    /**
     * Fullscreen episode popup. It is half the screen wide, or the full width when the fullscreen
     * orientation is portrait, and every play is unselected except the one at playIndex.
     */
    @Override
    public void onSelectPlayClick() {
        selectPlayWindow = new MyPopupWindow(this);


        int width = DisplayUtil.getScreenWidth(this) / 2;
        int height = DisplayUtil.getScreenHeight(this);
        if (null != videoPlayer) {

            if (Jzvd.FULLSCREEN_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

                width = DisplayUtil.getScreenWidth(this);
            }

        }

        selectPlayWindow.showWindow(R.layout.window_play_select_video, R.id.layout_root, width, height, 0, new MyPopupWindow.CallbackListener() {
            @Override
            public void callback() {
            }
        }, new AbstractPopupWindow.DismissCallbackListener() {
            @Override
            public void onDismiss() {
            }
        });
        RecyclerView speedRecycler = (RecyclerView) selectPlayWindow.contentView.findViewById(R.id.recycleView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MovieDetailActivity.this, 3);
        // When the first episode name starts with 第 and ends with 集, the grid uses 4 columns
        // instead of 3.
        if (episodeAdapter!=null && episodeAdapter.getVideoPlays()!=null && episodeAdapter.getVideoPlays().size()>0){
            String title = episodeAdapter.getVideoPlays().get(0).getEpisodeName();
            if (!TextUtils.isEmpty(title) && title.startsWith("第") && title.endsWith("集")){
              gridLayoutManager = new GridLayoutManager(MovieDetailActivity.this, 4);
            }
        }
        speedRecycler.setLayoutManager(gridLayoutManager);

        speedRecycler.addItemDecoration(new SpacesItemRightBottomDecoration(DisplayUtil.dpToPx(MovieDetailActivity.this, 10)));
        // This local playList shadows the field of the same name.
        ArrayList<VideoDetailPlay> playList = (ArrayList<VideoDetailPlay>) episodeAdapter.getVideoPlays();

        for (int i = 0; i < playList.size(); i++) {
            playList.get(i).setSelected(0);
        }

        // Assumes playIndex lies inside the list; the selected flag is then set on that one entry.
        playList.get(playIndex).setSelected(1);
        SelectVideoItemAdapterFullScreen adapter = new SelectVideoItemAdapterFullScreen(MovieDetailActivity.this, (ArrayList<VideoDetailPlay>) episodeAdapter.getVideoPlays());
        adapter.setButtonClickListener(this);
        speedRecycler.setAdapter(adapter);
    }

    /**
     * Speed popup that lists five speeds at positions 0 to 4, with pos marked as current. It is a
     * third of the screen wide, or half in portrait fullscreen.
     */
    @Override
    public void onSpeedClick(int pos) {

        speedWindow = new MyPopupWindow(this);


        int width = DisplayUtil.getScreenWidth(this) / 3;
        int height = DisplayUtil.getScreenHeight(this);
        if (null != videoPlayer) {

            if (Jzvd.FULLSCREEN_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

                width = DisplayUtil.getScreenWidth(this)/2;
            }

        }

        speedWindow.showWindow(R.layout.window_play_select_speed, R.id.layout_root, width, height, 0, new MyPopupWindow.CallbackListener() {
            @Override
            public void callback() {
            }
        }, new AbstractPopupWindow.DismissCallbackListener() {
            @Override
            public void onDismiss() {
            }
        });
        RecyclerView speedRecycler = (RecyclerView) speedWindow.contentView.findViewById(R.id.recycleView);
        speedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ArrayList<Speed> speeds = new ArrayList<>();
        speeds.add(new Speed(0, "0.5X"));
        speeds.add(new Speed(1, "正常"));
        speeds.add(new Speed(2, "1.25X"));
        speeds.add(new Speed(3, "1.5X"));
        speeds.add(new Speed(4, "2.0X"));
        SelectSpeedAdapter speedAdapter = new SelectSpeedAdapter(this, speeds, pos);

        speedAdapter.setSpeedClickListener(this);
        speedRecycler.setAdapter(speedAdapter);

    }



    /**
     * Closes the popup and passes the picked position, not a rate, to the player's setSpeed.
     */
    @Override
    public void onSpeedClick2(Speed speed) {
        if (speedWindow != null) {
            speedWindow.dismissWindow();
        }
        if (videoPlayer != null) {
            videoPlayer.setSpeed(speed.getPosition());
        }
    }

    /**
     * Stores what the cast screen sends; openPlayerWithInfo reads playUrl and playTitle.
     */
    private void setPlayInfo(String url, String title) {
        playTitle = title;
        playUrl = url;
    }

    /**
     * Landscape more menu: a favorite toggle, the feedback and skip windows, four scale modes, and
     * volume and brightness sliders.
     */
    @Override
    public void onOperClick(final int pos) {
        MyPopupWindow operWindow = new MyPopupWindow(this);
        int width = DisplayUtil.getScreenWidth(this) / 3;
        int height = DisplayUtil.getScreenHeight(this);
        if (null != videoPlayer) {

            if (Jzvd.FULLSCREEN_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

                width = DisplayUtil.getScreenWidth(this);//按屏幕宽度展示
            }

        }
        operWindow.showWindow(R.layout.window_play_select_oper, R.id.layout_root, width, height, 0, new MyPopupWindow.CallbackListener() {
            @Override
            public void callback() {
            }
        }, new AbstractPopupWindow.DismissCallbackListener() {
            @Override
            public void onDismiss() {
            }
        });

        final TextView tvFavor = (TextView) operWindow.contentView.findViewById(R.id.tv_land_favor);
        // Stored so the favorite callbacks update this icon while the menu is open.
        landFavorView = tvFavor;
        if (favorite){
            tvFavor.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable( R.drawable.ic_video_land_collection_select ),null,null);
        }else {
            tvFavor.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable( R.drawable.ic_video_land_collection ),null,null);
        }
        landFavorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favorite){
                    cancelFavorite();
                }else {
                    addFavorite();
                }
            }
        });

        ((TextView) operWindow.contentView.findViewById(R.id.tv_land_feedback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedbackWindow();
                operWindow.dismissWindow();
            }
        });

        ((TextView) operWindow.contentView.findViewById(R.id.tv_skip_headtail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkipSettingWindow();
                operWindow.dismissWindow();
            }
        });

        final TextView tvLandScaleDefault = (TextView) operWindow.contentView.findViewById(R.id.tv_land_scale_default);
        // Default is highlighted on every opening, whatever scale was chosen last.
        tvLandScaleDefault.setTextColor(getResources().getColor(R.color.color_3784DD));
        final TextView tvLandScaleFill = (TextView) operWindow.contentView.findViewById(R.id.tv_land_scale_fill);
        final TextView tvLandScale169 = (TextView) operWindow.contentView.findViewById(R.id.tv_land_scale_169);
        final TextView tvLandScale43 = (TextView) operWindow.contentView.findViewById(R.id.tv_land_scale_43);
        JZTextureView textureView = videoPlayer.textureView;
        // The texture's current video size is captured when the menu opens; Default passes it back
        // to restore the original aspect.
        final int height0 = textureView.currentVideoHeight;
        final int width0 = textureView.currentVideoWidth;


        tvLandScaleDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLandScaleDefault.setTextColor(getResources().getColor(R.color.color_3784DD));
                tvLandScaleFill.setTextColor(getResources().getColor(R.color.white));
                tvLandScale169.setTextColor(getResources().getColor(R.color.white));
                tvLandScale43.setTextColor(getResources().getColor(R.color.white));
                videoPlayer.onVideoSizeChanged(width0, height0);
            }
        });

        tvLandScaleFill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLandScaleDefault.setTextColor(getResources().getColor(R.color.white));
                tvLandScaleFill.setTextColor(getResources().getColor(R.color.color_3784DD));
                tvLandScale169.setTextColor(getResources().getColor(R.color.white));
                tvLandScale43.setTextColor(getResources().getColor(R.color.white));

                // Fill reports the screen size as the video size.
                videoPlayer.onVideoSizeChanged(DisplayUtil.getScreenWidth(MovieDetailActivity.this), DisplayUtil.getScreenHeight(MovieDetailActivity.this));
            }
        });
        tvLandScale169.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLandScaleDefault.setTextColor(getResources().getColor(R.color.white));
                tvLandScaleFill.setTextColor(getResources().getColor(R.color.white));
                tvLandScale169.setTextColor(getResources().getColor(R.color.color_3784DD));
                tvLandScale43.setTextColor(getResources().getColor(R.color.white));
                // The fixed sizes carry the ratios of their labels: 1920/1080 is 16:9 and 1200/900
                // is 4:3.
                videoPlayer.onVideoSizeChanged(1920, 1080);
            }
        });

        tvLandScale43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLandScaleDefault.setTextColor(getResources().getColor(R.color.white));
                tvLandScaleFill.setTextColor(getResources().getColor(R.color.white));
                tvLandScale169.setTextColor(getResources().getColor(R.color.white));
                tvLandScale43.setTextColor(getResources().getColor(R.color.color_3784DD));
                videoPlayer.onVideoSizeChanged(1200, 900);
            }
        });

        SeekBar seekbarVolume = (SeekBar) operWindow.contentView.findViewById(R.id.seekbar_volum);
        SeekBar seekbarBrightness = (SeekBar) operWindow.contentView.findViewById(R.id.seekbar_brightness);

        // Maximums and starting values come from SystemUtil before the listeners are attached, so
        // opening the menu writes nothing back.
        seekbarVolume.setMax(SystemUtil.getMaxVolume(this));
        seekbarBrightness.setMax(SystemUtil.getMaxBrightness(this));

        seekbarVolume.setProgress(SystemUtil.getCurrentVolume(this));
        seekbarBrightness.setProgress(SystemUtil.getCurrentBrightness(this));

        seekbarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is applied at once, whether it comes from a drag or not.
                SystemUtil.setVolume(MovieDetailActivity.this, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SystemUtil.setBrightness(MovieDetailActivity.this, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Head/tail skip window. The seek bars start from the stored values, edits go to
     * headSkipSeconds and tailSkipSeconds, and OK saves them for this video and user.
     */
    private void showSkipSettingWindow() {
        final MyPopupWindow operWindow = new MyPopupWindow(this);
        int width = DisplayUtil.getScreenWidth(this) / 3;
        int height = DisplayUtil.getScreenHeight(this);
        if (null != videoPlayer) {

            if (Jzvd.FULLSCREEN_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                width = DisplayUtil.getScreenWidth(this);
            }

        }
        operWindow.showWindow(R.layout.window_play_skip_setting, R.id.layout_root, width, height, 0, new MyPopupWindow.CallbackListener() {
            @Override
            public void callback() {
            }
        }, new AbstractPopupWindow.DismissCallbackListener() {
            @Override
            public void onDismiss() {
            }
        });


        final TextView tvHeadSeconds = (TextView) operWindow.contentView.findViewById(R.id.tv_data_head);
        final TextView tvTailSeconds = (TextView) operWindow.contentView.findViewById(R.id.tv_data_tail);
        SeekBar seekBarHead = (SeekBar) operWindow.contentView.findViewById(R.id.seekbar_skip_head);
        SeekBar seekBarTail = (SeekBar) operWindow.contentView.findViewById(R.id.seekbar_skip_tail);
        // With nothing stored, the bars keep their layout defaults, while the fields keep any
        // values a previous opening left.
        if (null!=movieSkip) {
            seekBarHead.setProgress(movieSkip.getHead());
            seekBarTail.setProgress( movieSkip.getTail() );
            tvHeadSeconds.setText("跳过片头 " + movieSkip.getHead() + "s");
            tvTailSeconds.setText("跳过片尾 " +movieSkip.getTail() + "s");
            headSkipSeconds = movieSkip.getHead();
            tailSkipSeconds = movieSkip.getTail();
        }

        seekBarHead.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                headSkipSeconds = progress;
                tvHeadSeconds.setText("跳过片头 " + progress + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarTail.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tailSkipSeconds = progress;
                tvTailSeconds.setText("跳过片尾 " + progress + "s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        final TextView tvCancel = (TextView)operWindow.contentView.findViewById(R.id.tv_cancel);
        final TextView tvOk = (TextView)operWindow.contentView.findViewById(R.id.tv_ok);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operWindow.dismissWindow();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new record replaces the stored one through saveMovieSkip and the movieSkip
                // field, so onPlayProgress uses the new tail at once; startPlay reads the service
                // instead.
                MovieSkip skip = new MovieSkip();
                skip.setVideoId(""+videoDetail.getVideoId());
                skip.setVideoName(videoDetail.getTitle());
                skip.setUserId(AppInfoSPManager.getInstance().getUserId());
                skip.setHead( headSkipSeconds );
                skip.setTail( tailSkipSeconds );
                MovieSkipService.getInstance().saveMovieSkip(skip);
                movieSkip = skip;



                // The toast and the close wait 300 ms on a new main-thread handler.
                Handler handler = new Handler(getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToast("片头片尾设置成功");
                        operWindow.dismissWindow();
                    }
                },300);

            }
        });

    }

    /**
     * Full-screen feedback form. Tapping the background closes it; one of six reasons must be
     * picked and the remark must be non-empty before reportMovie is sent.
     */
    private void showFeedbackWindow() {
        final MyPopupWindow operWindow = new MyPopupWindow(this);
        int width = DisplayUtil.getScreenWidth(this);
        int height = DisplayUtil.getScreenHeight(this);
        operWindow.showWindow(R.layout.window_land_feedback, R.id.layout_root, width, height, 0, new MyPopupWindow.CallbackListener() {
            @Override
            public void callback() {
            }
        }, new AbstractPopupWindow.DismissCallbackListener() {
            @Override
            public void onDismiss() {
            }
        });

        operWindow.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             operWindow.dismissWindow();
            }
        });

        RecyclerView rvItems = (RecyclerView) operWindow.contentView.findViewById(R.id.rv_items);

        final List<MovieFeedback> items = new ArrayList<>();
        items.add(new MovieFeedback("播放卡顿"));
        items.add(new MovieFeedback("片源错误"));
        items.add(new MovieFeedback("弹幕无法显示"));
        items.add(new MovieFeedback("字幕有问题"));
        items.add(new MovieFeedback("音画不同步"));
        items.add(new MovieFeedback("反动涉政"));

        rvItems.setLayoutManager(new GridLayoutManager(this, 3));
        rvItems.setAdapter(new MovieFeedbackAdapter(this, items));

        final EditText etContent = (EditText) operWindow.contentView.findViewById(R.id.et_content);
        // The remark starts as the title plus episode name, so it is non-empty unless the user
        // clears it.
        etContent.setText(videoDetail.getTitle()+" "+currentPlay.getEpisodeName());
        Button buttonSubmit = (Button) operWindow.contentView.findViewById(R.id.btn_submit);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = null;
                // The loop does not stop at the first hit, so when several items are selected the
                // last one in list order is sent.
                for (MovieFeedback item0 : items) {
                    if (item0.isSelect()) {
                        reason = item0.getContent();
                    }
                }

                if (TextUtils.isEmpty(reason)) {
                    ToastManager.showToast("请选择问题");
                    return;
                }

                String remark = etContent.getText().toString();

                if (TextUtils.isEmpty(remark)) {
                    ToastManager.showToast("请输入内容");
                    return;
                }

                // The progress dialog closes in every callback. The form stays open on failure so
                // the user can resend.
                showProgressDialog();
                RalviZaApiProvider
                        .getInstance()
                        .provideApiService()
                        .reportMovie("" + videoDetail.getVideoId(), AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), reason, remark)
                        .compose(RxUtil.applySchedulers())
                        .subscribe(new ApiResultCallBack<JsonElement>() {
                            @Override
                            protected void onFail(final int status, final String message, final JsonElement result) {
                                dismissProgressDialog();
                                ToastManager.showToast(message);
                            }

                            @Override
                            protected void onSuccess(final JsonElement result, final String message) {
                                ToastManager.showToast("反馈成功");

                                dismissProgressDialog();
                                operWindow.dismissWindow();
                            }

                            @Override
                            protected void onException(final Throwable e) {
                                dismissProgressDialog();
                                ToastManager.showToast(e.getMessage());
                            }
                        })

                ;

            }
        });

    }

    /**
     * Loads page 1 with up to 50 comments. On success the list is replaced and rebuilt with a
     * fresh adapter; on failure the count becomes 1 and only an existing adapter is refreshed. In
     * either case an empty list gets a single placeholder notice comment.
     */
    private void loadComments() {
        // Nested scrolling is off, so the list scrolls with the outer NestedScrollView.
        recyclerViewComment.setNestedScrollingEnabled(false);
        String userId = AppInfoSPManager.getInstance().getUserId();
        RalviZaApiProvider
                .getInstance()
                .provideApiService()
                .movieCommentList(String.valueOf(videoDetail.getVideoId()), userId, AppUtil.getAndroidIdOrEmpty(), "1", "50")
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<CommentListResult>() {
                    @Override
                    protected void onFail(final int status, final String message, final CommentListResult result) {
                        commentCount = 1;
                        // The placeholder is added only when nothing is loaded, so earlier
                        // comments stay if a reload fails.
                        if (comments == null || comments.size() == 0) {
                            comments.add(new VideoDetailComment(0L, "0", "官方回复", "", "刚刚", "如遇任何APP使用异常，如无法播放、剧集错乱等，请访问\r\nhttps://www.video-site.example/index.html 下载最新版本。\r\n如浏览器禁止访问，请更换其他浏览器试试。\r\n删除重写安装可解决大部分问题。"));
                        }
                        if (commentAdapter != null) {
                            commentAdapter.setComments(comments);
                        }
                    }

                    @Override
                    protected void onSuccess(final CommentListResult result, final String message) {
                        commentCount = result.getTotalCount();
                        // The server list replaces the local one, including any comment inserted
                        // locally.
                        comments = result.getItems();
                        if (comments == null) {
                            comments = new ArrayList<>();
                        }
                        if (comments.size() == 0) {
                            comments.add(new VideoDetailComment(0L, "0", "官方回复", "", "刚刚", "如遇任何APP使用异常，如无法播放、剧集错乱等，请访问\r\nhttps://www.video-site.example/index.html 下载最新版本。\r\n如浏览器禁止访问，请更换其他浏览器试试。\r\n删除重写安装可解决大部分问题。"));
                        }
                        initCommentList();
                    }

                    @Override
                    protected void onException(final Throwable e) {
                        commentCount = 1;

                        if (comments == null || comments.size() == 0) {
                            comments.add(new VideoDetailComment(0L, "0", "官方回复", "", "刚刚", "如遇任何APP使用异常，如无法播放、剧集错乱等，请访问\r\nhttps://www.video-site.example/index.html 下载最新版本。\r\n如浏览器禁止访问，请更换其他浏览器试试。\r\n删除重写安装可解决大部分问题。"));
                        }
                        if (commentAdapter != null) {
                            commentAdapter.setComments(comments);
                        }
                    }
                })

        ;
    }

    /**
     * Stores the watch record on an io thread and reports on the main thread. Nothing happens when
     * no episode URL has been chosen.
     */
    private void saveWatchRecord(final SaveMovieCallback saveCallback) {
        if (TextUtils.isEmpty(selectPlayUrl)){
            return;
        }
        Observable.create(new Observable.OnSubscribe<VideoRecord>() {
            @Override
            public void call(Subscriber<? super VideoRecord> subscriber) {
                // The record holds the id, title, image, time, user, episode index, URL and source
                // type, plus position and duration when the player has a media interface.
                VideoRecord dbmovie = new VideoRecord();
                dbmovie.setVideoId(videoId);
                dbmovie.setTitle(videoDetail.getTitle());
                dbmovie.setImgUrl(videoDetail.getImgUrl());
                dbmovie.setViewTime(DateUtil.formatDateTime(new Date()));
                dbmovie.setUserId(AppInfoSPManager.getInstance().getUserId());
                dbmovie.setLastViewJi(playIndex);
                MyLog.log("TEST---ji:" + playIndex);
                dbmovie.setLastPlayUrl(selectPlayUrl);
                dbmovie.setLastSourceType(sourceType);

                if (videoPlayer != null && videoPlayer.mediaInterface != null) {

                    if (videoPlayer != null && videoPlayer.mediaInterface != null) {
                        MyLog.log("TEST--currentposion:" + videoPlayer.mediaInterface.getCurrentPosition());
                        MyLog.log("TEST--currentposion:" + JZUtils.stringForTime(videoPlayer.mediaInterface.getCurrentPosition()));
                        // Also updates lastViewTime, so the page resumes from here if it starts
                        // the same episode again.
                        lastViewTime = videoPlayer.mediaInterface.getCurrentPosition();
                        dbmovie.setLastViewTime( videoPlayer.mediaInterface.getCurrentPosition() );
                        dbmovie.setTotalTime(videoPlayer.mediaInterface.getDuration());

                        MyLog.log("TEST---dbmovie.setLastViewTime:"+dbmovie.getLastViewTime());
                    }
                }

                VideoService.getInstance().saveMovie(dbmovie);
                // Only onNext is emitted, so callers hear onSaved, or onSaveError if this block
                // throws; onCompleted is not reached.
                subscriber.onNext(dbmovie);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<VideoRecord>() {
            @Override
            public void onCompleted() {
                if (saveCallback != null) {
                    saveCallback.onCompleted();
                }

            }

            @Override
            public void onError(Throwable e) {
                if (saveCallback != null) {
                    saveCallback.onSaveError();
                }
            }

            @Override
            public void onNext(VideoRecord dbmovie) {
                if (saveCallback != null) {
                    saveCallback.onSaved(dbmovie);
                }
            }
        });

    }

    /**
     * Builds the comment list with a new layout manager and adapter, or shows the empty text
     * instead. With commentCount 12 the headers read "12条评论" and "(12)".
     */
    private void initCommentList() {
        if (comments != null && comments.size() > 0) {
            layoutComment.setVisibility(View.VISIBLE);
            recyclerViewComment.setVisibility(View.VISIBLE);
            tvNoComment.setVisibility(View.GONE);
            tvComment.setText(commentCount + "条评论");
            tvCommentCount.setText("(" + commentCount + ")");
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mLayoutManager.setSmoothScrollbarEnabled(true);
            mLayoutManager.setAutoMeasureEnabled(true);
            recyclerViewComment.setLayoutManager(mLayoutManager);
            commentAdapter = new VideoDetailCommentAdapter(MovieDetailActivity.this, comments);
            commentAdapter.setVideoId("" + videoDetail.getVideoId());
            commentAdapter.setOnContentClickListener(this);
            recyclerViewComment.setAdapter(commentAdapter);
        } else {
            layoutComment.setVisibility(View.GONE);
            recyclerViewComment.setVisibility(View.GONE);
            tvNoComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used after a local insert. The count becomes the size of the loaded list and the existing
     * adapter is notified, or initCommentList builds one when none exists yet.
     */
    private void refreshCommentViews() {
        if (comments != null && comments.size() > 0) {
            layoutComment.setVisibility(View.VISIBLE);
            recyclerViewComment.setVisibility(View.VISIBLE);
            tvNoComment.setVisibility(View.GONE);
            commentCount = comments.size();
            tvComment.setText(commentCount + "条评论");
            tvCommentCount.setText("(" + commentCount + ")");
            if (commentAdapter == null) {
                initCommentList();
            } else {
                commentAdapter.notifyDataSetChanged();
            }
        } else {
            layoutComment.setVisibility(View.GONE);
            recyclerViewComment.setVisibility(View.GONE);
            tvNoComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Share button in the player. Type 0 goes through onClickShare; any other type opens a 160 dp
     * popup whose four actions route to onClick.
     */
    @Override
    public void onShareClick(int type) {
        if (type == 0) {
            onClickShare();
        } else {
            MyPopupWindow shareWindow = new MyPopupWindow(this);
            shareWindow.showWindow(R.layout.window_play_share, R.id.layout_root, DisplayUtil.dpToPx(this, 160), DisplayUtil.getScreenHeight(this), 0, new MyPopupWindow.CallbackListener() {
                @Override
                public void callback() {
                }
            }, new AbstractPopupWindow.DismissCallbackListener() {

                @Override
                public void onDismiss() {
                }
            });
            TextView tvShareWx = (TextView) shareWindow.contentView.findViewById(R.id.tv_share_wx);
            TextView tvShareWxc = (TextView) shareWindow.contentView.findViewById(R.id.tv_share_wxc);
            TextView tvQrcode = (TextView) shareWindow.contentView.findViewById(R.id.tv_save_qrcode);
            TextView tvLink = (TextView) shareWindow.contentView.findViewById(R.id.tv_save_link);
            tvShareWx.setOnClickListener(this);
            tvShareWxc.setOnClickListener(this);
            tvQrcode.setOnClickListener(this);
            tvLink.setOnClickListener(this);
        }
    }

    /**
     * Popup share actions. The link entry copies the share text and confirms only when the copy
     * succeeds; the tv_share_wx entry also opens ShareActivity with the detail under the "movie"
     * key.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save_link:
                if (AppUtil.copyToClipboard(AppUtil.getShareText())) {
                    ToastManager.showToast("官网链接已经复制成功");
                }
                break;
            case R.id.tv_save_qrcode:
                handleShareAction(2);
                break;
            case R.id.tv_share_wx: {
                handleShareAction(0);
                // The detail is passed as a Serializable, so VideoDetail must stay serializable.
                Intent intent = new Intent(this, ShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("movie", videoDetail);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.tv_share_wxc:
                handleShareAction(1);
                break;
            default:
                break;
        }
    }

    private void handleShareAction(int flag) {
    }

    /**
     * Reads the "videoId" extra. The icon follows the current favorite flag until loadFavorState
     * answers.
     */
    private void readIntentVideoId() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            videoId = bundle.getString("videoId");
        } else {
            // The id stays as it was, so a fresh activity continues with a null id and
            // initSendAvatar stops on it.
            showToast("数据错误");
        }
        MyLog.log("TEST----videoId:" + videoId);
        if (favorite){
            tvFavor.setImageResource(R.drawable.ic_video_collection_select);
        }else{
            tvFavor.setImageResource(R.drawable.ic_video_collection);
        }
    }


    /**
     * Order matters here. Views are bound before anything touches them, and the video id is read
     * before the avatar, favorite and detail steps use it. hideAdViews starts the detail load, and
     * the interstitial waits until the main queue is idle.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movie_detail);
        mainHandler = new Handler(getMainLooper());
        ButterKnife.bind(MovieDetailActivity.this);
        AppLifeObserver.getInstance().addObserver(this);
        readIntentVideoId();
        initBaseView();
        createPictureDir();
        initSendAvatar();
        registerNetworkReceiver();
        loadFavorState();
        hideAdViews();

        scheduleInterstitialAd();
    }

    @Override
    public void retry() {

    }

    /**
     * Listens for connectivity changes. The flag records success, so onStop unregisters only a
     * receiver that was registered.
     */
    private void registerNetworkReceiver() {
        try {
            networkReceiver = new NetworkChangeReceiver();
            // 创建IntentFilter对象
            IntentFilter intentFilter = new IntentFilter();
            // 添加希望监听的广播Action
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // 使用代码注册一个广播接收器。
            registerReceiver(networkReceiver, intentFilter);
            networkReceiverRegistered = true;
        } catch (Exception e) {
            networkReceiverRegistered = false;
            e.printStackTrace();
        }

    }

    /**
     * Fetches the detail for videoId with the app's speed level. A null result on success is
     * ignored, and every path closes the progress dialog.
     */
    private void loadMovieDetail() {
        showProgressDialog();
        RalviZaApiProvider.getInstance().provideApiService().getMovieNewV4(Long.parseLong(videoId), App.getInstance().getSpeedLevel())
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<VideoDetail>() {
                    @Override
                    protected void onFail(final int status, final String message, final VideoDetail result) {
                        dismissProgressDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(final VideoDetail result, final String message) {
                        dismissProgressDialog();
                        if (null != result) {
                            onDetailLoaded(result);
                        }
                    }

                    @Override
                    protected void onException(final Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                })

        ;
    }

    /**
     * A new intent reuses this page. If an episode was chosen, its record is saved first, and the
     * reload runs from whichever save callback arrives.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (TextUtils.isEmpty(selectPlayUrl)) {
            reloadWithIntent(intent);
            return;
        }
        saveWatchRecord(new SaveMovieCallback() {
            @Override
            public void onSaveError() {
                reloadWithIntent(intent);
            }

            @Override
            public void onSaved(VideoRecord dbmovie) {
                reloadWithIntent(intent);
            }

            @Override
            public void onCompleted() {
                reloadWithIntent(intent);
            }
        });

    }

    /**
     * Swaps in the new intent so readIntentVideoId reads the new id, restarts the screen log for
     * onBack, and reloads the favorite state and the detail. Playback fields are replaced when the
     * new episodes are set up.
     */
    private void reloadWithIntent(Intent intent) {
        isPlayAd = false;
        setIntent(intent);
        screenChangeLog = new StringBuffer();
        readIntentVideoId();
        initSendAvatar();
        loadFavorState();
        loadMovieDetail();
    }

    /**
     * Detail without sources is dropped. Otherwise the page, sources and comments are set up, the
     * watch record chooses the source and episode, and loadPlayers continues the chain.
     */
    private void onDetailLoaded(VideoDetail videoDetail) {
        if (videoDetail == null || videoDetail.getSources() == null || videoDetail.getSources().size()<=0) {
            return;
        }

        bindVideoDetail(videoDetail);
        setupSources(videoDetail.getSources());

        loadComments();


        // this.videoDetail was set by bindVideoDetail just above, so it is the same object as the
        // argument.
        this.videoRecord = VideoService.getInstance().getMovie(String.valueOf(this.videoDetail.getVideoId()));

        if (this.videoRecord != null) {
            // Without a record, lastEpisodeIndex keeps its earlier value, which is 0 on a fresh
            // activity.
            lastEpisodeIndex = videoRecord.getLastViewJi();
        }
        currentSource = pickSource(videoDetail.getSources(), videoRecord);
        currentSource.setSelected(1);
        if (currentSource == null) {
            return;
        }
        // sourceType must be set before loadPlayers, which sends it.
        sourceType = currentSource.getSource_type();

        loadPlayers();

    }

    /**
     * Moves to another source while keeping the episode number. It saves the position for
     * resuming, rebuilds playList, finds the matching episode and plays it.
     */
    private void switchSource(final VideoDetailSource videoDetailSource, int pos) {
        lastSource = currentSource;
        if (videoPlayer != null) {

            if (videoPlayer != null && videoPlayer.mediaInterface != null) {
                // A position of 0 is kept as well, so resuming on the new source may start at 0.
                if (videoPlayer.mediaInterface.getCurrentPosition() >= 0) {
                    lastViewTime = videoPlayer.mediaInterface.getCurrentPosition();

                }
            }
        }
        MyLog.log("TEST","TEST-----this.lastViewTime:"+lastViewTime);
        currentSource = videoDetailSource;
        sourceType = currentSource.getSource_type();


        List<VideoPlay> plays = videoDetailSource.getPlays();
        if (plays != null) {
            this.playList = new ArrayList<>();
        }
        for (VideoPlay videoPlay : plays) {
            VideoDetailPlay videoDetailPlay = new VideoDetailPlay();
            videoDetailPlay.setTitle(videoPlay.getTitle());
            videoDetailPlay.setSubId(videoPlay.getSub_id());
            videoDetailPlay.setEpisode(videoPlay.getCollect());
            videoDetailPlay.setEpisodeName(videoPlay.getCollect_name());
            videoDetailPlay.setPlayUrl(videoPlay.getPlayUrl());
            videoDetailPlay.setVip_plays(videoPlay.getVip_plays());
            this.playList.add(videoDetailPlay);
        }
        if (episodeAdapter == null){
            episodeAdapter = new VideoPlayAdapter1(MovieDetailActivity.this,new ArrayList<VideoDetailPlay>());
        }
        episodeAdapter.setVideoPlays(this.playList);

        int newSelected ;
        VideoPlay videoPlayNew;


        // For example, index 4 with collect 5 was playing on the old source; the new source lists
        // collect 3 to 10, so index 2 is chosen. lastSource's plays must contain playIndex.
        VideoPlay videoPlayOld = lastSource.getPlays().get(playIndex);
        int cpos = videoPlayOld.getCollect(); //视频位置
        // same episode in the new source, or the first one
        newSelected = 0;
        for (int i = 0; i < currentSource.getPlays().size(); i++) {
            videoPlayNew = currentSource.getPlays().get(i);

            if (cpos == videoPlayNew.getCollect()) {
                newSelected = i;

                break;
            }
        }

        playIndex = newSelected;
        VideoPlay videoPlayInfo = currentSource.getPlays().get(playIndex);
        selectPlayUrl = videoPlayInfo.getVip_plays();


        // A fresh play object built from the new source's entry becomes currentPlay, so
        // playDetailPlay's title uses its episode name.
        final VideoDetailPlay videoDetailPlay1 = new VideoDetailPlay();

        videoDetailPlay1.setTitle(videoDetail.getTitle());
        videoDetailPlay1.setSubId(videoPlayInfo.getSub_id());
        videoDetailPlay1.setEpisode(videoPlayInfo.getCollect());
        videoDetailPlay1.setEpisodeName(videoPlayInfo.getCollect_name());
        videoDetailPlay1.setPlayUrl(videoPlayInfo.getPlayUrl());
        videoDetailPlay1.setVip_plays(videoPlayInfo.getVip_plays());

        currentPlay = videoDetailPlay1;

        // Clearing firstSeekDone makes onAfterPlaySeekToPos skip its next call.
        firstSeekDone = false;

        playDetailPlay(videoDetailPlay1);


        episodeAdapter.selectPlay(currentPlay);
        recyclerViewJi.scrollToPosition(playIndex);

    }

    /**
     * Fetches the plays of the tapped source type, stores them on that source object and switches
     * to it. On failure the current source stays.
     */
    @Override
    public void onSourceClick(final VideoDetailSource source, final int pos) {
        RalviZaApiProvider
                .getInstance()
                .provideApiService()
                .getPlayersBySource(this.videoId, source.getSource_type())
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<VideoDetailSource>() {
                    @Override
                    protected void onFail(final int status, final String message, final VideoDetailSource result) {
                        dismissProgressDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(final VideoDetailSource result, final String message) {
                        dismissProgressDialog();
                        // A null plays list leaves the current source in place.
                        if (null != result && result.getPlays() != null) {
                            source.setPlays(result.getPlays());
                            switchSource(source, pos);
                        }
                    }

                    @Override
                    protected void onException(final Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_playurl_failed), Toast.LENGTH_SHORT).show();
                    }
                })

        ;
    }

    /**
     * Converts the source's plays to VideoDetailPlay, trims both URLs after ".m3u8", and hands the
     * list to setupEpisodes.
     */
    private void loadSourcePlays(VideoDetailSource videoDetailSource) {
        List<VideoPlay> plays = videoDetailSource.getPlays();
        if (plays != null) {
            this.playList = new ArrayList<>();
        }
        for (VideoPlay videoPlay : plays) {
            VideoDetailPlay videoDetailPlay = new VideoDetailPlay();
            videoDetailPlay.setTitle(videoPlay.getTitle());
            videoDetailPlay.setSubId(videoPlay.getSub_id());
            videoDetailPlay.setEpisode(videoPlay.getCollect());
            videoDetailPlay.setEpisodeName(videoPlay.getCollect_name());
            videoDetailPlay.setPlayUrl(videoPlay.getPlayUrl());
            videoDetailPlay.setVip_plays(videoPlay.getVip_plays());
            this.playList.add(videoDetailPlay);
        }
        if (this.playList != null && this.playList.size() > 0) {
            // cut every url after its first ".m3u8"
            for (VideoDetailPlay vdp : this.playList) {
                MyLog.log("TEST----getPlayurl:" + vdp.getPlayUrl());
                MyLog.log("TEST----getVip_plays:" + vdp.getVip_plays());
                if (vdp != null && !TextUtils.isEmpty(vdp.getPlayUrl())) {
                    String playUrlTmp = vdp.getPlayUrl();
                    // For "a/b.m3u8?t=1" the first part is "a/b", which gives "a/b.m3u8". split
                    // takes a regular expression, so its dot matches any character, while contains
                    // checks the literal text.
                    String[] parts = playUrlTmp.split(".m3u8");
                    if (parts.length >= 1 && playUrlTmp.contains(".m3u8")) {
                        playUrlTmp = parts[0] + ".m3u8";
                    }
                    MyLog.log("TEST----playUrlTmp:" + playUrlTmp);
                    vdp.setPlayUrl(playUrlTmp);
                }
                if (vdp != null && !TextUtils.isEmpty(vdp.getVip_plays())) {
                    String vipPlays = vdp.getVip_plays();
                    String[] parts = vipPlays.split(".m3u8");
                    if (parts.length >= 1 && vipPlays.contains(".m3u8")) {
                        vipPlays = parts[0] + ".m3u8";
                    }
                    MyLog.log("TEST----playUrlTmp:" + vipPlays);
                    vdp.setVip_plays(vipPlays);
                }
            }
            setupEpisodes(this.playList);
        }
    }

    /**
     * Fills the episode strip and prepares the player. With a watch record it resumes the stored
     * episode, source type and position; otherwise it starts at episode 0. Either way, the gate or
     * the pre-roll is decided next.
     */
    private void setupEpisodes(List<VideoDetailPlay> playList) {
        if (playList == null || playList.size() < 1) {
            layoutJi.setVisibility(View.GONE);
        } else {
            layoutJi.setVisibility(View.VISIBLE);
            // The subtitle takes priority. Without it, "共N集" appears only for more than 6
            // episodes; for example, 12 episodes give "共12集".
            if (videoDetail!=null && !TextUtils.isEmpty(videoDetail.getSubTitle())) {
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setText(videoDetail.getSubTitle());
            } else {
                if (playList.size() > 6) {
                    tvMore.setVisibility(View.VISIBLE);
                    tvMore.setText("共" + playList.size() + "集");
                } else {
                    tvMore.setVisibility(View.GONE);
                }
            }
            MyLog.log("TEST----source:" + videoSource);
            videoSource = playList.get(0).getSource();

            VideoRecord record = VideoService.getInstance().getMovie(String.valueOf(videoDetail.getVideoId()));


            if (record != null) {
                // The stored index must lie within this list. With lastViewJi 2 the title reads
                // "第3集".
                playIndex = record.getLastViewJi();
                selectPlayUrl = playList.get(playIndex).getVip_plays();

                currentPlay = playList.get(playIndex);
                sourceType = record.getLastSourceType();

                videoPlayer.startProgressTimer();

                // The vip URL is preferred and the plain URL is used only when the vip one is
                // empty, though setPlayInfo records the vip URL either way.
                if (!TextUtils.isEmpty(playList.get(playIndex).getVip_plays())) {
                    videoPlayer.setUp(playList.get(playIndex).getVip_plays(), movieTitle + " 第" + (record.getLastViewJi() + 1) + "集", Jzvd.SCREEN_NORMAL);
                } else {
                    videoPlayer.setUp(playList.get(playIndex).getPlayUrl(), movieTitle + " 第" + (record.getLastViewJi() + 1) + "集", Jzvd.SCREEN_NORMAL);
                }
                setPlayInfo(playList.get(playIndex).getVip_plays(), movieTitle + " 第" + (record.getLastViewJi() + 1) + "集");

                showPlayFirstLayout();

                MyLog.log("TEST------1");
                // The stored position becomes the resume point that startPlay uses.
                lastViewTime = record.getLastViewTime();

                MyLog.log("TEST------lastViewTime:" + lastViewTime);
            } else {
                playIndex = 0;
                selectPlayUrl = playList.get(0).getVip_plays();
                currentPlay = playList.get(0);
                videoPlayer.startProgressTimer();

                videoPlayer.setUp(playList.get(0).getVip_plays(), movieTitle + " " + playList.get(0).getEpisodeName(), Jzvd.SCREEN_NORMAL);
                setPlayInfo(playList.get(0).getVip_plays(), movieTitle + " " + playList.get(0).getEpisodeName());
                showPlayFirstLayout();
            }
            videoPlayer.titleTextView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(videoDetail.getImgUrl())) {
                videoPlayer.posterImageView.setImageURI(Uri.parse(videoDetail.getImgUrl()));
            }


        }


        if (playList != null && playList.size() > 0) {

            recyclerViewJi.setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewJi.setLayoutManager(mLayoutManager);
            recyclerViewJi.addItemDecoration(new SpacesItemRightDecoration( DisplayUtil.dpToPx(this,10)));

            // The current episode is flagged before the adapter is created, and the strip scrolls
            // to it unless it is the first.
            playList.get(playIndex).setSelected(1);
            episodeAdapter = new VideoPlayAdapter1(MovieDetailActivity.this, playList);
            episodeAdapter.setButtonClickListener(this);
            recyclerViewJi.setAdapter(episodeAdapter);

            if (playIndex != 0) {
                recyclerViewJi.scrollToPosition(playIndex);
            }
        } else {
            recyclerViewJi.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the reward gate when needPlayAd says so. Otherwise it hides the gate and runs the
     * pre-roll path, which leads to playback.
     */
    private void showPlayFirstLayout() {
        MyLog.log("TEST", "TEST---时间间隔1:" + System.currentTimeMillis());
        MyLog.log("TEST", "TEST---时间间隔2:" + AppInfoSPManager.getInstance().getLastViewRewardAd());
        MyLog.log("TEST", "TEST---时间间隔:" + ( System.currentTimeMillis() - AppInfoSPManager.getInstance().getLastViewRewardAd() )/1000/60);
        if (needPlayAd()) {
            layoutPlayVideoFirst.setVisibility(View.VISIBLE);
        } else {
            layoutPlayVideoFirst.setVisibility(View.GONE);
            playPreAd();
        }
    }

    /**
     * Horizontal source list with this activity as click listener, hidden when there are no
     * sources.
     */
    private void setupSources(List<VideoDetailSource> sources) {
        if (sources == null || sources.size() == 0) {
            layoutSource.setVisibility(View.GONE);
            rvSourceList.setVisibility(View.GONE);
        } else {
            layoutSource.setVisibility(View.VISIBLE);
            rvSourceList.setVisibility(View.VISIBLE);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvSourceList.setLayoutManager(mLayoutManager);
            rvSourceList.addItemDecoration(new SpacesItemRightDecoration( DisplayUtil.dpToPx(this,10)));
            sourceAdapter = new VideoPlaySourceAdapter(MovieDetailActivity.this, sources);
            sourceAdapter.setItemClickListener(this);
            rvSourceList.setAdapter(sourceAdapter);
        }

    }

    /**
     * Copies the title, image, source and the detail itself into fields, and fills the header and
     * the recommendations. It also loads the stored skip setting and shows the uploader row only
     * when the detail has an uploader.
     */
    private void bindVideoDetail(VideoDetail videoDetail) {

        if (videoDetail == null){
            return;
        }

        title = videoDetail.getTitle();
        imageUrl = videoDetail.getImgUrl();
        videoSource = videoDetail.getSource();
        this.videoDetail = videoDetail;
        movieTitle = videoDetail.getTitle();
        tvName.setText(videoDetail.getTitle());
        tvScore.setText(videoDetail.getScore() + "分");
        tvArea.setText(videoDetail.getArea());
        tvType.setText(videoDetail.getType());
        recyclerViewRecommend.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerViewRecommend.setAdapter(new VideoDetailRecommendMovieAdapter(this, videoDetail.getRecommend()));

        try {
            // A failure to read the skip setting is printed, and movieSkip keeps its previous
            // value.
            movieSkip = MovieSkipService.getInstance().getMovieSkip("" + this.videoDetail.getVideoId());
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (videoDetail != null && videoDetail.getUploadUser() != null) {
            layoutUploadInfo.setVisibility(View.VISIBLE);
            Glide.with(this).load(videoDetail.getUploadUser().getUserAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivUploadAvator);
            tvUploadName.setText(videoDetail.getUploadUser().getUserName());
        } else {
            layoutUploadInfo.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches all plays of sourceType, stores them on currentSource and continues with
     * loadPlayUrl.
     */
    private void loadPlayers() {
        RalviZaApiProvider
                .getInstance()
                .provideApiService()
                .getPlayersBySource(this.videoId, this.sourceType)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<VideoDetailSource>() {
                    @Override
                    protected void onFail(final int status, final String message, final VideoDetailSource result) {
                        dismissProgressDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(final VideoDetailSource result, final String message) {
                        dismissProgressDialog();
                        // currentSource, as chosen by pickSource, receives the plays before
                        // loadPlayUrl reads its entry.
                        if (null != result) {
                            currentSource.setPlays(result.getPlays());
                            loadPlayUrl();
                        }
                    }

                    @Override
                    protected void onException(final Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_playurl_failed), Toast.LENGTH_SHORT).show();
                    }
                })

        ;
    }

    /**
     * Fetches the play info for entry lastEpisodeIndex, which must exist in currentSource. It
     * replaces that entry with the answer and builds the episode list from the source.
     */
    private void loadPlayUrl() {
        long subid = currentSource.getPlays().get(lastEpisodeIndex).getSub_id();

        if (videoRecord != null) {
            subid = currentSource.getPlays().get(lastEpisodeIndex).getSub_id();
        }

        RalviZaApiProvider
                .getInstance()
                .provideApiService()
                .getMoviePlayUrlV2(this.videoId, sourceType, subid)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<VideoPlay>() {
                    @Override
                    protected void onFail(final int status, final String message, final VideoPlay result) {
                        dismissProgressDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(final VideoPlay result, final String message) {
                        dismissProgressDialog();
                        if (null != result) {
                            // Only this entry is replaced, which gives the resumed episode its
                            // fetched URLs; the other entries keep what getPlayersBySource
                            // returned.
                            currentSource.getPlays().set(lastEpisodeIndex, result);
                            loadSourcePlays(currentSource);
                        }
                    }

                    @Override
                    protected void onException(final Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_playurl_failed), Toast.LENGTH_SHORT).show();
                    }
                })

        ;
    }

    /**
     * Chooses the record's last source type first, then type 0, then the first source. For types
     * [3, 0, 5], a record with 5 picks 5 and no record picks 0; for [3, 5] with no record it picks
     * 3.
     */
    private VideoDetailSource pickSource(List<VideoDetailSource> sources, VideoRecord record) {
        if (sources == null || sources.size() == 0) {
            return null;
        }

        VideoDetailSource designedSource = null;
        if (record != null) {
            MyLog.log("TEST", "TEST-----getLastSourceType:" + record.getLastSourceType());
            for (VideoDetailSource s : sources) {
                if (s.getSource_type() == record.getLastSourceType()) {
                    designedSource = s;
                    break;
                }
            }
        }

        if (designedSource == null) {
            for (VideoDetailSource s : sources) {
                if (s.getSource_type() == 0) {
                    designedSource = s;
                    break;
                }
            }
        }

        if (designedSource == null) {
            //默认第一个
            designedSource = sources.get(0);
        }
        return designedSource;
    }

    /**
     * Adds the favorite on the server. On success both the header icon and the landscape menu icon
     * switch.
     */
    private void addFavorite() {
        RalviZaApiProvider
                .getInstance()
                .provideApiService()
                .favor(Long.parseLong(this.videoId))
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(final int status, final String message, final JsonElement result) {
                        dismissProgressDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(final JsonElement result, final String message) {
                        dismissProgressDialog();
                        favorite = true;
                        tvFavor.setImageResource(R.drawable.ic_video_collection_select);
                        if (landFavorView!=null){
                            landFavorView.setCompoundDrawablesWithIntrinsicBounds(null,
                                    getResources().getDrawable( R.drawable.ic_video_land_collection_select ),null,null);
                        }

                    }

                    @Override
                    protected void onException(final Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                })

        ;
    }

    /**
     * Removes the favorite on the server. On success both icons switch back.
     */
    private void cancelFavorite() {
        RalviZaApiProvider
                .getInstance()
                .provideApiService()
                .cancelFavor(Long.parseLong(this.videoId))
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(final int status, final String message, final JsonElement result) {
                        dismissProgressDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(final JsonElement result, final String message) {
                        dismissProgressDialog();
                        favorite = false;
                        tvFavor.setImageResource(R.drawable.ic_video_collection);
                        if (landFavorView!=null){
                            landFavorView.setCompoundDrawablesWithIntrinsicBounds(null,
                                    getResources().getDrawable( R.drawable.ic_video_land_collection ),null,null);
                        }
                    }

                    @Override
                    protected void onException(final Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                })

        ;
    }

    private void loadMovieSkip() {
        try {
            MovieSkipService.getInstance().getMovieSkip(String.valueOf(videoDetail.getVideoId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests an interstitial for logged-in users when the config switch is 1 and at least
     * interAdTime seconds have passed since the last request. With interAdTime 120, a request 90
     * seconds ago blocks it and one 130 seconds ago lets it through.
     */
    private void showInterstitialAd(){
        MyLog.log("TEST","TEST=----startChapingAd 1:"+( System.currentTimeMillis()-ConstantConfig.lastRequestTime )/1000);
        MyLog.log("TEST","TEST=----startChapingAd 2:"+App.getInstance().getAppConf().getInterAdTime());
        if (AppInfoSPManager.getInstance().isLoggedIn()
                && App.getInstance().getAppConf().getPayDelInterAdSwitch() == 1 && ( System.currentTimeMillis()-ConstantConfig.lastRequestTime )/1000>= App.getInstance().getAppConf().getInterAdTime()) {
            MyLog.log("TEST","TEST=----startChapingAd");
            // The timestamp is updated before loading, so a failed load still starts a new waiting
            // period.
            ConstantConfig.lastRequestTime = System.currentTimeMillis();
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
    }


    /**
     * Runs the interstitial check once, when the main queue first goes idle after onCreate;
     * returning false removes the idle handler.
     */
    private void scheduleInterstitialAd() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                showInterstitialAd();
                return false;
            }
        });
    }

    /**
     * EventBus delivers this on the main thread. It works like onEpisodeClick, but it sets the
     * episode up in the normal screen and uses the page's gate layout.
     */
    public void onEventMainThread(VideoPlayEvent1 event) {
        MyLog.log("TEST-----selectPos-1:" + event.position);
        adMinuteCounted = false;
        isPlayAd = false;
        if (event == null) {
            return;
        }
        final VideoDetailPlay videoDetailPlay = event.play;
        playIndex = event.position;
        selectPlayUrl = videoDetailPlay.getVip_plays();

        currentPlay = videoDetailPlay;
        requestPlayInfo(new GetPlayInfoCallback() {
            @Override
            public void onPlayInfoLoaded(VideoPlay videoPlay) {

                videoDetailPlay.setSubId(videoPlay.getSub_id());
                videoDetailPlay.setVip_plays(videoPlay.getVip_plays());
                videoDetailPlay.setPlayUrl(videoPlay.getPlayUrl());

                selectPlayUrl = videoDetailPlay.getVip_plays();

                videoPlayer.startProgressTimer();

                // The episode is set up in the normal screen, and the strip follows the new index.
                videoPlayer.setUp(videoDetailPlay.getVip_plays(), videoDetail.getTitle() + " " + videoDetailPlay.getEpisodeName(), Jzvd.SCREEN_NORMAL);
                setPlayInfo(videoDetailPlay.getVip_plays(), videoDetail.getTitle() + " " + videoDetailPlay.getEpisodeName());
                updateEpisodeAdapter(videoDetailPlay, playIndex);
                videoPlayer.titleTextView.setVisibility(View.GONE);
                if (needPlayAd()) {
                    layoutPlayVideoFirst.setVisibility(View.VISIBLE);
                } else {
                    playPreAd();
                }
            }
        });
    }

    /**
     * Source pick delivered by event, handled like a tap in the source list.
     */
    public void onEventMainThread(ChangeSourceEvent event) {
        MyLog.log("TEST-----ChangeSourceEvent");
        if (event != null) {
            VideoDetailSource source = event.source;
            if (source != null) {
                onSourceClick(source, event.position);
            }
        }
    }

    /**
     * Keeps the current position as the resume point when playback had started, so a later start
     * can seek back to it.
     */
    public void onEventMainThread(NoNetworkEvent event) {
        MyLog.log("TEST-----no network");
        if (event != null) {
            if (videoPlayer.mediaInterface.getCurrentPosition() > 0L) {
                lastViewTime = videoPlayer.mediaInterface.getCurrentPosition();
            }
            MyLog.log("TEST---lastViewTime:" + lastViewTime);
        }
    }

    /**
     * Sends the update request with code "002". On success the server's string is shown; an answer
     * that is not a string is only printed.
     */
    public void onEventMainThread(UrgeChangeEvent event) {
        if (event == null) {
            return;
        }
        showProgressDialog();
        RalviZaApiProvider
                .getInstance()
                .provideApiService()
                .userUpdateMovie(AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), videoId, "002")
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(final int status, final String message, final JsonElement result) {
                        dismissProgressDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(final JsonElement result, final String message) {
                        dismissProgressDialog();
                        try {
                            ToastManager.showToast(result.getAsString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onException(final Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                })

        ;
    }

    /**
     * Posted by onAdShown in playRewardVideoAd. It records the reward time and clears the
     * channel count so needPlayAd lets the next episodes through. It then hides both gate layouts
     * and goes on to the pre-roll ad.
     */
    public void onEventMainThread(TestEvent event) {
        MyLog.log("TEST", "TEST---AdRewardVideoUtil onRewardedVideoAdClosed----hahahhahhah11");
        AppInfoSPManager.getInstance().setLastViewRewardAd(System.currentTimeMillis());
        AppInfoSPManager.getInstance().setViewCount(videoDetail.getCid(), 0);
        layoutPlayVideoFirst.setVisibility(View.GONE);
        // Unlike the other gate paths, this hides the fullscreen gate whatever the current screen.
        if (videoPlayer != null && videoPlayer.layoutFullPlayVideoFirst != null) {
            videoPlayer.layoutFullPlayVideoFirst.setVisibility(View.GONE);
        }
        MyLog.log("TEST", "TEST---AdRewardVideoUtil onRewardedVideoAdClosed----hahahhahhah11:" + layoutPlayVideoFirst.getVisibility());
        playPreAd();
    }

    /**
     * Fetches the play info for currentSource at playIndex using sourceType, so callers set
     * playIndex first. The callback runs only for a non-null success; on any failure the player is
     * left as it was, after a toast.
     */
    private void requestPlayInfo(final GetPlayInfoCallback playInfoCallback) {
        long subid = 0;
        subid = currentSource.getPlays().get(playIndex).getSub_id();
        RalviZaApiProvider
                .getInstance()
                .provideApiService()
                .getMoviePlayUrlV2(this.videoId, sourceType, subid)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<VideoPlay>() {
                    @Override
                    protected void onFail(final int status, final String message, final VideoPlay result) {
                        dismissProgressDialog();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(final VideoPlay result, final String message) {
                        dismissProgressDialog();
                        if (null != result) {
                            if (playInfoCallback != null) {
                                playInfoCallback.onPlayInfoLoaded(result);
                            }
                        }
                    }

                    @Override
                    protected void onException(final Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(e.getMessage());
                        Toast.makeText(MovieDetailActivity.this, getResources().getString(R.string.request_playurl_failed), Toast.LENGTH_SHORT).show();
                    }
                })

        ;
    }

    /**
     * Closing waits for the watch record: super.finish runs from the save callback, and a
     * successful save also posts RefreshHistoryEvent with the record. Without a chosen episode the
     * page closes at once.
     */
    @Override
    public void finish() {
        MyLog.log("TEST---this.selectPlayUrl:" + selectPlayUrl);
        if (!TextUtils.isEmpty(selectPlayUrl)) {
            saveWatchRecord(new SaveMovieCallback() {
                @Override
                public void onSaveError() {
                    MovieDetailActivity.super.finish();
                }

                @Override
                public void onSaved(VideoRecord dbmovie) {
                    // History screens receive the saved record before the page closes.
                    EventBus.getDefault().post(new RefreshHistoryEvent(dbmovie));
                    MovieDetailActivity.super.finish();
                }

                @Override
                public void onCompleted() {
                    MovieDetailActivity.super.finish();
                }
            });
        } else {
            super.finish();
        }
    }

    /**
     * Reward button on the player; same as the page's reward button.
     */
    @Override
    public void onViewAdBtnClick() {
        playRewardVideoAd();
    }

    /**
     * Invite button on the player, gated on login like the page's.
     */
    @Override
    public void onViewInviteBtnClick() {
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startInvite(MovieDetailActivity.this);
        } else {
            IntentManager.startLogin(MovieDetailActivity.this);
        }
    }

    /**
     * Results of saveWatchRecord, delivered on the main thread.
     */
    private interface SaveMovieCallback {
        void onSaveError();

        void onSaved(VideoRecord dbmovie);

        void onCompleted();
    }

    /**
     * The player handles back first, for example to leave fullscreen. Only when it reports nothing
     * handled does the activity go back; exceptions are printed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (Jzvd.backPress()) {
                return;
            }
            super.onBackPressed();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

}
