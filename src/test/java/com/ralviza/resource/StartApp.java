package com.ralviza.resource;

import android.app.Activity;

import com.ralviza.resource.activity.SplashActivity;
import com.ralviza.resource.fragment.dialog.PrivacyDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches SplashActivity as the host does, accepts the privacy terms
 * on a first launch, follows the screens it opens and prints each one and what it shows. The
 * backend is -Dbackend (its base URL), else a stand-in backend started here.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String backend = System.getProperty("backend", "");
        AppHarness.useBackend((backend.isEmpty() ? AppHarness.backend().baseUrl() : backend.endsWith("/") ? backend : backend + "/") + "baseurl.txt");
        AppHarness harness = new AppHarness();
        Activity screen = harness.launch();
        PrivacyDialogFragment privacy = AppHarness.dialog((SplashActivity) screen, PrivacyDialogFragment.class);
        report(screen);
        if (privacy != null) {
            System.out.println("[start] accepting the privacy terms");
            AppHarness.click(privacy, R.id.tv_ok);
        }
        for (int step = 0; step < 3; step++) {
            final Activity current = screen;
            try {
                AppHarness.waitUntil("next screen", () -> shadowOf(current).peekNextStartedActivity() != null);
            } catch (AssertionError stayed) {
                break;
            }
            screen = harness.follow(current);
            AppHarness.waitUntil("content", () -> true);
            report(screen);
        }
        System.out.println("[start] reached " + screen.getClass().getSimpleName());
    }

    private static void report(Activity activity) {
        System.out.println("[start] screen " + activity.getClass().getSimpleName() + " shows " + AppHarness.texts(activity.getWindow().getDecorView()));
    }
}
