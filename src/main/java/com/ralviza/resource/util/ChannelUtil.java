package com.ralviza.resource.util;

import android.content.pm.PackageManager;

import com.ralviza.resource.App;
import com.ralviza.resource.R;

public class ChannelUtil {

    /**
     * 获取 RALVIZA_CHANNEL 标签值
     */
    public static String getChannelName() {
        // Reads the RALVIZA_CHANNEL meta-data value. "unknown" is used only when the package
        // lookup itself fails; a missing key gives null.
        String channel;
        try {
            channel = App.getContext().getPackageManager().getApplicationInfo(App.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("RALVIZA_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            channel = "unknown";
        }
        return channel;
    }

    public static int getQrIconResId() {
        getChannelName();
        return R.drawable.icon_ralviza_qr;
    }

    public static int getInviteShareResId() {
        getChannelName();
        return R.drawable.invite_share;
    }

    public static int getShareVideoBgResId() {
        getChannelName();
        return R.drawable.bg_share_video;
    }
}
