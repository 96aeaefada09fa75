/*
 * Extends the standard player view with extra controls: share, TV, next, speed, episode select, a
 * fullscreen lock and fullscreen overlay panels. Most taps, playback state changes and progress
 * ticks are passed on to one OnShareClickListener after the base handling runs, and each call is
 * skipped while no listener is set. In fullscreen, touches on the surface drive seeking in fixed
 * steps, volume on the right half, brightness on the left half, and a long press plays at 2x until
 * release. isLockScreen is shared by onTouch, onClickUiToggle and the changeUiTo* methods, and
 * while it is set they keep the controls hidden. The speed index lives in currentSpeedIndex and is
 * also written to jzDataSource.objects[0], so setSpeedVisible can restore the label when the
 * screen or state changes.
 */
package cn.jzvd.outer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.R;
import cn.jzvd.inner.JZMediaManager;

public class StdJzvd extends JzvdStd {
    /**
     * Remaining time, in whole seconds, at or below which onProgress starts calling
     * onPlayProgress; it is public and static, so one value applies to every instance.
     */
    public static int SKIP_EDN_MAX_TIME = 200;
    public static int VISITOR_VIEW_MAX_TIME = 6;

    public ImageView shareButton;
    public ImageView ivOper, ivPlayAdFull;
    public ImageView ivNext;

    public TextView errorBackBtn;
    public ImageView tvTV;
    private LinearLayout layoutBatteryTime;
    private LinearLayout layoutBottomFunc;
    private LinearLayout layoutFastward;
    private ImageView ivPlayPause;
    public TextView tvSelect;
    public TextView tvSpeed;
    public FrameLayout layoutTiepianAd;
    public TextView tvTiepian;
    public FrameLayout layoutFullAd, layoutFullTTAd;
    public TextView tvJumpFull;
    public ImageView lockIv;
    /**
     * True only after the lock button was pressed in fullscreen and before it was pressed again;
     * while set, fullscreen touches are swallowed and the top, bottom and start controls are kept
     * hidden.
     */
    private boolean isLockScreen;
    /**
     * The single receiver of every forwarded event; replacing it drops the previous one, and null
     * silently drops all events.
     */
    private OnShareClickListener onShareClickListener;
    public TextView tvViewAd,tvInviteNew;
    public LinearLayout layoutFullFirstBack;

    public RelativeLayout layoutFullPlayVideoFirst;

    public interface OnShareClickListener {
        void onShareClick(int screen);

        void onOperClick(int screen);

        void onSelectPlayClick();

        void onSpeedClick(int speed);

        void onScreenChangge(int screen);

        void onScreenTv();

        void onNextMovie();

        void onBack();

        void onPauseBtnClick();

        void onPlayBtnClick();

        void onProgress(int progress, long position, long duration);

        void onSourceError(int what, int extra);

        void startPlay();

        void onChangeUIToError(long position);

        void retry();

        void onAfterPlaySeekToPos();

        void onFullAdClick();

        void onPlayProgress(long secondTime, long duration);

        void showLimitTimeTip();


        void onViewAdBtnClick();

        void onViewInviteBtnClick();


        void onPlayAdFirstBackBtnClick();
    }

    public StdJzvd(Context context) {
        super(context);
    }

    public StdJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_std_with_share_button;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(this);

        ivOper = findViewById(R.id.iv_oper);
        ivOper.setOnClickListener(this);

        layoutBatteryTime = findViewById(R.id.battery_time_layout);

        layoutBottomFunc = findViewById(R.id.layout_bottom_func);

        layoutTiepianAd = findViewById(R.id.layout_play_tiepian);
        tvTiepian = findViewById(R.id.tv_close_tiepian);

        ivPlayPause = findViewById(R.id.iv_play_pause);
        ivPlayPause.setOnClickListener(this);

        tvSelect = findViewById(R.id.tv_select);
        tvSelect.setOnClickListener(this);

        tvSpeed = findViewById(R.id.tv_speed);
        tvSpeed.setOnClickListener(this);

        tvTV = findViewById(R.id.tv);
        tvTV.setOnClickListener(this);
        ivNext = findViewById(R.id.next);
        ivNext.setOnClickListener(this);
        backButton.setOnClickListener(this);

        layoutFullAd = findViewById(R.id.layout_full_ad);
        layoutFullTTAd = findViewById(R.id.layout_full_tt_ad);

        ivPlayAdFull = findViewById(R.id.iv_play_full_ad);
        ivPlayAdFull.setOnClickListener(this);

        tvJumpFull = findViewById(R.id.tv_jump_full);

        errorBackBtn = findViewById(R.id.error_back_btn);

        errorBackBtn.setOnClickListener(this);

        layoutFastward = findViewById(R.id.layout_fastward);

        lockIv = findViewById(R.id.lock);
        lockIv.setOnClickListener(this);

        layoutFullPlayVideoFirst = findViewById(R.id.layout_full_play_video_first);
        tvViewAd = findViewById(R.id.tv_full_play_video_ad);
        tvViewAd.setOnClickListener(this);
        tvInviteNew = findViewById(R.id.tv_full_play_video_invite);
        tvInviteNew.setOnClickListener(this);
        layoutFullFirstBack = findViewById(R.id.layout_full_first_back);
        layoutFullFirstBack.setOnClickListener(this);

    }

    public void setShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    @Override
    public void setAllControlsVisiblity(final int topCon, final int bottomCon, final int startBtn, final int loadingPro,
                                        final int posterImg, final int bottomPro, final int retryLayout, final int bottomProg) {
        JZMediaManager.instance().getHandler().post(() -> {
            gotoCommonVersionSet(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout, bottomProg);
        });
    }

    /**
     * Applies the base visibilities, then makes back, title, TV and share follow the top container
     * value.
     */
    private void gotoCommonVersionSet(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout, int bottomProg) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout, bottomProg);
        backButton.setVisibility(topCon);
        titleTextView.setVisibility(topCon);

        tvTV.setVisibility(topCon);

        shareButton.setVisibility(topCon);

        // The lock icon shows only in fullscreen while the loading animation is not visible; in
        // any other case it is hidden.
        if (screen == SCREEN_FULLSCREEN && layoutAnimLoading.getVisibility() != VISIBLE) {
            lockIv.setVisibility(VISIBLE);
        } else {
            lockIv.setVisibility(GONE);
        }
        // The first-play overlay wins over the rule above: fullscreen, loading hidden and overlay
        // visible first sets the icon VISIBLE, then this check sets it GONE.
        if (screen == SCREEN_FULLSCREEN && lockIv.getVisibility() == VISIBLE && layoutFullPlayVideoFirst.getVisibility() == VISIBLE) {
            lockIv.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.share) {
            if (onShareClickListener != null) {
                onShareClickListener.onShareClick(screen);
            }
        }
        if (v.getId() == R.id.iv_oper) {
            if (onShareClickListener != null) {
                onShareClickListener.onOperClick(screen);
            }
        }

        if (v.getId() == R.id.tv_select) {
            if (onShareClickListener != null) {
                onShareClickListener.onSelectPlayClick();
            }
        }
        if (v.getId() == R.id.tv_speed) {
            if (onShareClickListener != null) {
                // Passes the stored index (0 to 4), not the multiplier; the speed only changes
                // when setSpeed is called.
                onShareClickListener.onSpeedClick(currentSpeedIndex);
            }
        }
        if (v.getId() == R.id.tv) {
            if (onShareClickListener != null) {
                onShareClickListener.onScreenTv();
            }
        }
        if (v.getId() == R.id.next) {
            if (onShareClickListener != null) {
                onShareClickListener.onNextMovie();
            }
        }
        if (v.getId() == R.id.back) {
            if (onShareClickListener != null) {
                onShareClickListener.onBack();
            }
        }


        if (v.getId() == R.id.iv_play_full_ad) {
            if (onShareClickListener != null) {
                onShareClickListener.onFullAdClick();
            }
        }
        if (v.getId() == R.id.error_back_btn) {
            if (onShareClickListener != null) {
                onShareClickListener.onBack();
            }
        }
        if (v.getId() == R.id.iv_play_pause) {
            // Reuses whatever the base start button does, so this smaller button acts exactly like
            // the main play/pause button.
            startButton.performClick();
        }
        // Locking works only in fullscreen; the tag 1 is read with an int cast in onClickUiToggle
        // only while locked, and locking always passes through here, so the tag is set by then.
        if (v.getId() == R.id.lock && screen == SCREEN_FULLSCREEN) {
            lockIv.setTag(1);
            if (!isLockScreen) {
                isLockScreen = true;
                // Locking pins a fixed landscape orientation so rotating the device cannot flip
                // it, then hides the controls.
                JZUtils.setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                lockIv.setBackgroundResource(R.drawable.lock);
                dissmissControlView();
            } else {
                // Unlocking returns to sensor landscape, so both landscape directions are allowed
                // again, and shows the controls at once while hiding the thin bottom progress bar.
                JZUtils.setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                isLockScreen = false;
                lockIv.setBackgroundResource(R.drawable.unlock);
                bottomContainer.setVisibility(View.VISIBLE);
                bottomProgressBar.setVisibility(View.GONE);
                topContainer.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
            }
        }

        if (v.getId() == R.id.tv_full_play_video_ad) {
            if (onShareClickListener != null) {
                onShareClickListener.onViewAdBtnClick();
            }
        }

        if (v.getId() == R.id.tv_full_play_video_invite) {
            if (onShareClickListener != null) {
                onShareClickListener.onViewInviteBtnClick();
            }
        }

        if (v.getId() == R.id.layout_full_first_back) {
            // Leaves fullscreen through the global current player rather than this instance; any
            // exception from gotoNormalScreen is printed and swallowed.
            if (Jzvd.CURRENT_JZVD != null && screen == SCREEN_FULLSCREEN) {
                try {
                    Jzvd.CURRENT_JZVD.gotoNormalScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                starX = event.getX();
                startY = event.getY();
                // While locked in fullscreen, every down and move is consumed here, so no gesture
                // or long press can start.
                if (screen == SCREEN_FULLSCREEN && isLockScreen) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (screen == SCREEN_FULLSCREEN && isLockScreen) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (screen == SCREEN_FULLSCREEN && isLockScreen) {
                    // A release counts as a tap when it ends at the down x or the down y: down at
                    // (100,200) and up at (100,350) match on x, so the timer restarts and
                    // onClickUiToggle flips the lock icon.
                    if (event.getX() == starX || event.getY() == startY) {
                        startDismissControlViewTimer();
                        onClickUiToggle();
                    }
                    return true;
                }
                break;
        }

        //滑动屏幕
        if (id == cn.jzvd.R.id.surface_container) {
            // A down clears isRemoveRunnable and schedules the long-press runnable for 500 ms; the
            // release cancels it, and if 2x had started, returns to index 1 and hides the
            // indicator.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    starX = event.getX();
                    startY = event.getY();
                    isRemoveRunnable = false;
                    v.postDelayed(runnable, 500);
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    if (mChangePosition) {
                        long duration = getDuration();
                        // Percent of duration, with 0 replaced by 1 to avoid dividing by zero:
                        // seek 90,000 of 600,000 ms gives 15.
                        int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                        bottomProgressBar.setProgress(progress);
                    }
                    // A touch with no seek or volume drag counts as a tap and toggles the
                    // controls; a brightness drag still toggles them.
                    if (!mChangePosition && !mChangeVolume) {
                        onClickUiToggle();
                    }

                    v.removeCallbacks(runnable);
                    if (isLongClickFast) {
                        isLongClickFast = false;
                        longClickSetSpeed(1);
                    }
                    layoutFastward.setVisibility(GONE);
                    break;
            }
        } else if (id == R.id.bottom_seek_progress) {
            // Holding the seek bar stops the auto-hide timer so the controls stay while dragging;
            // releasing starts it again.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    break;
            }
        }

        float x = event.getX();
        float y = event.getY();
        if (id == cn.jzvd.R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i(TAG, "onTouch surfaceContainer actionDown [" + this.hashCode() + "] ");
                    // A new gesture starts with every mode flag cleared and the down point saved
                    // as the origin for all deltas of this touch.
                    mTouchingProgressBar = true;
                    mDownX = x;
                    mDownY = y;
                    mChangeVolume = false;
                    mChangePosition = false;
                    mChangeBrightness = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.i(TAG, "onTouch surfaceContainer actionMove [" + this.hashCode() + "] ");
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // A mode is chosen only in fullscreen and only once per touch; after one flag
                    // is set, the following moves keep using it until the next down.
                    if (screen == SCREEN_FULLSCREEN) {
                        if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                            if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                                cancelProgressTimer();
                                // Horizontal wins whenever it passes THRESHOLD, even if vertical
                                // movement is larger: dx just over THRESHOLD with dy at three
                                // times THRESHOLD still seeks.
                                if (absDeltaX >= THRESHOLD) {
                                    // 错误状态下不响应进度拖动事件
                                    if (state != STATE_ERROR) {
                                        mChangePosition = true;
                                        // The start position is saved once, so every step below is
                                        // measured from where the drag began.
                                        mGestureDownPosition = getCurrentPositionWhenPlaying();
                                    }
                                } else {
                                    // The down x, not the current x, picks the half of the screen,
                                    // so a drag that crosses the middle keeps its first mode.
                                    if (mDownX < mScreenWidth * 0.5f) {//左侧改变亮度
                                        mChangeBrightness = true;
                                        WindowManager.LayoutParams lp = JZUtils.getWindow(getContext()).getAttributes();
                                        // A negative window brightness means the window follows
                                        // the system, so the 0–255 system setting is read;
                                        // otherwise the window's 0–1 fraction is scaled to 0–255.
                                        // If the setting is not found, mGestureDownBrightness
                                        // keeps its earlier value.
                                        if (lp.screenBrightness < 0) {
                                            try {
                                                mGestureDownBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                                Log.i(TAG, "current system brightness: " + mGestureDownBrightness);
                                            } catch (Settings.SettingNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            mGestureDownBrightness = lp.screenBrightness * 255;
                                            Log.i(TAG, "current activity brightness: " + mGestureDownBrightness);
                                        }
                                    } else {//右侧改变声音
                                        mChangeVolume = true;
                                        mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                    }
                                }
                            }
                        }
                    }
                    // Seeking moves in fixed steps rather than in proportion to the drag: dx 300
                    // gives +20 s, 700 gives +30 s, 1200 gives +60 s, and any small left drag such
                    // as -10 gives -20 s.
                    if (mChangePosition) {
                        long duration = getDuration();
                        if (deltaX >= 0) {
                            if (deltaX >= 1000) {
                                mSeekTimePosition = mGestureDownPosition + 60 * 1000;
                            } else if (deltaX >= 500 && deltaX < 1000) {
                                mSeekTimePosition = mGestureDownPosition + 30 * 1000;
                            } else {
                                mSeekTimePosition = mGestureDownPosition + 20 * 1000;
                            }
                        } else {
                            if (deltaX <= -1000) {
                                mSeekTimePosition = mGestureDownPosition - 60 * 1000;
                            } else if (deltaX <= -500 && deltaX > -1000) {
                                mSeekTimePosition = mGestureDownPosition - 30 * 1000;
                            } else {
                                mSeekTimePosition = mGestureDownPosition - 20 * 1000;
                            }
                        }
                        // Only the upper end is clamped here: duration 120,000, start 100,000 and
                        // dx 700 give 130,000, which becomes 120,000.
                        if (mSeekTimePosition > duration) {
                            mSeekTimePosition = duration;
                        }
                        String seekTime = JZUtils.stringForTime(mSeekTimePosition);
                        String totalTime = JZUtils.stringForTime(duration);
                        // Any drag cancels a pending or active long press and returns to normal
                        // speed before the dialog shows.
                        resetNormalSpeedSetting();
                        showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, duration);
                    }
                    if (mChangeVolume) {
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Up is made positive, and one third of the screen height spans the full
                        // range: max 15, height 1080 and a 360 px drag up give (15*360*3)/1080 =
                        // 15 steps.
                        int deltaV = (int) (max * deltaY * 3 / mScreenHeight);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                        //dialog中显示百分比
                        int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
                        resetNormalSpeedSetting();
                        showVolumeDialog(-deltaY, volumePercent);
                    }

                    if (mChangeBrightness) {
                        deltaY = -deltaY;
                        // Same scale as volume, but on 0–255: height 1080 and a 360 px drag up
                        // give 255, so a start of 200 reaches 455 and the first branch sets the
                        // brightness to 1.
                        int deltaV = (int) (255 * deltaY * 3 / mScreenHeight);
                        WindowManager.LayoutParams params = JZUtils.getWindow(getContext()).getAttributes();
                        if (((mGestureDownBrightness + deltaV) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                            // The window fraction is kept between 0.01 and 1.
                            params.screenBrightness = 1;
                        } else if (((mGestureDownBrightness + deltaV) / 255) <= 0) {
                            params.screenBrightness = 0.01f;
                        } else {
                            params.screenBrightness = (mGestureDownBrightness + deltaV) / 255;
                        }
                        JZUtils.getWindow(getContext()).setAttributes(params);
                        //dialog中显示百分比
                        int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
                        resetNormalSpeedSetting();
                        showBrightnessDialog(brightnessPercent);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i(TAG, "onTouch surfaceContainer actionUp [" + this.hashCode() + "] ");
                    mTouchingProgressBar = false;
                    // Dialogs are closed on every release; the seek itself is sent to the player
                    // only here, so moves before it only preview the position.
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();

                    if (mChangePosition) {
                        mediaInterface.seekTo(mSeekTimePosition);
                        long duration = getDuration();
                        int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                        progressBar.setProgress(progress);
                    }
                    // Restarts the progress timer that was cancelled when a gesture mode was
                    // chosen.
                    startProgressTimer();
                    break;
            }
        }

        // Any event not consumed by the lock filter ends up here and is reported as not consumed.
        return false;
    }

    /**
     * Setting isRemoveRunnable makes a pending long-press runnable do nothing when it fires;
     * setSpeed(1) also resets the label and the stored index in objects[0].
     */
    protected void resetNormalSpeedSetting() {
        isRemoveRunnable = true;
        isLongClickFast = false;
        layoutFastward.setVisibility(GONE);
        longClickSetSpeed(1);
    }

    /**
     * Index into getSpeedFromIndex's table (0 to 4, with 1 as normal speed); setSpeed mirrors it
     * into jzDataSource.objects[0].
     */
    int currentSpeedIndex = 1;
    /**
     * True only while a long press has switched to 2x; the release in onTouch uses it to go back
     * to index 1.
     */
    boolean isLongClickFast = false;

    /**
     * Fires only if the view is still fullscreen and no drag has turned it off when the delay
     * ends. It switches to index 4 (2x) and shows the fast-forward indicator.
     */
    Runnable runnable = new Runnable() {
        // Runs on the surface view's message queue 500 ms after a down, unless the release removed
        // it first.
        @Override
        public void run() {
            if (screen == SCREEN_FULLSCREEN && !isRemoveRunnable) {
                isLongClickFast = true;
                layoutFastward.setVisibility(VISIBLE);
                longClickSetSpeed(4);
            }
        }
    };

    /**
     * Wraps setSpeed so that a failure while changing speed during a touch is printed and does not
     * leave the touch handler.
     */
    private void longClickSetSpeed(int speedIndex) {
        try {
            setSpeed(speedIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Down point used only by the lock-tap check in onTouch; separate from mDownX/mDownY, which
     * drive the gestures.
     */
    float starX, startY;
    /**
     * Cleared on each surface down and set by any drag; the long-press runnable acts only while it
     * is false.
     */
    boolean isRemoveRunnable = false;



    /**
     * Stores the index, applies its multiplier, then sets the label: index 1 shows the default
     * text, index 2 shows "1.25X". objects must already exist, and setSpeedVisible creates it when
     * absent. Only IllegalArgumentException is caught here.
     */
    public void setSpeed(int index) {
        try {
            currentSpeedIndex = index;
            mediaInterface.setSpeed(getSpeedFromIndex(index));
            if (index == 1) {
                tvSpeed.setText("倍速");
            } else {
                tvSpeed.setText(getSpeedFromIndex(index) + "X");
            }
            jzDataSource.objects[0] = index;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any index outside 0 to 4 falls back to 1.0, so 7 plays at normal speed.
     */
    private float getSpeedFromIndex(int index) {
        float speed = 1;
        switch (index) {
            case 0://0.5
                speed = 0.5f;
                break;
            case 1://1.0
                speed = 1.0f;
                break;
            case 2://1.25
                speed = 1.25f;
                break;
            case 3://1.5
                speed = 1.5f;
                break;
            case 4://2
                speed = 2f;
                break;
        }
        return speed;
    }



    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();

        if (onShareClickListener != null) {
            onShareClickListener.onNextMovie();
        }

    }

    @Override
    public void onStateSeekToPosition() {
        super.onStateSeekToPosition();
        if (onShareClickListener != null) {
            onShareClickListener.onAfterPlaySeekToPos();
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        if (onShareClickListener != null) {
            onShareClickListener.retry();
        }
    }

    @Override
    public void startVideo() {
        super.startVideo();
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        if (ivPlayPause == null) {
            return;
        }
        // Only playing and auto-complete force the button visible. Every other state shows the play
        // icon but leaves visibility as it was.
        if (state == STATE_PLAYING) {
            ivPlayPause.setVisibility(VISIBLE);
            ivPlayPause.setImageResource(R.drawable.exo_controls_pause);
        } else if (state == STATE_AUTO_COMPLETE) {
            ivPlayPause.setVisibility(VISIBLE);
            ivPlayPause.setImageResource(R.drawable.exo_controls_play);
        } else {
            ivPlayPause.setImageResource(R.drawable.exo_controls_play);
        }
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        shareButton.setVisibility(GONE);
        ivOper.setVisibility(VISIBLE);
        tvTV.setVisibility(VISIBLE);
        layoutBatteryTime.setVisibility(VISIBLE);
        layoutBottomFunc.setVisibility(VISIBLE);
        ivNext.setVisibility(VISIBLE);
        setSpeedVisible();

        if (onShareClickListener != null) {
            onShareClickListener.onScreenChangge(SCREEN_FULLSCREEN);
        }

        lockIv.setBackgroundResource(R.drawable.unlock);

        lockIv.setVisibility(VISIBLE);
    }

    /**
     * Restores the index from objects[0], creating {1} when the array is null: objects {3} gives
     * index 3 and the label "1.5X". objects[0] must hold an Integer for the cast.
     */
    private void setSpeedVisible() {
        tvSpeed.setVisibility(VISIBLE);
        Object[] objects = jzDataSource.objects;
        if (objects == null) {
            objects = new Object[]{1};
            jzDataSource.objects = objects;
            currentSpeedIndex = 1;
        } else {
            currentSpeedIndex = (int) objects[0];
        }
        if (currentSpeedIndex == 1) {
            tvSpeed.setText("倍速");
        } else {
            tvSpeed.setText(getSpeedFromIndex(currentSpeedIndex) + "X");
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        shareButton.setVisibility(GONE);
        ivOper.setVisibility(GONE);
        tvTV.setVisibility(VISIBLE);
        layoutBatteryTime.setVisibility(GONE);
        layoutBottomFunc.setVisibility(GONE);
        ivNext.setVisibility(GONE);

        if (onShareClickListener != null) {
            onShareClickListener.onScreenChangge(SCREEN_NORMAL);
        }
        lockIv.setVisibility(GONE);
    }

    @Override
    public void onClickUiToggle() {
        if (screen == SCREEN_FULLSCREEN) {
            if (isLockScreen) {
                if ((int) lockIv.getTag() == 1) {
                    bottomProgressBar.setVisibility(GONE);
                    if (lockIv.getVisibility() == GONE) {
                        lockIv.setVisibility(VISIBLE);
                    } else {
                        lockIv.setVisibility(GONE);
                    }
                }
            } else {
                if (bottomContainer.getVisibility() == View.VISIBLE) {
                    lockIv.setVisibility(VISIBLE);
                } else {
                    lockIv.setVisibility(GONE);
                }
            }
        }

        //这段代码，防止在全屏的时候走父层的这个方法。过滤出来，走自己的这个方法
        if (screen == SCREEN_FULLSCREEN && isLockScreen) {

        } else {
            super.onClickUiToggle();
        }
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                layoutBottomFunc.setVisibility(GONE);
                lockIv.setVisibility(GONE);
                bottomProgressBar.setVisibility(GONE);
            }
        });
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        layoutBottomFunc.setVisibility(GONE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        switch (screen) {
            case Jzvd.SCREEN_NORMAL:
                layoutBottomFunc.setVisibility(GONE);
                break;
            case Jzvd.SCREEN_FULLSCREEN:
                layoutBottomFunc.setVisibility(VISIBLE);
                setSpeedVisible();
                bottomProgressBar.setVisibility(GONE);
                if (isLockScreen) {
                    topContainer.setVisibility(GONE);
                    bottomContainer.setVisibility(GONE);
                    startButton.setVisibility(GONE);
                } else {
                    topContainer.setVisibility(VISIBLE);
                    bottomContainer.setVisibility(VISIBLE);
                    startButton.setVisibility(VISIBLE);
                }
                break;
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        switch (screen) {
            case Jzvd.SCREEN_NORMAL:
                layoutBottomFunc.setVisibility(GONE);
                break;
            case Jzvd.SCREEN_FULLSCREEN:
                layoutBottomFunc.setVisibility(VISIBLE);
                bottomProgressBar.setVisibility(GONE);
                lockIv.setVisibility(GONE);
                break;
        }
        if (onShareClickListener != null) {
            onShareClickListener.startPlay();
        }
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        layoutBottomFunc.setVisibility(GONE);
        if (isLockScreen) {
            topContainer.setVisibility(GONE);
            bottomContainer.setVisibility(GONE);
            startButton.setVisibility(GONE);
        }

    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        layoutBottomFunc.setVisibility(VISIBLE);
        setSpeedVisible();

    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        layoutBottomFunc.setVisibility(GONE);
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        layoutBottomFunc.setVisibility(GONE);

        if (onShareClickListener != null) {
            onShareClickListener.onChangeUIToError(mediaInterface.getCurrentPosition());
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        long secondTime = position / 1000;
        long totalSecond = duration / 1000;
        // Whole seconds are compared: duration 3,600,000 and position 3,450,500 give 3600 - 3450 =
        // 150, which is at most 200, so onPlayProgress gets 150.
        if (totalSecond - secondTime <= SKIP_EDN_MAX_TIME) {
            if (onShareClickListener != null) {
                onShareClickListener.onPlayProgress(totalSecond - secondTime, duration);
            }
        }

        if (onShareClickListener != null) {
            onShareClickListener.onProgress(progress, position, duration);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        Log.d("TEST", "TEST------mediaplayer不支持这种播放格式;what:" + what + ";extra:" + extra);

        if (onShareClickListener != null) {
            onShareClickListener.onSourceError(what, extra);
        }
    }

    @Override
    public void onPlayBtnClick() {
        super.onPlayBtnClick();
        if (onShareClickListener != null) {
            onShareClickListener.onPlayBtnClick();
        }
    }

    @Override
    public void onPauseBtnClick() {
        super.onPauseBtnClick();
        if (onShareClickListener != null) {
            onShareClickListener.onPauseBtnClick();
        }
    }
}
