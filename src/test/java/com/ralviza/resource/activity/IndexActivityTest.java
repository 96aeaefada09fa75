/*
 * Checks the first content of the main screen: the hot-word marquee, the device user's label, and
 * that tapping a home video starts the movie detail screen with that video's id. Each test starts
 * the app fresh through harness.mainScreen() and reads what the backend served.
 */
package com.ralviza.resource.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralviza.resource.R;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.sunfusheng.marqueeview.MarqueeView;

import com.ralviza.resource.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void close() {
        harness.close();
    }

    private IndexActivity mainScreen() {
        return harness.mainScreen();
    }

    /**
     * All the texts under the decor view are joined into one string, so contains() matches a
     * substring from any view on screen.
     */
    private static String shown(Activity activity) {
        return AppHarness.texts(activity.getWindow().getDecorView()).toString();
    }

    @Test
    public void mainScreenShowsTheBackendsHotWordsAndTheDeviceUser() {
        IndexActivity index = mainScreen();
        MarqueeView hotWords = index.findViewById(R.id.et_content);
        // The marquee gets children only once the hot words arrive, so the test waits for at least
        // one child before reading the first.
        AppHarness.waitUntil("hot words", () -> hotWords.getChildCount() > 0);
        assertEquals("星海迷航", ((TextView) hotWords.getChildAt(0)).getText().toString());
        // The expected label is built from the user id stored in AppInfoSPManager, so it follows
        // whichever id the app saved for this device.
        AppHarness.waitUntil("device user", () -> shown(index).contains("用户" + AppInfoSPManager.getInstance().getUserId()));
    }

    @Test
    public void homeListsTheBackendsVideosAndATapOpensTheDetail() {
        IndexActivity index = mainScreen();
        // AppHarness.tapped is retried by waitUntil until a view showing 星海迷航 exists and gets
        // tapped.
        AppHarness.waitUntil("home videos", () -> AppHarness.tapped(index.getWindow().getDecorView(), "星海迷航"));
        Intent detail = shadowOf(index).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 101 is the id the detail intent must carry for 星海迷航.
        assertEquals("101", detail.getStringExtra("videoId"));
    }
}
