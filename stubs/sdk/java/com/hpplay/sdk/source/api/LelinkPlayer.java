// Stand-in for the Lelink casting SDK (com.hpplay), which Maven Central doesn't serve. Receivers come from the setting
// lelink.receivers (system property, "name@host:port,...", loopback); the player drives them over plain HTTP.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.net.Uri;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceManager;

public class LelinkPlayer {
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private LelinkServiceInfo device;
    private LelinkPlayerInfo source;

    public LelinkPlayer(Context context) {
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    public void connect(LelinkServiceInfo info) {
        new Thread(() -> {
            if (LelinkServiceManager.send(info, "ping") != null) {
                device = info;
                if (connectListener != null) connectListener.onConnect(info, 1);
            } else if (connectListener != null) {
                connectListener.onDisconnect(info, 212010, 0);
            }
        }).start();
    }

    public void disConnect(LelinkServiceInfo info) {
        device = null;
    }

    public void setDataSource(LelinkPlayerInfo info) {
        source = info;
    }

    private void command(String command, Runnable onDone) {
        final LelinkServiceInfo target = device;
        new Thread(() -> {
            String answer = target == null ? null : LelinkServiceManager.send(target, command);
            if (playerListener == null) return;
            if (answer == null) {
                playerListener.onError(210000, 0);
                return;
            }
            onDone.run();
            String[] state = answer.trim().split(",");
            if (state.length == 2) {
                playerListener.onPositionUpdate(Long.parseLong(state[0]), Long.parseLong(state[1]));
            }
        }).start();
    }

    public void start() {
        command("play?url=" + Uri.encode(source == null ? "" : source.getUrl()), () -> playerListener.onStart());
    }

    public void pause() {
        command("pause", () -> playerListener.onPause());
    }

    public void resume() {
        command("resume", () -> playerListener.onStart());
    }

    public void stop() {
        command("stop", () -> playerListener.onStop());
    }

    public void seekTo(int seconds) {
        command("seek?position=" + seconds, () -> playerListener.onSeekComplete(seconds));
    }

    public void addVolume() {
        command("volume?step=1", () -> playerListener.onVolumeChanged(1));
    }

    public void subVolume() {
        command("volume?step=-1", () -> playerListener.onVolumeChanged(-1));
    }
}
