/*
 * Drives the app under Robolectric from the splash screen to a video's detail screen, queues
 * episode downloads from its episode sheet, and checks the download lists in MyDownloadActivity,
 * the files on disk and offline playback. The app only asks for DownloadService, so runServices
 * hands each asked-for start to a single service controller, which close destroys at the end. The
 * backend's lastSegmentGate latch holds back the last segment of each download, so a test can see
 * downloads in progress and then release them. Most helpers find views by their visible text and
 * climb from that text to its RecyclerView row.
 */
package com.ralviza.resource.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.queue.DTaskQueue;
import com.ralviza.resource.App;
import com.ralviza.resource.AppHarness;
import com.ralviza.resource.R;
import com.ralviza.resource.fragment.DownloadedFragment;
import com.ralviza.resource.fragment.DownloadingFragment;
import com.ralviza.resource.fragment.SelectVideoDownloadCountFragment;
import com.ralviza.resource.fragment.SelectVideoItemDownloadFragment;
import com.ralviza.resource.fragment.dialog.DownloadViewAdDialogFragment;
import com.ralviza.resource.fragment.dialog.RetryDialogFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.model.DownloadMovieService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads from a video's detail screen through Aria, the download lists, and offline playback through M3U8Server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Launches and follows the app's activities for one test and is closed after it.
     */
    private final AppHarness harness = new AppHarness();
    /**
     * Null until runServices first builds it; from then on, every started-service intent goes to
     * this one instance.
     */
    private ServiceController<DownloadService> service;

    @After
    public void close() {
        // Releasing the gate first lets any download still held on its last segment end, so the
        // pool below can drain; clearing it leaves the next test ungated unless it sets a gate
        // itself.
        CountDownLatch gate = AppHarness.backend().lastSegmentGate;
        if (gate != null) {
            gate.countDown();
        }
        AppHarness.backend().lastSegmentGate = null;
        // Aria's queue outlives the test (its records don't): stopped tasks must leave it first.
        AppHarness.waitUntil("Aria idle", () -> DTaskQueue.getInstance().getCurrentExePoolNum() == 0);
        // The harness closes only after Aria is idle, and the service is destroyed only after the
        // harness.
        harness.close();
        if (service != null) {
            service.destroy();
        }
    }

    /** The detail screen of a video tapped on the home tab, once its episode list (with this episode) is loaded. */
    private MovieDetailActivity detail(String title, String episode) {
        // Points the app at the test backend's base-URL file and marks the agreement as accepted,
        // so the splash screen goes straight on.
        AppHarness.useBackend(AppHarness.backend().baseUrl() + "baseurl.txt");
        AppHarness.agreedEarlier();
        // Granted at install (INTERNET, which Aria checks) and by the user when the app asks (storage).
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = harness.launch();
        // The splash screen starts the main screen asynchronously, and follow needs that start to
        // have been recorded.
        AppHarness.waitUntil("main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        IndexActivity index = (IndexActivity) harness.follow(splash);
        // tapped is retried until the home list has loaded the title and it has been tapped.
        AppHarness.waitUntil("home videos", () -> AppHarness.tapped(index.getWindow().getDecorView(), title));
        MovieDetailActivity movie = (MovieDetailActivity) harness.follow(index);
        AppHarness.waitUntil("episodes", () -> AppHarness.texts(movie.getWindow().getDecorView()).contains(episode));
        return movie;
    }

    /**
     * Taps download on the detail screen, then each episode in the sheet; DownloadService takes each as it is asked, as on
     * a device. (Two creates at once race in Aria: starting the first resumes the second from its database, without the
     * app's M3U8 options, so it merges its segments and keeps no segment folder.)
     */
    private SelectVideoItemDownloadFragment queue(MovieDetailActivity movie, String... episodes) throws InterruptedException {
        // A reward ad watched earlier: the download count starts again from 0.
        AppInfoSPManager.getInstance().setDownloadCount(0);
        movie.findViewById(R.id.tv_download).performClick();
        AppHarness.waitUntil("episode sheet", () -> AppHarness.dialog(movie, SelectVideoItemDownloadFragment.class) != null);
        SelectVideoItemDownloadFragment sheet = AppHarness.dialog(movie, SelectVideoItemDownloadFragment.class);
        // Tasks already present count toward the total, so a later queue call on the same detail
        // screen still waits for the right number.
        int before = DownloadMovieService.getInstance().getAllDownloadingMovies().size();
        for (int i = 0; i < episodes.length; i++) {
            if (i > 0) {
                // Keeps each episode tap more than a second after the previous one, so two creates
                // never run at once.
                Thread.sleep(1100);
            }
            AppHarness.clickText(sheet.getDialog().getWindow().getDecorView(), episodes[i]);
            // Downloading and downloaded tasks are both counted, because a short episode may
            // finish before the check. For example, with before 0, the second episode (i = 1)
            // waits for a total of 2.
            int tasks = before + i + 1;
            AppHarness.waitUntil("download task", () -> {
                // Called inside the wait because the tap asks for the service asynchronously, and
                // the service must start before a task appears.
                runServices();
                return DownloadMovieService.getInstance().getAllDownloadingMovies().size()
                        + DownloadMovieService.getInstance().getAllDownloadedMovies().size() == tasks;
            });
        }
        return sheet;
    }

    /** Starts the services the app asked for, as the system does: one DownloadService instance. */
    private void runServices() {
        Intent started;
        // Drains every service start recorded so far. The first intent also builds and creates the
        // controller, and each intent is then delivered as a start command with flags 0 and start
        // id 1.
        while ((started = shadowOf(App.getInstance()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(DownloadService.class, started).create();
            }
            service.withIntent(started).startCommand(0, 1);
        }
    }

    private MyDownloadActivity openDownloads(SelectVideoItemDownloadFragment sheet) {
        // The sheet's bottom bar opens the downloads screen, and follow returns the activity it
        // started.
        sheet.getDialog().findViewById(R.id.layout_bottom).performClick();
        return (MyDownloadActivity) harness.follow(sheet.getActivity());
    }

    private static View page(MyDownloadActivity downloads, Class<? extends Fragment> type) {
        // Returns the root view of the first attached fragment of the given type. If there is
        // none, it throws, so a missing page fails with its name instead of a later
        // NullPointerException.
        for (Fragment f : downloads.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list row that shows this text, or null. */
    private static View row(View root, String text) {
        // Climbs from the text view until its parent is a RecyclerView. If the text is not found,
        // or the climb reaches the root without a RecyclerView, the result is null.
        View v = findText(root, text);
        while (v != null && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v != null && v.getParent() instanceof RecyclerView ? v : null;
    }

    private static int progress(View list, String name) {
        View row = row(list, name);
        // Returns -1 when the row is absent, so a "> 0" check needs both the row and some
        // progress.
        return row == null ? -1 : ((ProgressBar) row.findViewById(R.id.progress_bar)).getProgress();
    }

    private static void tap(View root, String text) {
        View found = row(root, text);
        assertNotNull("nothing shows " + text, found);
        found.performClick();
        // A wait that is always true lets one frame run, so the click's effects land before the
        // caller goes on.
        AppHarness.waitUntil("tap", () -> true);
    }

    /** A tap on a button, then the frame after it (ButterKnife takes one tap per frame). */
    private static void press(MyDownloadActivity activity, int id) {
        activity.findViewById(id).performClick();
        AppHarness.waitUntil("tap", () -> true);
    }

    private static void tapTab(MyDownloadActivity downloads, String title) {
        View tab = findText(downloads.getWindow().getDecorView(), title);
        assertNotNull("no tab " + title, tab);
        // The tab's label itself is not clickable, so the climb goes up to the first clickable
        // ancestor.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        AppHarness.waitUntil("tab", () -> true);
    }

    private static View findText(View view, String text) {
        // A hidden view is skipped together with its whole subtree, so only text on screen is
        // found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares by characters, so styled text (a Spanned) matches as well. The
        // search is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DownloadMoviePlay downloaded(String name) {
        for (DownloadMoviePlay p : DownloadMovieService.getInstance().getAllDownloadedMovies()) {
            // Matches on title plus episode name with nothing between, for example "山河故人" + "第1集"
            // gives "山河故人第1集". The tests use that same string to find list rows.
            if (name.equals(p.getTitle() + p.getCollectName())) {
                return p;
            }
        }
        return null;
    }

    /** The playlist Aria wrote and its three segments, on disk. */
    private static void assertOnDisk(DownloadMoviePlay play) {
        File index = new File(play.getFilePath());
        // The segment folder sits beside the playlist and is named dot, the playlist's file name,
        // then "_0". For example, a playlist named a.m3u8 has the folder .a.m3u8_0.
        File segments = new File(index.getParentFile(), "." + index.getName() + "_0");
        assertTrue(index.getPath(), index.length() > 0);
        // listFiles returns null when the folder is missing, so the null check must come before
        // the length checks.
        File[] ts = segments.listFiles();
        assertNotNull(segments.getPath(), ts);
        assertEquals(3, ts.length);
        for (File f : ts) {
            assertEquals(7520, f.length());
        }
    }

    @Test
    public void twoEpisodesShowProgressWhileDownloadingThenFinishIntoTheDownloadedList() throws Exception {
        // Set before queueing, so that neither episode can complete until the countDown below.
        AppHarness.backend().lastSegmentGate = new CountDownLatch(1);
        SelectVideoItemDownloadFragment sheet = queue(detail("山河故人", "第1集"), "第1集", "第2集");
        MyDownloadActivity downloads = openDownloads(sheet);
        View downloading = page(downloads, DownloadingFragment.class);
        AppHarness.waitUntil("progress of both", () -> progress(downloading, "山河故人第1集") > 0 && progress(downloading, "山河故人第2集") > 0);
        // While the gate holds back the last segment, progress stays below 100.
        assertTrue(progress(downloading, "山河故人第1集") < 100);

        AppHarness.backend().lastSegmentGate.countDown();
        // A finished episode leaves the downloading list, so both rows being gone means both are
        // done.
        AppHarness.waitUntil("both finished", () -> row(downloading, "山河故人第1集") == null && row(downloading, "山河故人第2集") == null);
        tapTab(downloads, "已下载");
        View done = page(downloads, DownloadedFragment.class);
        assertNotNull(row(done, "山河故人第1集"));
        assertNotNull(row(done, "山河故人第2集"));
        // Checks the files through the downloaded records, not through the rows shown.
        assertOnDisk(downloaded("山河故人第1集"));
        assertOnDisk(downloaded("山河故人第2集"));
    }

    @Test
    public void aPausedEpisodeStaysPausedUntilResumedThenFinishes() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        AppHarness.backend().lastSegmentGate = gate;
        MyDownloadActivity downloads = openDownloads(queue(detail("星之少年", "第1集"), "第1集"));
        View downloading = page(downloads, DownloadingFragment.class);
        String name = "星之少年第1集";
        AppHarness.waitUntil("progress", () -> progress(downloading, name) > 0);
        // Only one episode is queued, so the first downloading record is this episode.
        long taskId = DownloadMovieService.getInstance().getAllDownloadingMovies().get(0).getTaskId();

        // Tapping a downloading row pauses it. runServices delivers any service start the tap
        // asked for.
        tap(downloading, name);
        runServices();
        // Waits for both Aria's task state and the row's label, so the list and the task agree.
        AppHarness.waitUntil("paused", () -> !Aria.download(this).load(taskId).isRunning() && findText(row(downloading, name), "已暂停") != null);
        // With the task paused, releasing the gate and waiting two seconds shows that the task
        // does not finish on its own.
        gate.countDown();
        Thread.sleep(2000);
        AppHarness.waitUntil("settled", () -> true);
        assertNotNull("still in the downloading list", row(downloading, name));
        assertNull(downloaded(name));

        // A second tap on the row resumes the task, which can now complete because the gate is
        // open.
        tap(downloading, name);
        runServices();
        AppHarness.waitUntil("finished", () -> row(downloading, name) == null);
        assertOnDisk(downloaded(name));
    }

    @Test
    public void aDownloadedEpisodeSelectedInEditModeIsDeletedWithItsFiles() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        AppHarness.backend().lastSegmentGate = gate;
        MyDownloadActivity downloads = openDownloads(queue(detail("长夜侦探社", "第1集"), "第1集", "第2集"));
        tapTab(downloads, "已下载");
        View done = page(downloads, DownloadedFragment.class);
        gate.countDown();
        // The downloaded tab, already showing, takes each episode as it finishes.
        AppHarness.waitUntil("both listed", () -> row(done, "长夜侦探社第1集") != null && row(done, "长夜侦探社第2集") != null);
        // Kept before the delete, because downloaded() returns null afterwards but the file path
        // is still needed.
        DownloadMoviePlay first = downloaded("长夜侦探社第1集");

        // The right-hand title button enters edit mode, the row tap selects the episode, and the
        // delete button removes it. press waits one frame after each step.
        press(downloads, R.id.tv_right);
        tap(done, "长夜侦探社第1集");
        press(downloads, R.id.tv_del);
        AppHarness.waitUntil("row removed", () -> row(done, "长夜侦探社第1集") == null);
        assertNull(downloaded("长夜侦探社第1集"));
        assertFalse(new File(first.getFilePath()).exists());
        // Both the playlist and its segment folder must be gone, while the second episode's files
        // stay untouched.
        assertFalse(new File(new File(first.getFilePath()).getParentFile(), "." + new File(first.getFilePath()).getName() + "_0").exists());
        assertNotNull(row(done, "长夜侦探社第2集"));
        assertOnDisk(downloaded("长夜侦探社第2集"));
    }

    @Test
    public void selectAllInTheDownloadingListDeletesUnfinishedDownloadsWithTheirFiles() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        AppHarness.backend().lastSegmentGate = gate;
        MyDownloadActivity downloads = openDownloads(queue(detail("星之少年", "第1集"), "第2集", "第3集"));
        View downloading = page(downloads, DownloadingFragment.class);
        AppHarness.waitUntil("progress", () -> progress(downloading, "星之少年第2集") > 0 && progress(downloading, "星之少年第3集") > 0);
        // Kept before the delete, because the paths and task ids are needed after the records are
        // removed.
        List<DownloadMoviePlay> plays = DownloadMovieService.getInstance().getAllDownloadingMovies();
        downloading.findViewById(R.id.tv_start).performClick();
        // Waits until Aria runs no task at all, so that releasing the gate afterwards finishes
        // nothing before the delete.
        AppHarness.waitUntil("all paused", () -> DTaskQueue.getInstance().getCurrentExePoolNum() == 0);
        gate.countDown();

        // Edit mode, then select all, then delete, with one frame after each button.
        press(downloads, R.id.tv_right);
        press(downloads, R.id.tv_all);
        press(downloads, R.id.tv_del);
        AppHarness.waitUntil("list emptied", () -> row(downloading, "星之少年第2集") == null && row(downloading, "星之少年第3集") == null);
        assertTrue(DownloadMovieService.getInstance().getAllDownloadingMovies().isEmpty());
        for (DownloadMoviePlay p : plays) {
            File index = new File(p.getFilePath());
            assertFalse(index.exists());
            assertFalse(new File(index.getParentFile(), "." + index.getName() + "_0").exists());
            // Deleting also removes Aria's own task record, not just the app's record and files.
            assertFalse(Aria.download(this).load(p.getTaskId()).taskExists());
        }
    }

    @Test
    public void offlineTheNoNetworkDialogLeadsToTheDownloadsAndAnEpisodePlaysThroughTheLocalServer() throws Exception {
        // No gate is set here, so the download runs straight to completion.
        queue(detail("星海迷航", "正片"), "正片");
        AppHarness.waitUntil("downloaded", () -> downloaded("星海迷航正片") != null);
        String file = downloaded("星海迷航正片").getFilePath();
        // Ends the first app session, so the launch below starts fresh with the network turned
        // off.
        harness.close();

        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are marked disconnected, so the splash screen finds no network and
        // shows the retry dialog.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        SplashActivity splash = harness.launch();
        AppHarness.waitUntil("no-network dialog", () -> AppHarness.dialog(splash, RetryDialogFragment.class) != null);
        // The dialog's OK button leads straight to the downloads screen, not to the main screen.
        AppHarness.click(AppHarness.dialog(splash, RetryDialogFragment.class), R.id.tv_ok);
        MyDownloadActivity downloads = (MyDownloadActivity) harness.follow(splash);
        tapTab(downloads, "已下载");
        View done = page(downloads, DownloadedFragment.class);
        tap(done, "星海迷航正片");
        VideoDownloadDetailActivity player = (VideoDownloadDetailActivity) harness.follow(downloads);

        // The local server's URL is its address and port followed by the playlist's absolute file
        // path.
        String local = "http://127.0.0.1:8686" + file;
        AppHarness.waitUntil("player given the local playlist", () -> player.videoPlayer.jzDataSource != null
                && local.equals(player.videoPlayer.jzDataSource.getCurrentUrl().toString()));
        String playlist = new String(get(local), StandardCharsets.UTF_8);
        assertTrue(playlist, playlist.startsWith("#EXTM3U"));
        String segment = null;
        // The first line that is neither blank nor a "#" tag is the first segment's path.
        for (String line : playlist.split("\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                segment = line.trim();
                break;
            }
        }
        // The segment path must start with the playlist's folder, and fetching it through the same
        // server must return the full segment.
        assertTrue(segment, segment.startsWith(new File(file).getParent()));
        assertEquals(7520, get("http://127.0.0.1:8686" + segment).length);
    }

    @Test
    public void withOneDownloadAtATimeTheSecondEpisodeWaitsForTheFirst() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        AppHarness.backend().lastSegmentGate = gate;
        MovieDetailActivity movie = detail("歌声与你", "第1期");
        SelectVideoItemDownloadFragment sheet = queue(movie, "第1期");
        MyDownloadActivity downloads = openDownloads(sheet);
        // The count button opens a sheet, and choosing "1个" stores a limit of one running task.
        downloads.findViewById(R.id.tv_count).performClick();
        AppHarness.waitUntil("count sheet", () -> AppHarness.dialog(downloads, SelectVideoDownloadCountFragment.class) != null);
        AppHarness.clickText(AppHarness.dialog(downloads, SelectVideoDownloadCountFragment.class).getDialog().getWindow().getDecorView(), "1个");
        assertEquals(1, AppInfoSPManager.getInstance().getTaskNum());
        // Closing the downloads screen returns to the detail screen, whose episode sheet is still
        // open for the second tap.
        downloads.finish();

        // Keeps this tap more than a second after the first one, as queue does.
        Thread.sleep(1100);
        AppHarness.clickText(sheet.getDialog().getWindow().getDecorView(), "第2期");
        AppHarness.waitUntil("second task", () -> {
            runServices();
            return DownloadMovieService.getInstance().getAllDownloadingMovies().size() == 2;
        });
        long first = DownloadMovieService.getInstance().getAllDownloadingMovies().get(0).getTaskId();
        long second = DownloadMovieService.getInstance().getAllDownloadingMovies().get(1).getTaskId();
        // With a limit of one, the second task stays in Aria's wait state while the gate holds the
        // first task running.
        AppHarness.waitUntil("second waiting", () -> Aria.download(this).load(second).getTaskState() == IEntity.STATE_WAIT);
        assertTrue(Aria.download(this).load(first).isRunning());

        gate.countDown();
        AppHarness.waitUntil("both finished", () -> Aria.download(this).load(first).getEntity().isComplete()
                && Aria.download(this).load(second).getEntity().isComplete());
    }

    @Test
    public void atTheDownloadQuotaAnEpisodeTapOffersTheRewardAdInsteadOfDownloading() {
        // Unlike queue, this test does not reset the download count. The assertions expect the tap
        // to close the sheet, open the reward-ad dialog, start no service and leave the count at
        // 3.
        MovieDetailActivity movie = detail("星海迷航", "正片");
        movie.findViewById(R.id.tv_download).performClick();
        AppHarness.waitUntil("episode sheet", () -> AppHarness.dialog(movie, SelectVideoItemDownloadFragment.class) != null);
        AppHarness.clickText(AppHarness.dialog(movie, SelectVideoItemDownloadFragment.class).getDialog().getWindow().getDecorView(), "正片");
        AppHarness.waitUntil("reward ad offer", () -> AppHarness.dialog(movie, DownloadViewAdDialogFragment.class) != null);
        assertNull(AppHarness.dialog(movie, SelectVideoItemDownloadFragment.class));
        assertNull(shadowOf(App.getInstance()).peekNextStartedService());
        assertEquals(3, AppInfoSPManager.getInstance().getDownloadCount());
    }

    private static byte[] get(String url) throws Exception {
        // Fails with the URL unless the status is 200, then reads the whole body. readAllBytes
        // needs Java 9 or later.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
