package com.ralviza.resource.activity;

import android.app.Activity;

import com.ralviza.resource.AppHarness;
import com.ralviza.resource.R;
import com.ralviza.resource.fragment.dialog.PrivacyDialogFragment;
import com.ralviza.resource.manager.AppInfoSPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final AppHarness harness = new AppHarness();

    @Before
    public void pointAtBackend() {
        AppHarness.useBackend(AppHarness.backend().baseUrl() + "baseurl.txt");
    }

    @After
    public void close() {
        harness.close();
    }

    @Test
    public void firstLaunchAcceptsPrivacyAndReachesMainScreenLoggedIn() {
        SplashActivity splash = harness.launch();
        PrivacyDialogFragment privacy = AppHarness.dialog(splash, PrivacyDialogFragment.class);
        assertNotNull("privacy dialog on first launch", privacy);
        AppHarness.click(privacy, R.id.tv_ok);
        assertTrue(AppInfoSPManager.getInstance().isAgreement());
        AppHarness.waitUntil("main screen", () -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Activity next = harness.follow(splash);
        assertEquals(IndexActivity.class, next.getClass());
        assertTrue(AppInfoSPManager.getInstance().isLoggedIn());
        assertFalse(AppInfoSPManager.getInstance().getAipToken().isEmpty());
    }
}
