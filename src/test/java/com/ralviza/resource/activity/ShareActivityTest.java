package com.ralviza.resource.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.ralviza.resource.App;
import com.ralviza.resource.AppHarness;
import com.ralviza.resource.R;
import com.ralviza.resource.manager.AppInfoSPManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import static com.ralviza.resource.AppHarness.backend;
import static com.ralviza.resource.AppHarness.waitUntil;
import static com.ralviza.resource.activity.ExchangeCenterActivityTest.mainScreenAsNewUser;
import static com.ralviza.resource.activity.ExchangeCenterActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing the app from the full-screen player: ShareActivity's panel copies the invite link and saves the poster. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void close() {
        harness.close();
    }

    private static void tap(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void thePlayersShareWindowOpensTheAppSharePanel() {
        IndexActivity index = mainScreenAsNewUser(harness);
        waitUntil("home videos", () -> AppHarness.tapped(index.getWindow().getDecorView(), "星海迷航"));
        MovieDetailActivity detail = (MovieDetailActivity) harness.follow(index);
        View player = detail.findViewById(R.id.videoplayer);
        player.findViewById(R.id.fullscreen).performClick();
        player.findViewById(R.id.share).performClick();
        PopupWindow side = shadowOf(App.getInstance()).getLatestPopupWindow();
        tap(side, R.id.tv_share_wx);
        ShareActivity share = (ShareActivity) harness.follow(detail);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PopupWindow panel = shadowOf(App.getInstance()).getLatestPopupWindow();
        assertTrue(panel != side && panel.isShowing());

        tap(panel, R.id.tv_save_link);
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .endsWith(backend().baseUrl() + "download?inviteCode=" + AppInfoSPManager.getInstance().getInviteCode()));
        assertEquals("官网链接已经复制成功", toast());

        tap(panel, R.id.tv_save_qrcode);
        waitUntil("poster saved", () -> String.valueOf(toast()).startsWith("已保存到相册"));
        String path = toast().substring(toast().indexOf("路径:") + 3);
        assertTrue(new File(path).length() > 0);
    }
}
