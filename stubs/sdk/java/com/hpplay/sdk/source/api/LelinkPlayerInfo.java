// Stand-in for the Lelink casting SDK (com.hpplay), which Maven Central doesn't serve. Receivers come from the setting
// lelink.receivers (system property, "name@host:port,...", loopback); the player drives them over plain HTTP.
package com.hpplay.sdk.source.api;

public class LelinkPlayerInfo {
    public static final int TYPE_VIDEO = 102;
    private int type;
    private String url;

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
