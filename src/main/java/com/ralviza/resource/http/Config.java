/*
 * Holds fixed service addresses, while the API base URL is read from the stored app-info manager
 * each time getHttpDomain is called.
 */
package com.ralviza.resource.http;

import com.ralviza.resource.manager.AppInfoSPManager;

public class Config {
    public static final String HTTP_RELEASE_DOMAIN = "http://api.appdomain.example:3620/";
    public static final String OFFICAL_DOWNLOADURL = "https://download.appdomain.example";
    public static final String OFFICAL_AGREEMENTURL="http://share.sharesite.example/app/tv_agreement.html";

    public static String getHttpDomain(){
        return AppInfoSPManager.getInstance().getApiUrl();
    }
}
