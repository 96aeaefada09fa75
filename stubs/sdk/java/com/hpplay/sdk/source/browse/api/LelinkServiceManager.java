// Stand-in for the Lelink casting SDK (com.hpplay), which Maven Central doesn't serve. Receivers come from the setting
// lelink.receivers (system property, "name@host:port,...", loopback); the player drives them over plain HTTP.
package com.hpplay.sdk.source.browse.api;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LelinkServiceManager implements ILelinkServiceManager {
    private static LelinkServiceManager instance;
    private IBrowseListener listener;
    private volatile boolean browsing;

    public static synchronized ILelinkServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new LelinkServiceManager();
        }
        return instance;
    }

    /**
     * The setting is ignored here, so the app id and secret go nowhere; the Lelink SDK needs them
     * to authorise and start its service.
     */
    @Override
    public void setLelinkSetting(LelinkSetting setting) {
    }

    @Override
    public void setOnBrowseListener(IBrowseListener listener) {
        this.listener = listener;
    }

    @Override
    public void browse(int type) {
        browsing = true;
        new Thread(() -> {
            List<LelinkServiceInfo> found = new ArrayList<>();
            for (String entry : System.getProperty("lelink.receivers", "").split(",")) {
                int at = entry.indexOf('@');
                int colon = entry.lastIndexOf(':');
                if (at < 0 || colon < at) {
                    continue;
                }
                LelinkServiceInfo info = new LelinkServiceInfo(entry.substring(0, at), entry.substring(at + 1, colon), Integer.parseInt(entry.substring(colon + 1)));
                info.setOnLine(ping(info));
                if (info.isOnLine()) {
                    found.add(info);
                }
            }
            IBrowseListener l = listener;
            if (browsing && l != null) {
                l.onBrowse(found.isEmpty() ? 0 : 1, found);
            }
        }).start();
    }

    @Override
    public void stopBrowse() {
        browsing = false;
    }

    /** Sends one command to a receiver; the answer body, or null when it can't be reached. */
    public static String send(LelinkServiceInfo info, String command) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + info.getIp() + ":" + info.getPort() + "/" + command).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return c.getResponseCode() == 200 ? (s.hasNext() ? s.next() : "") : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean ping(LelinkServiceInfo info) {
        return send(info, "ping") != null;
    }
}
