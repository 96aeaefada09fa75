/*
 * Shows a full-screen upgrade dialog whose views are bound by ButterKnife annotations and filled
 * in onViewCreated from an UpgradeInfo stored under the "data" argument. The upgrade button
 * installs an APK already at the versioned path, or else queues a DownloadManager download. A
 * completion receiver then installs the file, while a background thread polls progress and updates
 * the bar through the activity or the main looper. The downloading flag blocks repeat taps and is
 * cleared on completion or when polling sees a failure. Other buttons close the dialog or open the
 * stored download URL with ACTION_VIEW.
 */
package com.ralviza.resource.fragment.dialog;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.UpgradeTextAdapter;
import com.ralviza.resource.bean.UpgradeInfo;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class V2UpgradeDialogFragment extends FullSceneBaseDialogFragment {

    /**
     * 升级信息
     */
    private UpgradeInfo upgradeInfo;
    /**
     * Set after a download is queued. It is cleared by the matching completion broadcast or by the
     * poller when the status becomes failed.
     */
    private boolean downloading;
    /**
     * These fields are package-private because ButterKnife's generated binding code assigns them
     * directly.
     */
    @BindView(R.id.progresstext)
    ProgressBar progressBar;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle3)
    TextView tvSubtitle3;

    /**
     * Enqueueing first yields the id that both the receiver and the poller filter on. The bar is
     * only touched if it is bound.
     */
    private void startDownload() {
        File destApkFile = new File(getApkPath());
        DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(upgradeInfo.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationUri(Uri.fromFile(destApkFile));
        // 将下载请求放入队列
        final long downloadId = dm.enqueue(request);
        registerDownloadReceiver(downloadId);
        pollDownloadProgress(downloadId);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the application context, so the path can still be built without an activity.
     * upgradeInfo must already be set by onViewCreated. For example, version 3.0 gives <external
     * files dir>/Download/3.0.apk.
     */
    private String getApkPath() {
        String path = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
        String fileName = upgradeInfo.getVersion() + ".apk";
        return path + fileName;
    }

    /**
     * From Android 7.0 onward, a FileProvider content URI with a read grant is passed, and older
     * versions get a plain file URI. Any exception, including an undeclared provider authority,
     * shows a failure toast.
     */
    private void installApk(String path) {
        try {
            Intent installApk = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(path);//path表示完整路径
                MyLog.log("TEST", "TEST--path:" + file.getAbsolutePath());
                installApk.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installApk.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.zhiwei.kuaikantv.apkdownload.fileprovider", file),
                        "application/vnd.android.package-archive");
            } else {
                installApk.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                installApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(installApk);
        } catch (Exception e) {
            e.printStackTrace();
            ToastManager.showToast("安装失败");
        }
    }

    /**
     * The info is stored in the arguments bundle, which the framework keeps when it recreates the
     * fragment. onViewCreated reads it back under the same "data" key.
     */
    public static V2UpgradeDialogFragment newInstance(UpgradeInfo data) {
        V2UpgradeDialogFragment dialogFragment = new V2UpgradeDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * 注册下载完成之后,打开升级页面的广播
     */
    private void registerDownloadReceiver(final long downloadId) {
        IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 下载结束后接收到的广播
                long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Only the broadcast for this download's id is acted on. The receiver then
                // unregisters itself and installs from the same versioned path.
                if (downloadId == completeDownloadId) {
                    context.unregisterReceiver(this);
                    downloading = false;
                    installApk(getApkPath());
                }
            }
        };
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Needs both the bound views and upgradeInfo, because the version is read before any null
     * check.
     */
    private void populateViews() {
        //更新版本
        tvVersion.setText("v" + upgradeInfo.getVersion());
        // Force value 1 removes the close button, so the upgrade button is the only way out.
        if (upgradeInfo.getForce() == 1) {
            ivClose.setVisibility(View.GONE);
        }

        //更新信息
        RecyclerView recyclerView = this.recyclerView;
        List<String> list = new ArrayList<>();
        // The list holds at most one row, the whole description, and an empty description leaves
        // the list empty.
        if (upgradeInfo != null && !TextUtils.isEmpty(upgradeInfo.getDesc())) {
            list.add(upgradeInfo.getDesc());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        UpgradeTextAdapter upgradeTextAdapter = new UpgradeTextAdapter(getActivity(), list);
        recyclerView.setAdapter(upgradeTextAdapter);

        //下载地址
        String content = tvSubtitle3.getText().toString() +
                "<font color=\"#2A60B8\">" + AppInfoSPManager.getInstance().getDownloadUrl() + "</font>";
        // The layout's existing text and the URL are parsed together as HTML, so the font tag
        // colours only the appended URL.
        tvSubtitle3.setText(Html.fromHtml(content));
    }

    /**
     * Each pass opens a cursor on this download's row, reads its byte counts and status, and posts
     * UI updates. The loop ends on success, on failure, or on any exception.
     */
    private void pollDownloadProgress(final long downloadId) {
        new Thread(new Runnable() {
            public void run() {
                boolean isRun = true;
                while (isRun) {
                    Cursor cursor = null;
                    try {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        DownloadManager mManager = (DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                        cursor = mManager.query(query);
                        // The result of moveToFirst is not checked. If the row is missing, getInt
                        // throws, and the catch below closes the cursor and stops polling.
                        cursor.moveToFirst();
                        final int dl_progress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        final int total_size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        int status = (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)));
                        // Clearing the flag on failure lets the user tap upgrade again.
                        if (status == DownloadManager.STATUS_FAILED) {
                            downloading = false;
                            isRun = false;
                        }
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            // Once the fragment is detached, getActivity returns null, so the
                            // update is posted to the main looper instead.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            } else {
                                new Handler(App.getInstance().getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                            isRun = false;
                        }

                        // Skipped while the total is zero, which avoids dividing by it. For
                        // example, 30,000,000 of 120,000,000 bytes gives 3,000,000,000 /
                        // 120,000,000 = 25.
                        if (total_size != 0) {
                            final int curVal = (int) (dl_progress * 100L / total_size);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressBar != null) {
                                            progressBar.setProgress(curVal);
                                        }
                                        MyLog.log("dl_progress = " + curVal);
                                    }
                                });
                            } else {
                                new Handler(App.getInstance().getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressBar != null) {
                                            progressBar.setProgress(curVal);
                                        }
                                        MyLog.log("dl_progress = " + curVal);
                                    }
                                });
                            }
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (cursor != null) {
                            cursor.close();
                        }
                        break;
                    }

                }
            }
        }).start();
    }

    @Override
    public int getLayoutId() {
        // Sets the base class's sizing fields before the layout is returned. The width is four
        // fifths of the screen, so a 1080-pixel-wide screen gives 864.
        fullWidth = true;
        keepAspectRatio = false;
        setDialogWidth((int) (DisplayUtil.getScreenWidth(getActivity()) * 4 / 5f));
        return R.layout.dialog_upgrade_new;
    }

    @OnClick(R.id.iv_close)
    void onClickDismiss(View view) {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_upgrade2)
    void onClickUpgrade2(View view) {
        // Taps made while a download is running only show a toast.
        if (downloading) {
            ToastManager.showToast("正在下载");
        } else {
            String path = getApkPath();
            // If a file already exists at the versioned path, it is installed without downloading
            // again.
            if (new File(path).exists()) {
                installApk(path);
            } else {
                startDownload();
                // The flag is set only after startDownload has queued the request.
                downloading = true;
            }
        }
    }

    @OnClick(R.id.tv_website)
    void onClickWebsite(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Opens the stored download URL in whatever app handles ACTION_VIEW for it.
        intent.setData(Uri.parse(AppInfoSPManager.getInstance().getDownloadUrl()));
        getActivity().startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // upgradeInfo must be read before populateViews, which dereferences it. If there are
            // no arguments, it stays unset.
            upgradeInfo = (UpgradeInfo) args.getSerializable("data");
        }
        populateViews();
    }

}
