/*
 * Starts the app's SDKs from one entry point: init takes the App and calls each private
 * initializer in a fixed order. Each helper sets up one library, either analytics, crash and
 * upgrade reporting, ads, device id, security, image loading, speed level or screen casting. Two
 * helpers write results onto the App object: speedLevel and lelinkServiceManager. The stat channel
 * is set only after StatService has been started, and the Beta options are set before Bugly.init
 * reads them.
 */
package com.ralviza.resource.manager

import android.content.Context
import com.baidu.mobstat.StatService
import com.bumptech.glide.Glide
import com.wellalin.sdk.security.WBSecurityManager
import com.hpplay.sdk.source.browse.api.LelinkServiceManager
import com.hpplay.sdk.source.browse.api.LelinkSetting
import com.tencent.bugly.Bugly
import com.tencent.bugly.BuglyStrategy
import com.tencent.bugly.beta.Beta
import com.ralviza.resource.AdManager
import com.ralviza.resource.App
import com.ralviza.resource.R
import com.ralviza.resource.activity.IndexActivity
import com.ralviza.resource.util.AppUtil
import com.ralviza.resource.util.ChannelUtil
import com.ralviza.resource.util.MyLog
import com.ralviza.resource.util.Themis
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object InitManager {
    private fun initAds(context: Context) {
        AdManager.initSdk(context)
    }

    private fun initStatistics(context: Context) {
        StatService.init(context, "YOUR_BAIDU_STAT_APP_KEY", "Official")
        StatService.setAuthorizedState(context, true)
        StatService.start(context)
    }

    private fun initBugly(context: Context) {
        // The Beta options here are assigned before Bugly.init at the end of this method, so they
        // are in place when the upgrade module starts.
        Beta.autoInit = true // 自动初始化
        Beta.autoCheckUpgrade = true // 启动时自动检测更新
        Beta.showInterruptedStrategy = false
        // The value is in milliseconds: 1 * 1000 gives a one-second delay before the upgrade
        // check.
        Beta.initDelay = 1 * 1000.toLong()
        Beta.largeIconId = R.drawable.ic_launcher
        Beta.smallIconId = R.drawable.ic_launcher
        // The upgrade dialog may only appear while IndexActivity is showing.
        Beta.canShowUpgradeActs.add(IndexActivity::class.java)
        val strategy = BuglyStrategy()
        // The same ChannelUtil channel name is also given to Umeng and StatService, so all three
        // reports share one channel.
        strategy.setAppChannel(ChannelUtil.getChannelName())
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false, strategy)
    }

    private fun initStatChannel(context: Context) {
        StatService.setAppChannel(context, ChannelUtil.getChannelName(), true)
    }

    private fun initThemis(app: App) {
        // Themis.init returns the level that is kept on the App for the rest of the process.
        app.speedLevel = Themis.init(app)
    }

    private fun initGlide(context: Context){
        // The returned RequestManager is discarded, because the call is made only so that Glide
        // builds its singleton now rather than on first image load.
        Glide.with(context)
    }

    private fun initLelink(app: App) {
        val lelinkSetting = LelinkSetting.LelinkSettingBuilder("YOUR_LELINK_APP_ID", "YOUR_LELINK_APP_SECRET")
                .build()
        app.lelinkServiceManager = LelinkServiceManager.getInstance(app)
        // The field was assigned on the previous line, so the !! only throws if getInstance
        // returned null.
        app.lelinkServiceManager!!.setLelinkSetting(lelinkSetting)
    }

    private fun initAppUtil(context: Context){
        AppUtil.initOaId(context)
    }

    private fun initSecurity(context: Context) {
        WBSecurityManager.getInstance().init(context)
    }

    private fun initUmeng(context: Context) {
        MyLog.log("TEST", "TEST----======initShare:" + ChannelUtil.getChannelName())
        UMConfigure.init(context,"YOUR_UMENG_APP_KEY", ChannelUtil.getChannelName(),UMConfigure.DEVICE_TYPE_PHONE,"")
        // Umeng logging is turned off, and pages are collected automatically.
        UMConfigure.setLogEnabled(false)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    fun init(context: App) {
        // Umeng is started first, and the Themis and Lelink helpers run last because they store
        // their results on the App.
        initUmeng(context)
        initAds(context)
        initStatistics(context)
        // This runs after initStatistics so that StatService has already been started when the
        // channel is set.
        initStatChannel(context)
        initBugly(context)
        initAppUtil(context)
        initSecurity(context)
        initGlide(context)
        initThemis(context)
        initLelink(context)
        initPlaceholder(context)
    }

    private fun initPlaceholder(app: App) {

    }

}
