/*
 * Drives the video detail screen end to end under Robolectric. Each test opens the home screen
 * through AppHarness, taps a video title, follows the activity that tap started and waits on
 * visible text. It then works the player, a dialog, the comments or the favourite button, and
 * checks both the screen and the harness backend. The helpers open, shown, tapped and player serve
 * every test. State checked across visits lives in VideoService, MovieSkipService and the backend,
 * so several tests close the page and open it again. The nested shadow keeps playback parameters
 * so the speed test can read the chosen speed back.
 */
package com.ralviza.resource.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.outer.StdJzvd;

import com.ralviza.resource.App;
import com.ralviza.resource.AppHarness;
import com.ralviza.resource.R;
import com.ralviza.resource.fragment.SelectBottomShareFragment;
import com.ralviza.resource.fragment.ShareDialogFragment;
import com.ralviza.resource.fragment.VideoDetailCommentMoreFragment;
import com.ralviza.resource.fragment.ViewVideoDetailFragment;
import com.ralviza.resource.fragment.dialog.MovieFeedbackDialogFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.MovieSkip;
import com.ralviza.resource.model.MovieSkipService;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class-level Config puts PlaybackParamsMediaPlayer in place of Robolectric's MediaPlayer
 * shadow for every test here, not only the speed test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MovieDetailActivityTest.PlaybackParamsMediaPlayer.class)
public class MovieDetailActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own harness, and close
     * releases it afterwards.
     */
    private final AppHarness harness = new AppHarness();
    /**
     * Set by home and reused by open. It stays null until the first of them runs in a test.
     */
    private IndexActivity index;

    /** The device: on Wi-Fi (the player asks before using mobile data) and able to decode what it is given. */
    @Before
    public void device() {
        // Every media source is reported as 600000 ms long with no preparation delay, so the
        // player can prepare and advance to the positions playFor waits for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype (0), availability (true) and
        // state, giving a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void close() {
        // Runs after every test, whether it passed or failed.
        harness.close();
    }

    /**
     * Starts the main screen and keeps it in index, for open and for the album test, which needs
     * the home screen without opening a video.
     */
    private void home() {
        index = harness.mainScreen();
    }

    /** Taps 山河故人 (video 201, three episodes on two sources) on the home tab and waits for its page to load. */
    private MovieDetailActivity open() {
        // A second open in the same test reuses the home screen, which is still underneath after
        // the detail page has finished.
        if (index == null) {
            home();
        }
        // Polls until the title is on the home tab and has been tapped, since the list is filled
        // after the screen starts.
        AppHarness.waitUntil("home videos", () -> tapped(index, "山河故人"));
        // The cast fails the test with a ClassCastException if the tap started some other
        // activity.
        MovieDetailActivity detail = (MovieDetailActivity) harness.follow(index);
        // Waits for the third episode and the second source, the last items the tests rely on.
        // Both are read again on every poll.
        AppHarness.waitUntil("episodes and sources", () -> shown(detail).contains("第3集") && shown(detail).contains("线路二"));
        return detail;
    }

    /**
     * Returns true once the text was found in the activity's whole view tree and tapped, so it can
     * serve as a waitUntil condition.
     */
    private static boolean tapped(Activity activity, String text) {
        return AppHarness.tapped(activity.getWindow().getDecorView(), text);
    }

    /**
     * Joins every text in the window into one string, so contains matches any part and failure
     * messages can print the lot.
     */
    private static String shown(Activity activity) {
        return AppHarness.texts(activity.getWindow().getDecorView()).toString();
    }

    /**
     * Address of an episode of video 201, counted from 1: media(3) is the third episode.
     */
    private static String media(int episode) {
        return AppHarness.backend().baseUrl() + "media/201/" + episode + "/index.m3u8";
    }

    private static StdJzvd player(Activity detail) {
        return detail.findViewById(R.id.videoplayer);
    }

    /** The screen shows the picture (its surface comes up) and the player runs until some seconds have played. */
    private static void playFor(StdJzvd player, long millis) {
        // Calls the texture listener directly, as the view would once its surface is ready, so the
        // player gets a 320 by 210 surface to play into.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 210);
        // Then polls the media interface until its position reaches millis, e.g. 3000 for three
        // seconds of playback.
        AppHarness.waitUntil("playback", () -> player.mediaInterface.getCurrentPosition() >= millis);
    }

    private static long userId() {
        // The stored user id is a string, parsed here to match the backend's long ids. A null or
        // non-numeric value throws NumberFormatException.
        return Long.parseLong(AppInfoSPManager.getInstance().getUserId());
    }

    @Test
    public void aVideoFromTheHomeTabShowsItsDetailsAndPlaysItsFirstEpisode() {
        MovieDetailActivity detail = open();
        String shown = shown(detail);
        // Each string must appear somewhere in the joined text, and the failure message prints the
        // whole text.
        for (String s : new String[]{"山河故人", "9.1分", "大陆", "电视剧", "更新至3集", "第1集", "第2集", "线路一"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        StdJzvd player = player(detail);
        assertEquals(media(1), player.jzDataSource.getCurrentUrl());
        // The >= test accepts STATE_PREPARING and any Jzvd state numbered above it, so the check
        // does not depend on how far playback got.
        assertTrue("started: " + player.state, player.state >= Jzvd.STATE_PREPARING);

        // The introduction is not on the page itself but in the 简介 panel.
        detail.findViewById(R.id.tv_brief).performClick();
        // Both the fragment and its dialog must exist before the dialog window can be read, so
        // each poll checks both for null first.
        AppHarness.waitUntil("introduction", () -> {
            ViewVideoDetailFragment brief = AppHarness.dialog(detail, ViewVideoDetailFragment.class);
            return brief != null && brief.getDialog() != null
                    && AppHarness.texts(brief.getDialog().getWindow().getDecorView()).toString().contains("三代人在小城里的悲欢离合。");
        });
    }

    @Test
    public void aRecommendedVideoOpensItsPage() {
        MovieDetailActivity detail = open();
        AppHarness.waitUntil("recommendations", () -> tapped(detail, "都市情缘"));
        // Reads the intent Robolectric recorded for the next activity; the new page itself is
        // never followed.
        assertEquals("202", shadowOf(detail).getNextStartedActivity().getStringExtra("videoId"));
    }

    @Test
    public void choosingAnEpisodeThenASourcePlaysThatOne() {
        MovieDetailActivity detail = open();
        StdJzvd player = player(detail);
        assertTrue(tapped(detail, "第3集"));
        // Waits until the data source carries the third episode's address.
        AppHarness.waitUntil("episode 3", () -> media(3).equals(player.jzDataSource.getCurrentUrl()));

        // Keeps the current data source object, because switching source leaves the address the
        // same, so only a new object shows the switch.
        Object before = player.jzDataSource;
        assertTrue(tapped(detail, "线路二"));
        // Compared by identity for that reason; the URL check follows separately.
        AppHarness.waitUntil("source 2", () -> player.jzDataSource != before);
        assertEquals(media(3), player.jzDataSource.getCurrentUrl());
        assertTrue(player.state >= Jzvd.STATE_PREPARING);

        // Leaving the page is what writes the watch record that the next lines wait for.
        detail.findViewById(R.id.layout_back).performClick();
        AppHarness.waitUntil("record", () -> VideoService.getInstance().getMovie("201") != null);
        VideoRecord record = VideoService.getInstance().getMovie("201");
        // The record stores positions from zero: the third episode is saved as 2, and the second
        // source as 1.
        assertEquals(2, record.getLastViewJi());
        assertEquals(1, record.getLastSourceType());

        // The next visit starts where the record says.
        AppHarness.waitUntil("page closed", detail::isFinishing);
        // Opens the page again from the same home screen; it must start on the episode and source
        // the record holds.
        MovieDetailActivity again = open();
        assertEquals(media(3), player(again).jzDataSource.getCurrentUrl());
    }

    @Test
    public void leavingRecordsTheWatchHistoryWithThePosition() {
        MovieDetailActivity detail = open();
        StdJzvd player = player(detail);
        // Plays at least three seconds, so the saved position has a known lower bound.
        playFor(player, 3000);
        detail.findViewById(R.id.layout_back).performClick();
        AppHarness.waitUntil("page closed", detail::isFinishing);
        VideoRecord record = VideoService.getInstance().getMovie("201");
        assertNotNull(record);
        assertEquals("山河故人", record.getTitle());
        assertEquals(0, record.getLastViewJi());
        assertEquals(media(1), record.getLastPlayUrl());
        // At least, not exactly, 3000, because the player can run on past 3000 ms before the page
        // closes.
        assertTrue("position " + record.getLastViewTime(), record.getLastViewTime() >= 3000);
    }

    /** The device's media player keeps the playback parameters it is given (Robolectric's has none). */
    @Implements(MediaPlayer.class)
    public static class PlaybackParamsMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts as a default PlaybackParams, so a read before any set returns an object rather
         * than null.
         */
        private PlaybackParams params = new PlaybackParams();

        /**
         * This method and setPlaybackParams replace the MediaPlayer methods of the same name. The
         * value is only stored and returned; playback itself does not change.
         */
        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    @Test
    public void theSpeedChosenInFullScreenIsThePlayersSpeed() {
        MovieDetailActivity detail = open();
        StdJzvd player = player(detail);
        // Gets playback going before full screen. The wait below also needs the speed label to be
        // visible before tapping it.
        playFor(player, 1000);
        player.fullscreenButton.performClick();
        AppHarness.waitUntil("full screen", () -> player.screen == Jzvd.SCREEN_FULLSCREEN && player.tvSpeed.getVisibility() == View.VISIBLE);
        player.tvSpeed.performClick();
        // The speed list is the newest popup window the application has shown.
        View speeds = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        AppHarness.waitUntil("speed list", () -> AppHarness.tapped(speeds, "1.5X"));
        assertEquals("1.5X", player.tvSpeed.getText().toString());
        // Reads the speed from the MediaPlayer inside JZMediaSystem, which the shadow above keeps.
        // The delta 0.001 allows for float rounding.
        assertEquals(1.5f, ((cn.jzvd.JZMediaSystem) player.mediaInterface).mediaPlayer.getPlaybackParams().getSpeed(), 0.001f);
    }

    @Test
    public void backLeavesFullScreenFirstThenThePage() {
        MovieDetailActivity detail = open();
        StdJzvd player = player(detail);
        player.fullscreenButton.performClick();
        AppHarness.waitUntil("full screen", () -> player.screen == Jzvd.SCREEN_FULLSCREEN);
        // The first back only leaves full screen and the page stays open; the second back finishes
        // the page.
        detail.onBackPressed();
        AppHarness.waitUntil("normal screen", () -> player.screen == Jzvd.SCREEN_NORMAL);
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        AppHarness.waitUntil("page closed", detail::isFinishing);
    }

    @Test
    public void feedbackNeedsAProblemAndReachesTheBackend() {
        MovieDetailActivity detail = open();
        detail.findViewById(R.id.tv_feedback).performClick();
        AppHarness.waitUntil("feedback dialog", () -> AppHarness.dialog(detail, MovieFeedbackDialogFragment.class) != null
                && AppHarness.dialog(detail, MovieFeedbackDialogFragment.class).getDialog() != null);
        View dialog = AppHarness.dialog(detail, MovieFeedbackDialogFragment.class).getDialog().getWindow().getDecorView();
        // The dialog heading joins the title and the current episode, first by default.
        assertEquals("山河故人 第1集", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_submit_feedback).performClick();
        // A submit with no problem chosen must be refused with a toast.
        AppHarness.waitUntil("refusal", () -> "请选择问题".equals(ShadowToast.getTextOfLatestToast()));
        // Polls until the 片源错误 option can be found and tapped.
        AppHarness.waitUntil("problems", () -> AppHarness.tapped(dialog, "片源错误"));
        dialog.findViewById(R.id.tv_submit_feedback).performClick();
        // The second submit, with a problem chosen, must end in the success toast.
        AppHarness.waitUntil("sent", () -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the skip setting of the full-screen options. */
    private static View skipSetting(MovieDetailActivity detail) {
        StdJzvd player = player(detail);
        player.fullscreenButton.performClick();
        AppHarness.waitUntil("full screen", () -> player.screen == Jzvd.SCREEN_FULLSCREEN);
        // Opens the options popup and taps its skip entry. The newest popup is then the skip
        // setting itself, not the options list.
        player.ivOper.performClick();
        shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_skip_headtail).performClick();
        return shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void theIntroAndOutroSkipIsKeptForTheVideo() {
        MovieDetailActivity detail = open();
        View skip = skipSetting(detail);
        ((SeekBar) skip.findViewById(R.id.seekbar_skip_head)).setProgress(90);
        ((SeekBar) skip.findViewById(R.id.seekbar_skip_tail)).setProgress(30);
        // Confirms the two slider values, 90 and 30, which the labels later show as seconds.
        skip.findViewById(R.id.tv_ok).performClick();
        AppHarness.waitUntil("saved", () -> "片头片尾设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saved per video, under id 201.
        MovieSkip saved = MovieSkipService.getInstance().getMovieSkip("201");
        assertEquals(90, saved.getHead());
        assertEquals(30, saved.getTail());

        // Two backs: the first leaves full screen, the second closes the page.
        detail.onBackPressed();
        detail.onBackPressed();
        AppHarness.waitUntil("page closed", detail::isFinishing);
        // Reopens the page and the skip setting; both labels must show the saved values.
        View again = skipSetting(open());
        assertEquals("跳过片头 90s", ((TextView) again.findViewById(R.id.tv_data_head)).getText().toString());
        assertEquals("跳过片尾 30s", ((TextView) again.findViewById(R.id.tv_data_tail)).getText().toString());
        // Clears the earlier toast so the next wait can only pass on a new one.
        ShadowToast.reset();
        again.findViewById(R.id.tv_ok).performClick();
        AppHarness.waitUntil("saved unchanged", () -> "片头片尾设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming without moving the sliders must keep 90 and 30 rather than resetting them.
        saved = MovieSkipService.getInstance().getMovieSkip("201");
        assertEquals(90, saved.getHead());
        assertEquals(30, saved.getTail());
    }

    @Test
    public void favouriteOnThenOffFollowsTheBackend() {
        MovieDetailActivity detail = open();
        ImageView favor = detail.findViewById(R.id.tv_favor);
        favor.performClick();
        // Both the backend's favourites for this user and the icon must change. The icon is
        // identified by the drawable resource it was created from.
        AppHarness.waitUntil("favourite", () -> AppHarness.backend().favorites(userId()).contains(201L)
                && shadowOf(favor.getDrawable()).getCreatedFromResId() == R.drawable.ic_video_collection_select);
        favor.performClick();
        AppHarness.waitUntil("unfavourite", () -> !AppHarness.backend().favorites(userId()).contains(201L)
                && shadowOf(favor.getDrawable()).getCreatedFromResId() == R.drawable.ic_video_collection);
    }

    @Test
    public void aCommentIsPostedListedRepliedToAndDeleted() {
        MovieDetailActivity detail = open();
        EditText box = detail.findViewById(R.id.et_send_content);
        detail.findViewById(R.id.iv_send_comment).performClick();
        // An empty box is refused, and nothing reaches the backend.
        AppHarness.waitUntil("refusal", () -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.emptyList(), AppHarness.backend().comments(201));

        // A string of 201 NUL characters with each one replaced gives 201 copies of 好, one more
        // than the 200 the toast names.
        box.setText(new String(new char[201]).replace('\0', '好'));
        detail.findViewById(R.id.iv_send_comment).performClick();
        AppHarness.waitUntil("too long", () -> "评论内容最长不超过200个字符".equals(ShadowToast.getTextOfLatestToast()));
        box.setText("三代人的故事很动人");
        detail.findViewById(R.id.iv_send_comment).performClick();
        AppHarness.waitUntil("comment listed", () -> listed(detail, "三代人的故事很动人"));
        // The backend lists each comment as its text followed by a bracketed part, empty for a new
        // comment; after the reply below it contains the reply.
        assertEquals(Collections.singletonList("三代人的故事很动人[]"), AppHarness.backend().comments(201));

        // Seen again on the next visit, with the id the backend gave it.
        detail.findViewById(R.id.layout_back).performClick();
        // The next visit must load the comment from the backend, with the id the backend gave it.
        AppHarness.waitUntil("page closed", detail::isFinishing);
        MovieDetailActivity again = open();
        AppHarness.waitUntil("comment loaded", () -> listed(again, "三代人的故事很动人"));
        // Tapping a comment's text turns the send box into a reply to that comment, as the 回复：
        // hint shows.
        View row = row(again, "三代人的故事很动人");
        row.findViewById(R.id.tv_comment).performClick();
        EditText box2 = again.findViewById(R.id.et_send_content);
        assertTrue(box2.getHint().toString().startsWith("回复："));
        box2.setText("同感");
        again.findViewById(R.id.iv_send_comment).performClick();
        AppHarness.waitUntil("reply listed", () -> listed(again, "同感"));
        // The reply is stored under the first and only comment.
        assertTrue(AppHarness.backend().comments(201).get(0).contains("同感"));

        again.findViewById(R.id.tv_all_comment).performClick();
        AppHarness.waitUntil("all comments", () -> {
            VideoDetailCommentMoreFragment all = AppHarness.dialog(again, VideoDetailCommentMoreFragment.class);
            return all != null && all.getView() != null && AppHarness.texts(all.getView()).containsAll(Arrays.asList("三代人的故事很动人", "同感"));
        });
        // Dismisses the all-comments dialog so the taps that follow reach the page's own list.
        AppHarness.dialog(again, VideoDetailCommentMoreFragment.class).dismissAllowingStateLoss();

        // Looks the row up again rather than reusing row, because a RecyclerView can rebind its
        // row views after the list changes.
        row(again, "三代人的故事很动人").findViewById(R.id.iv_manager).performClick();
        AppHarness.waitUntil("menu", () -> tapped(again, "删除"));
        // Deleting the comment must clear the backend first; the row must then leave the list.
        AppHarness.waitUntil("deleted", () -> AppHarness.backend().comments(201).isEmpty());
        AppHarness.waitUntil("row gone", () -> !listed(again, "三代人的故事很动人"));
    }

    private static boolean listed(Activity activity, String text) {
        // Searches only the comment list, so the same text elsewhere on the page, such as in the
        // send box, does not count.
        return AppHarness.texts(activity.findViewById(R.id.recycleView_comment)).contains(text);
    }

    private static View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recycleView_comment);
        // Only rows that are currently attached as children are searched. The first row whose
        // texts include text is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // No matching row fails the test at once rather than returning null.
        throw new AssertionError("no comment row shows " + text);
    }

    @Test
    public void shareOpensTheSharePanel() {
        MovieDetailActivity detail = open();
        // Grants both storage permissions beforehand, so no permission prompt comes up ahead of
        // the panel.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.tv_share).performClick();
        // Both fragments must be attached before the panel counts as open.
        AppHarness.waitUntil("share panel", () -> AppHarness.dialog(detail, SelectBottomShareFragment.class) != null
                && AppHarness.dialog(detail, ShareDialogFragment.class) != null);
    }

    @Test
    public void anAlbumFromTheHomeTabOpensItsVideos() {
        home();
        // Polls until the 热门推荐 row is on the home tab and its 更多 link has been tapped.
        AppHarness.waitUntil("album row", () -> more(index.getWindow().getDecorView(), "热门推荐"));
        // The cast fails the test if that tap started anything other than the album page.
        SubjectDetailListActivity album = (SubjectDetailListActivity) harness.follow(index);
        AppHarness.waitUntil("album videos", () -> tapped(album, "山河故人"));
        // Tapping a video in the album must start its detail page with videoId 201.
        assertEquals("201", shadowOf(album).getNextStartedActivity().getStringExtra("videoId"));
    }

    /** Taps 更多 on the home row titled {@code title}. */
    private static boolean more(View view, String title) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A home row is a direct child of a RecyclerView that has a more link and a title
            // equal to title. The title check compares text contents.
            if (group.getParent() instanceof RecyclerView && group.findViewById(R.id.tv_more) != null
                    && title.contentEquals(((TextView) group.findViewById(R.id.tv_title)).getText())) {
                group.findViewById(R.id.tv_more).performClick();
                return true;
            }
            // Otherwise searches the children depth first and stops at the first row tapped.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (more(group.getChildAt(i), title)) {
                    return true;
                }
            }
        }
        // A leaf view, or a subtree holding no matching row.
        return false;
    }
}
