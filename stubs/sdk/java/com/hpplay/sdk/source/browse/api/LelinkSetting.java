// Stand-in for the Lelink casting SDK (com.hpplay), which Maven Central doesn't serve. Receivers come from the setting
// lelink.receivers (system property, "name@host:port,...", loopback); the player drives them over plain HTTP.
package com.hpplay.sdk.source.browse.api;

public class LelinkSetting {
    public static class LelinkSettingBuilder {
        public LelinkSettingBuilder(String appId, String appSecret) {
        }

        public LelinkSetting build() {
            return new LelinkSetting();
        }
    }
}
