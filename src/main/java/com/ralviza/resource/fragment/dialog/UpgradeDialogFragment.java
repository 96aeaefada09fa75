/*
 * Shows an upgrade prompt built from an UpgradeInfo stored under the "data" argument. When OK is
 * tapped, it either installs an APK that is already on disk or downloads one through the system
 * DownloadManager. The APK path is the app's external Download folder plus the version and ".apk",
 * so buildDialogView must set the version before any path is built. After a download is queued, a
 * broadcast receiver waits for its completion to launch the installer, and a background thread
 * polls the download row to move the progress bar. The downloading flag prevents a second
 * download, and onDestroy unregisters the receiver if it is still waiting.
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
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.UpgradeInfo;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;

import java.io.File;

public class UpgradeDialogFragment extends BaseDialogFragment {

    /**
     * 升级信息
     */
    private UpgradeInfo upgradeInfo;
    /**
     * Copied from upgradeInfo in buildDialogView; getApkPath uses it as the file name.
     */
    private String version;
    /**
     * True from the OK tap until the matching completion broadcast arrives. While it is true,
     * further OK taps only show a toast.
     */
    private boolean downloading;
    private ProgressBar progressBar;
    /**
     * Kept so that onDestroy can unregister a receiver that is still waiting. It is cleared when
     * the receiver unregisters itself.
     */
    private BroadcastReceiver downloadReceiver;

    /**
     * Enqueueing first produces the id, and both the receiver and the poller use that id to pick
     * out this download.
     */
    private void startDownload() {
        File destApkFile = new File(getApkPath());
        DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(upgradeInfo.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Writes to the same path the receiver later installs from. For example, version 2.1.0
        // gives <external files dir>/Download/2.1.0.apk.
        request.setDestinationUri(Uri.fromFile(destApkFile));
        // 将下载请求放入队列
        final long downloadId = dm.enqueue(request);
        registerDownloadReceiver(downloadId);
        pollDownloadProgress(downloadId);
        progressBar.setVisibility(View.VISIBLE);
    }

    private String getApkPath() {
        String path = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
        String fileName = version + ".apk";
        return path + fileName;
    }

    private void installApk(String path) {
        try {
            Intent installApk = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(path);//path表示完整路径
                Log.d("TEST", "TEST--path:" + file.getAbsolutePath());
                installApk.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // getUriForFile throws IllegalArgumentException if no provider is declared for
                // this authority or the file lies outside its paths. The catch turns that into the
                // toast.
                installApk.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.zhiwei.kuaikantv.apkdownload.fileprovider", file),
                        "application/vnd.android.package-archive");
            } else {
                installApk.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                // setFlags replaces the intent's flags rather than adding to them.
                installApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(installApk);
        } catch (Exception e) {
            e.printStackTrace();
            ToastManager.showToast("安装失败");
        }
    }

    /**
     * 注册下载完成之后,打开升级页面的广播
     */
    private void registerDownloadReceiver(final long downloadId) {
        IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 下载结束后接收到的广播
                long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The broadcast covers every download, so only the one carrying this id triggers
                // an install.
                if (downloadId == completeDownloadId) {
                    context.unregisterReceiver(this);
                    // Clearing the field stops onDestroy from unregistering this receiver a second
                    // time, which would throw.
                    downloadReceiver = null;
                    downloading = false;
                    installApk(getApkPath());
                }
            }
        };
        getActivity().registerReceiver(downloadReceiver, filter);
    }

    /**
     * Each pass opens a fresh cursor on this download's row, updates the bar on the UI thread, and
     * closes the cursor. The loop stops when the row is gone, has succeeded, or has failed.
     */
    private void pollDownloadProgress(final long downloadId) {
        new Thread(new Runnable() {
            public void run() {
                boolean isRun = true;
                while (isRun) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    DownloadManager mManager = (DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                    Cursor cursor = mManager.query(query);
                    // An empty cursor means the row no longer exists, so polling stops.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    final int dl_progress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    final int total_size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)));
                    // On success the bar is hidden and the loop ends after this pass. On failure
                    // the loop ends but the bar stays visible.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                        isRun = false;
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        isRun = false;
                    }
                    // The multiply is done in long arithmetic so large byte counts do not overflow
                    // int. For example, 50,000,000 bytes × 100 = 5,000,000,000, and dividing by
                    // 80,000,000 total gives 62.
                    final int curVal = (int) (dl_progress * 100L / total_size);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(curVal);
                            MyLog.log("dl_progress = " + curVal);
                        }
                    });
                    cursor.close();
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // The receiver is only unregistered here if it has not already done so itself, and only
        // while an activity is available.
        if (downloadReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected Builder buildDialogView(Builder builder) {
        LayoutInflater inflater = builder.getInflater();
        View dv = inflater.inflate(R.layout.dialog_upgrade, null);
        TextView tvTip = (TextView) dv.findViewById(R.id.tv_tip);
        TextView tvOK = (TextView) dv.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) dv.findViewById(R.id.tv_cancel);
        progressBar = dv.findViewById(R.id.progresstext);
        // The "data" argument must hold an UpgradeInfo, because getVersion is called on it
        // immediately.
        upgradeInfo = (UpgradeInfo) getArguments().getSerializable("data");
        version = upgradeInfo.getVersion();
        if (upgradeInfo != null) {
            tvTip.setText(upgradeInfo.getDesc());
            // A force value of 1 makes cancel INVISIBLE, which keeps its space, so the user can
            // only upgrade. A value of 0 shows both buttons, and any other value leaves the
            // layout's defaults.
            if (upgradeInfo.getForce() == 1) {
                tvCancel.setVisibility(View.INVISIBLE);
                tvOK.setVisibility(View.VISIBLE);
            } else if (upgradeInfo.getForce() == 0) {
                tvCancel.setVisibility(View.VISIBLE);
                tvOK.setVisibility(View.VISIBLE);
            }
        }
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloading) {
                    ToastManager.showToast("正在下载");
                } else {
                    String path = getApkPath();
                    // If a file already exists at the versioned path, it is installed without
                    // downloading again.
                    if (new File(path).exists()) {
                        installApk(path);
                    } else {
                        startDownload();
                        // The flag is set after the download is queued, and the completion
                        // broadcast clears it again.
                        downloading = true;
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw if the host's state has already been
                // saved.
                dismissAllowingStateLoss();
            }
        });
        builder.setContentView(dv);
        return builder;
    }

}
