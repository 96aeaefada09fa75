/*
 * Shows a loading dialog that the user cannot cancel and that can dismiss itself after a timeout.
 * The static factories store settings in the arguments; onCreateDialog reads timeout, fullscreen
 * and tips, and onActivityCreated reads back. When timeout is nonzero, onStart schedules a Timer
 * task that posts a message to the Handler, and the Handler dismisses the fragment if the activity
 * is still alive. onStop cancels the timer, and onDestroy drops pending messages and calls the
 * dismiss listener once.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralviza.resource.R;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressDialogFragment extends DialogFragment {

    /**
     * Hides the status bar and navigation bar on the given decor view.
     */
    public static void hideSystemUi(View decorView) {
        // IMMERSIVE_STICKY exists from KitKat on; it lets the bars reappear briefly on a swipe and
        // then hide again. Older versions use LAYOUT_STABLE instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        else
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public interface DismissListener {
        void onDismiss();
    }

    private boolean backKeyEnabled;
    /**
     * Delay in milliseconds passed to Timer.schedule; 0 means the dialog never dismisses itself.
     */
    private long timeout = 0;
    /**
     * Called once from onDestroy and then cleared.
     */
    private DismissListener dismissListener;
    /**
     * Created in onStart and cancelled and cleared in onStop, so each start has at most one
     * pending task.
     */
    private Timer timer = null;
    private String tips;
    private boolean fullScreen;

    /**
     * No back key is stored, so back stays at its default of false.
     */
    public static ProgressDialogFragment createWithTimeout(int timeout) {
        ProgressDialogFragment f = new ProgressDialogFragment();
        Bundle b = new Bundle();
        b.putInt("timeout", timeout);
        f.setArguments(b);
        return f;
    }

    public static ProgressDialogFragment createWithTimeoutAndTips(int timeout, String tips) {
        ProgressDialogFragment f = new ProgressDialogFragment();
        Bundle b = new Bundle();
        b.putInt("timeout", timeout);
        b.putString("tips", tips);
        f.setArguments(b);
        return f;
    }

    public static ProgressDialogFragment createWithBack(String tips, boolean back) {
        ProgressDialogFragment f = new ProgressDialogFragment();
        Bundle b = new Bundle();
        b.putBoolean("back", back);
        f.setArguments(b);
        return f;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A timeout that fires after the activity is gone or finishing is ignored.
            // dismissAllowingStateLoss is used because the message can arrive after the state has
            // been saved.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ProgressDialogFragment.this.dismissAllowingStateLoss();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to false when the factory did not store back.
        backKeyEnabled = getArguments().getBoolean("back", false);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back press before the dialog sees it; keys other
                    // than back are passed on.
                    return backKeyEnabled;
                }

                return false;
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing timeout key reads as 0, so no timer is scheduled; a missing fullscreen key
        // reads as false.
        timeout = getArguments().getInt("timeout");
        fullScreen = getArguments().getBoolean("fullscreen");
        tips = getArguments().getString("tips");
        return new LoadingDialog(getActivity(), fullScreen);
    }

    @Override
    public void onDestroy() {
        // Drops a queued dismiss message so it cannot run against a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (timeout != 0) {
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = handler.obtainMessage();
                    handler.sendMessage(message);
                }
            };

            // The task runs once, after timeout milliseconds; for example, 10000 gives a dismiss
            // about ten seconds after onStart.
            timer.schedule(timerTask, timeout);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling here stops a stopped dialog from being dismissed later; the next onStart
        // schedules a fresh timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commit throws IllegalStateException once the manager has saved its state. The exception
        // is caught and logged, so in that case the dialog is simply not shown.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    static class LoadingDialog extends Dialog implements View.OnClickListener {

        /**
         * The transparent background leaves only the loading layout visible, and touches outside
         * or a cancel cannot close the dialog.
         */
        public LoadingDialog(Context context, final boolean fullScreen) {
            super(context, R.style.dialog_loading);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            if (fullScreen)
                hideSystemUi(getWindow().getDecorView());

            setContentView(LayoutInflater.from(context).inflate(R.layout.layout_loading, null));
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
