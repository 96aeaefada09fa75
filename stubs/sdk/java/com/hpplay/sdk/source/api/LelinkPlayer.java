// Stand-in for the Lelink casting SDK (com.hpplay), which Maven Central doesn't serve. Receivers come from the setting
// lelink.receivers (system property, "name@host:port,...", loopback); the player drives them over plain HTTP.
// Commands go out one at a time in the order given; callbacks arrive on the main thread (the app's listeners touch
// views); a connected receiver that stops answering is reported as a lost connection (onDisconnect 212000), a refused
// command as onError.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each call queues its HTTP command on one daemon thread, aimed at the receiver that was connected
 * when the call was made. connect sets that receiver only after a ping answers, and disConnect
 * only forgets it, telling neither the receiver nor the listener. After a command's own callback,
 * any "duration,position" answer also goes to onPositionUpdate.
 */
public class LelinkPlayer {
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private volatile LelinkServiceInfo device;
    private LelinkPlayerInfo source;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "lelink-player");
        t.setDaemon(true);
        return t;
    });

    public LelinkPlayer(Context context) {
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    public void connect(LelinkServiceInfo info) {
        queue.execute(() -> {
            if (LelinkServiceManager.send(info, "ping") != null) {
                device = info;
                main.post(() -> {
                    if (connectListener != null) connectListener.onConnect(info, 1);
                });
            } else {
                main.post(() -> {
                    if (connectListener != null) connectListener.onDisconnect(info, 212010, 0);
                });
            }
        });
    }

    public void disConnect(LelinkServiceInfo info) {
        device = null;
    }

    public void setDataSource(LelinkPlayerInfo info) {
        source = info;
    }

    private void command(String command, Runnable onDone) {
        final LelinkServiceInfo target = device;
        queue.execute(() -> {
            String answer = target == null ? null : LelinkServiceManager.send(target, command);
            boolean lost = target != null && answer == null && LelinkServiceManager.send(target, "ping") == null;
            main.post(() -> {
                if (lost) {
                    if (device == target) device = null;
                    if (connectListener != null) connectListener.onDisconnect(target, 212000, 0);
                }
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
            });
        });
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
