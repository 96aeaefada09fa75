/*
 * Shows a splash ad in the ad container and hides the splash once the ad is released or closed, or
 * the user taps the skip label. Each exit path posts a CloseSplashAdEvent on the default EventBus
 * and leaves the dismissal to whoever subscribes. The view is inflated, bound and given its ad
 * request only once, and is then cached for later onCreateView calls.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviza.resource.AdManager;
import com.ralviza.resource.R;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.event.CloseSplashAdEvent;
import com.ralviza.resource.util.MyLog;

import de.greenrobot.event.EventBus;

public class SplashFragment extends BaseFragment {

    /**
     * Cached inflated view, so later onCreateView calls reuse it without rebinding or requesting
     * another ad.
     */
    private View rootView;

    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    /**
     * Must run after ButterKnife.bind, because it hands layoutAd to the ad call and the callbacks
     * touch tvJump. An exception thrown while starting the ad is logged and swallowed, and the
     * skip label keeps its layout visibility.
     */
    private void initUI() {
        try {
            AdManager.showSplashAd(getActivity(), layoutAd, new AbstarctAdResultCallback() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdReady() {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdRequest() {
                    // The skip label appears as soon as the ad is requested, so the user can leave
                    // even if the ad never shows.
                    tvJump.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdRelease() {
                    tvJump.setVisibility(View.VISIBLE);
                    // On release, the label is revealed and the splash is closed right away.
                    EventBus.getDefault().post(new CloseSplashAdEvent());
                }

                @Override
                public void onAdClose() {
                    // Closing the ad posts the same event as tapping skip, so both paths end the
                    // splash the same way.
                    EventBus.getDefault().post(new CloseSplashAdEvent());
                }
            });
        }
        catch (Exception e) {
            MyLog.log("ad exception---------");
            e.printStackTrace();
        }
    }

    public static SplashFragment newInstance() {
        SplashFragment fragment = new SplashFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.tv_jump})
    public void onClickJump() {
        // Only posts the event; the fragment does not remove itself.
        EventBus.getDefault().post(new CloseSplashAdEvent());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and starts the ad, and each later call returns the cached
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_splash, null, false);
            ButterKnife.bind(this, rootView);
            initUI();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
