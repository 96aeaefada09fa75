/*
 * Drives the app from its start to the album screen that a type-3 banner opens, then checks the
 * album's video list and its share action. album() finds the 综艺 channel and then the banner by
 * walking the view tree with tap(), and returns the screen that the banner click started. Each
 * test then reads the intents that the album screen starts through Robolectric's shadow of that
 * activity.
 */
package com.ralviza.resource.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralviza.resource.AppHarness;
import com.ralviza.resource.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The album screen a type-3 banner opens: channel 综艺's banner "综艺热播 专题" points at album 8 (综艺热播: 歌声与你, 周末去哪儿). */
@RunWith(RobolectricTestRunner.class)
public class ExplorerDetailActivityTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own harness.
     */
    private final AppHarness harness = new AppHarness();

    @After
    public void close() {
        harness.close();
    }

    /** From the app's start: the 综艺 channel of the home tab, then a tap on the album banner. */
    private ExplorerDetailActivity album() {
        IndexActivity index = harness.mainScreen();
        // tap() returns false while the channel tab with this text is not shown yet, so waitUntil
        // keeps retrying until the channel tabs have loaded.
        AppHarness.waitUntil("综艺 channel", () -> tap(index.findViewById(R.id.tab_channel), "综艺"));
        // The search starts at the decor view rather than the tab bar, because the banner is part
        // of the channel's content.
        AppHarness.waitUntil("album banner", () -> tap(index.getWindow().getDecorView(), "综艺热播 专题"));
        // The cast assumes that the screen harness.follow returns for the banner click is the
        // album screen. Any other screen fails here with a ClassCastException.
        return (ExplorerDetailActivity) harness.follow(index);
    }

    /** Taps the shown view with this text, or for a banner's title, the banner's picture. */
    private static boolean tap(View view, String text) {
        // A null view covers a findViewById miss. Hidden views are skipped along with all their
        // children, so text on a hidden page is never tapped.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // When the matched text is a banner title (tv_desc), the click goes to the sibling
            // image iv_img in the same parent instead of the title.
            View target = view.getId() == R.id.tv_desc ? ((View) view.getParent()).findViewById(R.id.iv_img) : view;
            // This climbs to the nearest clickable ancestor. It assumes such an ancestor exists,
            // because the loop never checks for reaching the root.
            while (!target.isClickable()) {
                target = (View) target.getParent();
            }
            target.performClick();
            // Running the main looper's pending tasks lets the click's posted work finish before
            // tap() reports success.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return true;
        }
        // The search is depth-first in child order and stops at the first match, so when several
        // views show the same text, the earliest one in the tree is tapped.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anAlbumBannerListsTheAlbumsVideosAndATapOpensOne() {
        ExplorerDetailActivity album = album();
        View root = album.getWindow().getDecorView();
        // The album's title and both of its videos must be on screen before the test taps one of
        // them.
        AppHarness.waitUntil("album videos", () -> AppHarness.texts(root).containsAll(List.of("综艺热播", "歌声与你", "周末去哪儿")));
        AppHarness.clickText(root, "周末去哪儿");
        // getNextStartedActivity consumes the next intent that the album screen started, which is
        // the one from the tap on 周末去哪儿.
        Intent opened = shadowOf(album).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The video id travels as a String extra named "videoId".
        assertEquals("302", opened.getStringExtra("videoId"));
    }

    @Test
    public void shareOffersTheAlbumsLinkInTheSystemChooser() {
        ExplorerDetailActivity album = album();
        // The click on iv_right2 must start a chooser rather than the share intent itself.
        album.findViewById(R.id.iv_right2).performClick();
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected share text is the album title, one space, then the backend's base URL
        // followed by "share".
        assertEquals("综艺热播 专题 " + AppHarness.backend().baseUrl() + "share", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
