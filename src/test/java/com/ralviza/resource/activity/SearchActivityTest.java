package com.ralviza.resource.activity;

import android.widget.EditText;

import com.ralviza.resource.AppHarness;
import com.ralviza.resource.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void close() {
        harness.close();
    }

    /**
     * Despite its name, this taps the row once the text shows, because AppHarness.tapped clicks
     * it; it returns false until the backend's results arrive.
     */
    private static boolean listShows(SearchActivity search, String title) {
        return AppHarness.tapped(search.getWindow().getDecorView(), title);
    }

    @Test
    public void searchFromTheMainScreenListsTheBackendsMatchesAndOpensOne() {
        IndexActivity index = harness.mainScreen();
        index.findViewById(R.id.et_content).performClick();
        SearchActivity search = (SearchActivity) harness.follow(index);

        ((EditText) search.findViewById(R.id.et_content)).setText("雨夜");
        search.findViewById(R.id.btn_search).performClick();
        AppHarness.waitUntil("result", () -> listShows(search, "雨夜追凶"));
        assertEquals(MovieDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
