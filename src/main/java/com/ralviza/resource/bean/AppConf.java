/*
 * Plain holder for application configuration: URL strings, integer flags and timings, a string
 * array and a list of AppNotice messages. Each is read and written through its getter and setter,
 * with no checks and no derived values. A new instance leaves every String, array and list null
 * and every int 0, except openBannerAdSwitch, which starts at 1. The array and list accessors hand
 * out the stored references rather than copies.
 */
package com.ralviza.resource.bean;

import java.util.List;

/**
 * 应用配置类
 */
public class AppConf {
    /**
     * baseURL and apiUrl are separate fields with separate accessors; setting one does not change
     * the other.
     */
    private String baseURL;
    private String apiUrl;

    private String downloadUrl;
    private String shareUrl;
    private String webSite;
    private String registerUrl;
    private String quickUrl;
    private String qqNumber;
    /**
     * qqShow is an int rather than a boolean, and the class accepts any int value for it, as it
     * does for the other flag fields below.
     */
    private int qqShow;

    /**
     * agreementUrl and zhengceUrl are independent strings, each null until its setter runs.
     */
    private String agreementUrl;
    private String zhengceUrl;

    private String userRuleUrl;
    private String userStarUrl;
    private String userTeamUrl;

    /**
     * superTask is a String, unlike the int flags around it, and starts as null.
     */
    private String superTask;

    /**
     * These show flags, like every int field here, are stored as given; nothing in this class
     * limits them to 0 and 1.
     */
    private int showGame;
    private int showAd;
    private int showTTAd;

    private int poptime;
    private int memoryMode;
    private int downloadVodNumAd;
    private int moviePlay;

    /**
     * This is the only field with an initializer, so a freshly constructed AppConf reports 1 here
     * while every other switch reports 0 until it is set.
     */
    private int openBannerAdSwitch = 1;
    private int openAdSwitch;
    private int slideAdSwitch;
    private int payDelInterAdSwitch;
    private int payStopPatchAdSwitch;
    private int interAdSwitch;
    /**
     * interAdTime is stored separately from interAdSwitch, and the class does not tie the two
     * together.
     */
    private int interAdTime;
    private int appOpenplayAd;
    private int myCenterInterAdSwitch;

    private int hotOpenAdSwitch;
    /**
     * hotOpenAdTime is likewise an independent int beside its switch.
     */
    private int hotOpenAdTime;
    private int hotInterAdSwitch;

    /**
     * vodstep and vodstepSwitch are set independently; changing the switch leaves the step value
     * as it was.
     */
    private int vodstep;
    private int vodstepSwitch;
    /**
     * Kept as a raw String array; its getter and setter pass the same array object in and out.
     */
    private String[] invite_dec;

    /**
     * Null until setMsg is called. The list is stored and returned without copying, so edits
     * through either reference show up in both.
     */
    private List<AppNotice> msg;

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }


    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getVodstep() {
        return vodstep;
    }

    public void setVodstep(int vodstep) {
        this.vodstep = vodstep;
    }

    public int getVodstepSwitch() {
        return vodstepSwitch;
    }

    public void setVodstepSwitch(int vodstepSwitch) {
        this.vodstepSwitch = vodstepSwitch;
    }

    /**
     * Returns the stored array itself, so writing into it alters this configuration.
     */
    public String[] getInvite_dec() {
        return invite_dec;
    }

    public void setInvite_dec(String[] invite_dec) {
        this.invite_dec = invite_dec;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    /**
     * Returns null on a new instance, so callers that iterate over it should check first.
     */
    public List<AppNotice> getMsg() {
        return msg;
    }

    public void setMsg(List<AppNotice> msg) {
        this.msg = msg;
    }

    public int getPoptime() {
        return poptime;
    }

    public void setPoptime(int poptime) {
        this.poptime = poptime;
    }

    public int getShowTTAd() {
        return showTTAd;
    }

    public void setShowTTAd(int showTTAd) {
        this.showTTAd = showTTAd;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public int getInterAdTime() {
        return interAdTime;
    }

    public void setInterAdTime(int interAdTime) {
        this.interAdTime = interAdTime;
    }

    public int getOpenAdSwitch() {
        return openAdSwitch;
    }

    public void setOpenAdSwitch(int openAdSwitch) {
        this.openAdSwitch = openAdSwitch;
    }

    public int getInterAdSwitch() {
        return interAdSwitch;
    }

    public void setInterAdSwitch(int interAdSwitch) {
        this.interAdSwitch = interAdSwitch;
    }

    public int getSlideAdSwitch() {
        return slideAdSwitch;
    }

    public void setSlideAdSwitch(int slideAdSwitch) {
        this.slideAdSwitch = slideAdSwitch;
    }

    public int getShowGame() {
        return showGame;
    }

    public void setShowGame(int showGame) {
        this.showGame = showGame;
    }

    public int getShowAd() {
        return showAd;
    }

    public void setShowAd(int showAd) {
        this.showAd = showAd;
    }

    public int getQqShow() {
        return qqShow;
    }

    public void setQqShow(int qqShow) {
        this.qqShow = qqShow;
    }

    public int getMyCenterInterAdSwitch() {
        return myCenterInterAdSwitch;
    }

    public void setMyCenterInterAdSwitch(int myCenterInterAdSwitch) {
        this.myCenterInterAdSwitch = myCenterInterAdSwitch;
    }

    public int getAppOpenplayAd() {
        return appOpenplayAd;
    }

    public void setAppOpenplayAd(int appOpenplayAd) {
        this.appOpenplayAd = appOpenplayAd;
    }

    public int getPayDelInterAdSwitch() {
        return payDelInterAdSwitch;
    }

    public void setPayDelInterAdSwitch(int payDelInterAdSwitch) {
        this.payDelInterAdSwitch = payDelInterAdSwitch;
    }

    public int getPayStopPatchAdSwitch() {
        return payStopPatchAdSwitch;
    }

    public void setPayStopPatchAdSwitch(int payStopPatchAdSwitch) {
        this.payStopPatchAdSwitch = payStopPatchAdSwitch;
    }

    public int getHotOpenAdSwitch() {
        return hotOpenAdSwitch;
    }

    public void setHotOpenAdSwitch(int hotOpenAdSwitch) {
        this.hotOpenAdSwitch = hotOpenAdSwitch;
    }

    public int getHotOpenAdTime() {
        return hotOpenAdTime;
    }

    public void setHotOpenAdTime(int hotOpenAdTime) {
        this.hotOpenAdTime = hotOpenAdTime;
    }

    public int getHotInterAdSwitch() {
        return hotInterAdSwitch;
    }

    public void setHotInterAdSwitch(int hotInterAdSwitch) {
        this.hotInterAdSwitch = hotInterAdSwitch;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getQuickUrl() {
        return quickUrl;
    }

    public void setQuickUrl(String quickUrl) {
        this.quickUrl = quickUrl;
    }

    public String getZhengceUrl() {
        return zhengceUrl;
    }

    public void setZhengceUrl(String zhengceUrl) {
        this.zhengceUrl = zhengceUrl;
    }

    public int getDownloadVodNumAd() {
        return downloadVodNumAd;
    }

    public void setDownloadVodNumAd(int downloadVodNumAd) {
        this.downloadVodNumAd = downloadVodNumAd;
    }

    public int getMoviePlay() {
        return moviePlay;
    }

    public void setMoviePlay(int moviePlay) {
        this.moviePlay = moviePlay;
    }

    public int getOpenBannerAdSwitch() {
        return openBannerAdSwitch;
    }

    public void setOpenBannerAdSwitch(int openBannerAdSwitch) {
        this.openBannerAdSwitch = openBannerAdSwitch;
    }

    public String getSuperTask() {
        return superTask;
    }

    public void setSuperTask(String superTask) {
        this.superTask = superTask;
    }

    public String getUserRuleUrl() {
        return userRuleUrl;
    }

    public void setUserRuleUrl(String userRuleUrl) {
        this.userRuleUrl = userRuleUrl;
    }

    public String getUserStarUrl() {
        return userStarUrl;
    }

    public void setUserStarUrl(String userStarUrl) {
        this.userStarUrl = userStarUrl;
    }

    public String getUserTeamUrl() {
        return userTeamUrl;
    }

    public void setUserTeamUrl(String userTeamUrl) {
        this.userTeamUrl = userTeamUrl;
    }

    /**
     * One notice entry: a message text plus an int type, both stored without validation and
     * defaulting to null and 0.
     */
    public static class AppNotice{
        private String msgcontent;
        private int type;

        public String getMsgcontent() {
            return msgcontent;
        }

        public void setMsgcontent(String msgcontent) {
            this.msgcontent = msgcontent;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    /**
     * This is the only getter in the class without a matching setter. Nothing here assigns
     * memoryMode, so it stays 0 unless it is written from outside the accessors.
     */
    public int getMemoryMode() {
        return memoryMode;
    }
}
