/*
 * List page of finished downloads. It loads them from DownloadMovieService into a RecyclerView
 * adapter and keeps that list in step with EventBus events for edit mode, select-all,
 * delete-selected and refresh. Edit mode, select-all and delete take effect only while
 * setUserVisibleHint has marked the page visible, so hidden pages ignore the same broadcast.
 * Deletion runs on a private single-thread scheduler. It removes the selected records from a copy
 * of the list and then swaps the copy in on the main thread. EventBus and Aria registration
 * happens once, when the view is first built; onDestroy undoes both and shuts the executor down.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arialyy.aria.core.Aria;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieDownloadedListAdapter;
import com.ralviza.resource.event.DelSelectlEvent;
import com.ralviza.resource.event.EditModeEvent;
import com.ralviza.resource.event.RefreshDownloadedEvent;
import com.ralviza.resource.event.SelectAllEvent;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.model.DownloadMovieService;
import com.ralviza.resource.util.MyLog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已下载页
 */

public class DownloadedFragment extends BaseFragment {

    @BindView(R.id.recycleView)
    RecyclerView rvMovie;

    private View view;

    //单线程的调度器
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Scheduler scheduler = Schedulers.from(executor);

    /**
     * Whole list shown by the adapter; every reload or deletion replaces this reference and passes
     * the new list to adapter.setDownloads.
     */
    private List<DownloadMoviePlay> movies;
    private MovieDownloadedListAdapter adapter;


    public static DownloadedFragment newInstance() {
        DownloadedFragment fragment = new DownloadedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so when it is requested again the same view is returned and
        // registration is skipped; this keeps it to once per instance, matching the single
        // unregister in onDestroy.
        if (view == null) {
            view = inflater. inflate(R.layout. fragment_downloaded_list, null, false);
            ButterKnife.bind(this, view);

            //注册下载，需在onDestroy中解注册
            EventBus.getDefault().register(this);
            Aria.download(this)
                    .register();
            initUI();
        }
        return view;
    }

    private void initUI() {
        initData();
    }

    private void initData() {
        movies = DownloadMovieService.getInstance().getAllDownloadedMovies();
        // A null result becomes an empty list, so the adapter and the size checks in onResume
        // always have a list.
        if (movies ==null){
            movies =new ArrayList<>();
        }
        adapter = new MovieDownloadedListAdapter(getActivity(), movies);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvMovie.setLayoutManager(layoutManager);
        ((SimpleItemAnimator)rvMovie.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMovie.setAdapter(adapter);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //解注册下载任务
        Aria.download(this)
                .unRegister();
        executor.shutdown();
    }

    public void onEventMainThread(EditModeEvent editModeEvent) {
        // Only the visible page switches its adapter into or out of selection mode.
        if (adapter != null && isUserVisiable) {
            adapter.setSelectMode(editModeEvent.isEditMode);
        }
    }

    /**
     * isUserVisiable is set only by setUserVisibleHint and stays false until its first call, so
     * events before then are ignored; isNeedRefresh records a refresh request still to be applied.
     */
    private boolean isUserVisiable;
    private boolean isNeedRefresh;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisiable = isVisibleToUser;
        MyLog.log("==DownloadedFragment===setUserVisibleHint===" + isVisibleToUser + ";isNeedRefresh:" + isNeedRefresh);
        // Deferred reload: a RefreshDownloadedEvent that arrives while the page is hidden sets
        // isNeedRefresh, and the next time the page becomes visible the list is reloaded and the
        // flag cleared.
        if (isVisibleToUser&&isNeedRefresh){
            isNeedRefresh = false;
            movies = DownloadMovieService.getInstance().getAllDownloadedMovies();
            MyLog.log("TEST----hhhhhhhhh-movies size:"+movies.size());
            adapter.setDownloads(movies);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume to bracket the time this page is
        // shown.
        MobclickAgent.onPageEnd("video_downed");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("video_downed");

        List<DownloadMoviePlay> alldown = DownloadMovieService.getInstance().getAllDownloadedMovies();
        // Only the counts are compared: the list is reloaded when the number of downloads changed,
        // while the same count with different items keeps the current list.
        if (alldown.size() != movies.size()) {
            movies = alldown;
            adapter.setDownloads(movies);
            adapter.notifyDataSetChanged();
        }

    }

    public void onEventMainThread(SelectAllEvent selectAllEvent) {
        if (adapter != null&&isUserVisiable) {
            // Sets every item's selection to the event's value, then redraws all rows.
            for (DownloadMoviePlay  movie : movies) {
                movie.setSelect(selectAllEvent.isSelectAll);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(DelSelectlEvent delSelectlEvent) {
        MyLog.log("TEST-----DelSelectlEvent:hahha");
        if (adapter != null && isUserVisiable){
            startdelete();
        }

    }

    public void onEventMainThread(RefreshDownloadedEvent refreshDownloadedEvent) {
        // The flag is set even when the list is refreshed right away, so the page reloads once
        // more the next time it becomes visible.
        isNeedRefresh = true;
        MyLog.log("TEST------hahamovies size 1111");
        movies = DownloadMovieService.getInstance().getAllDownloadedMovies();

        if (adapter != null&&isUserVisiable) {
            MyLog.log("TEST------hahamovies size:"+movies.size());
            adapter.setDownloads(movies);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * The lock covers only this setup, because the removal work runs later on the single-thread
     * scheduler.
     */
    private synchronized void startdelete() {
        MyLog.log("TEST-----movies size before:"+movies.size());
        showLoadingDialog();
        // The background loop removes items from this copy rather than from the list the adapter
        // is showing; selection is read from the shared item objects.
        final List<DownloadMoviePlay> remaining = new ArrayList<>(movies);
        //后台删除选中的下载记录
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super  Integer> subscriber) {
                // Removes selected items from a copy of movies. iterator.remove avoids
                // ConcurrentModificationException.
                Iterator<DownloadMoviePlay> iterator = remaining.iterator();
                while (iterator.hasNext()) {
                    DownloadMoviePlay dl = iterator.next();
                    // For each selected item, the state record is deleted and then its Aria task
                    // record is removed; an Aria exception is printed and ignored, so the loop
                    // continues and the item still leaves the copy.
                    if (dl.getIsSelect()) {
                        //删除状态记录
                        DownloadMovieService.getInstance().deleteDownloadMovieStateRecord(String.valueOf(dl.getVideoId()),dl);
                        try {

                            Aria.download(this)
                                    .load(dl.getTaskId())
                                    .removeRecord();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        iterator.remove();
                    }
                }

                // The emitted value is ignored; it only tells the main thread that the loop has
                // finished.
                subscriber.onNext(0);
            }
        }).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer result) {
                //数据集更新
                movies = remaining;
                MyLog.log("TEST-----movies size afterr:"+movies.size());
                adapter.setDownloads(movies);
                adapter.notifyDataSetChanged();
                dismissLoadingDialog();
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // An error thrown in the loop leaves movies and the adapter untouched and only
                // closes the loading dialog.
                e.printStackTrace();
                dismissLoadingDialog();
            }
        });

    }
}
