package cn.jzvd.inner;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the fork's media manager: only its main-thread handler is used. */
public class JZMediaManager {
    private static final JZMediaManager INSTANCE = new JZMediaManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static JZMediaManager instance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }
}
