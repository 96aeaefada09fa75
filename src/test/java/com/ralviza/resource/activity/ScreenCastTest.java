/*
 * Tests casting from the detail screen to TVs. Each TV is a StandinReceiver started by the test,
 * and the lelink.receivers system property tells the app where they are. A test starts receivers
 * and lists their entries, then opens the detail page of 星海迷航. It taps a cast button, grants the
 * permissions asked and follows into SearchTVActivity, then taps a listed device and drives the
 * ScreenTVFragment remote. Assertions read back what each receiver recorded: its state, address,
 * duration, volume and the ordered list of commands. close stops the receivers and clears the
 * property after every test.
 */
package com.ralviza.resource.activity;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralviza.resource.AppHarness;
import com.ralviza.resource.R;
import com.ralviza.resource.fragment.ScreenTVFragment;
import com.ralviza.resource.fragment.dialog.ConfirmDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.receiver.StandinReceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Casting the playing episode to a TV: the receivers on this machine are named by the setting lelink.receivers. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCastTest {
    private final AppHarness harness = new AppHarness();
    /**
     * Every receiver started through receiver, so close can stop them all after the test.
     */
    private final List<StandinReceiver> receivers = new ArrayList<>();

    @After
    public void close() {
        harness.close();
        receivers.forEach(StandinReceiver::stop);
        // Cleared so the next test starts with no receivers configured.
        System.clearProperty("lelink.receivers");
    }

    private StandinReceiver receiver() throws Exception {
        StandinReceiver r = StandinReceiver.start();
        receivers.add(r);
        return r;
    }

    private static void tvs(String... entries) {
        // Sets all entries as one comma-joined value. Each call replaces the whole list, so TVs
        // meant to be found together must be passed in one call.
        System.setProperty("lelink.receivers", String.join(",", entries));
    }

    /** The detail screen of a video tapped on the home tab, once its episode is loaded into the player. */
    private MovieDetailActivity playingVideo() {
        IndexActivity index = harness.mainScreen();
        AppHarness.waitUntil("home videos", () -> AppHarness.tapped(index.getWindow().getDecorView(), "星海迷航"));
        MovieDetailActivity detail = (MovieDetailActivity) harness.follow(index);
        // Waits for the episode label in the player, so there is an episode to cast.
        AppHarness.waitUntil("episode in the player", () -> shown(detail).contains("星海迷航 正片"));
        return detail;
    }

    /** Taps a cast button, allows the permissions it asks for, and opens the device search it starts. */
    private SearchTVActivity openSearch(MovieDetailActivity detail, int button) {
        detail.findViewById(button).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        // Grants exactly the permissions asked for, then reports the result by hand. A new int
        // array is all zeros, and 0 is PERMISSION_GRANTED, so every permission reads as granted.
        shadowOf(detail.getApplication()).grantPermissions(asked.requestedPermissions);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The search screen is the activity the permission result started.
        return (SearchTVActivity) harness.follow(detail);
    }

    private static String shown(Activity activity) {
        return AppHarness.texts(activity.getWindow().getDecorView()).toString();
    }

    private static void tapDevice(SearchTVActivity search, String name) {
        // Looks for a row under layout_result whose tv_name matches the name.
        ViewGroup rows = search.findViewById(R.id.layout_result);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.tv_name);
            if (name.contentEquals(row.getText())) {
                row.performClick();
                // Runs the main looper's pending tasks, so the click's effects happen before
                // returning.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No matching row fails the test rather than returning quietly.
        throw new AssertionError("no device row " + name);
    }

    private static ScreenTVFragment remote(SearchTVActivity search) {
        return AppHarness.dialog(search, ScreenTVFragment.class);
    }

    /** Waits until the TV got its n-th command and the app has the answer (the cast SDK's command threads are idle). */
    private static void answered(StandinReceiver tv, int n) {
        // Both conditions are needed, because the receiver can log a command before the app's
        // lelink-player threads finish handling the reply. With no such thread, allMatch is true
        // on the empty stream.
        AppHarness.waitUntil("answer to command " + n, () -> tv.commands.size() == n && Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("lelink-player")).allMatch(t -> t.getState() == Thread.State.WAITING));
    }

    /** The video and episode the remote shows as playing on the TV. */
    private static String castTitle(SearchTVActivity search) {
        return ((TextView) remote(search).getView().findViewById(R.id.tv_movie_name)).getText().toString();
    }

    /** Taps the remote's round pad at the centre (0, 0) or on a sector ((1, 0) right, (-1, 0) left, (0, -1) up). */
    private static void pad(ScreenTVFragment remote, int dx, int dy) {
        View pad = ((ViewGroup) remote.getView().findViewById(R.id.layout_center)).getChildAt(0);
        // Taps land at 70% of the radius from the centre. For a 200 by 200 pad, r is 100, so (1,
        // 0) hits (170, 100).
        float r = Math.min(pad.getWidth(), pad.getHeight()) / 2f;
        float x = pad.getWidth() / 2f + dx * r * 0.7f, y = pad.getHeight() / 2f + dy * r * 0.7f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point make a tap. Idling the main looper lets the
        // remote send its command.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePlayersTvButtonFindsTheTvAndCastsThePlayingEpisode() throws Exception {
        StandinReceiver tv = receiver();
        tvs(tv.entry("客厅电视"));
        MovieDetailActivity detail = playingVideo();
        SearchTVActivity search = openSearch(detail, R.id.tv);
        AppHarness.waitUntil("device listed", () -> shown(search).contains("客厅电视"));

        tapDevice(search, "客厅电视");
        AppHarness.waitUntil("playing on the tv", () -> "playing".equals(tv.state));
        // The address of episode 1 of video 101.
        assertEquals(AppHarness.backend().baseUrl() + "media/101/1/index.m3u8", tv.url);
        // Two pings, a stop, then play with the stream address, in that order.
        assertEquals(Arrays.asList("ping", "ping", "stop", "play?" + tv.url), tv.commands);
        // The remote's title joins the video name and the episode label with two spaces.
        AppHarness.waitUntil("title on the remote", () -> castTitle(search).startsWith("星海迷航") && castTitle(search).endsWith("  正片"));
        assertEquals(View.GONE, remote(search).getView().findViewById(R.id.tv_state).getVisibility());
    }

    @Test
    public void theRemotePausesSeeksWithinTheVideoTurnsItUpAndEndsTheCast() throws Exception {
        StandinReceiver tv = receiver();
        tvs(tv.entry("客厅电视"));
        // Opened here from iv_right, the other cast button.
        SearchTVActivity search = openSearch(playingVideo(), R.id.iv_right);
        AppHarness.waitUntil("device listed", () -> shown(search).contains("客厅电视"));
        tapDevice(search, "客厅电视");
        // Also waits for the TV to report a duration of 6, which the seeks below are measured
        // against.
        AppHarness.waitUntil("playing on the tv", () -> "playing".equals(tv.state) && tv.duration == 6);
        // The four commands sent while connecting (two pings, stop, play) come before any remote
        // tap.
        int sent = 4;
        answered(tv, sent);

        // The centre pauses; a right tap then seeks to 5.
        pad(remote(search), 0, 0);
        answered(tv, sent + 1);
        pad(remote(search), 1, 0);
        answered(tv, sent + 2);
        // Two taps before one wait: the expected list holds only one more command for them,
        // seek?0.
        pad(remote(search), 1, 0);
        pad(remote(search), -1, 0);
        answered(tv, sent + 3);
        pad(remote(search), 0, 0);
        answered(tv, sent + 4);
        // Up sends volume?1, and the TV ends at volume 60.
        pad(remote(search), 0, -1);
        answered(tv, sent + 5);
        assertEquals(Arrays.asList("pause", "seek?5", "seek?0", "resume", "volume?1"), tv.commands.subList(sent, sent + 5));
        assertEquals("playing", tv.state);
        assertEquals(60, tv.volume);

        // Stopping asks for confirmation first. Confirming ends the cast on the TV and closes the
        // remote.
        remote(search).getView().findViewById(R.id.iv_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHarness.click(AppHarness.dialog(search, ConfirmDialogFragment.class), R.id.tv_ok);
        AppHarness.waitUntil("cast ended", () -> "stopped".equals(tv.state) && remote(search) == null);
    }

    @Test
    public void withNoTvOnTheNetworkTheSearchShowsNoneUntilARefreshFindsOne() throws Exception {
        StandinReceiver off = receiver();
        tvs(off.entry("客厅电视"));
        // Stopped before the search starts, so the listed entry cannot answer it.
        off.stop();
        SearchTVActivity search = openSearch(playingVideo(), R.id.tv);
        AppHarness.waitUntil("search over", () -> shown(search).contains("未搜索到投屏设备"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_error).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.layout_result).getVisibility());

        StandinReceiver on = receiver();
        // A new receiver under the same name. The refresh button must find it and hide the error
        // layout.
        tvs(on.entry("客厅电视"));
        search.findViewById(R.id.iv_right).performClick();
        AppHarness.waitUntil("device listed after refresh", () -> shown(search).contains("客厅电视"));
        assertEquals(View.GONE, search.findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    public void aTvThatGoesAwayClosesTheRemoteWithTheReason() throws Exception {
        StandinReceiver bedroom = receiver(), living = receiver();
        tvs(bedroom.entry("卧室电视"), living.entry("客厅电视"));
        SearchTVActivity search = openSearch(playingVideo(), R.id.tv);
        AppHarness.waitUntil("devices listed", () -> shown(search).contains("卧室电视") && shown(search).contains("客厅电视"));

        // Stopped after being listed, so connecting to it fails with a toast and no remote opens.
        bedroom.stop();
        tapDevice(search, "卧室电视");
        AppHarness.waitUntil("connect refused", () -> "连接失败,请重试".equals(ShadowToast.getTextOfLatestToast()) && remote(search) == null);

        tapDevice(search, "客厅电视");
        AppHarness.waitUntil("playing on the tv", () -> "playing".equals(living.state));
        AppHarness.waitUntil("title on the remote", () -> castTitle(search).startsWith("星海迷航") && castTitle(search).endsWith("  正片"));
        // Stops the living room TV mid-cast. The next pad tap finds it gone, and the remote closes
        // with the disconnect toast.
        living.stop();
        pad(remote(search), 0, 0);
        AppHarness.waitUntil("connection lost", () -> "连接断开".equals(ShadowToast.getTextOfLatestToast()) && remote(search) == null);
    }
}
