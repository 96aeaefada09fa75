/*
 * Lazily created singleton over one private SharedPreferences file. It holds app settings, user
 * account fields, timestamps for cached data, server URLs and ad counters. Each getter reads a
 * fixed key with a hard-coded or config-derived default. Each setter writes through the one shared
 * Editor and calls commit(), which writes synchronously, so the value is on disk when the setter
 * returns. Every accessor needs initPreferences to have run; getInstance does this before it
 * publishes the instance. Defaults such as the URLs and the download count apply only until a
 * value is stored under their key.
 */
package com.ralviza.resource.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralviza.resource.App;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.MyLog;

public class AppInfoSPManager {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully initialized object
     * to other threads.
     */
    private static volatile AppInfoSPManager instance;

    private AppInfoSPManager() {}

    public static AppInfoSPManager getInstance() {
        if (instance == null) {
            synchronized (AppInfoSPManager.class) {
                if (instance == null) {
                    // The object is built and initialized in a local variable and assigned last,
                    // so no thread sees an instance whose preferences are still null.
                    AppInfoSPManager manager = new AppInfoSPManager();
                    manager.initPreferences();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Public, so a second call replaces both fields with a new editor on the same file. Values
     * already committed are unaffected.
     */
    public void initPreferences() {
        preferences = App.getContext().getSharedPreferences("default_preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Stamps the key with the current wall-clock milliseconds. The matching getter returns 0 until
     * the first save.
     */
    public void saveHotWordTime() {
        editor.putLong("HotWordTime", System.currentTimeMillis()).commit();
    }

    public long getHotWordTime() {
        return preferences.getLong("HotWordTime", 0);
    }

    public void saveIndexSugMovieTime() {
        editor.putLong("IndexSugMovieTime", System.currentTimeMillis()).commit();
    }

    public long getIndexSugMovieTime() {
        return preferences.getLong("IndexSugMovieTime", 0);
    }

    public void saveIndexSugBannerTime() {
        editor.putLong("IndexSugBannerTime", System.currentTimeMillis()).commit();
    }

    public long getIndexSugBannerTime() {
        return preferences.getLong("IndexSugBannerTime", 0);
    }

    /**
     * Saves the channel time before the JSON, each with its own commit, so the time always
     * reflects the latest call even if the second write fails.
     */
    public void saveChannelData(String json) {
        saveChannelTime();
        setChannelData(json);
    }

    public void saveChannelTime() {
        editor.putLong("ChannelTime", System.currentTimeMillis()).commit();
    }

    public long getChannelTime() {
        return preferences.getLong("ChannelTime", 0);
    }

    public void setChannelData(String json) {
        editor.putString("ChannelData", json).commit();
    }

    public String getChannelData() {
        // Returns an empty string, not null, when no channel data is stored.
        return preferences.getString("ChannelData", "");
    }

    public boolean isAgreement() {
        return preferences.getBoolean("isAgreement", false);
    }

    public void markAgreement() {
        editor.putBoolean("isAgreement", true).commit();
    }

    public String getUserAgreementUrl() {
        return preferences.getString("UserAgreementUrl", "http://docs.app-host.example/app/xieyi.html");
    }

    public void setUserAgreementUrl(String url) {
        editor.putString("UserAgreementUrl", url).commit();
    }

    public String getUserPrivacyUrl() {
        return preferences.getString("UserPrivacyUrl", "http://docs.app-host.example/app/yinsi.html");
    }

    public void setUserPrivacyUrl(String url) {
        editor.putString("UserPrivacyUrl", url).commit();
    }

    public int getShowTTAd() {
        return preferences.getInt("ShowTTAd", 0);
    }

    public void setShowTTAd(int showTTAd) {
        editor.putInt("ShowTTAd", showTTAd).commit();
    }

    public String getQrUrl() {
        return preferences.getString("QRUrl", "http://share.invite-host.example/taskUser=");
    }

    public void setQrUrl(String qrUrl) {
        editor.putString("QRUrl", qrUrl).commit();
    }

    public int getTaskNum() {
        // Falls back to ConstantConfig.MAX_DOWNLOAD_TASKS until a task count is stored.
        return preferences.getInt("taskNum", ConstantConfig.MAX_DOWNLOAD_TASKS);
    }

    public void setTaskNum(int taskNum) {
        editor.putInt("taskNum", taskNum).commit();
    }

    public String getToken() {
        // Returns null, not an empty string, when no token is stored, so callers must handle null.
        return preferences.getString("token", null);
    }

    public void setToken(String token) {
        editor.putString("token", token).commit();
    }

    public String getUsername() {
        return preferences.getString("username", "");
    }

    public void setUsername(String username) {
        editor.putString("username", username).commit();
    }

    public String getVipStart() {
        return preferences.getString("vipStart", null);
    }

    public void setVipStart(String vipStart) {
        editor.putString("vipStart", vipStart).commit();
    }

    public String getVipEnd() {
        return preferences.getString("vipEnd", null);
    }

    public void setVipEnd(String vipEnd) {
        editor.putString("vipEnd", vipEnd).commit();
    }

    public int getVipDay() {
        return preferences.getInt("vipDay", 0);
    }

    public void setVipDay(int vipDay) {
        editor.putInt("vipDay", vipDay).commit();
    }

    public int getVip() {
        return preferences.getInt("vip", 0);
    }

    public void setVip(int vip) {
        editor.putInt("vip", vip).commit();
    }

    public int getSign() {
        return preferences.getInt("sign", 0);
    }

    public void setSign(int sign) {
        editor.putInt("sign", sign).commit();
    }

    /**
     * Removes every key in the file, not only user fields. Afterwards every getter, including the
     * URL and flag getters, returns its default.
     */
    public void clearAll() {
        editor.clear();
        editor.commit();
    }

    public String getPhone() {
        return preferences.getString("phone", null);
    }

    public void setPhone(String phone) {
        editor.putString("phone", phone).commit();
    }

    public int getIsLifeVip() {
        return preferences.getInt("isLifeVip", 0);
    }

    public void setIsLifeVip(int isLifeVip) {
        editor.putInt("isLifeVip", isLifeVip).commit();
    }

    public int getInviteCount() {
        return preferences.getInt("inviteCount", 0);
    }

    public void setInviteCount(int inviteCount) {
        editor.putInt("inviteCount", inviteCount).commit();
    }

    public String getIntroduction() {
        return preferences.getString("introduction", null);
    }

    public void setIntroduction(String introduction) {
        editor.putString("introduction", introduction).commit();
    }

    public String getUserId() {
        return preferences.getString("userid", "");
    }

    public void setUserId(String userid) {
        editor.putString("userid", userid).commit();
    }

    /**
     * Logged in means a non-empty stored userid. setUserId("") or clearAll makes this false.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(preferences.getString("userid", ""));
    }

    public float getBalance() {
        return preferences.getFloat("balance", 0);
    }

    public void setBalance(float balance) {
        editor.putFloat("balance", balance).commit();
    }

    public String getUserAvator() {
        String avator = preferences.getString("userAvator", null);
        // Logs the stored value on every read, including null.
        MyLog.log("TEST--avator:" + avator);
        return avator;
    }

    public void setUserAvator(String userAvator) {
        editor.putString("userAvator", userAvator).commit();
    }

    public String getSuperTaskUrl() {
        return preferences.getString("SuperTaskUrl", "http://share.invite-host.example/taskUser=");
    }

    public void setSuperTaskUrl(String superTaskUrl) {
        editor.putString("SuperTaskUrl", superTaskUrl).commit();
    }

    public String getAgreementUrl() {
        return preferences.getString("agreementUrl", "http://share.agreement-host.example/app/tv_agreement.html");
    }

    public void setAgreementUrl(String agreementUrl) {
        editor.putString("agreementUrl", agreementUrl).commit();
    }

    public String getShareUrl() {
        return preferences.getString("shareUrl", "http://share.app-host.example/");
    }

    public void setShareUrl(String shareUrl) {
        editor.putString("shareUrl", shareUrl).commit();
    }

    public String getAdUrl() {
        return preferences.getString("adUrl", "");
    }

    public void setAdUrl(String adUrl) {
        editor.putString("adUrl", adUrl).commit();
    }

    /**
     * Stores an empty string instead of removing the key. getAdUrl returns the same empty string
     * either way.
     */
    public void clearAdUrl() {
        editor.putString("adUrl", "").commit();
    }

    public String getApiUrl() {
        return preferences.getString("apiUrl", "http://api.config-host.example:3620/");
    }

    public void setApiUrl(String apiUrl) {
        editor.putString("apiUrl", apiUrl).commit();
    }

    public long getCoin() {
        return preferences.getLong("coin", 0);
    }

    public void setCoin(long coin) {
        editor.putLong("coin", coin).commit();
    }

    // Default is a comma-separated list of base URL sources
    public String getBaseUrl() {
        return preferences.getString("baseUrl",
                "http://www.base-host0.example:999/baseurl.txt,http://base.base-host1.example/baseurl.txt,http://base.base-host2.example/baseurl.txt,http://base.base-host3.example/baseurl.txt,http://base.base-host4.example/baseurl.txt,http://base.base-host5.example/baseurl.txt,http://base.base-host6.example/baseurl.txt,http://base.base-host7.example/baseurl.txt,http://base.base-host8.example/baseurl.txt,http://www.base-host9.example/baseurl.txt");
    }

    public void setBaseUrl(String baseUrl) {
        editor.putString("baseUrl", baseUrl).commit();
    }

    public String getInviteCode() {
        return preferences.getString("inviteCode", "");
    }

    public void setInviteCode(String inviteCode) {
        editor.putString("inviteCode", inviteCode).commit();
    }

    public String getDownloadUrl() {
        return preferences.getString("downloadUrl", "https://download.config-host.example");
    }

    public void setDownloadUrl(String downloadUrl) {
        editor.putString("downloadUrl", downloadUrl).commit();
    }

    public int getDownloadCount() {
        // The default is read from the app config on every call, so it follows the config until a
        // value is stored. Requires App.getInstance().getAppConf() to be non-null.
        return preferences.getInt("downloadCount", App.getInstance().getAppConf().getDownloadVodNumAd());
    }

    public void setDownloadCount(int downloadCount) {
        editor.putInt("downloadCount", downloadCount).commit();
    }

    public int getDownloadVodNumAd() {
        return preferences.getInt("downloadVodNumAd", 1);
    }

    public void setDownloadVodNumAd(int downloadVodNumAd) {
        editor.putInt("downloadVodNumAd", downloadVodNumAd).commit();
    }

    public long getLastViewRewardAd() {
        return preferences.getLong("lastViewRewardAd", 0);
    }

    public void setLastViewRewardAd(long lastViewRewardAd) {
        editor.putLong("lastViewRewardAd", lastViewRewardAd).commit();
    }

    public boolean isInviteQrCodeV1() {
        return preferences.getBoolean("InviteQrCodeV1", false);
    }


    public void markInviteQrCodeV1() {
        editor.putBoolean("InviteQrCodeV1", true).commit();
    }

    public int getViewCount(int id) {
        // One counter per id, under the key "viewCount-" plus the id. For example, id 7 uses
        // viewCount-7, and -1 means no count is stored for that id.
        return preferences.getInt("viewCount-" + id, -1);
    }

    public void setViewCount(int id, int count) {
        editor.putInt("viewCount-" + id, count).commit();
    }

    public long getLastVodReward() {
        return preferences.getLong("LastVodReward", 0);
    }

    public void setLastVodReward(long lastVodReward) {
        editor.putLong("LastVodReward", lastVodReward).commit();
    }

    public boolean isFirstInstall305() {
        // Defaults to true, so the method reports true until markNotFirstInstall305 has been
        // called once.
        return preferences.getBoolean("isFirstInstall305", true);
    }

    public void markNotFirstInstall305() {
        editor.putBoolean("isFirstInstall305", false).commit();
    }

    public String getKeywords() {
        return preferences.getString("keywords", null);
    }

    public void setKeywords(String keywords) {
        editor.putString("keywords", keywords).commit();
    }

    public int getVodStep() {
        return preferences.getInt("vodStep", 60);
    }

    public void setVodStep(int vodStep) {
        editor.putInt("vodStep", vodStep).commit();
    }

    public int getVodStepSwitch() {
        return preferences.getInt("vodStepSwitch", 0);
    }

    public void setVodStepSwitch(int vodStepSwitch) {
        editor.putInt("vodStepSwitch", vodStepSwitch).commit();
    }

    /**
     * Any caller-chosen key becomes a boolean that this method can only set to true. getFlag
     * returns false for keys never set. These keys share the file with the fixed keys above.
     */
    public void setFlag(String flag){
        editor.putBoolean(flag, true).commit();
    }

    public boolean getFlag(String flag){
        return  preferences.getBoolean(flag, false);
    }

    public String getConfigJson() {
        return preferences.getString("configJson", "");
    }

    public void setConfigJson(String configJson) {
        editor.putString("configJson", configJson).commit();
    }

    public String getAipToken() {
        return preferences.getString("aipToken", "");
    }

    public void setAipToken(String aipToken) {
        editor.putString("aipToken", aipToken).commit();
    }

    public String getQuickUrl() {
        return preferences.getString("quickUrl", "");
    }

    public void setQuickUrl(String quickUrl) {
        editor.putString("quickUrl", quickUrl).commit();
    }

    public boolean shouldShowInterAd() {
        // Divides the milliseconds since ConstantConfig.lastRequestTime by 1000 and compares the
        // result with the configured interval in seconds. For example, 90000 ms elapsed gives 90,
        // which is at least 60. Integer division rounds down, so 59999 ms counts as 59. Needs a
        // non-null app config.
        return (System.currentTimeMillis() - ConstantConfig.lastRequestTime) / 1000 >= App.getInstance().getAppConf().getInterAdTime();
    }

}
