package com.ralviza.resource.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralviza.resource.App;
import com.ralviza.resource.fragment.dialog.RetryDialogFragment;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import standin.backend.StandinServer;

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
import static org.robolectric.Shadows.shadowOf;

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
        assertEquals(IndexActivity.class, reachedScreen(splash).getClass());
        assertTrue(AppInfoSPManager.getInstance().isLoggedIn());
        assertFalse(AppInfoSPManager.getInstance().getAipToken().isEmpty());
    }

    private Activity reachedScreen(SplashActivity splash) {
        AppHarness.waitUntil("next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return harness.follow(splash);
    }

    @Test
    public void declinedPrivacyClosesTheApp() {
        SplashActivity splash = harness.launch();
        AppHarness.click(AppHarness.dialog(splash, PrivacyDialogFragment.class), R.id.tv_cancel);
        assertTrue(splash.isFinishing());
        assertFalse(AppInfoSPManager.getInstance().isAgreement());
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsPrivacyAndFallsThroughADeadDomain() throws Exception {
        AppHarness.agreedEarlier();
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        AppHarness.useBackend("http://127.0.0.1:" + deadPort + "/baseurl.txt," + AppHarness.backend().baseUrl() + "baseurl.txt");
        SplashActivity splash = harness.launch();
        assertEquals(null, AppHarness.dialog(splash, PrivacyDialogFragment.class));
        assertEquals(IndexActivity.class, reachedScreen(splash).getClass());
    }

    @Test
    public void configErrorShowsRetryWhichRepeatsTheStep() throws Exception {
        AppHarness.agreedEarlier();
        int apiPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            apiPort = socket.getLocalPort();
        }
        String api = "http://127.0.0.1:" + apiPort + "/";
        HttpServer domains = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        domains.createContext("/", exchange -> {
            byte[] body = api.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        domains.start();
        StandinServer late = null;
        try {
            AppHarness.useBackend("http://127.0.0.1:" + domains.getAddress().getPort() + "/baseurl.txt");
            SplashActivity splash = harness.launch();
            AppHarness.waitUntil("retry dialog", () -> AppHarness.dialog(splash, RetryDialogFragment.class) != null);
            late = StandinServer.start(apiPort);
            AppHarness.click(AppHarness.dialog(splash, RetryDialogFragment.class), R.id.tv_ok);
            assertEquals(IndexActivity.class, reachedScreen(splash).getClass());
        } finally {
            domains.stop(0);
            if (late != null) late.stop();
        }
    }

    @Test
    public void noNetworkOffersTheOfflineDownloads() {
        AppHarness.agreedEarlier();
        org.robolectric.shadows.ShadowConnectivityManager network = shadowOf((ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            network.setNetworkInfo(type, org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        SplashActivity splash = harness.launch();
        AppHarness.waitUntil("no-network dialog", () -> AppHarness.dialog(splash, RetryDialogFragment.class) != null);
        RetryDialogFragment noNetwork = AppHarness.dialog(splash, RetryDialogFragment.class);
        assertNotNull("no-network dialog", noNetwork);
        AppHarness.click(noNetwork, R.id.tv_ok);
        assertEquals(MyDownloadActivity.class, reachedScreen(splash).getClass());
    }

    @Test
    public void aRebuiltPackageIsRefused() {
        AppHarness.agreedEarlier();
        AppHarness.installCertificate("someone-else's-certificate".getBytes());
        SplashActivity splash = harness.launch();
        RetryDialogFragment exit = AppHarness.dialog(splash, RetryDialogFragment.class);
        assertNotNull("exit dialog", exit);
        assertTrue(AppHarness.texts(exit.getDialog().getWindow().getDecorView()).toString().contains("非官方版本"));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }
}
