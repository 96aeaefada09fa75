// Stand-in for the Lelink casting SDK (com.hpplay), which Maven Central doesn't serve. Receivers come from the setting
// lelink.receivers (system property, "name@host:port,...", loopback); the player drives them over plain HTTP.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;
    private final String ip;
    private final int port;
    private boolean onLine;

    public LelinkServiceInfo(String name, String ip, int port) {
        this.name = name;
        this.ip = ip;
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getChannel() {
        return "standin";
    }

    public String getPinCode() {
        return "";
    }

    public boolean isOnLine() {
        return onLine;
    }

    void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }
}
