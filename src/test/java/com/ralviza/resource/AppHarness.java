package com.ralviza.resource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralviza.resource.activity.SplashActivity;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.manager.InitManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.StandinServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app the way its host does: the launcher activity under Robolectric, against the stand-in backend. */
public final class AppHarness {
    /** The signing certificate an installed build carries (its SHA-256 is what ChongNativeUtil.getMethod7() expects). */
    public static final byte[] RELEASE_CERTIFICATE = "ralviza-standin-release-certificate".getBytes();

    private static StandinServer backend;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public static synchronized StandinServer backend() {
        try {
            if (backend == null) {
                backend = StandinServer.start(0);
            }
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The setting that points the app at a backend (the stored domain list), on a device as it comes: its Android id and the app's certificate. */
    public static void useBackend(String domainListUrl) {
        Context context = App.getContext();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        context.getSharedPreferences("default_preferences", Context.MODE_PRIVATE).edit()
                .putString("baseUrl", domainListUrl).commit();
        AppInfoSPManager.getInstance().initPreferences();
        RalviZaApiProvider.resetApiProvider();
        installCertificate(RELEASE_CERTIFICATE);
    }

    /** The privacy terms accepted on an earlier run: what App.onCreate then starts. */
    public static void agreedEarlier() {
        AppInfoSPManager.getInstance().markAgreement();
        InitManager.INSTANCE.init(App.getInstance());
    }

    public static void installCertificate(byte[] certificate) {
        Context context = App.getContext();
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[]{new Signature(certificate)};
    }

    public SplashActivity launch() {
        clickable();
        return start(SplashActivity.class, null);
    }

    /**
     * ButterKnife's click debounce is one static flag: a click turns it off and a task it posts on the main looper turns it on.
     * Robolectric drops that task when a test ends before the looper ran it, which would leave every later click in the JVM ignored.
     */
    private static void clickable() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app on this machine's backend, the terms accepted earlier, and follows SplashActivity to the main screen. */
    public com.ralviza.resource.activity.IndexActivity mainScreen() {
        useBackend(backend().baseUrl() + "baseurl.txt");
        agreedEarlier();
        SplashActivity splash = launch();
        waitUntil("main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return (com.ralviza.resource.activity.IndexActivity) follow(splash);
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the activity that {@code from} asked for, as the system would; null when it asked for none. */
    public Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(type, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, a frame at a time, while background work (network, Rx) goes on, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    public static void click(Fragment fragment, int id) {
        ((androidx.fragment.app.DialogFragment) fragment).getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a list row (an item of a RecyclerView) that shows this text, as a finger would. */
    public static void clickText(View root, String text) {
        View found = find(root, text, false);
        if (found == null) {
            throw new AssertionError("no list row shows " + text);
        }
        View target = found;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row that shows this text, if one shows yet: a condition for {@link #waitUntil}. */
    public static boolean tapped(View root, String text) {
        try {
            clickText(root, text);
            return true;
        } catch (AssertionError notYet) {
            return false;
        }
    }

    private static View find(View view, String text, boolean inList) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (inList && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            boolean list = inList || view instanceof androidx.recyclerview.widget.RecyclerView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, list);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the view shows, for the start command's report and for assertions. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public void close() {
        for (ActivityController<? extends Activity> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        controllers.clear();
        settle();
    }

    /**
     * Lets the network calls still under way (Rx io threads) deliver on the main looper before the test ends: Robolectric keeps
     * one main looper for the JVM, so a late answer would otherwise run in the next test, against its preferences.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 5000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            boolean busy = Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().startsWith("RxIoScheduler-") && t.getState() == Thread.State.RUNNABLE);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
    /** Brings an activity back to the front once the ones above it have closed, as the system does. */
    public void returnTo(Activity activity) {
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() == activity) {
                c.pause().stop().restart().resume();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
