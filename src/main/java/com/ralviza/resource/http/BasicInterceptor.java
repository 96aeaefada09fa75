/*
 * Adds fixed client identification headers, the channel name, the device id, a millisecond request
 * timestamp and a signature derived from that timestamp to every outgoing request, then passes the
 * rebuilt request down the chain. When the stored login state says the user is logged in, it also
 * attaches the user id and the API token, sent under two header spellings.
 */
package com.ralviza.resource.http;

import com.wellalin.sdk.security.ChongNativeUtil;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.MyLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BasicInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder request = original.newBuilder();
        request.addHeader("ver", "3.0.5");
        request.addHeader("verCode", String.valueOf(305));
        request.addHeader("appId", "002");
        request.addHeader("platform","android");
        request.addHeader("channelId", ChannelUtil.getChannelName());
        request.addHeader("deviceid", AppUtil.getAndroidIdOrEmpty());
        // The same timestamp string goes into req_time and into the signed content, so both must
        // come from this one clock read.
        String time = String.valueOf(System.currentTimeMillis());
        request.addHeader("req_time", time);
        // request signature computed natively from a native value and the request time
        String content = ChongNativeUtil.getMethod6() + "&" + time;
        request.addHeader("req_key",ChongNativeUtil.getMethod2(content));
        if (AppInfoSPManager.getInstance().isLoggedIn()) {
            MyLog.log("TEST----isLogin:true");
            request.addHeader("user_id", AppInfoSPManager.getInstance().getUserId());
            request.addHeader("api-token", AppInfoSPManager.getInstance().getAipToken());
            request.addHeader("api_token", AppInfoSPManager.getInstance().getAipToken());
        }
        // Headers are added, not set, so a header of the same name already on the original request
        // is kept alongside the new one.
        return chain.proceed(request.build());
    }
}
