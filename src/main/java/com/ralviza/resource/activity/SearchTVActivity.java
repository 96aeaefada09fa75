/*
 * Searches the local network for casting receivers and lets the user pick one to send the current
 * video to. onCreate reads the video extras and gets the service manager from App. startBrowse
 * then registers browseListener, starts the SDK browse and arms a timer. Whichever comes first, a
 * browse callback or the timer completing, clears searching and shows either the device rows or
 * the empty layout. The searching flag makes refresh wait until the running search ends, and
 * onDestroy detaches the listener and cancels the timer so neither reaches the views afterwards.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.LeboLinkDevice;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.fragment.ScreenTVFragment;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SearchTVActivity extends BaseActivity {
    /**
     * Holds the timer from startTimeout; restartTimeout and cancelTimeout unsubscribe it so an old
     * timer cannot fire onBrowseTimeout.
     */
    private Subscription timeoutSubscription;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.tv_wifi)
    TextView tvWifi;

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.layout_result)
    LinearLayout layoutResult;

    private String videoUrl;
    private String videoTitle;
    private String source;
    private int selectPos;
    private ArrayList<VideoDetailPlay> plays;

    /**
     * True from startBrowse until a browse result or a timeout arrives; onClickRefresh refuses to
     * start another search while it is true. It starts true because onCreate begins a search at
     * once.
     */
    private boolean searching = true;

    /**
     * Receives browse results from the SDK. It cancels the timer first so the timeout cannot
     * overwrite the result, and copies every returned entry into a fresh devices list. It posts
     * the view change with runOnUiThread so the layouts are touched on the main thread whatever
     * thread the SDK calls back on.
     */
    private IBrowseListener browseListener = new IBrowseListener() {
        @Override
        public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
            MyLog.log("TEST--browse result resultCode:" + resultCode);
            searching = false;
            cancelTimeout();

            devices = new CopyOnWriteArrayList<>();
            MyLog.log("TEST--list.size:"+list);
            MyLog.log("TEST--devices.size:"+String.valueOf(devices));
            if (list != null) {
                for (LelinkServiceInfo info : list) {
                    MyLog.log("TEST--info:" + info.getName());

                    devices.add(info);
                }
            }

            // Only result code 1 with at least one entry shows the list; any other code, a null
            // list or an empty list shows the empty state. For example, code 1 with zero entries
            // still leads to showNoDevices.
            if (resultCode == 1 && list != null && list.size()>0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDeviceList();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNoDevices();
                    }
                });
            }
        }
    };

    /**
     * Replaced with a new list on each browse callback and read by showDeviceList on the main
     * thread.
     */
    private List<LelinkServiceInfo> devices;
    private ILelinkServiceManager serviceManager;

    /**
     * Missing extras leave every video field at its default (null or 0), and those values are
     * passed on unchanged to ScreenTVFragment when a device is picked.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            videoUrl = extras.getString("url");
            videoTitle = extras.getString("title");
            source = extras.getString("source");
            selectPos = extras.getInt("selectPos");
            plays = (ArrayList<VideoDetailPlay>) extras.getSerializable("plays");
        }
    }

    /**
     * Must run after ButterKnife.bind because it writes to tvWifi. serviceManager stays null if
     * App returns none, and startBrowse and onBrowseTimeout check for null before using it.
     */
    private void initWifiAndService() {
        String wifiName = AppUtil.getWifiSsid();

        tvWifi.setText("当前Wi-Fi:" + wifiName);
        serviceManager = App.getInstance().getLelinkServiceManager();
    }

    private void startTimeout() {
        // Emits ticks 0 to 9 one second apart, the first at once, then completes. Completion after
        // the tenth tick, about 9 seconds in, calls onBrowseTimeout on the main thread; the ticks
        // themselves are only logged.
        timeoutSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .limit(10)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return aLong;
                    }
                }).subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                       MyLog.log("TEST----aLong:"+aLong);
                    }

                    @Override
                    public void onCompleted() {
                        onBrowseTimeout();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void showErrorLayout() {
        layoutError.setVisibility(View.VISIBLE);
        layoutResult.setVisibility(View.GONE);
    }

    /**
     * Stops the search and detaches the listener before building rows, so a later callback cannot
     * rebuild the list while the user is choosing. removeAllViews drops rows left from an earlier
     * search.
     */
    private void showDeviceList() {
        MyLog.log("TEST----devices size:"+devices.size());
        serviceManager.setOnBrowseListener(null);
        if (serviceManager != null) {
            serviceManager.stopBrowse();
        }


        layoutError.setVisibility(View.GONE);
        layoutResult.setVisibility(View.VISIBLE);
        layoutResult.removeAllViews();

        List<LeboLinkDevice> deviceList = new ArrayList<>();
        MyLog.log("TEST----devices size:"+devices.size());
        for (LelinkServiceInfo serviceInfo : devices) {
            LeboLinkDevice leboLinkDevice = new LeboLinkDevice(serviceInfo.getName(), serviceInfo.getChannel(), serviceInfo.getIp(), serviceInfo.getPinCode(), serviceInfo.getPort());
            deviceList.add(leboLinkDevice);

            View item = View.inflate(this, R.layout.item_tv_device, null);
            TextView tvName = (TextView) item.findViewById(R.id.tv_name);
            tvName.setText(serviceInfo.getName());
            // Each row keeps its own serviceInfo. Tapping an online device stores it in App as the
            // current receiver and adds ScreenTVFragment by tag with the video details; an offline
            // device only shows a toast. commitAllowingStateLoss lets the add go through even
            // after state has been saved.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                       MyLog.log("TEST---isOnline:"+serviceInfo.isOnLine());
                    if(serviceInfo.isOnLine()){
                        App.getInstance().setLelinkServiceInfo(serviceInfo);
                        ScreenTVFragment fragment = ScreenTVFragment.newInstance(serviceInfo.getName(),videoUrl,videoTitle,source,plays,selectPos);

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(fragment,"ScreenTVFragment");
                        transaction.commitAllowingStateLoss();
                    }else {
                        ToastManager.showToast("当前设备不在线");
                    }

                }
            });
            layoutResult.addView(item);
        }



    }

    /**
     * The listener is set before browse so no early result is missed. The timer is restarted
     * afterwards so a previous timer cannot end this search early.
     */
    private void startBrowse() {
        searching = true;
        tvSearch.setText("正在搜寻可投屏设备");
        if (serviceManager != null) {
            serviceManager.setOnBrowseListener(browseListener);
            serviceManager.browse(0);
        }
        restartTimeout();
    }

    /**
     * Stops the search, hides the result rows and shows the error layout with the not-found text.
     */
    private void showNoDevices() {
        MyLog.log("TEST----stopBrowse");
        serviceManager.setOnBrowseListener(null);
        if (serviceManager != null) {
            serviceManager.stopBrowse();
        }


        layoutError.setVisibility(View.VISIBLE);
        layoutResult.setVisibility(View.GONE);
        tvSearch.setText("未搜索到投屏设备");
    }

    /**
     * Runs when the timer completes with no browse result. It stops browsing and shows the same
     * not-found state as showNoDevices, but leaves the listener registered.
     */
    protected void onBrowseTimeout() {
        if(serviceManager!= null){
            serviceManager.stopBrowse();
        }
        searching = false;
        showErrorLayout();
        tvSearch.setText("未搜索到投屏设备");
    }

    public void setDevices(List<LelinkServiceInfo> devices) {
        this.devices = devices;
    }

    @OnClick(R.id.iv_left)
    public void onClickFinish() {
        finish();
    }

    /**
     * While a search runs, only a toast is shown. Otherwise the old search is stopped, the result
     * area is emptied, and startBrowse begins a fresh search with a fresh timer.
     */
    @OnClick(R.id.iv_right)
    public void onClickRefresh() {
        if (searching) {
            showToast("正在搜索投屏设备");
            return;
        }
        searching = false;
        serviceManager.setOnBrowseListener(null);
        if (serviceManager != null) {
            serviceManager.stopBrowse();
        }

        layoutError.setVisibility(View.GONE);
        layoutResult.setVisibility(View.VISIBLE);
        layoutResult.removeAllViews();

        startBrowse();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tv);
        // Binding comes first because initWifiAndService and startBrowse write to tvWifi and
        // tvSearch.
        ButterKnife.bind(this);
        readIntentExtras();
        initWifiAndService();
        startBrowse();
    }

    /**
     * Removing the listener and cancelling the timer keeps a late result or timeout from updating
     * the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(serviceManager!= null){
            serviceManager.setOnBrowseListener(null);
            serviceManager.stopBrowse();
        }
        cancelTimeout();
    }

    /**
     * Unsubscribes any previous timer before starting a new one, so only one timer at a time can
     * call onBrowseTimeout.
     */
    protected synchronized void restartTimeout() {
        if (timeoutSubscription != null) {
            timeoutSubscription.unsubscribe();
            startTimeout();
        } else {
            startTimeout();
        }
    }

    protected synchronized void cancelTimeout() {
        if (timeoutSubscription != null) {
            timeoutSubscription.unsubscribe();
        }
    }

}
