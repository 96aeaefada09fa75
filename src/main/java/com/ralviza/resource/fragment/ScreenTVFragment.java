/*
 * Casts a video to a previously chosen device and acts as its remote control, shown as a
 * full-height bottom sheet. onCreateView takes the target device from App and the rest from the
 * arguments built by newInstance. It then builds the header and a round control pad, creates a
 * LelinkPlayer and connects. Once the link is up, the connect listener shows the episode title and
 * pushes the URL. Position and duration reported by the player listener drive the seek buttons,
 * and each VideoPlayEvent1 from the EventBus re-titles the sheet and pushes a new URL. onDestroy
 * stops playback, disconnects and unregisters from the bus.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayer;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.event.VideoPlayEvent1;
import com.ralviza.resource.fragment.dialog.ConfirmBuilder;
import com.ralviza.resource.fragment.dialog.ConfirmDialogFragment;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MarqueeTextviewNofocus;
import com.ralviza.resource.widget.RoundMenuView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ScreenTVFragment extends BottomSheetDialogFragment {

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    @BindView(R.id.layout_center)
    LinearLayout layoutCenter;

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_movie_name)
    MarqueeTextviewNofocus tvMovieName;

    @BindView(R.id.tv_state)
    TextView tvState;

    /**
     * Device read from App in loadArguments; the same object is handed to disConnect on
     * change-device, stop and destroy.
     */
    private LelinkServiceInfo serviceInfo;
    /**
     * Built in startConnect even when no device was found (connect is skipped then), so after
     * onCreateView it is non-null; the controls still null-check it.
     */
    private LelinkPlayer player;

    private View rootView;
    private String deviceName;
    private String url;
    private String title;
    private String source;
    /**
     * Zero-based index into plays of the episode being cast; it is shown to the user as selectPos
     * + 1.
     */
    private int selectPos = 0;
    private ArrayList<VideoDetailPlay> plays;

    /**
     * Flipped only by the centre button and never by the player's own pause or stop callbacks, so
     * it tracks taps made here rather than the device's real state.
     */
    private boolean paused = false;

    private BottomSheetBehavior<View> behavior;
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Drives the UI once the player reports a connection result; onConnect is where casting
     * actually starts.
     */
    IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info, int code) {
            MyLog.log("TEST---onConnect");
            tvState.setVisibility(View.GONE);
            tvMovieName.setVisibility(View.VISIBLE);
            // Prefers the list's episode name; falls back to a numbered label. For example,
            // selectPos 2 with no name gives title + "  第3集".
            String episodeName = "";
            if (plays != null && plays.size() > selectPos) {
                episodeName = plays.get(selectPos).getEpisodeName();
            }

            if (TextUtils.isEmpty(episodeName)) {
                tvMovieName.setText(title + "  第" + (selectPos + 1) + "集");
            } else {
                tvMovieName.setText(title + "  " + episodeName);
            }
            tvMovieName.init(getActivity().getWindowManager());
            tvMovieName.setScrollDirection(1);
            tvMovieName.setScrollMode(2);
            // Pushes the url from the arguments, not a URL taken from plays at selectPos.
            pushVideo(url);
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int errorCode, int extra) {
            MyLog.log("TEST---onDisconnect");
            // Only these two codes close the sheet, each with its own toast; any other disconnect
            // code is just logged. The toast and dismiss are posted to the UI thread, and the
            // activity checks skip them once the activity is finishing or destroyed.
            if (errorCode == 212000) {
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastManager.showToast("连接断开");
                            dismissAllowingStateLoss();
                        }
                    });
                }
            } else if (errorCode == 212010) {
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastManager.showToast("连接失败,请重试");
                            dismissAllowingStateLoss();
                        }
                    });
                }
            }
        }
    };

    /**
     * Last values from onPositionUpdate. Both start at 0, so seek-forward does nothing until a
     * real duration arrives (0 + 5 <= 0 is false).
     */
    private long duration;
    private long position;

    ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {
        //准备播放
        @Override
        public void onStart() {

        }

        //播放出错
        @Override
        public void onError(int what, int extra) {

        }

        //播放完成
        @Override
        public void onCompletion() {

        }

        //缓冲开始
        @Override
        public void onLoading() {
        }

        //进度更新
        @Override
        public void onPositionUpdate(long duration, long position) {
            // Qualified with ScreenTVFragment.this because the parameters shadow the fields of the
            // same names.
            ScreenTVFragment.this.position = position;
            ScreenTVFragment.this.duration = duration;
        }

        //播放停止
        @Override
        public void onStop() {

        }

        //跳转完成
        @Override
        public void onSeekComplete(int position) {

        }

        //播放暂停
        @Override
        public void onPause() {

        }

        //特定的信息
        @Override
        public void onInfo(int type, int extra) {

        }

        //音量变更
        @Override
        public void onVolumeChanged(float percent) {

        }
    };


    /**
     * Shows the connecting text and hides the title; onConnect reverses both.
     */
    private void startConnect() {
        tvState.setText("投屏连接中");
        tvState.setVisibility(View.VISIBLE);
        tvMovieName.setVisibility(View.GONE);
        player = new LelinkPlayer(getActivity());
        player.setConnectListener(connectListener);
        player.setPlayerListener(playerListener);
        // With no device, the player exists but never connects, so no listener fires and the
        // connecting text stays.
        if (serviceInfo != null) {
            MyLog.log("TEST--device ip:" + serviceInfo.getIp());
            player.connect(serviceInfo);
        }
    }

    /**
     * When no device is found, it dismisses and returns before reading the bundle, so url, title
     * and plays keep their defaults; onCreateView still goes on to initUI and startConnect.
     */
    private void loadArguments() {
        serviceInfo = App.getInstance().getLelinkServiceInfo();
        if (serviceInfo == null) {
            ToastManager.showToast("没有找到设备");
            dismissAllowingStateLoss();
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceName = bundle.getString("currentDeviceName");
            url = bundle.getString("url");
            title = bundle.getString("title");
            source = bundle.getString("source");
            // A missing key reads as 0, i.e. the first episode.
            selectPos = bundle.getInt("selectPos");
            // Null when no list was passed; the code that reads plays checks for null.
            plays = (ArrayList<VideoDetailPlay>) bundle.getSerializable("plays");
        }
    }

    /**
     * Builds the remote pad: down lowers volume, left seeks back, up raises volume, right seeks
     * forward, and the centre toggles pause and resume. Each action does nothing while player is
     * null.
     */
    private void initMenu() {
        RoundMenuView roundMenu = new RoundMenuView(getActivity());

        RoundMenuView.RoundMenu unuseMenu1 = new RoundMenuView.RoundMenu();//向下
        unuseMenu1.normalColor = getResources().getColor(R.color.color_1a707070);
        unuseMenu1.pressedColor = getResources().getColor(R.color.color_1a707070);
        unuseMenu1.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_bottom));
        unuseMenu1.onClickListener = new View.OnClickListener() {//音量减
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.subVolume();
                }
            }
        };
        roundMenu.addRoundMenu(unuseMenu1);

        RoundMenuView.RoundMenu seekBackMenu = new RoundMenuView.RoundMenu();//快退
        seekBackMenu.normalColor = getResources().getColor(R.color.color_1a707070);
        seekBackMenu.pressedColor = getResources().getColor(R.color.color_1a707070);
        seekBackMenu.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_left));
        seekBackMenu.onClickListener = new View.OnClickListener() {//快退
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // Never seeks below zero. With position 12 this calls seekTo(7); with position
                    // 3, 3 - 5 = -2, so the tap is ignored.
                    if (position - 5 >= 0) {
                        player.seekTo((int) (position - 5));
                    }
                }
            }
        };
        roundMenu.addRoundMenu(seekBackMenu);

        RoundMenuView.RoundMenu unuseMenu2 = new RoundMenuView.RoundMenu();//向上
        unuseMenu2.normalColor = getResources().getColor(R.color.color_1a707070);
        unuseMenu2.pressedColor = getResources().getColor(R.color.color_1a707070);
        unuseMenu2.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_top));
        unuseMenu2.onClickListener = new View.OnClickListener() {//音量加
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.addVolume();
                }
            }
        };
        roundMenu.addRoundMenu(unuseMenu2);


        RoundMenuView.RoundMenu seekForwardMenu = new RoundMenuView.RoundMenu();//快进
        seekForwardMenu.normalColor = getResources().getColor(R.color.color_1a707070);
        seekForwardMenu.pressedColor = getResources().getColor(R.color.color_1a707070);
        seekForwardMenu.icon = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_right));
        seekForwardMenu.onClickListener = new View.OnClickListener() {//向右
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // Never seeks past the end. With duration 100 and position 97, 102 > 100, so
                    // the tap is ignored.
                    if (position + 5 <= duration) {
                        player.seekTo((int) (position + 5));
                    }
                }
            }
        };
        roundMenu.addRoundMenu(seekForwardMenu);

        roundMenu.setCoreMenu(getResources().getColor(R.color.color_0d707070),
                getResources().getColor(R.color.color_0d707070),
                getResources().getColor(R.color.color_0d707070),
                1,
                0.43,
                ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.icon_tv_center)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag flips even if player is null, so it can drift from what the
                        // device is doing.
                        if (paused) {
                            paused = false;
                            if (player != null) {
                                player.resume();
                            }
                        } else {
                            paused = true;
                            if (player != null) {
                                player.pause();
                            }
                        }
                    }
                });
        layoutCenter.addView(roundMenu);
    }


    /**
     * Packs the casting arguments under the keys loadArguments reads; the position parameter
     * becomes selectPos.
     */
    public static ScreenTVFragment newInstance(String deviceName, String url, String title, String source, ArrayList<VideoDetailPlay> plays, int position) {
        ScreenTVFragment fragment = new ScreenTVFragment();
        Bundle bundle = new Bundle();
        bundle.putString("currentDeviceName", deviceName);
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("source", source);
        bundle.putInt("selectPos", position);
        bundle.putSerializable("plays", plays);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 推送视频到投屏设备
     */
    private void pushVideo(String url) {
        MyLog.log("TEST---startPushVideo:" + url);
        // Stops any current media before setting the new source, so the same method serves both
        // the first push from onConnect and episode switches. It needs player to exist, which
        // startConnect ensures.
        player.stop();
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        lelinkPlayerInfo.setType(LelinkPlayerInfo.TYPE_VIDEO);
        lelinkPlayerInfo.setUrl(url);
        player.setDataSource(lelinkPlayerInfo);
        player.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before loadArguments and initUI, because both touch bound views. The
        // EventBus registration made here is undone in onDestroy.
        rootView = inflater.inflate(R.layout.activity_screen_tv, container, false);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);

        loadArguments();
        initUI();

        // Connects last, so the views the connect listener updates are already set up.
        startConnect();
        return rootView;
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        MyLog.log("TEST--devicename:" + deviceName);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        tvTitle.setText(deviceName);
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        initMenu();
    }


    @OnClick(R.id.btn_refresh)
    public void onClickRefresh() {

    }

    @OnClick(R.id.btn_change_device)
    public void onClickChangeDevice() {
        if (player != null) {
            player.stop();
            player.disConnect(serviceInfo);
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.iv_stop)
    public void onClickFinish() {
        ConfirmDialogFragment confirmDialogFragment = new ConfirmBuilder().build(null);
        confirmDialogFragment.setCancelable(false);
        confirmDialogFragment.show(getActivity().getSupportFragmentManager(), "");
        confirmDialogFragment.setOkClickListener(new ConfirmDialogFragment.OnOKClickListener() {
            @Override
            public void onOkClick() {
                if (player != null) {
                    MyLog.log("TEST-----stop screen:" + serviceInfo);
                    player.stop();
                    player.disConnect(serviceInfo);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @OnClick(R.id.layout_select_episode)
    public void onClickSelectVideo() {
        if (plays != null && plays.size() > 0) {
            SelectVideoItemFragment selectVideoItemFragment = SelectVideoItemFragment.newInstance(selectPos, plays);
            MyLog.log("TEST----playssize:" + plays.size());
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(selectVideoItemFragment, "SelectVideoItemFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            if (serviceInfo != null) {
                try {
                    player.disConnect(serviceInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread by EventBus for each VideoPlayEvent1. It updates selectPos from
     * the event and labels the title from the event's play, not from plays. It then pushes
     * play.getVip_plays() as the new URL, reusing the existing connection.
     */
    public void onEventMainThread(VideoPlayEvent1 event) {
        if (event != null) {
            VideoDetailPlay play = event.play;
            selectPos = event.position;
            MyLog.log("TEST---source:" + play.getSource() + ";selectPos:" + selectPos);
            MyLog.log( title + "  第" + (selectPos + 1) + "集");
            if (!TextUtils.isEmpty(play.getEpisodeName())) {
                tvMovieName.setText(title + "  " + play.getEpisodeName());
            } else {
                tvMovieName.setText(title + "  第" + (selectPos + 1) + "集");
            }
            tvMovieName.init(getActivity().getWindowManager());
            tvMovieName.setScrollDirection(1);
            tvMovieName.setScrollMode(2);
            MyLog.log("TEST---screentvfragment source:" + play.getSource());
            pushVideo(play.getVip_plays());
        }
    }

    private void emptyAction(String title, String source) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View view = getView();
        view.post(new Runnable() {
            @Override
            public void run() {
                View bottomSheet = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                behavior = (BottomSheetBehavior) params.getBehavior();
                behavior.setBottomSheetCallback(bottomSheetCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                int peekHeight = DisplayUtil.getScreenHeight(getActivity());
                behavior.setPeekHeight(peekHeight);
            }
        });
    }
}
