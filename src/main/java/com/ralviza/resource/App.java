/*
 * Holds process-wide state: a static self-reference, a shared keyword list, the lazily parsed app
 * configuration, a speed level, and the current Lelink casting manager and target device. onCreate
 * wires lifecycle observers and sets up downloads, the database and SDKs. The remaining setup
 * waits until the user has accepted the agreement.
 */
package com.ralviza.resource;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.arialyy.aria.core.Aria;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.lifecycle.ActivityLifeCycleObserver;
import com.ralviza.resource.lifecycle.AppLifeObserver;
import com.ralviza.resource.lifecycle.AppLifecycleHandler;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.manager.InitManager;
import com.ralviza.resource.model.DBManager;
import com.ralviza.resource.util.DownloadUtil;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    private static App instance;
    /**
     * Static and mutable, and shared by every caller; nothing here ever clears it.
     */
    public static List<String> keywordList = new ArrayList<>();

    private AppConf appConf;
    private int speedLevel;
    private ILelinkServiceManager lelinkServiceManager;
    private LelinkServiceInfo lelinkServiceInfo;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Works only after onCreate has set instance; an earlier call finds it null.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything the later init calls reach through getInstance or getContext
        // already sees this object.
        instance = this;
        AppLifecycleHandler.init(this);
        // The handler must be initialised before observers can be added to it.
        AppLifecycleHandler.getInstance().addObserver(new ActivityLifeCycleObserver());
        AppLifecycleHandler.getInstance().addObserver(AppLifeObserver.getInstance());
        Aria.init(this);
        DBManager.init(this);
        DownloadUtil.init(this);
        // Without the stored agreement flag, the InitManager setup is skipped for this launch and
        // is not retried here.
        if (AppInfoSPManager.getInstance().isAgreement()) {
            InitManager.INSTANCE.init(this);
        }
    }

    public AppConf getAppConf() {
        if (appConf == null) {
            String json = AppInfoSPManager.getInstance().getConfigJson();
            // Parsed once and then cached; an empty or missing stored JSON gives a default AppConf
            // instead of null. setAppConf replaces only the cache, not the stored JSON.
            appConf = TextUtils.isEmpty(json) ? new AppConf() : JSON.parseObject(json, AppConf.class);
        }
        return appConf;
    }

    public void setAppConf(AppConf appConf) {
        this.appConf = appConf;
    }

    public int getSpeedLevel() {
        return speedLevel;
    }

    public void setSpeedLevel(int speedLevel) {
        this.speedLevel = speedLevel;
    }

    public ILelinkServiceManager getLelinkServiceManager() {
        return lelinkServiceManager;
    }

    public void setLelinkServiceManager(ILelinkServiceManager lelinkServiceManager) {
        this.lelinkServiceManager = lelinkServiceManager;
    }

    public LelinkServiceInfo getLelinkServiceInfo() {
        return lelinkServiceInfo;
    }

    public void setLelinkServiceInfo(LelinkServiceInfo lelinkServiceInfo) {
        this.lelinkServiceInfo = lelinkServiceInfo;
    }
}
