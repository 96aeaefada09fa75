// Stand-in for Baidu mobstat, which Maven Central doesn't serve: statistics are not sent anywhere.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void init(Context context, String appKey, String channel) {
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void start(Context context) {
    }

    public static void setAppChannel(Context context, String channel, boolean withVersion) {
    }
}
