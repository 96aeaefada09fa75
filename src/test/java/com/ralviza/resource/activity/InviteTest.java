/*
 * Covers the invite flows end to end against the test backend. A new user submits a friend's code
 * and may do so only once. The invite poster must render the user's code and save a QR image whose
 * decoded text is the download URL, and its share panel copies that URL and saves the poster. The
 * promotion tab lists invitees that were registered on the backend beforehand and leads back to
 * itself. The tests wait on toasts, on screen text and on the decoded QR file, since the work
 * finishes asynchronously.
 */
package com.ralviza.resource.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralviza.resource.App;
import com.ralviza.resource.AppHarness;
import com.ralviza.resource.R;
import com.ralviza.resource.fragment.SelectBottomShareAppFragment;
import com.ralviza.resource.manager.AppInfoSPManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.ralviza.resource.AppHarness.backend;
import static com.ralviza.resource.AppHarness.waitUntil;
import static com.ralviza.resource.activity.ExchangeCenterActivityTest.mainScreenAsNewUser;
import static com.ralviza.resource.activity.ExchangeCenterActivityTest.shown;
import static com.ralviza.resource.activity.ExchangeCenterActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invites: a friend's code entered once, the invite poster and its QR code, the promotion tab and the invite lists. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void close() {
        harness.close();
    }

    /**
     * Each call opens a fresh code screen from the main screen's edit icon, types the code and
     * submits it. It returns without waiting, so callers wait on the toast or on isFinishing.
     */
    private FriendInviteCodeActivity submitCode(IndexActivity index, String code) {
        index.findViewById(R.id.iv_edit_invitecode).performClick();
        FriendInviteCodeActivity screen = (FriendInviteCodeActivity) harness.follow(index);
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        screen.findViewById(R.id.btn_submit).performClick();
        return screen;
    }

    /** The text of the QR code in this file; null while the file is missing or still being written. */
    private static String decodeQr(File png) {
        // Any failure returns null, so waitUntil keeps retrying: a missing file makes decodeFile
        // yield null and the next line throw, a half-written file does the same, and an image
        // without a readable code makes the reader throw.
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(png.getPath());
            // getPixels fills the array row by row with a stride equal to the width. For example,
            // a 300×300 image needs 90000 ints.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            // HybridBinarizer turns the luminance values into black and white before QRCodeReader
            // looks for the code.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void aFriendsCodeIsTakenOnce() {
        IndexActivity index = mainScreenAsNewUser(harness);
        // An empty code must only prompt with a toast and keep the screen open.
        FriendInviteCodeActivity empty = submitCode(index, "");
        waitUntil("prompt", () -> "请输入邀请码".equals(toast()));
        assertFalse(empty.isFinishing());

        FriendInviteCodeActivity first = submitCode(index, "A1001");
        // An accepted code closes the screen and shows "success".
        waitUntil("code taken", () -> first.isFinishing() && "success".equals(toast()));

        // Submitting the same user's code a second time is refused, and the screen stays open.
        FriendInviteCodeActivity second = submitCode(index, "A1001");
        waitUntil("refusal", () -> "已填写过邀请码".equals(toast()));
        assertFalse(second.isFinishing());
    }

    @Test
    public void theInvitePosterCarriesAQrCodeOfTheUsersInviteUrl() {
        IndexActivity index = mainScreenAsNewUser(harness);
        String code = AppInfoSPManager.getInstance().getInviteCode();
        // The invitee is registered under the user's code before the poster opens, so the invite
        // list opened at the end can show 小明.
        backend().newInvitee(code, "小明");
        index.findViewById(R.id.layout_service_invite).performClick();
        NewInviteActivity invite = (NewInviteActivity) harness.follow(index);
        // The QR file is looked for on external storage when it is mounted, and in the app's files
        // directory otherwise.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : invite.getFilesDir();
        // The file name embeds the invite code, for example qrcode_<code>.png under
        // kuaikan/Picture.
        File qr = new File(dir, "kuaikan/Picture/qrcode_" + code + ".png");
        String url = backend().baseUrl() + "download?inviteCode=" + code;
        // The test waits for both conditions: the poster shows the code, and the saved image
        // decodes to exactly the download URL with this code as its inviteCode parameter.
        waitUntil("poster QR code of " + url, () -> shown(invite).contains(code) && url.equals(decodeQr(qr)));

        // Storage permissions are granted before the share panel opens, because saving the poster
        // touches external storage.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        invite.findViewById(R.id.tv_share).performClick();
        waitUntil("share panel", () -> AppHarness.dialog(invite, SelectBottomShareAppFragment.class) != null);
        SelectBottomShareAppFragment panel = AppHarness.dialog(invite, SelectBottomShareAppFragment.class);
        AppHarness.click(panel, R.id.link_huoxing);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The check uses endsWith, so the copied text may carry words before the link but must
        // finish with the download URL.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .endsWith(backend().baseUrl() + "download?inviteCode=" + code));
        AppHarness.click(panel, R.id.btn_share_qr);
        // Saving the poster is confirmed only by a toast that starts with 已保存到相册. String.valueOf
        // keeps a missing toast from throwing.
        waitUntil("poster saved", () -> String.valueOf(toast()).startsWith("已保存到相册"));

        // tv_right on the poster screen opens the list of the user's invitees.
        invite.findViewById(R.id.tv_right).performClick();
        MyInviteListActivity list = (MyInviteListActivity) harness.follow(invite);
        waitUntil("invitee", () -> shown(list).contains("小明"));
    }

    @Test
    public void thePromotionTabListsTheUsersInviteesAndComesBackToItself() {
        IndexActivity index = mainScreenAsNewUser(harness);
        String code = AppInfoSPManager.getInstance().getInviteCode();
        backend().newInvitee(code, "小红");
        backend().newInvitee(code, "用户12");
        TabHost tabs = index.findViewById(android.R.id.tabhost);
        // Tab index 3 of the tab widget is the promotion tab, and the pager must follow it.
        tabs.getTabWidget().getChildAt(3).performClick();
        ViewPager pager = index.findViewById(R.id.view_pager);
        assertEquals(3, pager.getCurrentItem());
        // The promotion page's view is looked up through the fragment of class MainInviteFragment.
        android.view.View promotion = AppHarness.dialog(index, MainInviteFragment.class).getView();
        assertTrue(AppHarness.texts(promotion).contains("邀请好友填写邀请码"));

        promotion.findViewById(R.id.tv_count).performClick();
        // tv_count opens the promotion list, which is started from the main screen rather than
        // from the fragment.
        MyPromotionListActivity list = (MyPromotionListActivity) harness.follow(index);
        waitUntil("invitees", () -> shown(list).contains("小红") && shown(list).contains("用户12"));
        // The count reads 2, one for each invitee the test added.
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_count)).getText().toString());

        // tv_right on the list starts IndexActivity with FLAG_ACTIVITY_CLEAR_TOP, and the pager is
        // then expected to still be on tab 3.
        list.findViewById(R.id.tv_right).performClick();
        Intent back = shadowOf(list).getNextStartedActivity();
        assertNotNull(back);
        assertEquals(IndexActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(3, pager.getCurrentItem());

        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitUntil("a frame", () -> true);
        // The share button at the bottom of the promotion page must bring up the same share panel
        // as the poster screen.
        promotion.findViewById(R.id.tv_left_bottom_btn).performClick();
        waitUntil("share panel", () -> AppHarness.dialog(index, SelectBottomShareAppFragment.class) != null);
    }
}
