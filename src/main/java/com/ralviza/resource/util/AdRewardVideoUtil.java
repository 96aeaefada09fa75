/*
 * Loads and plays one rewarded video ad through the ad SDK and grants an in-app reward no more
 * often than a configured interval allows. startPlayRewardVideo builds an ad slot from
 * rewardVideoCodeId and requests a load. When the ad loads, it is stored in the static
 * rewardVideoAd, and showRewardVideo attaches the interaction listener and then shows it. The
 * static field is shared by all calls, so a newer load replaces the ad that an earlier listener
 * destroys on close. The last reward time and the step, compared in minutes, live in
 * AppInfoSPManager.
 */
package com.ralviza.resource.util;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.ralviza.resource.callback.AdShowCallback;
import com.ralviza.resource.manager.AppInfoSPManager;

public class AdRewardVideoUtil {
    /**
     * Shared by every call to startPlayRewardVideo. The load and cache callbacks write it;
     * showRewardVideo and onAdClose read it.
     */
    private static TTRewardVideoAd rewardVideoAd;


    /**
     * Must run only after rewardVideoAd has been assigned, as onRewardVideoAdLoad does. The
     * listener is attached before showRewardVideoAd so that show, close and reward events reach
     * it.
     */
    private static void showRewardVideo(Activity activity, AdShowCallback adShowCallback) {
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            /**
             * 视频播放完成回调
             */
            @Override
            public void onVideoComplete() {
                MyLog.log("TEST","TEST=---AdRewardVideoUtil onVideoComplete:");
                if(adShowCallback != null){
                    adShowCallback.onAdClicked();
                }
            }

            @Override
            public void onVideoError() {
                MyLog.log("TEST","TEST=----AdRewardVideoUtil onVideoError:");
                if(adShowCallback != null){
                    adShowCallback.onAdShown();
                }
            }

            /**
             * 视频播放页关闭回调
             */
            @Override
            public void onAdClose() {
                MyLog.log("TEST","TEST=---AdRewardVideoUtil onAdClose:");
                // Reads the static field at close time, so it destroys the mediation manager of
                // whichever ad is current then. Any exception from destroy is swallowed so the
                // callback below still runs.
                try {
                    if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
                        rewardVideoAd.getMediationManager().destroy();
                    }
                } catch (Exception ee) {
                }
                if(adShowCallback != null){
                    adShowCallback.onAdFailed();
                }
            }

            /**
             * 视频播放页显示回调
             */
            @Override
            public void onAdShow() {
                MyLog.log("TEST","TEST=---AdRewardVideoUtil onAdShow:");
                if(adShowCallback != null){
                    adShowCallback.onAdClosed();
                }
            }

            /**
             * 视频播放页点击跳过按钮回调
             */
            @Override
            public void onSkippedVideo() {
                MyLog.log("TEST","TEST=---AdRewardVideoUtil onSkippedVideo:");
            }

            /**
             * 视频播放页广告条点击回调
             */
            @Override
            public void onAdVideoBarClick() {
                MyLog.log("TEST","TEST---AdRewardVideoUtil onAdVideoBarClick:");
            }


            /**
             * 奖励发放回调，距上次奖励达到间隔时发放奖励并记录时间
             */
            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                MyLog.log("TEST","TEST=----AdRewardVideoUtil onRewardArrived:");
                MyLog.log("TEST","TEST---AdRewardVideoUtil onReward-s:");
                MyLog.log("TEST---0: current:"+System.currentTimeMillis()/1000/60+":last:"+AppInfoSPManager.getInstance().getLastVodReward()/1000/60);
                MyLog.log("TEST---1:"+(System.currentTimeMillis()/1000/60-AppInfoSPManager.getInstance().getLastVodReward()/1000/60));
                MyLog.log("TEST---2:"+AppInfoSPManager.getInstance().getVodStep());

                // Each timestamp is cut to whole minutes before subtracting, so the gap counts
                // minute boundaries crossed. A last reward 59 s into a minute and now 1 s into the
                // next gives 1. With a step of 5, a gap of 4 grants nothing, and a gap of 5 adds
                // 10 and restarts the interval.
                if(System.currentTimeMillis()/1000/60-AppInfoSPManager.getInstance().getLastVodReward()/1000/60 >= AppInfoSPManager.getInstance().getVodStep()){
                    ImageUtil.addReward(10);
                    // Stores the full millisecond time, not the minute; the next comparison
                    // divides it down again.
                    AppInfoSPManager.getInstance().setLastVodReward(System.currentTimeMillis());
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }
        });
        MyLog.log("TEST","TEST=---mTTRewardVideoAd showRewardVideoAd");
        // Shows the ad over the activity that was passed to startPlayRewardVideo.
        rewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * Each call creates a new TTAdNative and starts a new load. Playback begins from
     * onRewardVideoAdLoad, not here, so this method returns before any ad is shown.
     */
    public static void startPlayRewardVideo(Activity activity, AdShowCallback adShowCallback) {
        MyLog.log("TEST","TEST=---AdRewardVideoUtil startPlayRewardVideo");
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        MyLog.log("TEST","TEST=---AdRewardVideoUtil adNativeLoader:"+ttAdNative);
        // The slot carries the reward code id plus one extra object per mediation network, keyed
        // by the network name.
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(ADSDKConstant.rewardVideoCodeId)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("pangle", "pangleRewardCustomData")
                        .setExtraObject("gdt", "gdtRewardCustomData")
                        .setExtraObject("baidu", "baiduRewardCustomData")
                        .build()
                )
                .setOrientation(1)
                .build();

        MyLog.log("TEST","TEST=---AdRewardVideoUtil mTTRewardVideoAd:"+rewardVideoAd);
        MyLog.log("TEST","TEST=---AdRewardVideoUtil adNativeLoader:"+ttAdNative);
        // 通过这里传递广告请求后的结果，判断是否播放广告
        TTAdNative.RewardVideoAdListener adListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                MyLog.log("TEST","TEST=-----AdRewardVideoUtil loadRewardVideoAd onError:"+s);
                if(adShowCallback != null){
                    adShowCallback.onAdShown();
                }
            }

            @Override
            public void onRewardVideoCached() {
                MyLog.log("TEST","TEST=-----AdRewardVideoUtil onRewardVideoCached:");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                MyLog.log("TEST","TEST=-----AdRewardVideoUtil onRewardVideoAdLoad:"+ttRewardVideoAd);
                // Playback starts as soon as the ad loads, without waiting for a cached callback.
                rewardVideoAd = ttRewardVideoAd;
                showRewardVideo(activity,adShowCallback);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                MyLog.log("TEST","TEST=-----AdRewardVideoUtil onRewardVideoCached:"+ttRewardVideoAd);
                // The cached callback only refreshes the stored reference and never starts
                // playback; a null argument keeps the earlier ad.
                if (ttRewardVideoAd != null) {
                    rewardVideoAd = ttRewardVideoAd;
                }
            }
        };

        // Results arrive later through adListener, not as a return value.
        ttAdNative.loadRewardVideoAd(adSlot, adListener);
    }
}
