/*
 * Casts a video to a Lelink receiver that was picked on another screen and stored on the App
 * instance. onCreate reads that device, then the URL, title and device name from the intent
 * extras. It builds a circular remote-control pad and then connects. Playback is started from the
 * connect callback, not from onCreate. The player listener reports position and duration, which
 * bound the seek buttons. onDestroy stops playback and disconnects the device.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayer;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.RoundMenuView;

public class ScreenTVActivity extends BaseActivity {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_state)
    TextView tvState;

    @BindView(R.id.layout_center)
    LinearLayout layoutCenter;

    /**
     * Created in connectDevice only when a device exists; otherwise it stays null, which onDestroy
     * checks.
     */
    private LelinkPlayer player;

    private LelinkServiceInfo serviceInfo;
    private String deviceName;

    private String videoUrl;

    /**
     * Only the centre button changes this flag, so it follows taps rather than what the receiver
     * reports. It starts false, so the first tap pauses.
     */
    private boolean paused = false;

    private String videoTitle;

    /**
     * Both are set by onPositionUpdate and stay 0 until the first update. Until then neither seek
     * button acts: 0-5 is below 0, and 0+5 exceeds a duration of 0.
     */
    private long position;
    private long duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_tv);
        ButterKnife.bind(this);
        // readArguments may call finish, but onCreate still runs initViews and connectDevice; the
        // null check in connectDevice keeps the player from being created.
        readArguments();
        initViews();
        connectDevice();
    }

    private void connectDevice() {
        // No device was found; the activity is already finishing
        if (serviceInfo == null) {
            return;
        }
        tvState.setText("投屏连接中");
        // Both listeners are set before connect is called. The callbacks that start playback and
        // record the position are therefore in place when the connection opens.
        player = new LelinkPlayer(this);
        MyLog.log("TEST--device ip:"+serviceInfo.getIp());
        player.setConnectListener(connectListener);
        player.setPlayerListener(playerListener);
        player.connect(serviceInfo);
    }

    private void readArguments() {
        // The device comes through the App singleton rather than the intent. If it is missing, a
        // toast is shown and the screen finishes.
        serviceInfo = App.getInstance().getLelinkServiceInfo();
        if (serviceInfo == null) {
            ToastManager.showToast("没有找到设备");
            finish();
            return;
        }

        Bundle extras = getIntent().getExtras();
        // Without extras, the device name, URL and title stay null. The title bar then shows no
        // name, and setUrl receives null.
        if (extras != null) {
            deviceName = extras.getString("currentDeviceName");
            videoUrl = extras.getString("url");
            videoTitle = extras.getString("title");
        }
    }

    private void initRoundMenu() {

        RoundMenuView roundMenuView = new RoundMenuView(this);
        // Each entry uses the same grey for its normal and pressed states. The four entries are
        // added in the order left, top, right, bottom; the pad's own layout decides where each one
        // appears.
        RoundMenuView.RoundMenu leftMenu = new RoundMenuView.RoundMenu();
        leftMenu.normalColor = getResources().getColor(R.color.color_999999);
        leftMenu.pressedColor =  getResources().getColor(R.color.color_999999);
        leftMenu.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_left));
        leftMenu.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left entry lowers the receiver's volume and the right entry raises it.
                player.subVolume();
            }
        };
        roundMenuView.addRoundMenu(leftMenu);

        RoundMenuView.RoundMenu topMenu = new RoundMenuView.RoundMenu();
        topMenu.normalColor = getResources().getColor(R.color.color_999999);
        topMenu.pressedColor =  getResources().getColor(R.color.color_999999);
        topMenu.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_top));
        topMenu.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back by 5 in the units onPositionUpdate reports. At position 3, 3-5 is
                // negative and the tap is ignored; at position 60 the player seeks to 55.
                if(position-5<0){
                    return;
                }
                player.seekTo((int) ( position- 5));
            }
        };
        roundMenuView.addRoundMenu(topMenu);

        RoundMenuView.RoundMenu rightMenu = new RoundMenuView.RoundMenu();
        rightMenu.normalColor = getResources().getColor(R.color.color_999999);
        rightMenu.pressedColor =  getResources().getColor(R.color.color_999999);
        rightMenu.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_right));
        rightMenu.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.addVolume();
            }
        };
        roundMenuView.addRoundMenu(rightMenu);

        RoundMenuView.RoundMenu bottomMenu = new RoundMenuView.RoundMenu();
        bottomMenu.normalColor = getResources().getColor(R.color.color_999999);
        bottomMenu.pressedColor =  getResources().getColor(R.color.color_999999);
        bottomMenu.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_bottom));
        bottomMenu.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps forward by 5 unless that passes the duration. With a duration of 100,
                // position 95 seeks to 100, but position 97 is ignored because 102 exceeds 100.
                if(position+5>duration){
                    return;
                }
                player.seekTo((int) ( position+ 5));
            }
        };
        roundMenuView.addRoundMenu(bottomMenu);

        // The centre button calls resume or pause depending on the paused flag, then flips the
        // flag.
        roundMenuView.setCoreMenu(getResources().getColor(R.color.color_f2f2f2),
                getResources().getColor(R.color.color_999999),
                getResources().getColor(R.color.color_999999),
                1, 0.43,
                ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_center)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(paused){
                            paused =false;
                            player.resume();
                        }else{
                            paused= true;
                            player.pause();
                        }
                    }
                });
        layoutCenter.addView(roundMenuView);
    }

    private void initViews() {
        MyLog.log("TEST--devicename:"+deviceName);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
        // deviceName comes from the extras; if it is missing, the title shows empty.
        tvTitle.setText(deviceName);
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        initRoundMenu();


    }


    @OnClick(R.id.change_device)
    public void onClickChangeDevice() {
         finish();
    }


    @OnClick(2131231073)
    public void onClickFinish() {
        finish();
    }


    @OnClick(R.id.iv_select)
    public void onClickSelectVideo() {

    }


    @OnClick(R.id.iv_refresh)
    public void onClickRefresh() {

    }


    // 连接监听器
    IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo lelinkServiceInfo, int extra) {
            MyLog.log("TEST---onConnect");
            // Once connected, the status line changes from the connecting text to the video title,
            // and playback begins.
            tvState.setText(videoTitle);
            startPlayback();
        }

        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int what, int extra) {
            MyLog.log("TEST---onDisconnect");
            // Only these two codes close the screen, each with its own toast; any other disconnect
            // code leaves the activity open.
            if (what == 212000) {
                ToastManager.showToast("连接断开");
                finish();
            } else if (what == 212010) {
                ToastManager.showToast("连接失败,请重试");
                finish();
            }
        }
    };

    //  配置播放信息ILelinkPlayerListener接口处理播放回调
    ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            // ScreenTVActivity.this is needed because the parameters shadow the fields; the stored
            // values bound the seek buttons.
            ScreenTVActivity.this.duration = duration;
            ScreenTVActivity.this.position = position;
        }

        @Override
        public void onInfo(int type, int extra) {
        }

        @Override
        public void onError(int what, int extra) {
        }

        @Override
        public void onSeekComplete(int extra) {
        }

        @Override
        public void onVolumeChanged(float percent) {

        }
    };

    /*
     * 设置播放信息开始播放视频
     */
    private void startPlayback() {

        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        // The source is the URL from the extras, typed as video. setDataSource comes before start,
        // so start plays this URL.
        lelinkPlayerInfo.setType(LelinkPlayerInfo.TYPE_VIDEO);
        lelinkPlayerInfo.setUrl(videoUrl);

        player.setDataSource(lelinkPlayerInfo);
        player.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is null when no device was found, so stop and disconnect run only after
        // connectDevice has created it.
        if (player != null) {
            player.stop();
            player.disConnect(serviceInfo);
        }
    }

}
