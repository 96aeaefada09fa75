/*
 * Runs m3u8 video downloads through the Aria library and mirrors their progress into local
 * DownloadMoviePlay records. onStartCommand routes on the "type" extra: 1 resumes a task, 2 stops
 * one, and any other value starts a new download from a serialized DownloadInfo. A new download is
 * created on a single-thread executor inside a DAO transaction that creates the Aria task and
 * saves the movie and play records keyed by the returned task id. Aria's annotated callbacks look
 * a record up by task id through the downloadPlayMap cache, falling back to the database, and
 * update its state. Callbacks are only delivered between the register call in onCreate and
 * unRegister in onDestroy.
 */
package com.ralviza.resource.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.arialyy.annotations.Download;
import com.arialyy.annotations.M3U8;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.ralviza.resource.bean.DownloadInfo;
import com.ralviza.resource.model.DBManager;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.model.DownloadMovieService;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DownloadUtil;
import com.ralviza.resource.util.M3U8OptionUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadService extends Service {

    /**
     * One worker thread, so queued saveDownloadTask calls run one at a time in submission order;
     * onDestroy shuts it down.
     */
    private final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    private Scheduler ioScheduler = Schedulers.from(ioExecutor);

    /**
     * Cache from Aria task id to its play record. It is filled on the first callback that misses,
     * and entries are dropped on completion or when a failing task is deleted.
     */
    private Map<Long, DownloadMoviePlay> downloadPlayMap= new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Aria.download(this).register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
        ioExecutor.shutdown();
    }

    /**
     * Fail count at or above which onTaskFail deletes the task, its files and its record instead
     * of only showing a retry message.
     */
    public static final int MAX_FAIL_RETRY = 10;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one without extras does nothing. A missing "type" reads as 0 and falls
        // into the new-download branch.
        if(intent!=null&&intent.getExtras()!=null) {
            int downloadType = intent.getExtras().getInt("type", 0);
            if (downloadType == 1) {
                long taskId = intent.getExtras().getLong("taskId");
                resumeTask(taskId);
            } else if (downloadType == 2) {
                long taskId = intent.getExtras().getLong("taskId");
                stopTask(taskId);
            } else {
                DownloadInfo downloadPlayUrlResponse = (DownloadInfo) intent.getExtras().getSerializable("downloadInfo");
                MyLog.log("TEST---title:"+downloadPlayUrlResponse.getMovie().getTitle()
                        +";selectDownloadPos:"+downloadPlayUrlResponse.getSelectDownloadPos()
                        +";selectPosition:"+downloadPlayUrlResponse.getSelectPosition()
                        +";realPlayUrl:"+downloadPlayUrlResponse.getRealPlayUrl());
                startDownload(downloadPlayUrlResponse);
            }
        }
        // The start mode returned is whatever Service's default gives.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Resume and stop both pass the same M3U8 option from M3U8OptionUtil as creation does.
     */
    private synchronized void resumeTask(long taskId) {
        Aria.download(this)
                .load(taskId)
                .m3u8VodOption(M3U8OptionUtil.getM3U8Option())
                .resume();
    }

    /**
     * Returns immediately; the save runs on ioScheduler, and any exception in it is only printed
     * in onError.
     */
    private synchronized void startDownload(final DownloadInfo downloadInfo) {
        Observable.just(downloadInfo).map(new Func1<DownloadInfo, Void>() {
            @Override
            public Void call(DownloadInfo downloadInfo) {
                saveDownloadTask(downloadInfo);
                return null;
            }
        }).subscribeOn(ioScheduler).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

    private void saveDownloadTask(final DownloadInfo downloadInfo){
        DBManager.getInstance().getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Path is rootDir + dateDir + videoId + "-" + download position + ".m3u8". For
                // example, videoId 42 at position 3 ends in "42-3.m3u8", so the same episode
                // always maps to the same file.
                String downloadPath=DownloadUtil.rootDir+DownloadUtil.dateDir+downloadInfo.getMovie().getVideoId()+"-"+downloadInfo.getSelectDownloadPos()+".m3u8";
                MyLog.log("TEST-----start2----downloadPath:"+ downloadPath);
                // create() returns the Aria task id, which is stored with the play record so later
                // callbacks can find it.
                long taskId = Aria.download(this)
                        .load(downloadInfo.getRealPlayUrl())
                        .setFilePath(downloadPath,true)
                        .m3u8VodOption(M3U8OptionUtil.getM3U8Option())
                        .create();
                MyLog.log("TEST-----start2----realPlayUrl:"+ downloadInfo.getRealPlayUrl()+";taskId:"+taskId);
                MyLog.log("TEST-----start2-selectPos:"+ downloadInfo.getSelectPosition()+";title:"+ downloadInfo.getMovie().getTitle()+";taskId:"+taskId);
                // The movie and its play row are saved in the same transaction as task creation,
                // so the row carries the new task id and file path.
                DownloadMovieService.getInstance().saveDownloadMovie(downloadInfo.getMovie());
                DownloadMovieService.getInstance().saveMoviePlay(downloadInfo.getVideoDetailPlayItem(),downloadInfo.getSelectPosition(),
                        downloadInfo.getMovie().getTitle(),downloadInfo.getMovie().getImgUrl(),downloadInfo.getMovie().getVideoId(),taskId, downloadPath, downloadInfo.getIsKeyMovie());
            }
        });
    }

    private synchronized void stopTask(long taskId) {
        Aria.download(this)
                .load(taskId)
                .m3u8VodOption(M3U8OptionUtil.getM3U8Option())
                .stop();
    }

    /**
     * Only acts on a cache miss. When the database record is found and the task has an m3u8 key
     * path, it marks the record as a key movie and saves it; a record already cached is not
     * re-checked here.
     */
    @Download.onTaskStart
    public void onTaskStart(DownloadTask task) {
        if(task!=null) {
            long taskId = task.getEntity().getId();
            DownloadMoviePlay downloadMoviePlay = downloadPlayMap.get(taskId);
            if(downloadMoviePlay==null) {
                downloadMoviePlay = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(taskId);
                if (downloadMoviePlay!= null) {
                    downloadPlayMap.put(taskId, downloadMoviePlay);

                    if(task.getEntity()!=null&&task.getEntity().getM3U8Entity()!=null) {
                        String m3u8KeyName = task.getEntity().getM3U8Entity().getKeyPath();//m3u8d对应文件的key
                        if (!TextUtils.isEmpty(m3u8KeyName)) {
                            downloadMoviePlay.setIsKeyMovie(1);
                            downloadMoviePlay.setM3u8KeyName(m3u8KeyName);
                            DownloadMovieService.getInstance().updateDownloadMovieState(downloadMoviePlay);
                        }
                    }
                }
            }
        }
    }

    @M3U8.onPeerFail
    public void onM3u8PeerFail(String key, String value, int peer) {
        MyLog.log("TEST----peer fail, path: "+value+", index: "+peer);
    }

    /**
     * Skips all work when any registered Aria receiver's key contains "DownloadingFragment".
     * Otherwise it marks the record as downloading and saves speed, size and progress. Progress
     * only rises: a stored 40 with a reported 35 stays 40. Any exception is caught and printed.
     */
    @Download.onTaskRunning
    public void onTaskRunning(DownloadTask task) {
        try {
            boolean isNeedDealComplete=true;
            // getReceiver returns a raw Map whose keys are cast to String here.
            Map map = Aria.get(this).getReceiver();
            Iterator it = map.keySet().iterator();
            while (it.hasNext()){
                String key = (String) it.next();
                MyLog.log("TEST---onTaskRunning key:" + key +";value:"+map.get(key));
                if(key.contains("DownloadingFragment")){
                    isNeedDealComplete=false;
                }
            }

            MyLog.log("TEST----onTaskRunning isNeedDealComplete:" + isNeedDealComplete +";percent:"+task.getPercent());
            if(isNeedDealComplete) {
                long taskId = task.getEntity().getId();
                DownloadMoviePlay downloadMoviePlay = downloadPlayMap.get(taskId);
                if (downloadMoviePlay == null) {
                    downloadMoviePlay = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(taskId);
                    if (downloadMoviePlay != null) {
                        downloadPlayMap.put(taskId, downloadMoviePlay);
                    }
                }
                if (downloadMoviePlay != null) {
                    downloadMoviePlay.setIsDownloading(1);
                    if (task.getPercent() > downloadMoviePlay.getDownloadProgress()) {
                        downloadMoviePlay.setDownloadProgress(task.getPercent());
                    }
                    downloadMoviePlay.setSpeed(task.getConvertSpeed());
                    downloadMoviePlay.setTotalFileSize(task.getConvertFileSize());
                    DownloadMovieService.getInstance().updateDownloadMovieState(downloadMoviePlay);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same receiver check as onTaskRunning. When it handles the event, it sets download
     * state 2, clears the downloading flag, stores the final percent and any key path, then saves.
     * The key path is read for the log before the try body goes further, so a missing M3U8 entity
     * ends in the catch.
     */
    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        try {
            MyLog.log("TEST----onTaskComplete keypath:" + task.getEntity().getM3U8Entity().getKeyPath());
            boolean isNeedDealComplete=true;
            Map map = Aria.get(this).getReceiver();
            Iterator it = map.keySet().iterator();
            while (it.hasNext()){
                String key = (String) it.next();
                MyLog.log("TEST---taskComplete key:" + key +";value:"+map.get(key));
                if(key.contains("DownloadingFragment")){
                    isNeedDealComplete=false;
                }
            }

            MyLog.log("TEST----onTaskComplete isNeedDealComplete:" + isNeedDealComplete +";percent:"+task.getPercent());
            if(isNeedDealComplete) {
                long taskId = task.getEntity().getId();
                DownloadMoviePlay downloadMoviePlay = downloadPlayMap.get(taskId);
                if (downloadMoviePlay == null) {
                    downloadMoviePlay = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(taskId);
                    if (downloadMoviePlay != null) {
                        downloadPlayMap.put(taskId, downloadMoviePlay);
                    }
                }
                if (downloadMoviePlay != null) {
                    downloadMoviePlay.setDownloadState(2);
                    downloadMoviePlay.setIsDownloading(0);
                    downloadMoviePlay.setDownloadProgress(task.getPercent());

                    String m3u8KeyName = task.getEntity().getM3U8Entity().getKeyPath();//m3u8d对应文件的key
                    if (!TextUtils.isEmpty(m3u8KeyName)) {
                        downloadMoviePlay.setIsKeyMovie(1);
                        downloadMoviePlay.setM3u8KeyName(m3u8KeyName);
                    }

                    DownloadMovieService.getInstance().updateDownloadMovieState(downloadMoviePlay);
                }
                // The cache entry is dropped even when no record was found.
                downloadPlayMap.remove(taskId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Looks up the record and reacts to the failure. Below MAX_FAIL_RETRY it only shows a retry
     * toast. At or above it, it deletes the downloaded files, the Aria record and the database
     * row. With a count starting at 0, the eleventh failure triggers deletion, because the check
     * runs before the increment.
     */
    @Download.onTaskFail
    public void onTaskFail(DownloadTask task, Exception e) {

        if(task!=null){
            long taskId = task.getEntity().getId();
            DownloadMoviePlay downloadMoviePlay = downloadPlayMap.get(taskId);
            if(downloadMoviePlay==null) {
                downloadMoviePlay = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(taskId);
                if (downloadMoviePlay != null) {
                    downloadPlayMap.put(taskId, downloadMoviePlay);
                }
            }

            if(downloadMoviePlay!=null) {
                boolean isDeleteTask = false;
                // Toast text starts with the title and episode number getJishu() + 1.
                StringBuffer msg = new StringBuffer(downloadMoviePlay.getTitle() + "第" + (downloadMoviePlay.getJishu() + 1) + "集");
                if (downloadMoviePlay.getFailRetryCount() >= MAX_FAIL_RETRY) {
                    isDeleteTask = true;
                    msg.append("多次下次异常，已自动删除该任务,请重新下载");
                    MyLog.log("TEST----downloadMoviePlay delete id:" + downloadMoviePlay.getVideoId());

                    //删除正在下载的ts片段
                    String filePath = downloadMoviePlay.getFilePath();
                    File m3u8File = new File(filePath);
                    if (m3u8File.exists()) {
                        m3u8File.delete();
                    }

                    String indexPath = filePath + ".index";
                    File indexFile = new File(indexPath);
                    if (indexFile.exists()) {
                        indexFile.delete();
                    }

                    // For "/a/b/42-3.m3u8", folderPath is "/a/b/", folderName is "42-3.m3u8", and
                    // the segment folder is "/a/b/.42-3.m3u8_0". With no "/", lastIndexOf gives
                    // -1, so folderPath is "" and folderName is the whole path.
                    String folderPath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
                    String folderName = filePath.substring(filePath.lastIndexOf("/") + 1);

                    File tsFolder = new File(folderPath + "." + folderName + "_0");
                    if (tsFolder.exists()) {
                        AppUtil.deleteDirectory(tsFolder.getAbsolutePath());
                    }

                    if (!TextUtils.isEmpty(downloadMoviePlay.getM3u8KeyName())) {
                        File f = new File(downloadMoviePlay.getM3u8KeyName());
                        if (f.exists()) {
                            f.delete();
                        }
                    }

                    // A failure removing the Aria record is only printed, so the database row is
                    // still deleted after it.
                    try {
                        Aria.download(this).load(taskId).removeRecord();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    DownloadMovieService.getInstance().deleteDownloadMoviePlay(downloadMoviePlay);

                } else {
                    msg.append("下载异常，请稍后重试");
                }
                ToastManager.showToast(msg.toString());
                // The increment is made on the cached object even after deletion; no update call
                // follows in this method.
                downloadMoviePlay.setFailRetryCount(downloadMoviePlay.getFailRetryCount() + 1);
                if (isDeleteTask) {
                    downloadPlayMap.remove(taskId);
                }
            }
        }else {
            // A null task gets only a generic toast; nothing is looked up or changed.
            MyLog.log("TEST-----task居然是空的");
            ToastManager.showToast("下载异常，请稍后重试或删除后重新下载");
        }
    }

}
