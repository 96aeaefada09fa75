/*
 * Tests the coin features on the main screen against the test backend: the exchange center, daily
 * sign-in and the task center's reward video. Each test first reaches the main screen as a fresh
 * user through mainScreenAsNewUser, which gives the device a random ID before launch. Balances are
 * read both from the backend, per user ID, and from the screen or AppInfoSPManager, so each change
 * is checked on both sides. shown and toast read the screen's visible text and the latest toast.
 */
package com.ralviza.resource.activity;

import android.app.Activity;
import android.provider.Settings;
import android.widget.TextView;

import com.ralviza.resource.App;
import com.ralviza.resource.AppHarness;
import com.ralviza.resource.R;
import com.ralviza.resource.manager.AppInfoSPManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static com.ralviza.resource.AppHarness.backend;
import static com.ralviza.resource.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Coins from the mine tab: the exchange center, daily sign-in and the task center's reward video. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCenterActivityTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void close() {
        harness.close();
    }

    /** The main screen on a device of its own, so the backend gives it a new user. */
    static IndexActivity mainScreenAsNewUser(AppHarness harness) {
        AppHarness.useBackend(backend().baseUrl() + "baseurl.txt");
        // A UUID without dashes is 32 hex characters, and its first 16 serve as a new device ID,
        // so the backend sees a device it has not met.
        Settings.Secure.putString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        AppHarness.agreedEarlier();
        SplashActivity splash = harness.launch();
        waitUntil("main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        IndexActivity index = (IndexActivity) harness.follow(splash);
        // Waits until the screen shows "A" followed by the stored user ID, so the user ID is saved
        // before tests read it.
        waitUntil("device user", () -> shown(index).contains("我的邀请码：A" + AppInfoSPManager.getInstance().getUserId()));
        return index;
    }

    static String shown(Activity activity) {
        // Joins all visible texts into one string, so contains also matches text within a longer
        // label.
        return AppHarness.texts(activity.getWindow().getDecorView()).toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theCoinBalanceOpensTheExchangeCenterWhichRedeemsOnlyWhatTheBalanceCovers() {
        IndexActivity index = mainScreenAsNewUser(harness);
        String user = AppInfoSPManager.getInstance().getUserId();
        // The balance is set on the backend before the center opens, so the center reads 80.
        backend().setCoins(user, 80);
        index.findViewById(R.id.tv_coin_count).performClick();
        ExchangeCenterActivity center = (ExchangeCenterActivity) harness.follow(index);
        waitUntil("redeem list", () -> shown(center).contains("7天会员"));
        assertEquals("80", ((TextView) center.findViewById(R.id.tv_coincount)).getText().toString());

        // Tapping an item the balance does not cover leaves the backend balance at 80.
        AppHarness.clickText(center.getWindow().getDecorView(), "余额不足");
        waitUntil("a moment", () -> true);
        assertEquals(80, backend().coins(user));

        AppHarness.clickText(center.getWindow().getDecorView(), "去兑换");
        waitUntil("redeemed", () -> "兑换成功".equals(toast()));
        // Redeeming this item takes 80 down to 30, a cost of 50, and the change shows on the
        // backend, on screen and in the stored coin and VIP values.
        assertEquals(30, backend().coins(user));
        assertEquals("30", ((TextView) center.findViewById(R.id.tv_coincount)).getText().toString());
        assertEquals(30, AppInfoSPManager.getInstance().getCoin());
        assertEquals(1, AppInfoSPManager.getInstance().getVip());
        // With only 30 coins left, no item offers "去兑换" any longer.
        waitUntil("the list judged on the new balance", () -> shown(center).contains("7天会员") && !shown(center).contains("去兑换"));
    }

    @Test
    public void signingInAddsCoinsOnceADay() {
        IndexActivity index = mainScreenAsNewUser(harness);
        String user = AppInfoSPManager.getInstance().getUserId();
        // The starting balance is read from the backend, so the check adds 10 to whatever the new
        // user began with.
        long before = backend().coins(user);
        index.findViewById(R.id.btn_sign).performClick();
        waitUntil("signed in", () -> "签到成功".equals(toast()));
        assertEquals(before + 10, backend().coins(user));
        assertEquals("已签到", ((TextView) index.findViewById(R.id.btn_sign)).getText().toString());

        index.findViewById(R.id.btn_sign).performClick();
        // A second sign-in on the same day is refused, and the balance stays the same.
        waitUntil("refusal", () -> "今天已签到".equals(toast()));
        assertEquals(before + 10, backend().coins(user));
    }

    @Test
    public void theTaskCenterVideoFindsNoAdAndSaysSo() {
        IndexActivity index = mainScreenAsNewUser(harness);
        index.findViewById(R.id.layout_center_mission).performClick();
        waitUntil("no ad", () -> "广告播放出错，请稍后重试".equals(toast()));
        // The failure is shown only as a toast, and the main screen stays open.
        assertFalse(index.isFinishing());
    }
}
