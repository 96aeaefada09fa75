/*
 * Loads and shows ads through the TTAdSdk ad library (feed ads, a full-screen video interstitial
 * and a splash ad) and reports each stage to an AdResultCallback supplied by the caller. Every
 * load method builds an AdSlot and asks a fresh TTAdNative for the ad. It then reacts in the SDK's
 * listeners, which call onAdLoaded first and then either attach the ad's view to a caller-supplied
 * container or pass the view back through onRenderSuccess. Three companion fields hold the most
 * recent feed, tie-pian feed and full-screen ads, so the destroy methods can reach them later.
 * Load failures are mapped to onAdRelease.
 */
package com.ralviza.resource

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.ralviza.resource.callback.AdResultCallback
import com.ralviza.resource.util.DisplayUtil
import com.ralviza.resource.util.FeedAdUtils
import com.ralviza.resource.util.MyLog
import com.ralviza.resource.util.SDKUtil
import com.ralviza.resource.util.UIUtils
import kotlin.jvm.JvmStatic

class AdManager {

    companion object {
        /**
         * Last ad loaded by showTiePianVideoAd. showTiePianVideoAd destroys the previous value
         * before replacing it, and destroyTiePianFeedAd reads this field.
         */
        private var tiePianFeedAd: TTFeedAd? = null
        /**
         * Last ad loaded by showFeedAd. destroyFeedAd destroys whichever ad was stored most
         * recently.
         */
        private var feedAd: TTFeedAd? = null
        /**
         * Last ad delivered to loadChaPinAd, by either the load callback or the cached callback.
         * The close handler and destroyFullScreenVideoAd destroy its mediation manager.
         */
        private var fullScreenVideoAd: TTFullScreenVideoAd? = null

        private fun resetState() {
            clearState()
        }

        /**
         * Builds a new callback on each call, and all three of its methods are empty. When a user
         * dislikes an ad, nothing reaches AdResultCallback and the view is not removed by this
         * code.
         */
        private fun getDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
            return object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {}
                override fun onSelected(position: Int, value: String, enforce: Boolean) {}
                override fun onCancel() {}
            }
        }

        @JvmStatic
        fun destroyFullScreenVideoAd() {
            // Destroys only the mediation manager of the stored interstitial. The field keeps its
            // reference afterwards, so a later call reaches the same object again.
            if (fullScreenVideoAd?.mediationManager != null) {
                fullScreenVideoAd?.mediationManager?.destroy()
            }
        }

        @JvmStatic
        fun destroyFeedAd() {
            // Calls destroy on the stored feed ad but leaves the field pointing at it. Only the ad
            // from the most recent showFeedAd call is reached.
            if (feedAd != null) {
                feedAd?.destroy()
            }
        }

        @JvmStatic
        fun destroyTiePianFeedAd() {
            // Same pattern as destroyFeedAd, applied to the ad kept by showTiePianVideoAd.
            if (tiePianFeedAd != null) {
                tiePianFeedAd?.destroy()
            }
        }

        @JvmStatic
        fun pauseAds() {

        }

        @JvmStatic
        fun resumeAds() {
        }

        @JvmStatic
        fun initSdk(context: Context) {
            SDKUtil.init(context)
        }

        @JvmStatic
        fun loadBannerFeedAd(activity: Activity, callback: AdResultCallback) {
            // The banner ad is held only in this local variable, which the listeners below
            // capture. None of the companion fields or destroy methods refer to it.
            var mTTFeedAd: TTFeedAd? = null
            // The requested image size keeps the full screen width with a height of 0.9 times that
            // width; for example, a width of 1080 px gives 1080 × 972.
            val width = DisplayUtil.getScreenWidth(activity)
            // A new TTAdNative is created from the activity on every call, so separate calls do
            // not share loader state.
            TTAdSdk.getAdManager().createAdNative(activity)
                .loadFeedAd(
                    AdSlot.Builder()
                        .setCodeId("102740679").setImageAcceptedSize(
                            width,
                            (width * 0.9).toInt()
                        )
                        .setAdCount(1)
                        .build(),
                    object : TTAdNative.FeedAdListener {
                        // A load error is reported only as onAdRelease, and onAdLoaded is not
                        // called for this request.
                        override fun onError(code: Int, message: String) {
                            callback?.onAdRelease()
                            MyLog.log("TEST", "TEST=------draw load fail, errCode: $code, errMsg: $message")
                        }

                        override fun onFeedAdLoad(ads: MutableList<out TTFeedAd>) {
                            // If the list is empty, the method only logs, and no callback method
                            // is called for this request. setAdCount(1) asks for a single ad, so
                            // only index 0 is used.
                            if (ads.size > 0) {
                                MyLog.log("TEST", "TEST=---feed load success")
                                mTTFeedAd = ads.get(0)
                                MyLog.log("TEST", "TEST=---feed load success mTTFeedAd:$mTTFeedAd")
                                // If the first element is null, the method logs and returns before
                                // onAdLoaded, and the callback receives nothing.
                                if (mTTFeedAd == null) {
                                    MyLog.log("TEST", "TEST=---请先加载广告或等待广告加载完毕后再调用show方法")
                                    return
                                } else {
                                    // onAdLoaded fires before the ad is rendered, so the caller
                                    // hears about the load before any view exists.
                                    callback?.onAdLoaded()
                                }

                                mTTFeedAd?.setDislikeCallback(activity, getDislikeCallback())
                                val manager = mTTFeedAd?.mediationManager
                                MyLog.log("TEST", "TEST=---feed load success manager:$manager")
                                if (manager != null) {
                                    MyLog.log("TEST", "TEST=---feed load success isExpress:" + manager.isExpress)
                                    // The mediation manager decides the path. An express ad
                                    // renders its own view asynchronously, while a non-express ad
                                    // has its view built here by FeedAdUtils.
                                    if (manager.isExpress) { // express
                                        //express信息流, 直接展示render好的广告view
                                        mTTFeedAd?.setExpressRenderListener(object : MediationExpressRenderListener {
                                            override fun onAdClick() {
                                                MyLog.log("TEST", "TEST=---feed express click")
                                                callback?.onAdClick()
                                            }

                                            override fun onAdShow() {
                                                MyLog.log("TEST", "TEST=---feed express show")
                                                callback?.onAdShow()
                                            }

                                            override fun onRenderFail(view: View?, msg: String, code: Int) {
                                                MyLog.log("TEST", "TEST=---feed express render fail, errCode: $code, errMsg: $msg")
                                                callback?.onAdRelease()
                                            }

                                            // The view from mTTFeedAd.adView is passed on instead
                                            // of the listener's view argument. Both sizes are sent
                                            // as 0f, not the rendered width and height this method
                                            // receives.
                                            override fun onRenderSuccess(view: View?, width: Float, height: Float, extra: Boolean) {
                                                MyLog.log("TEST", "TEST=---feed express render success")
                                                if (mTTFeedAd != null) {
                                                    val feedView = mTTFeedAd?.adView
                                                    // The view is detached from any current parent
                                                    // first, because Android's addView throws if the
                                                    // child already has a parent when the caller
                                                    // attaches it.
                                                    UIUtils.removeFromParent(feedView)
                                                    callback?.onRenderSuccess(feedView, 0f, 0f)
                                                }
                                            }
                                        })
                                        // render() is called only after the listener is set, so
                                        // the render result is delivered to the callbacks above.
                                        mTTFeedAd?.render()
                                    } else { // non express
                                        //非express信息流, 可以自己选择view去展示广告
                                        val feedView: View? = FeedAdUtils.getFeedAdView(mTTFeedAd, activity,null)
                                        MyLog.log("TEST", "TEST=---feed feedView:$feedView")
                                        // If FeedAdUtils returns no view, nothing further is
                                        // reported after onAdLoaded.
                                        if (feedView != null) {
                                            MyLog.log("TEST", "TEST=---feed feedView visible:" + feedView.visibility)
                                            UIUtils.removeFromParent(feedView)
                                            callback?.onRenderSuccess(feedView, 0f, 0f)
                                        }
                                    }
                                }
                            } else {
                                MyLog.log("TEST", "TEST=---feed load success, but list is null")
                            }
                        }
                    })
        }

        @JvmStatic
        fun loadChaPinAd(activity: Activity, container: ViewGroup?, callback: AdResultCallback?) {
            val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
            // The mediation slot requests muted playback at volume 0.7 with bid notification
            // enabled. The container parameter is not used by this method.
            val adSlot = AdSlot.Builder()
                //广告位id
                .setCodeId("102731642")
                .setOrientation(1)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                    .setMuted(true)
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .build()
                )
                .build()
            MyLog.log("TEST", "TEST=-----mTTFullScreenVideoAd:$fullScreenVideoAd")

            // Maps the interstitial's events onto AdResultCallback. Video completion becomes
            // onAdExpose and a skip becomes onAdNoFill, so callers must read those two callbacks
            // with this meaning.
            val interactionListener = object :
                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    MyLog.log("TEST", "TEST=-----InterstitialFull onAdShow")
                    callback?.onAdShow()
                }

                override fun onAdVideoBarClick() {
                    MyLog.log("TEST", "TEST=-----InterstitialFull onAdVideoBarClick")
                    callback?.onAdClick()
                }

                // onAdClose is reported before cleanup. Any exception from destroying the
                // mediation manager is caught and printed, so it never reaches the SDK's listener
                // call.
                override fun onAdClose() {
                    MyLog.log("TEST", "TEST=-----InterstitialFull onAdClose")
                    callback?.onAdClose()

                    try {
                        if(fullScreenVideoAd != null && fullScreenVideoAd?.mediationManager != null){
                            fullScreenVideoAd?.mediationManager?.destroy()
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }

                override fun onVideoComplete() {
                    MyLog.log("TEST", "TEST=-----InterstitialFull onVideoComplete")
                    callback?.onAdExpose()
                }

                override fun onSkippedVideo() {
                    MyLog.log("TEST", "TEST=-----InterstitialFull onSkippedVideo")
                    callback?.onAdNoFill()
                }
            }

            mTTAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                    override fun onError(code: Int, msg: String) {
                        MyLog.log("TEST", "TEST=-----InterstitialFull onError code = $code msg = $msg")
                        callback?.onAdRelease()
                    }

                    // The ad is stored in the shared field, given the interaction listener and
                    // shown at once, and onAdLoaded is called after showFullScreenVideoAd. The
                    // listener must be set before showing so the onAdShow callback is received.
                    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                        MyLog.log("TEST", "TEST=-----InterstitialFull onFullScreenVideoLoaded ad:$ad")
                        fullScreenVideoAd = ad
                        MyLog.log("TEST", "TEST=-----showFullScreenVideoAd:$fullScreenVideoAd")
                        fullScreenVideoAd?.setFullScreenVideoAdInteractionListener(interactionListener)
                        fullScreenVideoAd?.showFullScreenVideoAd(activity)
                        callback?.onAdLoaded()
                    }

                    override fun onFullScreenVideoCached() {
                        MyLog.log("TEST", "TEST=-----InterstitialFull onFullScreenVideoCached")
                    }

                    // When the video is cached, the shared field is overwritten again with the ad
                    // passed here, so the destroy calls act on this instance.
                    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                        MyLog.log("TEST", "TEST=-----InterstitialFull onFullScreenVideoCached ad:$ad")
                        fullScreenVideoAd = ad
                    }
                })


        }

        @JvmStatic
        fun showFeedAd(activity: Activity, container: ViewGroup, callback: AdResultCallback) {
            // Logs the container size only. If the container has not been laid out yet, both
            // values can be 0, and the requested size uses the screen width instead.
            MyLog.log("TEST", "TEST=------container.width: ${container.width}, container.height: ${container.height}")
            // The requested image is the screen width by 0.75 of it; for example, a width of 1080
            // px gives 1080 × 810.
            val width = DisplayUtil.getScreenWidth(activity)
            TTAdSdk.getAdManager().createAdNative(activity)
                .loadFeedAd(
                    AdSlot.Builder()
                        .setCodeId("102730682").setImageAcceptedSize(
                            width,
                            (width * 0.75).toInt()
                        )
                        .setAdCount(1)
                        .build(),
                    object : TTAdNative.FeedAdListener {
                        override fun onError(code: Int, message: String) {
                            callback?.onAdRelease()
                            MyLog.log("TEST", "TEST=------draw load fail, errCode: $code, errMsg: $message")
                        }

                        // Same flow as loadBannerFeedAd, except the ad goes into the shared feedAd
                        // field and the view is attached to the container directly instead of
                        // being passed back.
                        override fun onFeedAdLoad(ads: MutableList<out TTFeedAd>) {
                            if (ads.size > 0) {
                                MyLog.log("TEST", "TEST=---feed load success")
                                // The field is overwritten without destroying the ad it held, so
                                // destroyFeedAd afterwards reaches only this newest ad.
                                feedAd = ads.get(0)
                                MyLog.log("TEST", "TEST=---feed load success mTTFeedAd:$feedAd")
                                if (feedAd == null) {
                                    MyLog.log("TEST", "TEST=---请先加载广告或等待广告加载完毕后再调用show方法")
                                    return
                                } else {
                                    callback?.onAdLoaded()
                                }

                                feedAd?.setDislikeCallback(activity, getDislikeCallback())
                                val manager = feedAd?.mediationManager
                                MyLog.log("TEST", "TEST=---feed load success manager:$manager")
                                if (manager != null) {
                                    MyLog.log("TEST", "TEST=---feed load success isExpress:" + manager.isExpress)
                                    if (manager.isExpress) { // express
                                        //express信息流, 直接展示render好的广告view
                                        val renderedAd = feedAd
                                        feedAd?.setExpressRenderListener(object : MediationExpressRenderListener {
                                            override fun onAdClick() {
                                                MyLog.log("TEST", "TEST=---feed express click")
                                                callback?.onAdClick()
                                            }

                                            override fun onAdShow() {
                                                MyLog.log("TEST", "TEST=---feed express show")
                                                callback?.onAdShow()
                                            }

                                            override fun onRenderFail(view: View?, msg: String, code: Int) {
                                                MyLog.log("TEST", "TEST=---feed express render fail, errCode: $code, errMsg: $msg")
                                                callback?.onAdRelease()
                                            }

                                            override fun onRenderSuccess(view: View?, width: Float, height: Float, extra: Boolean) {
                                                MyLog.log("TEST", "TEST=---feed express render success")
                                                // Uses the ad this listener was set on, not the
                                                // shared field, so a later showFeedAd call does
                                                // not change which view is added.
                                                if (renderedAd != null) {
                                                    // The container is made visible only once a rendered
                                                    // view exists. After a render failure, its
                                                    // visibility stays as the caller left it.
                                                    container.visibility = View.VISIBLE
                                                    val feedView = renderedAd.adView
                                                    UIUtils.removeFromParent(feedView)

                                                    // Any existing children are cleared first, so the
                                                    // container holds exactly one ad view after repeated
                                                    // calls.
                                                    container.removeAllViews()
                                                    container.addView(feedView)
                                                }
                                            }
                                        })
                                        feedAd?.render()
                                    } else { // non express
                                        //非express信息流, 可以自己选择view去展示广告
                                        val feedView: View? = FeedAdUtils.getFeedAdView(feedAd, activity, object : TTNativeAd.AdInteractionListener {
                                            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                                                MyLog.log("TEST", "TEST=---feed creative click")
                                            }

                                            override fun onAdShow(ad: TTNativeAd?) {
                                                MyLog.log("TEST", "TEST=---feed show")
                                                callback?.onAdShow()
                                            }

                                            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                                                MyLog.log("TEST", "TEST=---feed click")
                                                callback?.onAdClick()
                                            }

                                        })
                                        MyLog.log("TEST", "TEST=---feed feedView:$feedView")
                                        // If FeedAdUtils returns null, the container is neither
                                        // shown nor changed, and the caller has already received
                                        // onAdLoaded.
                                        if (feedView != null) {
                                            container.visibility = View.VISIBLE
                                            MyLog.log("TEST", "TEST=---feed feedView visible:" + feedView.visibility)
                                            UIUtils.removeFromParent(feedView)
                                            container.removeAllViews()
                                            container.addView(feedView)
                                        }
                                    }
                                }
                            } else {
                                MyLog.log("TEST", "TEST=---feed load success, but list is null")
                            }
                        }
                    })
        }

        @JvmStatic
        fun preloadFeedAd(activity: Activity, container: ViewGroup, callback: AdResultCallback) {
        }

        @JvmStatic
        fun showSplashAd(activity: Activity, container: ViewGroup, callback: AdResultCallback) {
            // The splash request asks for an image matching the full screen size, for example 1080
            // × 2340 on such a display.
            val width = DisplayUtil.getScreenWidth(activity)
            val height = DisplayUtil.getScreenHeight(activity)
            val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
            // The trailing 8000 is passed to loadSplashAd as its timeout argument.
            mTTAdNative.loadSplashAd(
                AdSlot.Builder().setCodeId("102732505").setImageAcceptedSize(width, height).build(),
                object : TTAdNative.CSJSplashAdListener {
                    // A successful load only reports onAdLoaded. The view is attached later, in
                    // onSplashRenderSuccess, and a render failure after this point still arrives
                    // as onAdRelease.
                    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                        MyLog.log("TEST", "TEST=----onSplashLoadSuccess")
                        callback.onAdLoaded()
                    }

                    override fun onSplashLoadFail(csjAdError: CSJAdError) {
                        MyLog.log("TEST", "TEST=----onSplashLoadFail:  error:" + csjAdError.msg)
                        callback.onAdRelease()
                    }

                    override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                        // The splash listener is installed before the view is added to the
                        // container, so the show, click and close events of this ad reach the
                        // callback.
                        csjSplashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                            override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                                MyLog.log("TEST", "TEST=----onSplashAdShow")
                                callback.onAdShow()
                            }

                            override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
                                MyLog.log("TEST", "TEST=----onSplashAdClick")
                                callback.onAdClick()
                            }

                            override fun onSplashAdClose(
                                csjSplashAd: CSJSplashAd,
                                closeType: Int
                            ) {
                                MyLog.log("TEST", "TEST=----onSplashAdClose")
                                callback.onAdClose()
                            }
                        })
                        // The splash view is detached from any old parent, the container is
                        // cleared and made visible, and then the view is added as its only child.
                        val splashView = csjSplashAd.splashView
                        UIUtils.removeFromParent(splashView)
                        container.visibility = View.VISIBLE
                        container.removeAllViews()
                        container.addView(splashView)
                    }

                    override fun onSplashRenderFail(
                        csjSplashAd: CSJSplashAd,
                        csjAdError: CSJAdError
                    ) {
                        MyLog.log("TEST", "TEST=----onSplashRenderFail:  error:" + csjAdError.msg)
                        callback.onAdRelease()
                    }
                },
                8000
            )
        }

        @JvmStatic
        fun preloadTiePianAd(activity: Activity, container: ViewGroup, callback: AdResultCallback) {
        }

        @JvmStatic
        fun showTiePianVideoAd(activity: Activity, container: ViewGroup, screenDirection : Int, callback: AdResultCallback) {
            MyLog.log("TEST", "TEST=------container.width: ${container.width}, container.height: ${container.height}")
            val screenWidth = DisplayUtil.getScreenWidth(activity)

            // With screenDirection 0, the width is the screen width minus 120 dp in pixels. With
            // any other value it is two-thirds of the screen width; for example, a 1080 px screen
            // gives 720.
            val width = if(screenDirection == 0){
                screenWidth - DisplayUtil.dpToPx(activity, 120f)
            }else {
                (screenWidth * (2f / 3f)).toInt()
            }
            // The height is width × 0.5625, so the box is 16:9; for example, a width of 720 gives
            // a height of 405.
            val height = (width * 0.5625f).toInt()

            // The container's layout params must be FrameLayout.LayoutParams, otherwise this cast
            // throws before any ad is requested.
            val layoutParams =  container.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = width
            layoutParams.height = height
            // Setting the params back on the container applies the new size. The same width and
            // height are then used as the requested image size.
            container.layoutParams = layoutParams

            TTAdSdk.getAdManager().createAdNative(activity)
                .loadFeedAd(
                    AdSlot.Builder()
                        .setCodeId("102742020").setImageAcceptedSize(
                            width,
                            height
                        )
                        .setAdCount(1)
                        .build(),
                    object : TTAdNative.FeedAdListener {
                        // On a load error, onAdRelease is reported and the container keeps the
                        // size set above.
                        override fun onError(code: Int, message: String) {
                            callback.onAdRelease()
                            MyLog.log("TEST", "TEST=------draw load fail, errCode: $code, errMsg: $message")
                        }

                        override fun onFeedAdLoad(ads: MutableList<out TTFeedAd>) {
                            // An empty list is only logged. A non-empty list replaces
                            // tiePianFeedAd after the old ad is destroyed.
                            if (ads.size > 0) {
                                MyLog.log("TEST", "TEST=---feed load success")
                                // Destroys any earlier ad in the shared field before replacing
                                // it.
                                tiePianFeedAd?.destroy()
                                tiePianFeedAd = ads.get(0)

                                // If the new first element is null, the method returns with the
                                // field set to null, so destroyTiePianFeedAd has nothing to act
                                // on.
                                if (tiePianFeedAd == null) {
                                    MyLog.log("TEST", "TEST=---请先加载广告或等待广告加载完毕后再调用show方法")
                                    return
                                } else {
                                    callback.onAdLoaded()
                                }

                                tiePianFeedAd?.setDislikeCallback(activity, getDislikeCallback())
                                val manager = tiePianFeedAd?.mediationManager
                                MyLog.log("TEST", "TEST=---feed load success manager:$manager")
                                if (manager != null) {
                                    MyLog.log("TEST", "TEST=---feed load success manager isexpress:" + manager.isExpress)
                                    if (manager.isExpress) { // express
                                        //express信息流, 直接展示render好的广告view
                                        tiePianFeedAd?.setExpressRenderListener(object : MediationExpressRenderListener {
                                            override fun onAdClick() {
                                                MyLog.log("TEST", "TEST=---feed express click")
                                                callback.onAdClick()
                                            }

                                            override fun onAdShow() {
                                                MyLog.log("TEST", "TEST=---feed express show")
                                                callback.onAdShow()
                                            }

                                            override fun onRenderFail(view: View?, msg: String, code: Int) {
                                                MyLog.log("TEST", "TEST=---feed express render fail, errCode: $code, errMsg: $msg")
                                                callback.onAdRelease()
                                            }

                                            override fun onRenderSuccess(view: View?, width: Float, height: Float, extra: Boolean) {
                                                MyLog.log("TEST", "TEST=---feed express render success")
                                                // The shared field is read when the render finishes,
                                                // so the view added is from whichever ad the field
                                                // holds at that moment.
                                                if (tiePianFeedAd != null) {
                                                    val feedView = tiePianFeedAd?.adView
                                                    UIUtils.removeFromParent(feedView)

                                                    container.removeAllViews()
                                                    container.addView(feedView)
                                                }
                                            }
                                        })
                                        // render() comes after the listener is set, so the render
                                        // callback lands in the listener above, which attaches the
                                        // view.
                                        tiePianFeedAd?.render()
                                    } else { // non express
                                        //非express信息流, 可以自己选择view去展示广告
                                        val feedView: View? = FeedAdUtils.getFeedAdView(tiePianFeedAd, activity, object : TTNativeAd.AdInteractionListener {
                                            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                                                MyLog.log("TEST", "TEST=---feed creative click")
                                            }

                                            override fun onAdShow(ad: TTNativeAd?) {
                                                MyLog.log("TEST", "TEST=---feed show")
                                                callback.onAdShow()
                                            }

                                            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                                                MyLog.log("TEST", "TEST=---feed click")
                                                callback.onAdClick()
                                            }

                                        })
                                        // Unlike showFeedAd, this path does not change the
                                        // container's visibility. It only swaps the container's
                                        // children when FeedAdUtils returns a view.
                                        if (feedView != null) {
                                            UIUtils.removeFromParent(feedView)
                                            container.removeAllViews()
                                            container.addView(feedView)
                                        }
                                    }
                                }
                            } else {
                                MyLog.log("TEST", "TEST=---feed load success, but list is null")
                            }
                        }
                    })
        }

        private fun clearState() {
        }
    }
}
