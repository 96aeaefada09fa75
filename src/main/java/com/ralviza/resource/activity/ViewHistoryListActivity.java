/*
 * Shows the watch-history records returned by VideoService and lets the user select and delete
 * them. The header's right button switches edit mode, which shows the delete bar and puts the
 * adapter into selection mode. Select-all flips every record's flag and posts a SelectAllEvent.
 * Delete copies the list and removes the selected records from storage on an io thread, then trims
 * the shown list on the main thread. While the activity is registered with EventBus,
 * RefreshHistoryEvent updates the progress of a matching record. Once the main thread first goes
 * idle, an interstitial ad is requested if the app config enables it.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.ViewHistoryListAdapter;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.event.EditModeEvent;
import com.ralviza.resource.event.RefreshHistoryEvent;
import com.ralviza.resource.event.SelectAllEvent;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;
import com.ralviza.resource.util.MyLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewHistoryListActivity extends DefaultStatusBarActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.recycleView)
    RecyclerView rvMovie;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.layout_del)
    LinearLayout layoutDel;
    /**
     * The same list object the adapter displays; it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<VideoRecord> records;

    private ViewHistoryListAdapter adapter;
    /**
     * Switched by onClickRight.
     */
    private boolean editMode = false;
    /**
     * Flipped by onClickAll and mirrored in tvAll's text.
     */
    private boolean allSelected = false;

    // Defers the interstitial ad until the main thread is idle
    private void registerIdleAdCheck() {
        // Returning false removes the handler after its first run, so each call here requests the
        // ad at most once, after startup work has drained from the queue.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                showInterstitialAd();
                return false;
            }
        });
    }

    private void initList() {
        // The adapter gets this exact list, so later edits to records show up after a notify.
        records = VideoService.getInstance().getAllMoviesByTime();
        adapter = new ViewHistoryListAdapter(ViewHistoryListActivity.this, records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ViewHistoryListActivity.this, RecyclerView.VERTICAL, false);
        rvMovie.setLayoutManager(layoutManager);
        rvMovie.setItemAnimator(new DefaultItemAnimator());
        rvMovie.setAdapter(adapter);
    }

    private void initHeader() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("观看历史");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.white));
    }

    private void showInterstitialAd() {
        // Any switch value other than 1 skips the ad.
        if (App.getInstance().getAppConf().getMyCenterInterAdSwitch() != 1) return;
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

    @OnClick(R.id.tv_all)
    public void onClickAll() {
        // The new state is both broadcast and written into every record, so listeners and the
        // adapter agree.
        allSelected = !allSelected;
        EventBus.getDefault().post(new SelectAllEvent(allSelected));
        if (allSelected) {
            tvAll.setText("取消全选");
        } else {
            tvAll.setText("全选");
        }
        // adapter and records are set together in initList, so a non-null adapter means records is
        // ready.
        if (adapter != null) {
            for (VideoRecord r:records) {
                r.setSelect(allSelected);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_left)
    public void onClickDel() {
        // Deletion only starts if at least one record is selected; otherwise a toast is shown and
        // nothing runs.
        boolean hasSelected = false;
        for (VideoRecord record: records) {
            if (record.isSelect()) {
                hasSelected = true;
                break;
            }
        }
        if (!hasSelected) {
            showToast("请选择要删除的历史记录");
            return;
        }
        // The io thread works on a copy so the adapter's list is not changed off the main thread;
        // selected records are taken out of the copy.
        final List<VideoRecord> snapshot = new ArrayList<>(records);
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                for (VideoRecord record: snapshot) {
                    MyLog.log("TEST-----select:" + record.isSelect());
                    if (record.isSelect() && !TextUtils.isEmpty(record.getVideoId())) {
                        MyLog.log("TEST-----select:2222:" + record.getId() + ";videoid:" + record.getVideoId() + ";title:" + record.getTitle());
                        VideoService.getInstance().deleteMovies(record);
                    }
                }
                MyLog.log("TEST-----select 00000");
                // The iterator's remove is used so the copy can be changed while it is being
                // walked.
                Iterator<VideoRecord> vit = snapshot.iterator();
                while (vit.hasNext()) {
                    VideoRecord record = vit.next();
                    if (!TextUtils.isEmpty(record.getVideoId()) && record.isSelect()) {
                        VideoService.getInstance().deleteMovies(record);
                        vit.remove();
                    }
                }
                // Emits a single true, which observeOn delivers on the main thread.
                subscriber.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean out) {
                        if (out) {
                            // Keeping only what survives in the copy removes the deleted records:
                            // records [A,B,C] with B selected gives a copy of [A,C], so records
                            // becomes [A,C].
                            records.retainAll(snapshot);
                            showToast("操作成功");
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @OnClick(R.id.tv_right)
    public void onClickRight() {
        // Leaving edit mode hides the delete bar and turns off selection mode without posting an
        // event; entering it posts EditModeEvent(true).
        if (editMode) {
            tvRight.setText("编辑");
            layoutDel.setVisibility(View.GONE);
            editMode = false;
            if (adapter != null) adapter.setSelectionMode(false);
        } else {
            tvRight.setText("取消");
            layoutDel.setVisibility(View.VISIBLE);
            editMode = true;
            EventBus.getDefault().post(new EditModeEvent(true));
            if (adapter != null) adapter.setSelectionMode(true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        // Registration lets EventBus deliver RefreshHistoryEvent to onEventMainThread; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        initHeader();
        initList();
        registerIdleAdCheck();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Finds the first record with the same video id (TextUtils.equals treats two nulls as equal),
     * copies the episode, last-view time and view time into it, and refreshes the list.
     */
    public void onEventMainThread(RefreshHistoryEvent event) {
        if (event == null || event.record == null) return;
        for (VideoRecord record: records) {
            if (TextUtils.equals(event.record.getVideoId(), record.getVideoId())) {
                record.setLastViewJi(event.record.getLastViewJi());
                record.setLastViewTime(event.record.getLastViewTime());
                record.setViewTime(event.record.getViewTime());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
