package com.ralviza.resource.util;

import android.view.View;

public class ConstantConfig {
    /** API domain fetched from the domain list at start; empty until then. */
    public static String API_BASE_URL = "";
    /** Built-in channel tabs (JSON array of MovieChannel: id 0 the recommended page, 10 the latest), used until the server's list is stored. */
    public static final String CHANNEL_TABS_JSON = "[{\"id\":0,\"title\":\"推荐\",\"adkey\":\"home_slide\"},{\"id\":10,\"title\":\"新剧\",\"adkey\":\"new_vod_home_slide\"},{\"id\":1,\"title\":\"电影\"},{\"id\":2,\"title\":\"电视剧\"},{\"id\":3,\"title\":\"综艺\"},{\"id\":4,\"title\":\"动漫\"}]";
    public static final int MAX_DOWNLOAD_TASKS = 3;
    /** Minutes a guest may watch before the login tip. */
    public static int maxTabCount;
    /** When the last interstitial was requested (ms). */
    public static long lastRequestTime;
    public static View splashView;
    public static View indexView;
    public static View detailView;
    public static View playerView;
    public static View exploreView;
    public static View mineView;
    public static View shareView;
}
