/*
 * Drives the search screen through AppHarness, with backend answers arriving on Rx io threads.
 * Each test reaches the main screen once and then opens a new SearchActivity for every
 * searchScreen call by clicking the search box and following the intent. Assertions read the
 * visible texts of a view subtree. Anything that waits on the backend polls with waitUntil, since
 * a single idle of the main looper does not wait for io threads.
 */
package com.ralviza.resource.activity;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralviza.resource.App;
import com.ralviza.resource.AppHarness;
import com.ralviza.resource.R;
import com.ralviza.resource.fragment.MainSearchHistoryFragment;
import com.ralviza.resource.fragment.MainSearchResultChannelFragment;
import com.ralviza.resource.fragment.MainSearchResultFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.UnlimitedCacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen opened from the main screen: hot words, suggestions, results per channel, history, empty keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    private final AppHarness harness = new AppHarness();
    /**
     * Set on the first searchScreen call of a test; JUnit builds a new instance per test, so each
     * test starts the app once.
     */
    private IndexActivity index;

    @After
    public void close() {
        harness.close();
    }

    /**
     * Every call starts a new SearchActivity from the same IndexActivity, so a test that wants a
     * fresh screen must first finish the old one.
     */
    private SearchActivity searchScreen() {
        if (index == null) {
            index = harness.mainScreen();
        }
        index.findViewById(R.id.et_content).performClick();
        return (SearchActivity) harness.follow(index);
    }

    private static List<String> texts(View view) {
        return AppHarness.texts(view);
    }

    /**
     * Among several fragments of one type, such as one channel page per tab, only the one whose
     * user-visible hint is set and whose view exists counts, which picks the selected page; null
     * when none qualifies.
     */
    private static View fragmentView(SearchActivity search, Class<? extends Fragment> type) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The result list the user sees now (the selected channel tab). */
    private static List<String> results(SearchActivity search) {
        View v = fragmentView(search, MainSearchResultChannelFragment.class);
        // An empty list, rather than an exception, when no channel page is visible, so "no
        // results" can be asserted.
        return v == null ? List.of() : texts(v.findViewById(R.id.rv_search));
    }

    /**
     * The single idle only runs the main-thread work of the click; results fetched on io threads
     * still need waitUntil.
     */
    private static void search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_content)).setText(keyword);
        search.findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the last touchable under the tab layout whose texts contain the title; if no tab
     * matches, the click throws a NullPointerException and fails the test.
     */
    private static void channel(SearchActivity search, String title) {
        View tabs = fragmentView(search, MainSearchResultFragment.class).findViewById(R.id.tab_layout);
        View tab = null;
        for (View v : tabs.getTouchables()) {
            if (texts(v).contains(title)) {
                tab = v;
            }
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchScreenShowsTheBackendsHotWords() {
        SearchActivity search = searchScreen();
        AppHarness.waitUntil("hot words", () -> texts(search.findViewById(R.id.rv_hot))
                .containsAll(List.of("星海迷航", "热", "科幻大片", "山河故人", "口碑好剧", "星之少年", "荐", "热门新番")));
    }

    /**
     * Stores a cached hot-word entry and stamps the hot-word time now, so the first screen must
     * show exactly that entry: its title, the "热" tag and its desc.
     */
    @Test
    public void hotWordsComeFromTheCacheForFourHoursThenFromTheBackend() {
        AppHarness.useBackend(AppHarness.backend().baseUrl() + "baseurl.txt");
        UnlimitedCacheManager.getInstance().putString("KEY_HOT_WORD_DATA", "[{\"desc\":\"缓存\",\"rmd_type\":1,\"search_type\":1,\"title\":\"缓存热词\",\"vod_id\":101}]");
        AppInfoSPManager.getInstance().saveHotWordTime();
        SearchActivity cached = searchScreen();
        assertEquals(List.of("缓存热词", "热", "缓存"), texts(cached.findViewById(R.id.rv_hot)));
        // Finished so that searchScreen opens a new screen, which reloads the hot words.
        cached.finish();

        // Moving the stored time back exactly four hours makes the cache count as stale, so the
        // backend's words must appear instead.
        App.getContext().getSharedPreferences("default_preferences", Context.MODE_PRIVATE).edit()
                .putLong("HotWordTime", System.currentTimeMillis() - Duration.ofHours(4).toMillis()).commit();
        SearchActivity fetched = searchScreen();
        AppHarness.waitUntil("backend's hot words", () -> texts(fetched.findViewById(R.id.rv_hot)).containsAll(List.of("星海迷航", "山河故人", "星之少年")));
    }

    @Test
    public void typingAKeywordSuggestsMatchingVideos() {
        // Setting the text without pressing search is enough for suggestions. "星" matches two
        // backend titles, and "山河故人" must not be among them.
        SearchActivity search = searchScreen();
        ((EditText) search.findViewById(R.id.et_content)).setText("星");
        View suggestions = search.findViewById(R.id.recycleView);
        AppHarness.waitUntil("suggestions", () -> texts(suggestions).containsAll(List.of("星海迷航", "星之少年")));
        assertFalse(texts(suggestions).contains("山河故人"));
    }

    @Test
    public void twoKeywordsListTheBackendsMatchesPerChannel() {
        SearchActivity search = searchScreen();
        // "夜" matches a film and a drama. The 电视剧 tab keeps only the drama, and the second keyword
        // must replace, not add to, the earlier results.
        search(search, "夜");
        AppHarness.waitUntil("all matches", () -> results(search).containsAll(List.of("雨夜追凶", "长夜侦探社")));
        channel(search, "电视剧");
        AppHarness.waitUntil("drama matches", () -> results(search).contains("长夜侦探社") && !results(search).contains("雨夜追凶"));

        search(search, "山河");
        AppHarness.waitUntil("second keyword", () -> results(search).contains("山河故人") && !results(search).contains("长夜侦探社"));
        // "山河" has no film match, so the 电影 tab shows a toast and an empty list.
        channel(search, "电影");
        AppHarness.waitUntil("no film matches", () -> "没有搜索到相关信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), results(search));
    }

    @Test
    public void historyListsEachKeywordNewestFirstAndIsCleared() {
        // Each keyword is searched on its own screen. The history must list them newest first,
        // each keyword once.
        for (String keyword : new String[]{"夜", "山河故人", "山河"}) {
            SearchActivity search = searchScreen();
            search(search, keyword);
            search.finish();
        }
        SearchActivity second = searchScreen();
        View tags = second.findViewById(R.id.layout_tag);
        assertEquals(List.of("山河", "山河故人", "夜"), texts(tags));
        // Deleting the history hides the tags at once, and a new screen hides the history title
        // and stores an empty keyword string.
        second.findViewById(R.id.iv_del).performClick();
        assertFalse(tags.isShown());
        second.finish();

        SearchActivity third = searchScreen();
        assertFalse(third.findViewById(R.id.layout_history_title).isShown());
        assertEquals("", AppInfoSPManager.getInstance().getKeywords());
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        SearchActivity search = searchScreen();
        ((EditText) search.findViewById(R.id.et_content)).onEditorAction(EditorInfo.IME_NULL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewPager) search.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(fragmentView(search, MainSearchHistoryFragment.class).isShown());
        // With an empty box and no earlier search, the search button closes the screen; after a
        // search, an empty keyword keeps page 0 and the screen stays open.
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(search.isFinishing());

        SearchActivity again = searchScreen();
        search(again, "夜");
        search(again, "");
        assertEquals(0, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
        assertFalse(again.isFinishing());
    }
}
