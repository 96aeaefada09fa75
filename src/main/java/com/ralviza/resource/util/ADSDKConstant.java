/*
 * Static string constants for the ad SDK: the app id and one code id per ad format (feed, reward
 * video, interstitial, banner, splash). AdRewardVideoUtil reads rewardVideoCodeId when it builds
 * its ad slot.
 */
package com.ralviza.resource.util;

public class ADSDKConstant {
    public static final String appId = "YOUR_APP_ID";


    public static final String placeholderOne = "unknow";
    public static final String feedCodeId = "YOUR_FEED_CODE_ID";//feed

    public static final String rewardVideoCodeId = "YOUR_REWARD_VIDEO_CODE_ID";//激励广告

    public static final String placeholderTwo = "unknow";

    public static final String interstitialCodeId = "YOUR_INTERSTITIAL_CODE_ID";//插屏

    public static final String bannerCodeId = "YOUR_BANNER_CODE_ID";//banner

    public static final String splashCodeId = "YOUR_SPLASH_CODE_ID";//开屏
}
