// Stand-in for the Lelink casting SDK (com.hpplay), which Maven Central doesn't serve. Receivers come from the setting
// lelink.receivers (system property, "name@host:port,...", loopback); the player drives them over plain HTTP.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onStart();

    void onStop();

    void onLoading();

    void onCompletion();

    void onPause();

    void onPositionUpdate(long duration, long position);

    void onInfo(int what, int extra);

    void onError(int what, int extra);

    void onSeekComplete(int position);

    void onVolumeChanged(float percent);
}
