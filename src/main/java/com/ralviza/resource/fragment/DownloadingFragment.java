/*
 * Lists the episodes still being cached and keeps them in step with Aria download tasks and the
 * stored records in DownloadMovieService. Rows are reloaded and pruned on every resume, and Aria
 * callbacks find a row by comparing the task key with its download URL, then update its progress,
 * state and stored record. EventBus events from the enclosing screen toggle edit mode, select all,
 * delete the selection or refresh the concurrency count, and each acts only while this tab is
 * visible. Deletion runs on a single-thread scheduler and swaps in the pruned list on the main
 * thread. The view is inflated once, so EventBus and Aria registration happen on the first
 * onCreateView and are undone in onDestroy.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.annotations.M3U8;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.jakewharton.rxbinding.view.RxView;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieDownloadingListAdapter;
import com.ralviza.resource.event.DelSelectlEvent;
import com.ralviza.resource.event.EditModeEvent;
import com.ralviza.resource.event.RefreshDataEvent;
import com.ralviza.resource.event.RefreshDownloadCountEvent;
import com.ralviza.resource.event.RefreshDownloadedEvent;
import com.ralviza.resource.event.SelectAllEvent;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.model.DownloadMovieService;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.M3U8OptionUtil;
import com.ralviza.resource.util.MyLog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 正在缓存Fragment
 */
public class DownloadingFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView, so these views are null until the first inflation.
     */
    @BindView(R.id.recycleView)
    RecyclerView rvMovie;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_start)
    TextView tvStart;

    /**
     * Rows shown by the adapter; the reference is replaced by initData on every resume and by a
     * deletion result in onNext.
     */
    private List<DownloadMoviePlay> movies;
    /**
     * Updated from setUserVisibleHint; the EventBus handlers ignore events while it is false, so
     * only the visible tab reacts to the shared edit, select and delete events.
     */
    private boolean isUserVisiable;

    private MovieDownloadingListAdapter adapter;

    /**
     * One worker thread, so deletion jobs run strictly one after another off the main thread; it
     * is shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Scheduler scheduler = Schedulers.from(executor);

    /**
     * Reloads the downloading rows from storage, drops those already finished and installs a new
     * adapter; it needs the bound views and runs from initUI and from every onResume.
     */
    private void initData() {
        movies = DownloadMovieService.getInstance().getAllDownloadingMovies();
        if (movies == null) {
            movies = new ArrayList<>();
        }
        // Visibility is first set from the loaded count; the controls are hidden again after
        // the pruning below if the list ends up empty.
        if(movies.size()==0) {
            tvStart.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
        }else {
            tvStart.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.VISIBLE);
        }

        Iterator<DownloadMoviePlay> itr = movies.iterator();
        while (itr.hasNext()) {
            DownloadMoviePlay movie = itr.next();
            //已下载完成的记录 检查文件是否存在,删除不存在的数据
            if (TextUtils.isEmpty(movie.getFilePath()) && movie.getDownloadState()==2) {
                DownloadMovieService.getInstance().deleteDownloadMoviePlay(movie);
                itr.remove();
            }
            if (!TextUtils.isEmpty(movie.getFilePath()) && movie.getDownloadState()==2) {
                String destPath = movie.getFilePath();
                File file = new File(destPath);
                // A finished record whose file is missing or zero bytes long is dropped the same
                // way.
                if (!file.exists() || file.length() <= 0L) {
                    DownloadMovieService.getInstance().deleteDownloadMoviePlay(movie);
                    itr.remove();
                }
            }

            // The row's Aria task is looked up by its stored task id to learn its real progress.
            long taskid = movie.getTaskId();
            HttpNormalTarget target = Aria.download(this)
                    .load(taskid);
            MyLog.log("TEST---taskexits:"+target.taskExists()+";isRunning:"+target.isRunning()+";percent:"+target.getPercent()
            +";state:"+target.getTaskState()
            +";currentpercent:"+target.getCurrentProgress()
                    +";enntitiy percent:"+target.getEntity().getPercent()+";iscomplete:"+target.getEntity().isComplete());

            // Aria reporting 100 percent or a complete entity wins over the stored state: the row
            // is saved as finished with progress 100 and leaves this list.
            if(target.getEntity().getPercent()==100 || target.getEntity().isComplete()) {
                //更新标志已经下载完成
                movie.setDownloadState(2);
                movie.setIsDownloading(0);
                movie.setDownloadProgress(100);
                DownloadMovieService.getInstance().updateDownloadMovieState(movie);
                itr.remove();
            }
        }
        // Only hides the controls when nothing is left; it never shows them again.
        refreshUI();
        adapter = new MovieDownloadingListAdapter(getActivity(), movies);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        rvMovie.setLayoutManager(layoutManager);
        final SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rvMovie.getItemAnimator();
        // Progress callbacks call notifyItemChanged often, and with change animations off those
        // rows are redrawn in place without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        rvMovie.setAdapter(adapter);
    }

    /**
     * Runs once per inflated view; sets the labels, loads the data and wires the start/pause
     * toggle.
     */
    private void initUI() {

        int taskCount = AppInfoSPManager.getInstance().getTaskNum();
        tvCount.setText(Html.fromHtml("同时下载个数 <font color=\"#2060C3\">" + taskCount + "</font>"));
        // The label reflects whether any Aria task is running at this moment.
        if(isDownloadingTask()) {
            tvStart.setText("全部暂停");
        }else {
            tvStart.setText("全部开始");
        }

        initData();
        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // so rapid taps do not toggle twice.
        RxView.clicks(tvStart)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void submitClick) {
                        MyLog.log("TEST----isDownloadingTask:"+isDownloadingTask());
                        // Works on every downloading record in storage, not just the rows on
                        // screen.
                        List<DownloadMoviePlay> all = DownloadMovieService.getInstance().getAllDownloadingMovies();
                        // The running state at click time picks the action: if any task runs,
                        // every task is stopped, otherwise every task is resumed, and the label
                        // then names the opposite action.
                        if(isDownloadingTask()) {
                            for(DownloadMoviePlay play:all) {
                                MyLog.log("TEST----stop taskid:"+play.getTaskId()+";title:"+play.getTaskId()+";jishu:"+play.getJishu());

                                Aria.download(this)
                                        .load(play.getTaskId())
                                        .m3u8VodOption(M3U8OptionUtil.getM3U8Option())
                                        .stop();
                            }
                            tvStart.setText("全部开始");
                        }else {
                            for(DownloadMoviePlay play:all) {
                                MyLog.log("TEST----start taskid:"+play.getTaskId()+";title:"+play.getTaskId()+";jishu:"+play.getJishu());

                                Aria.download(this)
                                        .load(play.getTaskId())
                                        .m3u8VodOption(M3U8OptionUtil.getM3U8Option())
                                        .resume();
                            }
                            tvStart.setText("全部暂停");
                        }
                    }
                });
    }

    /**
     * Returns true at the first unfinished task in STATE_RUNNING; a null list, an empty list or a
     * list with no running task gives false.
     */
    private boolean isDownloadingTask() {
        List<DownloadEntity> list = Aria.download(this).getAllNotCompleteTask();
        if(list!=null && list.size()>0){
            for(DownloadEntity entity:list) {
                MyLog.log("TEST----:"+entity.getState());
                if(entity.getState()==IEntity.STATE_RUNNING) {
                    return true;
                }
            }
            return false;
        }else {
            return false;
        }
    }

    public static DownloadingFragment newInstance() {
        DownloadingFragment fragment = new DownloadingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Cached view; later onCreateView calls return it as is, so binding, registration and initUI
     * run once per fragment instance.
     */
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view==null) {
            view = inflater.inflate(R.layout.fragment_downloading_list, null, false);
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            // Registering lets Aria deliver the annotated task callbacks below to this object.
            Aria.download(this).register();
            initUI();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Aria.download(this).unRegister();
        executor.shutdown();
    }

    public void onEventMainThread(EditModeEvent event) {
        //更新正在缓存页面的编辑状态
        if (adapter != null && isUserVisiable) {
            adapter.setSelectMode(event.isEditMode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("video_downing");
    }

    @Override
    public void onResume() {
        MyLog.log("TEST----downloadfragemnt onresume");
        // initData runs here before super.onResume, so the list is rebuilt on each return; on
        // first display it runs once from initUI and once more here.
        MobclickAgent.onPageStart("video_downing");
        //每次回到正在缓存页面 重新加载数据
        initData();
        super.onResume();
    }

    /**
     * 进度中
     */
    @Download.onTaskRunning
    void running(DownloadTask task) {
        // Every row whose download URL equals the task key is updated, not just the first.
        MyLog.log("TEST-----ddddddrunning-id:"+task.getEntity().getId()+";percent:"+task.getPercent()
                +";url:"+task.getKey());
        for (int i=0;i<movies.size();i++) {
            DownloadMoviePlay play = movies.get(i);
            if(TextUtils.equals(task.getKey(),play.getDownloadUrl())) {
                play.setIsDownloading(1);
                //进度跳跃,取最大值
                if(task.getPercent()>play.getDownloadProgress()) {
                    play.setDownloadProgress(task.getPercent());
                }
                play.setSpeed(task.getConvertSpeed());
                play.setTotalFileSize(task.getConvertFileSize());

                // The kept value is stored by video id and episode so a reload shows the same
                // progress.
                DownloadMovieService.getInstance().updateDownloadPregress(play.getVideoId(),play.getJishu(),play.getDownloadProgress());

                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * The start, failure and peer-failure callbacks take no action here, so those events leave
     * rows as they are.
     */
    @Download.onTaskStart
    void taskStart(DownloadTask task) {

    }

    /**
     * 停止
     */
    @Download.onTaskStop
    void taskStop(DownloadTask task) {
        // Marks every row with the matching URL as not downloading and redraws just that row.
        for (int i=0;i<movies.size();i++) {
            DownloadMoviePlay play = movies.get(i);
            if (TextUtils.equals(task.getKey(), play.getDownloadUrl())) {
                play.setIsDownloading(0);

                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * 下载完成
     */
    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        //下载完成
        MyLog.log("TEST-----downloadinngfragment taskComplete:"+task.getPercent());
        // Iterator removal allows rows to be dropped during the scan; each match is saved as
        // finished with the task's percent and leaves this list.
        Iterator<DownloadMoviePlay> itr = movies.iterator();
        while (itr.hasNext()) {
            DownloadMoviePlay play = itr.next();
            if(TextUtils.equals(task.getKey(),play.getDownloadUrl())) {
                //更新标志已经下载完成
                play.setDownloadState(2);
                play.setIsDownloading(0);
                play.setDownloadProgress(task.getPercent());
                //更新数据
                DownloadMovieService.getInstance().updateDownloadMovieState(play);
                itr.remove();
                adapter.notifyDataSetChanged();

                // Tells the downloaded list to reload so the finished episode appears there.
                EventBus.getDefault().post(new RefreshDownloadedEvent());
                //更新UI状态
                refreshUI();
            }
        }
    }

    @Download.onTaskFail
    void taskFail(DownloadTask task, Exception e) {

    }

    @M3U8.onPeerFail
    void onPeerFail(String peerPath, String url, int peerIndex){

    }


    /**
     * 全部选择
     */
    public void onEventMainThread(SelectAllEvent event) {
        // Sets the flag on every shown row, then redraws the whole list.
        if (adapter != null && isUserVisiable) {
            for (DownloadMoviePlay play : movies) {
                play.setSelect(event.isSelectAll);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除选中
     */
    public void onEventMainThread(DelSelectlEvent event) {
        MyLog.log("TEST-----1DelSelectlEvent:hahha adapter:" + adapter+";isvisibile:"+isUserVisiable);
        if (adapter != null && isUserVisiable) {
            //删除选中
            startdelete();
        }
    }

    /**
     * 刷新下载数量
     */
    public void onEventMainThread(RefreshDownloadCountEvent event) {
        // Rereads the stored concurrency count after it was changed elsewhere.
        if (adapter != null && isUserVisiable) {
            int taskCount = AppInfoSPManager.getInstance().getTaskNum();
            tvCount.setText(Html.fromHtml("同时下载个数 <font color=\"#009bfe\">" + taskCount + "</font>"));
        }
    }

    private void refreshUI() {
        if (movies.size() <= 0) {
            tvStart.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * The lock covers only building and subscribing the job; the file work runs later on the
     * scheduler thread.
     */
    private synchronized void startdelete() {
        showLoadingDialog();
        // Rows are removed from a copy off the main thread; the adapter keeps its list until onNext.
        final List<DownloadMoviePlay> left = new ArrayList<>(movies);
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                //先停止下载任务
                for(DownloadMoviePlay play:left) {
                    if (!play.getIsSelect()) {
                        continue;
                    }
                    MyLog.log("TEST----stop taskid:"+play.getTaskId()+";title:"+play.getTaskId()+";jishu:"+play.getJishu());
                    Aria.download(this)
                            .load(play.getTaskId())
                            .m3u8VodOption(M3U8OptionUtil.getM3U8Option())
                            .stop();
                }

                //再删除下载任务
                Iterator<DownloadMoviePlay> itr = left.iterator();
                while (itr.hasNext()) {
                    DownloadMoviePlay movie = itr.next();
                    if (movie.getIsSelect()) {
                        //先删除该集的下载记录
                        DownloadMovieService.getInstance().deleteDownloadMovieStateRecord(String.valueOf(movie.getVideoId()), movie);

                        MyLog.log("TEST-----delete id:"+movie.getTaskId()+";title:"+movie.getTitle()+";jishu:"+movie.getJishu());

                        //然后删除数据库
                        try {
                            Aria.download(this)
                                    .load(movie.getTaskId())
                                    .removeRecord();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        MyLog.log("TEST-----delete success id:"+movie.getTaskId()+";title:"+movie.getTitle()+";jishu:"+movie.getJishu());

                        //然后删除文件
                        String destPath = movie.getFilePath();
                        File file = new File(destPath);
                        if (file.exists()) {
                            file.delete();
                        }

                        //索引文件
                        String indexfile = destPath + ".index";
                        File index = new File(indexfile);
                        if (index.exists()) {
                            index.delete();
                        }
                        //删除临时文件
                        String foldername = destPath.substring(0, destPath.lastIndexOf("/") + 1);
                        String filename = destPath.substring(destPath.lastIndexOf("/") + 1);
                        String tempname = foldername + "." + filename + "_0";
                        File tempfile =new File(tempname);
                        if(tempfile.exists()) {
                            // The temp entry is removed with deleteDirectory, not File.delete.
                            AppUtil.deleteDirectory(tempfile.getAbsolutePath());
                        }
                        // The M3U8 key file path is stored on the row and is deleted only when
                        // set.
                        if(!TextUtils.isEmpty(movie.getM3u8KeyName())) {
                            File m3u8Key = new File(movie.getM3u8KeyName());
                            if(m3u8Key.exists()) {
                                m3u8Key.delete();
                            }
                        }

                        itr.remove();
                    }
                }
                // Emits once after all rows are processed; the job never calls onCompleted or
                // onError itself.
                subscriber.onNext(0);
            }
        }).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                // The dialog is closed here because onNext is the only signal the job sends on
                // success.
                dismissLoadingDialog();
                // The pruned copy becomes the shown list and the adapter is pointed at it.
                movies = left;
                adapter.setDownloads(movies);
                adapter.notifyDataSetChanged();
                refreshUI();
                //刷新所有ui
                EventBus.getDefault().post(new RefreshDataEvent());
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Opens the concurrency picker as a fragment added without a container;
     * commitAllowingStateLoss lets the commit go through even after state was saved.
     */
    @OnClick(R.id.tv_count)
    public void onClickCount() {
        SelectVideoDownloadCountFragment countFragment =
                SelectVideoDownloadCountFragment.newInstance();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(countFragment, "SelectVideoDownloadCountFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isUserVisiable = isVisibleToUser;
        MyLog.log("==xxx==Fragment===setUserVisibleHint===" + isUserVisiable);
    }
}
