/*
 * Shows a full-screen dialog holding a frame that is handed to AdManager.showSplashAd. onCreate
 * picks a black, no-title, full-screen theme. onCreateView inflates and binds the layout once and
 * starts the ad call, and onStart stretches the window to match its parent in both directions.
 * Every method of the callback passed to the ad call is empty, so nothing here reacts to ad events
 * or closes the dialog.
 */
package com.ralviza.resource.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.AdManager;
import com.ralviza.resource.R;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.util.MyLog;

public class FullScreenDialogFragment extends DialogFragment {

    private View rootView;

    /**
     * Filled by ButterKnife.bind in onCreateView; it is the container passed to the ad call.
     */
    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;

    private void initData() {
        try
        {
            // Any exception thrown during this call is logged and printed, not rethrown, so the
            // dialog still shows with its frame.
            AdManager.showSplashAd(getActivity(), layoutAd, new AbstarctAdResultCallback() {
                @Override
                public void onAdReady() {
                }

                @Override
                public void onAdRequest() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdRelease() {

                }
            });

        }catch (Exception e)
        {
            MyLog.log("ad exception---------");
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the dialog is created, so the theme applies to the dialog's
        // window.
        this.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives view recreation of the same instance, so inflation, binding and the ad
        // call each happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_splash, container, false);
            ButterKnife.bind(this, rootView);
            //初始化数据
            initData();

        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Runs in onStart, when the dialog window exists. getDialog can return null when the
            // fragment is not shown as a dialog.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }





}
