/*
 * Shows a splash-ad fragment and requests an interstitial ad when the app comes back to the
 * foreground after being away long enough. onCreate registers the activity with AppLifeObserver
 * and EventBus and reads both intervals from the app config. onAppBackground stamps the time, and
 * onAppForeground measures the gap against those intervals. A CloseSplashAdEvent delivered on the
 * main thread removes the fragment again, and onDestroy undoes both registrations.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.event.CloseSplashAdEvent;
import com.ralviza.resource.fragment.SplashFragment;
import com.ralviza.resource.lifecycle.AppLifeObserver;
import com.ralviza.resource.lifecycle.AppLifecycleHandler;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.MyLog;

import de.greenrobot.event.EventBus;

public class BaseSplashAdNoStatusBarActivity extends BaseActivity {

    private SplashFragment splashFragment;

    private long backgroundTime;
    /**
     * Defaults of 10 seconds in milliseconds; onCreate overwrites both with the configured values.
     */
    private long hotOpenAdInterval=10*1000;
    private long interAdInterval=10*1000;

    @Override
    public void onAppForeground() {
        // backgroundTime starts at 0, so a foreground callback before any background one yields a
        // huge interval and passes the check. Otherwise, background at t=0 and foreground at
        // t=15000 with a 10000 ms interval gives 15000 > 10000, so the splash is shown.
        long intervalTime=System.currentTimeMillis() - backgroundTime;
        MyLog.log("TEST", "TEST------BaseSplashAdNoStatusBarActivity intervalTime:"+intervalTime);
        // Only the activity currently on top reacts, so other live instances do not each add a
        // splash or fire an ad request.
        if(AppLifecycleHandler.getCurrentActivity()==this){
            if(App.getInstance().getAppConf().getHotOpenAdSwitch()==1) {
                if (intervalTime > hotOpenAdInterval) {
                    splashFragment = SplashFragment.newInstance();
                    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                    tx.add(R.id.fragment_container, splashFragment);
                    // commitAllowingStateLoss lets the fragment be added even if the activity
                    // state was already saved.
                    tx.commitAllowingStateLoss();
                }
            }

            // lastRequestTime is a static in ConstantConfig, so this throttle is shared by every
            // activity. It is stamped before the load call, so the next interAdInterval window
            // counts from the request, not from its result.
            long intervalTime2=System.currentTimeMillis() - ConstantConfig.lastRequestTime;
            if(App.getInstance().getAppConf().getHotInterAdSwitch()==1) {
                if (intervalTime2 > interAdInterval) {
                    ConstantConfig.lastRequestTime = System.currentTimeMillis();
                    AdManager.loadChaPinAd(this, null, null);
                }
            }
        }
    }

    @Override
    public void onAppBackground() {
        backgroundTime=System.currentTimeMillis();
    }
    @Override
    protected void bindBackButtons() {
        super.bindBackButtons();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLifeObserver.getInstance().addObserver(this);
        EventBus.getDefault().register(this);
        // The config values are in seconds and are multiplied by 1000; for example, 30 becomes
        // 30000 ms.
        hotOpenAdInterval=App.getInstance().getAppConf().getHotOpenAdTime()*1000;
        interAdInterval=App.getInstance().getAppConf().getInterAdTime()*1000;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLifeObserver.getInstance().removeObserver(this);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CloseSplashAdEvent closeSplashAdEvent) {
        // Removes only the fragment this instance added; the splashFragment reference is not
        // cleared afterwards.
        if(closeSplashAdEvent!=null && splashFragment!=null){
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.remove(splashFragment);
            tx.commitAllowingStateLoss();
        }
    }

    private View fragmentContainer;

    private boolean resumed;

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    protected void findFragmentContainer() {
        fragmentContainer = findViewById(R.id.fragment_container);
    }
}
