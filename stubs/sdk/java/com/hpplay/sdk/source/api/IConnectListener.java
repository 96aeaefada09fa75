// Stand-in for the Lelink casting SDK (com.hpplay), which Maven Central doesn't serve. Receivers come from the setting
// lelink.receivers (system property, "name@host:port,...", loopback); the player drives them over plain HTTP.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    void onConnect(LelinkServiceInfo info, int extra);

    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}
