/*
 * Drives the account screens end to end under Robolectric. Each test starts the app through the
 * harness and opens the mine tab, then taps views, types into fields and follows started
 * activities by hand. The harness backend records names, passwords, avatars and SMS codes. The
 * helpers idle the main looper after taps and wait on toasts or finishing activities for network
 * replies. The backend is one per JVM, so tests that register use their own phone numbers.
 */
package com.ralviza.resource.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralviza.resource.App;
import com.ralviza.resource.AppHarness;
import com.ralviza.resource.R;
import com.ralviza.resource.fragment.IndexMineFragment;
import com.ralviza.resource.fragment.SelectPhotoMenuFragment;
import com.ralviza.resource.fragment.SelectSexFragment;
import com.ralviza.resource.fragment.dialog.RetryDialogFragment;
import com.ralviza.resource.manager.AppInfoSPManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, password and settings jobs, each reached from the mine tab after a start from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    /**
     * One harness per test instance; it tracks every activity it starts, so close can tear them
     * all down.
     */
    private final AppHarness harness = new AppHarness();

    @After
    public void close() {
        // Closing also lets late network replies arrive now rather than during the next test.
        harness.close();
    }

    private IndexActivity mineTab() {
        IndexActivity index = harness.mainScreen();
        TabHost tabs = index.findViewById(android.R.id.tabhost);
        // Tab index 4 is the mine tab; the tests below read the stored user id, so the wait holds
        // until the account reports logged in.
        tabs.getTabWidget().getChildTabViewAt(4).performClick();
        AppHarness.waitUntil("logged in", () -> AppInfoSPManager.getInstance().isLoggedIn());
        return index;
    }

    /** A view of the mine tab (the home list has views with the same ids). */
    private static android.view.View mine(IndexActivity index, int id) {
        // dialog() finds any fragment by type, not only dialogs; if the mine fragment was never
        // added it returns null and this throws.
        return AppHarness.dialog(index, IndexMineFragment.class).getView().findViewById(id);
    }

    private static void tap(android.view.View view) {
        // Idling right after the click runs what the click posted, so the next line sees its
        // effect; network replies still need waitUntil.
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text ends the wait
        // at once.
        AppHarness.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Settings, 退出登录, confirmed: the way a user leaves the device account. */
    private static void logOut(SettingActivity setting) {
        tap(setting.findViewById(R.id.tv_quit));
        // OK in the confirmation dialog; the wait ends when settings closes itself.
        AppHarness.click(AppHarness.dialog(setting, RetryDialogFragment.class), R.id.tv_ok);
        AppHarness.waitUntil("logged out", setting::isFinishing);
    }

    /** Logs the device user out and registers a phone from the mine tab, as LoginActivityTest does. */
    private void register(IndexActivity index, String phone, String password) {
        tap(mine(index, R.id.iv_setting));
        logOut((SettingActivity) harness.follow(index));
        tap(mine(index, R.id.tv_register));
        RegisterActivity register = (RegisterActivity) harness.follow(index);
        type(register, R.id.et_phone, phone);
        tap(register.findViewById(R.id.tv_code));
        // The code is read from the backend's own record once the request has reached it.
        AppHarness.waitUntil("sms code", () -> AppHarness.backend().lastSmsCode(phone) != null);
        type(register, R.id.et_code, AppHarness.backend().lastSmsCode(phone));
        type(register, R.id.et_pwd, password);
        tap(register.findViewById(R.id.btn_register));
        AppHarness.waitUntil("registered", register::isFinishing);
    }

    private static void logIn(LoginActivity login, String phone, String password) {
        // Clearing the toasts lets the wait tell this attempt's toast from an older one; the wait
        // ends on success (finishing) or on any toast.
        ShadowToast.reset();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        tap(login.findViewById(R.id.btn_login));
        AppHarness.waitUntil("logged in as " + phone, () -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    private UserInfoActivity profile(IndexActivity index) {
        tap(mine(index, R.id.tv_name));
        return (UserInfoActivity) harness.follow(index);
    }

    /** Hands the result an activity set on finishing back to the one that asked for it, as the system does. */
    private static void returnResult(Activity caller, Intent request, Activity finished) {
        // Results are delivered by hand: the finished activity must have called finish, and its
        // code and intent go to the caller with the original request.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void nicknameAndSexFromTheProfileReachTheMineTabAndTheBackend() {
        IndexActivity index = mineTab();
        UserInfoActivity info = profile(index);
        tap(info.findViewById(R.id.layout_nickname));
        // Peeked, not taken, so follow can still start it while the same intent is kept for
        // returnResult.
        Intent request = shadowOf(info).peekNextStartedActivity();
        EditNameActivity edit = (EditNameActivity) harness.follow(info);
        type(edit, R.id.et_content, "夜航者");
        tap(edit.findViewById(R.id.tv_right));
        returnResult(info, request, edit);
        // Waiting for the success toast gives the backend call time to finish before the checks
        // below.
        awaitToast("修改成功");
        assertEquals("夜航者", text(info, R.id.tv_nickname));
        assertEquals("夜航者", AppHarness.backend().userName(AppInfoSPManager.getInstance().getUserId()));

        tap(info.findViewById(R.id.layout_sex));
        AppHarness.click(AppHarness.dialog(info, SelectSexFragment.class), R.id.tv_woman);
        // Sex is checked on screen only, right after the dialog click, with no backend wait.
        assertEquals("女", text(info, R.id.tv_sex));

        tap(info.findViewById(R.id.iv_left));
        // Closing the profile does not resume the index here; returnTo restarts and resumes it so
        // the mine tab can refresh the name.
        harness.returnTo(index);
        assertEquals("夜航者", ((TextView) mine(index, R.id.tv_name)).getText().toString());
    }

    @Test
    public void anAvatarPickedFromTheAlbumIsUploaded() throws Exception {
        IndexActivity index = mineTab();
        UserInfoActivity info = profile(index);
        tap(info.findViewById(R.id.layout_avator));
        // The system's permission dialog: the user allows storage.
        String[] asked = shadowOf(info).getLastRequestedPermission().requestedPermissions;
        shadowOf(App.getInstance()).grantPermissions(asked);
        // Zeros in the result array each equal PERMISSION_GRANTED, matching the grant above.
        info.onRequestPermissionsResult(shadowOf(info).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppHarness.click(AppHarness.dialog(info, SelectPhotoMenuFragment.class), R.id.tv_album);
        // Taken here, so the picker is not followed as an activity; the test plays the album's
        // part itself.
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/avatar.png");
        photo.getParentFile().mkdirs();
        // A 40x30 solid-colour PNG is written where the picker result will point.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String base = AppHarness.backend().baseUrl();
        // The stored avatar changes to a backend URL under avatar/ only after the upload; the file
        // served there must match the PNG byte for byte.
        AppHarness.waitUntil("avatar uploaded", () -> AppInfoSPManager.getInstance().getUserAvator().startsWith(base + "avatar/"));
        try (InputStream in = new URL(AppInfoSPManager.getInstance().getUserAvator()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneIsRefused() {
        IndexActivity index = mineTab();
        // No other test uses this phone, since registrations stay in the JVM-wide backend.
        String phone = "13900000051";
        register(index, phone, "oldpass1");
        tap(mine(index, R.id.tv_login));
        logIn((LoginActivity) harness.follow(index), phone, "oldpass1");
        UserInfoActivity info = profile(index);
        tap(info.findViewById(R.id.cl_account_safe));
        EditPasswordActivity edit = (EditPasswordActivity) harness.follow(info);
        assertEquals(phone, text(edit, R.id.tv_phone));
        type(edit, R.id.et_pwd, "newpass2");
        tap(edit.findViewById(R.id.tv_submit));
        AppHarness.waitUntil("password changed", edit::isFinishing);
        // A password change also closes the profile and leaves the app logged out.
        assertTrue(info.isFinishing());
        assertTrue(!AppInfoSPManager.getInstance().isLoggedIn());

        // The edit screen opened login as it closed, and the same login screen serves both
        // attempts.
        LoginActivity login = (LoginActivity) harness.follow(edit);
        logIn(login, phone, "oldpass1");
        // The old password gets the wrong-credentials toast; logIn's wait ended on that toast.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        logIn(login, phone, "newpass2");
        assertTrue(login.isFinishing());
        assertEquals(phone, AppInfoSPManager.getInstance().getPhone());
        // The mine tab must show the backend's name for the account that just logged in.
        assertEquals(AppHarness.backend().userName(AppInfoSPManager.getInstance().getUserId()),
                ((TextView) mine(index, R.id.tv_name)).getText().toString());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheBackendsSmsCode() {
        IndexActivity index = mineTab();
        String phone = "13900000052";
        register(index, phone, "firstpw1");
        tap(mine(index, R.id.tv_login));
        LoginActivity login = (LoginActivity) harness.follow(index);
        tap(login.findViewById(R.id.tv_forget));
        ForgetPwdActivity forget = (ForgetPwdActivity) harness.follow(login);
        type(forget, R.id.et_phone, phone);
        tap(forget.findViewById(R.id.tv_code));
        awaitToast("验证码已成功发送");
        // The code is on the backend once the sent toast appears, so it can be read right away.
        type(forget, R.id.et_code, AppHarness.backend().lastSmsCode(phone));
        type(forget, R.id.et_pwd, "resetpw2");
        tap(forget.findViewById(R.id.btn_login));
        AppHarness.waitUntil("reset", forget::isFinishing);
        assertEquals("请使用新密码登录", ShadowToast.getTextOfLatestToast());
        // The login screen stays open under the reset screen and is reused here.
        logIn(login, phone, "resetpw2");
        assertTrue(login.isFinishing());
    }

    @Test
    public void settingsOpenTheAgreementAndLogOut() {
        IndexActivity index = mineTab();
        tap(mine(index, R.id.iv_setting));
        SettingActivity setting = (SettingActivity) harness.follow(index);

        tap(setting.findViewById(R.id.tv_agreement));
        WebViewActivity web = (WebViewActivity) harness.follow(setting);
        // The agreement URL is expected to come from the backend base URL.
        assertEquals(AppHarness.backend().baseUrl() + "agreement.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.wb_content)).getLastLoadedUrl());
        assertEquals("用户协议", text(web, R.id.tv_title));

        logOut(setting);
        assertTrue(!AppInfoSPManager.getInstance().isLoggedIn());
        // Once logged out, the mine tab shows its prompt text and the login area.
        assertEquals("开启虫虫观影之旅", ((TextView) mine(index, R.id.tv_invite_code)).getText().toString());
        assertEquals(android.view.View.VISIBLE, mine(index, R.id.layout_login).getVisibility());
    }
    @Test
    public void refusedProfileChangesLeaveTheDeviceAccountAsItWas() {
        IndexActivity index = mineTab();
        String user = AppInfoSPManager.getInstance().getUserId();
        UserInfoActivity info = profile(index);
        tap(info.findViewById(R.id.layout_nickname));
        EditNameActivity edit = (EditNameActivity) harness.follow(info);
        // An empty name is refused with no request: the toast is checked without waiting and the
        // editor stays open.
        tap(edit.findViewById(R.id.tv_right));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());

        // The device account has no phone: the backend refuses the change and the app keeps the account.
        tap(info.findViewById(R.id.cl_account_safe));
        EditPasswordActivity password = (EditPasswordActivity) harness.follow(info);
        type(password, R.id.et_pwd, "newpass3");
        tap(password.findViewById(R.id.tv_submit));
        awaitToast("手机号与当前账号不符");
        assertTrue(!password.isFinishing());
        // The unchanged user id and logged-in state show that the refusal kept the device account.
        assertEquals(user, AppInfoSPManager.getInstance().getUserId());
        assertTrue(AppInfoSPManager.getInstance().isLoggedIn());
    }

    @Test
    public void aResetIsRefusedForAnUnknownPhoneAShortPasswordOrAWrongCode() {
        IndexActivity index = mineTab();
        tap(mine(index, R.id.iv_setting));
        logOut((SettingActivity) harness.follow(index));
        tap(mine(index, R.id.tv_login));
        LoginActivity login = (LoginActivity) harness.follow(index);
        tap(login.findViewById(R.id.tv_forget));
        ForgetPwdActivity forget = (ForgetPwdActivity) harness.follow(login);
        type(forget, R.id.et_phone, "13900000059");
        tap(forget.findViewById(R.id.tv_code));
        awaitToast("该手机号未注册");
        // After the unregistered-phone toast the code button remains enabled, so another request
        // can be made.
        assertTrue(forget.findViewById(R.id.tv_code).isEnabled());

        type(forget, R.id.et_phone, "13800000001");
        type(forget, R.id.et_code, "000000");
        // A 5-letter password fails the 6-16 rule on the device, so the toast is checked at once
        // with no wait.
        type(forget, R.id.et_pwd, "short");
        tap(forget.findViewById(R.id.btn_login));
        assertEquals("密码应设置为6-16位字母或数字", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_pwd, "longenough1");
        tap(forget.findViewById(R.id.btn_login));
        // With a long enough password the request goes out, and the backend rejects the made-up
        // code.
        awaitToast("验证码错误");
        assertTrue(!forget.isFinishing());
    }
}
