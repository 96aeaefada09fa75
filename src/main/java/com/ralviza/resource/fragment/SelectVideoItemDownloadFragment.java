/*
 * Shows a full-height bottom sheet with a video's episodes in a four-column grid, marks those that
 * already have download records, and lets the user queue more. handleIntent reads the arguments
 * written by newInstance. initUI then prunes stale records, flags the episodes and fills the
 * counters. A tap runs onBtnClick, which fetches fresh play info; checkDataFormat then fetches the
 * play URL and, if the body looks like an M3U8 playlist, startDownload hands a DownloadInfo to
 * DownloadService. Aria's running callback updates progress on tapped episodes, and
 * RefreshDataEvent re-reads the records to redraw the flags.
 */
package com.ralviza.resource.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.annotations.M3U8;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.ralviza.resource.R;
import com.ralviza.resource.activity.DownloadService;
import com.ralviza.resource.adapter.SelectVideoItemAdapterDownload;
import com.ralviza.resource.bean.DownloadInfo;
import com.ralviza.resource.bean.SelectPosition;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.bean.VideoPlay;
import com.ralviza.resource.callback.GetPlayInfoCallback;
import com.ralviza.resource.event.RefreshDataEvent;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.model.DownloadMovieService;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.LoadingDialogUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.SpacesItemRightBottomDecoration;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * describe:选择视频
 */
public class SelectVideoItemDownloadFragment extends BottomSheetDialogFragment implements SelectVideoItemAdapterDownload.OnButtonClickListener {

    private SelectVideoItemAdapterDownload adapter;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_select_density)
    LinearLayout layoutSelectDensity;

    @BindView(R.id.tv_source_name)
    TextView tvSourceName;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.tv_space)
    TextView tvSpace;
    // 根view
    private View view;
    /**
     * Index into plays of the episode highlighted when the sheet opens; it must be a valid index,
     * because initUI calls plays.get on it.
     */
    private int selectPos;
    /**
     * Episode list from the arguments; initUI and the refresh event rewrite its selected and
     * download flags in place.
     */
    private List<VideoDetailPlay> plays;
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    /**
     * JSON form of plays, also stored on movie so the movie carries its episode list into
     * DownloadInfo.
     */
    private String jsonPlay;
    private VideoDetail movie;//当前所在平台的影片信息
    private int sourceType;//当前播放平台type
    private String sourceName;//当前播放源name
    /**
     * Upper bound on the checkDataFormat attempts made for one tap, compared against count.
     */
    public static final int max_count = 5;
    /**
     * Grid position of the last tapped episode, passed into DownloadInfo; it stays -1 until the
     * first tap.
     */
    private int selectDownloadPos = -1;
    /**
     * Episodes tapped in this sheet; running matches Aria tasks against their download URLs, and
     * after a tap its size is shown in tvCount.
     */
    private List<VideoDetailPlay> downloadPlaysNew = new ArrayList<>();
    /**
     * Download records for this movie from DownloadMovieService; initUI prunes them and the
     * refresh event replaces them.
     */
    private List<DownloadMoviePlay> dbDownloadMoviePlays;

    @OnClick(R.id.iv_close)
    public void onClickItemMore() {
        dismissAllowingStateLoss();
    }

    private void handleIntent() {
        Bundle bundle = getArguments();
        // The keys read here must match those written by newInstance; initUI depends on movie,
        // plays and sourceName being set here.
        if (bundle != null) {
            selectPos = bundle.getInt("selectPos");
            plays = (List<VideoDetailPlay>) bundle.getSerializable("plays");
            movie = (VideoDetail) bundle.getSerializable("movie");
            sourceType = bundle.getInt("sourceType");
            sourceName = bundle.getString("sourceName");
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic element type, so Gson serializes each
            // element as VideoDetailPlay.
            Type listType = new TypeToken<List<VideoDetailPlay>>() {
            }.getType();
            JsonArray jsonArray = gson.toJsonTree(plays, listType).getAsJsonArray();
            this.jsonPlay = jsonArray.toString();
            if (movie != null) {
                movie.setPlayJson(jsonPlay);
            }

        }
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                // A drag snaps the sheet back to expanded, so together with setHideable(false) in
                // onStart it stays at its expanded position.
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * 初始化页面
     */
    private void initUI() {
        tvSourceName.setText("来源:" + sourceName);
        layoutSelectDensity.setVisibility(View.GONE);

        MyLog.log("TEST-----initUI videoID:" + movie.getVideoId());
        // Records are keyed by the movie's video id; a null result becomes an empty list so the
        // loops below can still run.
        dbDownloadMoviePlays = DownloadMovieService.getInstance().getMovieDownloadPlays(movie.getVideoId());
        if (dbDownloadMoviePlays == null) {
            dbDownloadMoviePlays = new ArrayList<>();
        }

        // Removes from both the database and this list every record in download state 2 whose path
        // is empty, or whose file is missing or empty; removing through the iterator keeps the
        // loop valid while it deletes.
        Iterator<DownloadMoviePlay> iterator = dbDownloadMoviePlays.iterator();
        while (iterator.hasNext()) {
            DownloadMoviePlay mov = iterator.next();
            if (TextUtils.isEmpty(mov.getFilePath()) && mov.getDownloadState() == 2) {
                DownloadMovieService.getInstance().deleteDownloadMoviePlay(mov);
                iterator.remove();
            }

            // This test and the one above exclude each other, since one needs an empty path and
            // the other a non-empty one, so a record is never removed twice.
            if (!TextUtils.isEmpty(mov.getFilePath()) && mov.getDownloadState() == 2) {
                String filePath = mov.getFilePath();
                File file = new File(filePath);
                // A zero-byte file counts as gone, the same as a missing one.
                if (file.exists() && file.length() > 0) {
                    continue;
                } else {
                    // 已完成但文件已删除
                    DownloadMovieService.getInstance().deleteDownloadMoviePlay(mov);
                    iterator.remove();
                }
            }
        }


        MyLog.log("TEST---dbDownloadMoviePlays size:" + dbDownloadMoviePlays.size());

        // Four columns, with a 10dp decoration between items.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacesItemRightBottomDecoration(DisplayUtil.dpToPx(getActivity(), 10)));
        // Episode i is marked downloaded when any record's getJishu() equals i; for example, a
        // record with getJishu() 3 flags plays.get(3). All selection flags are cleared first, so
        // afterwards only selectPos is set.
        for (int i = 0; i < plays.size(); i++) {
            plays.get(i).setSelected(0);
            for (int j = 0; j < dbDownloadMoviePlays.size(); j++) {
                if (i == dbDownloadMoviePlays.get(j).getJishu()) {
                    plays.get(i).setDownload(1);
                }
            }
        }
        plays.get(selectPos).setSelected(1);
        adapter = new SelectVideoItemAdapterDownload(getActivity(), plays);
        adapter.setButtonClickListener(this);
        recyclerView.setAdapter(adapter);
        // Shows the number of records that remain after pruning.
        tvCount.setText(String.valueOf(dbDownloadMoviePlays.size()));

        // The free storage from AppUtil is shown with a G unit between grey labels.
        Spanned msP = Html.fromHtml("<font color='#999999'>剩余</font>" +
                "<font color='#3784DD'>&nbsp;" + AppUtil.getSdcardFreeSpace() + "&nbsp;G </font>" +
                "<font color='#999999'>可用</font>");
        tvSpace.setText(msP);

        ToastManager.showLong("当前下载源:" + sourceName + ",如需切换下载来源,请在详情页切换到对应播放源");
    }


    /**
     * 构建实例
     */
    public static SelectVideoItemDownloadFragment newInstance(VideoDetail movie, int selectPos, ArrayList<VideoDetailPlay> plays, int sourceType, String sourceName) {

        SelectVideoItemDownloadFragment fragment = new SelectVideoItemDownloadFragment();

        Bundle args = new Bundle();
        args.putInt("selectPos", selectPos);
        args.putSerializable("plays", plays);
        args.putSerializable("movie", movie);
        args.putInt("sourceType", sourceType);
        args.putString("sourceName", sourceName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Synchronized, and called from OkHttp's response callback rather than the main thread. The
     * URL is written onto movie and videoPlay before the activity check, so running can later find
     * the episode by this URL.
     */
    final synchronized void startDownload(SelectPosition pos, String urlFormat, String url, VideoDetailPlay videoPlay) {

        MyLog.log("TEST-----haha selectPosition:" + pos.position);
        MyLog.log("TEST----Aria开始下载咯，url是：" + url);
        MyLog.log("TEST----selectDownloadPos：" + selectDownloadPos + ";movie.getTitle():" + movie.getTitle());
        MyLog.log("TEST-----start2-selectPos:" + pos.position + ";title:" + videoPlay.getTitle());
        movie.setDownloadUrl(url);
        videoPlay.setDownloadUrl(url);
        // pos.position is the grid index of the episode being checked, while selectDownloadPos is
        // whichever episode was tapped last.
        DownloadInfo info = new DownloadInfo(movie, videoPlay, selectDownloadPos, pos.position, urlFormat, url, pos.isKeyMovie);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The service receives the DownloadInfo in the downloadInfo extra.
        Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra("downloadInfo", info);
        activity.startService(intent);
    }

    /**
     * Starts the download only if the fetched body, with spaces removed, contains both "#EXTM3U"
     * and ".ts". A network failure or any other body retries by recursion. Once count reaches
     * max_count it stops without notice. count is one field, set back to 0 on every episode
     * tap in this sheet.
     */
    public void checkDataFormat(SelectPosition selectPos, String urlFormat, String url, VideoDetailPlay videoPlay) {


        if (count >= max_count) {
            return;
        }


        // Each attempt builds a new client with a 60-second connect timeout.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        MyLog.log("TEST--get url:" + url);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue returns at once; OkHttp invokes the callback later on one of its worker threads.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // If the fragment is no longer attached, a failure ends the retries.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The retry after a network failure runs on the UI thread, and count rises by one
                // per failed attempt.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        count++;
                        checkDataFormat(selectPos, urlFormat, url, videoPlay);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Spaces are stripped before the check. This branch raises count and retries
                // directly on the callback thread.
                String resString = response.body().string().replace(" ", "");
                //检测格式是否正确 如果正确执行下载操作  错误的话重试
                if ((resString.contains("#EXTM3U") && resString.contains(".ts"))) {
                    // For example, a body that starts with #EXTM3U and lists .ts segment lines
                    // starts the download, still on this worker thread.
                    startDownload(selectPos, urlFormat, url, videoPlay);
                } else {
                    count++;
                    checkDataFormat(selectPos, urlFormat, url, videoPlay);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // RefreshDataEvent for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置布局
        view = inflater.inflate(R.layout.fragment_videoitem_download, container, false);
        ButterKnife.bind(this, view);
        // Registers this fragment's @Download and @M3U8 annotated methods with Aria; paired with
        // unRegister in onDestroy.
        Aria.download(this).register();
        // Binding must come first so that the views exist, and handleIntent must run before
        // initUI, which reads movie, plays and sourceName.
        handleIntent();
        initUI();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers this on the main thread. It clears every download flag,
     * re-reads the records and re-marks episodes by getJishu() like initUI does, but without
     * pruning. It also clears every selection flag, so the selectPos highlight is gone after a
     * refresh. Skipped while adapter is null, which is before initUI.
     */
    public void onEventMainThread(RefreshDataEvent event) {
        if (adapter != null) {
            for (int i = 0; i < plays.size(); i++) {
                plays.get(i).setDownload(0);
            }
            dbDownloadMoviePlays = DownloadMovieService.getInstance().getMovieDownloadPlays(movie.getVideoId());
            for (int i = 0; i < plays.size(); i++) {
                plays.get(i).setSelected(0);
                for (int j = 0; j < dbDownloadMoviePlays.size(); j++) {
                    if (i == dbDownloadMoviePlays.get(j).getJishu()) {
                        plays.get(i).setDownload(1);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // Replaces the tapped-episode count set by onBtnClick with the stored record count.
            tvCount.setText(String.valueOf(dbDownloadMoviePlays.size()));

            Spanned msP = Html.fromHtml("<font color='#999999'>剩余</font>" +
                    "<font color='#009BFE'>&nbsp;" + AppUtil.getSdcardFreeSpace() + "&nbsp;G </font>" +
                    "<font color='#999999'>可用</font>");
            tvSpace.setText(msP);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume starts under the same page name.
        MobclickAgent.onPageEnd("video_select_episode_download");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("video_select_episode_download");
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置高度
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // The container fills the dialog, and the peek height below is the full screen height,
            // so the sheet opens fully visible.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // 设置状态
        final View view = getView();
        // Posted so it runs after the view is attached and its parent's CoordinatorLayout params
        // hold the BottomSheetBehavior.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior<View>) behavior;
                // Not hideable, so dragging down cannot hide the sheet.
                mBottomSheetBehavior.setHideable(false);
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);

                getActivity().getWindowManager().getDefaultDisplay();
                int peekHeight = DisplayUtil.getScreenHeight(getActivity());
                mBottomSheetBehavior.setPeekHeight(peekHeight);
            }
        });
    }

    /**
     * Requests play info for one episode by video id, sourceType and subId. The callback runs only
     * on success with non-null data; failures show toasts and never reach the callback.
     */
    private void getVideoPlayInfo(long subId, GetPlayInfoCallback callback) {

        RalviZaApiProvider.getInstance().provideApiService()
                .getMovieDownloadPlayInfoV2(String.valueOf(movie.getVideoId()), sourceType, subId)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<VideoPlay>() {
                    @Override
                    protected void onFail(int errno, String msg, VideoPlay data) {
                        ToastManager.showToast(msg);
                    }

                    @Override
                    protected void onSuccess(final VideoPlay data, String msg) {
                        if (data != null && callback != null) {
                            callback.onPlayInfoLoaded(data);
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        ToastManager.showToast(e.getMessage());
                        // On an exception two toasts follow each other: the exception message,
                        // then the request_playurl_failed string.
                        Toast.makeText(getActivity(), getResources().getString(R.string.request_playurl_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 格式检测的重试次数
    public int count = 0;

    @Override
    public void onBtnClick(final int position, final VideoDetailPlay videoDetailPlay) {
        // Without a network connection, nothing is recorded or requested.
        if (!AppUtil.isNetworkConnected(getActivity())) {
            ToastManager.showToast("当前无网络链接");
            return;
        }

        MyLog.log("TEST------itemsource:" + videoDetailPlay.getSource());
        // The tap is recorded before the request, so selectDownloadPos and the counter change even
        // if the play info request then fails.
        selectDownloadPos = position;
        // Gives this tap a fresh set of max_count format checks.
        count = 0;
        // Tapping the same episode twice adds it twice, and the counter counts both.
        downloadPlaysNew.add(videoDetailPlay);
        tvCount.setText(String.valueOf(downloadPlaysNew.size()));
        LoadingDialogUtil.showLoading(getActivity(), "正在加入下载任务");
        getVideoPlayInfo(videoDetailPlay.getSubId(), new GetPlayInfoCallback() {
            @Override
            public void onPlayInfoLoaded(@NonNull VideoPlay data) {
                // Copies the fresh sub id, vip_plays and play URL onto the episode; vip_plays then
                // serves both as the format string and as the URL to check.
                videoDetailPlay.setSubId(data.getSub_id());
                videoDetailPlay.setVip_plays(data.getVip_plays());
                videoDetailPlay.setPlayUrl(data.getPlayUrl());

                final String urlFormat = videoDetailPlay.getVip_plays();
                MyLog.log("TEST-----start-selectPos:" + position + ";title:" + videoDetailPlay.getTitle() + ";playUrl:" + urlFormat);
                checkDataFormat(new SelectPosition(position), urlFormat, urlFormat, videoDetailPlay);
            }
        });
    }

    @Override
    public void closeMySelf() {
        dismissAllowingStateLoss();
    }

    /**
     * These Aria hooks are left empty; only taskStart logs and only running reports progress.
     */
    @Download.onWait
    void onWait(DownloadTask task) {
    }

    @Download.onPre
    protected void onPre(DownloadTask task) {
    }

    @Download.onTaskStart
    void taskStart(DownloadTask task) {
        MyLog.log("TEST--haha---onTaskStart:" + task.isComplete() + ", state = " + task.getState());
    }

    @Download.onTaskRunning
    protected void running(DownloadTask task) {
        // Matches the task key against the URL set in startDownload, so episodes still being
        // checked have no URL yet and are skipped. Progress is stored on the episode object only;
        // nothing here redraws the grid.
        for (int i = 0; i < downloadPlaysNew.size(); i++) {
            VideoDetailPlay p = downloadPlaysNew.get(i);
            if (TextUtils.equals(task.getKey(), p.getDownloadUrl())) {
                p.setDownloadProgress(task.getPercent());
            }
        }
    }

    @OnClick(R.id.layout_select_density)
    public void onClickSelectDensity() {
    }

    /**
     * M3U8 segment callbacks registered through Aria, left empty.
     */
    @M3U8.onPeerStart
    void onPeerStart(String key,  String url, int ip) {

    }

    @M3U8.onPeerFail
    void onPeerFail(String key,  String url, int ip) {

    }

    @M3U8.onPeerComplete
    void onPeerComplete(String key,  String url, int ip) {

    }

    @OnClick(R.id.layout_bottom)
    public void onClick2DownloadList() {
        // Tapping the bottom bar opens the download screen through IntentManager.
        IntentManager.startDownloadActivity(getActivity());
    }

}
