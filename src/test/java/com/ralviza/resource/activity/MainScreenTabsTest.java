/*
 * Exercises the main screen from the app's start: the banners, the five tabs, the rank and
 * category filters, subject paging and pull-to-refresh, the back key, the version check and unread
 * reply messages. Fragments are found by class through the fragment manager, and a fragment counts
 * only when it is visible and has a view. Most checks wait on the texts a fragment shows, because
 * content arrives asynchronously from the test backend. Some tests change backend or static state
 * and restore it in finally blocks.
 */
package com.ralviza.resource.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralviza.resource.AppHarness;
import com.ralviza.resource.R;
import com.ralviza.resource.fragment.IndexChannelFragment;
import com.ralviza.resource.fragment.IndexFragment;
import com.ralviza.resource.fragment.IndexMineFragment;
import com.ralviza.resource.fragment.IndexMovieCategoryFragment;
import com.ralviza.resource.fragment.IndexMovieSubjectListFragment;
import com.ralviza.resource.fragment.IndexRankFragment;
import com.ralviza.resource.fragment.IndexSuggestFragment;
import com.ralviza.resource.fragment.RankCategoryFragment;
import com.ralviza.resource.fragment.dialog.ShowUserReplyMsgDialog;
import com.ralviza.resource.fragment.dialog.V2UpgradeDialogFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.widget.RefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, lists, back key, version check and reply messages, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTabsTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void close() {
        harness.close();
    }

    private IndexActivity mainScreen() {
        return harness.mainScreen();
    }

    /** The fragment of this type the user sees now. */
    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Returns false while the fragment is absent, so waitUntil keeps retrying until the fragment
     * exists and shows every given text.
     */
    private static boolean shows(FragmentManager fm, Class<? extends Fragment> type, String... texts) {
        Fragment f = shown(fm, type);
        return f != null && AppHarness.texts(f.getView()).containsAll(List.of(texts));
    }

    private static void waitFor(IndexActivity index, Class<? extends Fragment> type, String... texts) {
        // The wait label names the fragment class and the texts, so a timeout says what was
        // missing.
        AppHarness.waitUntil(type.getSimpleName() + " showing " + List.of(texts), () -> shows(index.getSupportFragmentManager(), type, texts));
    }

    /** Taps the first view showing this text (a tab, a filter), as a finger would. */
    private static void tap(View view, String text) {
        // Unlike a tap that returns false, this fails at once when nothing shows the text, so
        // callers must first wait for the text to appear.
        View target = find(view, text);
        if (target == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // The climb stops at the root, whose parent is not a View, so the root is clicked when no
        // ancestor is clickable.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Invisible views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Tabs are addressed by index: 0 home, 1 rank, 2 channel, 3 promotion, 4 mine, as
     * eachTabShowsItsContent shows.
     */
    private static void selectTab(IndexActivity index, int tab) {
        ((TabHost) index.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(tab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(tab, ((ViewPager) index.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /**
     * The wait runs on the real wall clock, with the end fixed once. For example, pause(1000)
     * keeps waitUntil polling for about one second.
     */
    private static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        AppHarness.waitUntil("a moment", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void homeTabShowsTheBackendsBanners() {
        IndexActivity index = mainScreen();
        waitFor(index, IndexSuggestFragment.class, "星海迷航 热映", "山河故人 全集上线");
        // The home banners must not include 星之少年 新番.
        assertFalse(AppHarness.texts(shown(index.getSupportFragmentManager(), IndexSuggestFragment.class).getView()).contains("星之少年 新番"));
    }

    /** The next day, with the server out of reach, the main screen keeps the channel tabs it saved. */
    @Test
    public void yesterdaysChannelsShowWhenTheirRefreshFails() {
        // The first start saves the channel tabs before the test backdates their timestamp.
        waitFor(mainScreen(), IndexFragment.class, "推荐", "综艺");
        // Setting ChannelTime one day back makes the saved channels count as old, so the next
        // start tries to refresh them. commit() writes synchronously, so the value is stored
        // before the restart.
        com.ralviza.resource.App.getContext().getSharedPreferences("default_preferences", 0).edit()
                .putLong("ChannelTime", System.currentTimeMillis() - Duration.ofDays(1).toMillis()).commit();
        String domain = ConstantConfig.API_BASE_URL;
        // The static base URL points at a local port the test backend does not use, so the channel
        // refresh fails.
        ConstantConfig.API_BASE_URL = "http://127.0.0.1:1/";
        try {
            // Closing first means start() launches a new main screen that reads the saved
            // channels.
            harness.close();
            waitFor(harness.start(IndexActivity.class, null), IndexFragment.class, "推荐", "综艺");
        } finally {
            ConstantConfig.API_BASE_URL = domain;
        }
    }

    @Test
    public void eachTabShowsItsContent() {
        IndexActivity index = mainScreen();
        selectTab(index, 1);
        waitFor(index, IndexRankFragment.class, "电影榜", "动漫榜", "星海迷航");
        selectTab(index, 2);
        waitFor(index, IndexChannelFragment.class, "分类", "专题", "山河故人");
        selectTab(index, 3);
        waitFor(index, MainInviteFragment.class, "已推广：0人", "分享海报");
        selectTab(index, 4);
        waitFor(index, IndexMineFragment.class, "用户" + AppInfoSPManager.getInstance().getUserId());
        selectTab(index, 0);
        waitFor(index, IndexFragment.class, "推荐", "热门推荐");
    }

    @Test
    public void rankAndFindListTheBackendsVideosOfTheChosenCategory() {
        IndexActivity index = mainScreen();
        selectTab(index, 1);
        waitFor(index, IndexRankFragment.class, "动漫榜", "星海迷航");
        // The anime rank filter replaces the list inside the rank fragment. That list lives in the
        // rank fragment's child fragment manager, not the activity's.
        tap(shown(index.getSupportFragmentManager(), IndexRankFragment.class).getView(), "动漫榜");
        FragmentManager ranks = shown(index.getSupportFragmentManager(), IndexRankFragment.class).getChildFragmentManager();
        AppHarness.waitUntil("anime ranking", () -> shows(ranks, RankCategoryFragment.class, "星之少年", "猫咪小镇"));
        // The anime ranking must not include the film 星海迷航.
        assertFalse(AppHarness.texts(shown(ranks, RankCategoryFragment.class).getView()).contains("星海迷航"));

        selectTab(index, 2);
        waitFor(index, IndexMovieCategoryFragment.class, "山河故人");
        // Choosing 电影 narrows the category list to films.
        tap(shown(index.getSupportFragmentManager(), IndexMovieCategoryFragment.class).getView(), "电影");
        waitFor(index, IndexMovieCategoryFragment.class, "星海迷航", "雨夜追凶");
        View channels = shown(index.getSupportFragmentManager(), IndexChannelFragment.class).getView();
        // The round trip through 专题 and back to 分类 happens before the genre filter, so the filter
        // is checked on a category page that has been switched away from and back.
        tap(channels, "专题");
        tap(channels, "分类");
        tap(shown(index.getSupportFragmentManager(), IndexMovieCategoryFragment.class).getView(), "悬疑");
        AppHarness.waitUntil("mystery films only", () -> {
            List<String> texts = AppHarness.texts(shown(index.getSupportFragmentManager(), IndexMovieCategoryFragment.class).getView());
            // Only the mystery film may remain: 雨夜追凶 is present, while the other film and the
            // series are gone.
            return texts.contains("雨夜追凶") && !texts.contains("星海迷航") && !texts.contains("山河故人");
        });
    }

    @Test
    public void subjectsLoadTheNextPageAndRefreshToTheFirst() {
        IndexActivity index = mainScreen();
        selectTab(index, 2);
        waitFor(index, IndexChannelFragment.class, "专题");
        tap(shown(index.getSupportFragmentManager(), IndexChannelFragment.class).getView(), "专题");
        waitFor(index, IndexMovieSubjectListFragment.class, "科幻专题");
        // The rows sit inside the refresh frame's content view, not directly in the
        // RefreshRecyclerView.
        RefreshRecyclerView list = shown(index.getSupportFragmentManager(), IndexMovieSubjectListFragment.class).getView().findViewById(R.id.rv_movie);
        RecyclerView rows = (RecyclerView) list.getRefreshFrame().getContentView();
        // The first page holds 5 subjects.
        assertEquals(5, rows.getAdapter().getItemCount());

        // Scrolling far past the end triggers loading the next page, which here adds one subject
        // for 6 in total.
        rows.scrollBy(0, 5000);
        AppHarness.waitUntil("page 2", () -> rows.getAdapter().getItemCount() == 6);
        // Scrolling to position 5 lays out the new row so its text can be read.
        rows.scrollToPosition(5);
        waitFor(index, IndexMovieSubjectListFragment.class, "综艺合集");
        View channels = shown(index.getSupportFragmentManager(), IndexChannelFragment.class).getView();
        tap(channels, "分类");
        tap(channels, "专题");
        // After switching tabs away and back, one real second passes and the count must still be
        // 6, so returning to the tab does not reload page 1.
        pause(1000);
        assertEquals(6, rows.getAdapter().getItemCount());

        rows.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The list's top is recorded so the final check can require that the frame has slid back
        // into place after the pull.
        int top = rows.getTop();
        pull(list.getRefreshFrame());
        // A refresh is complete only when there are 5 rows again, the frame is no longer
        // refreshing and the list's top is back where it was.
        animate("page 1 again", () -> rows.getAdapter().getItemCount() == 5 && !list.getRefreshFrame().isRefreshing() && rows.getTop() == top);
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pull(View frame) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x=100, y=20.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // The moves run from y=40 to y=600 in steps of 20, which is 29 moves, each stamped y
        // milliseconds after the down event.
        for (int y = 40; y <= 600; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The finger lifts at y=600, 700 ms after the down event.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Runs the main looper a task at a time while the clock moves on: the frame's scroller re-posts itself at once, so idle() would never end. */
    private static void animate(String what, BooleanSupplier done) {
        // The timeout is 20 s of real time, independent of the shadow clock advanced below.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each task runs after the shadow clock has advanced 16 ms, so the scroller's
            // animation time moves forward.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            try {
                // A short real sleep gives background threads time to deliver results to the
                // looper.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void backOnceOnlyToastsAndTwiceExits() {
        IndexActivity index = mainScreen();
        index.onBackPressed();
        // The first back press only shows the exit toast and keeps the screen open.
        assertEquals(index.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        // The second back press finishes the activity.
        index.onBackPressed();
        assertTrue(index.isFinishing());
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() {
        IndexActivity index = mainScreen();
        waitFor(index, IndexSuggestFragment.class, "星海迷航 热映");
        // Half a second passes so that an upgrade dialog would have had time to show if it was
        // coming.
        pause(500);
        assertNull(AppHarness.dialog(index, V2UpgradeDialogFragment.class));
        harness.close();

        // A newer release is published on the backend before the next start.
        AppHarness.backend().release(306, "3.0.6", "修复播放问题");
        try {
            IndexActivity again = mainScreen();
            AppHarness.waitUntil("upgrade dialog", () -> AppHarness.dialog(again, V2UpgradeDialogFragment.class) != null);
            View dialog = AppHarness.dialog(again, V2UpgradeDialogFragment.class).getDialog().getWindow().getDecorView();
            // The dialog shows the version name with a v prefix and numbers the notes, so 修复播放问题
            // appears as 1.修复播放问题.
            AppHarness.waitUntil("new version", () -> AppHarness.texts(dialog).containsAll(List.of("v3.0.6", "1.修复播放问题")));
        } finally {
            // The release is set back to 305 / 3.0.5 even when the wait fails.
            AppHarness.backend().release(305, "3.0.5", "");
        }
    }

    @Test
    public void anUnreadReplyShowsItsDialogUntilRead() {
        // The unread reply is queued on the backend before the app starts, so the main screen
        // finds it on launch.
        AppHarness.backend().reply("a1b2c3d4e5f60718", "求片已上线", "你想看的影片已上线");
        IndexActivity index = mainScreen();
        AppHarness.waitUntil("reply dialog", () -> AppHarness.dialog(index, ShowUserReplyMsgDialog.class) != null);
        ShowUserReplyMsgDialog dialog = AppHarness.dialog(index, ShowUserReplyMsgDialog.class);
        // The message text is shown with the 官方消息: prefix.
        assertTrue(AppHarness.texts(dialog.getDialog().getWindow().getDecorView()).containsAll(List.of("求片已上线", "官方消息: 你想看的影片已上线")));
        // tv_apply marks the reply as read and must close the dialog.
        AppHarness.click(dialog, R.id.tv_apply);
        AppHarness.waitUntil("read and closed", () -> AppHarness.dialog(index, ShowUserReplyMsgDialog.class) == null);
    }
}
