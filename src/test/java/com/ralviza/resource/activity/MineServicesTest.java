/*
 * Covers the mine tab's service screens and the home notice, each reached by clicking its entry
 * and following the started screen. Data is put in place through the app's own API service or the
 * local VideoService, then checked both on screen and, where it matters, back on the backend.
 * Validation steps are checked with submit(), which expects a refusal toast and an open screen.
 * The later tests rely on login state and server paging.
 */
package com.ralviza.resource.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralviza.resource.AppHarness;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.R;
import com.ralviza.resource.fragment.ConfirmCancelFavorFragment;
import com.ralviza.resource.fragment.ConfirmCancelFavorSubjectFragment;
import com.ralviza.resource.fragment.IndexMineFragment;
import com.ralviza.resource.fragment.dialog.ApplyOnlineVideoEditorFragment;
import com.ralviza.resource.fragment.dialog.ShowUserReplyMsgDialog;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.http.RalviZaApiService;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.model.VideoRecord;
import com.ralviza.resource.model.VideoService;
import com.ralviza.resource.util.DateUtil;
import com.ralviza.resource.widget.RefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's service entries (favourites, history, requests, feedback and its reply, uploads) and the home notice's message list. */
@RunWith(RobolectricTestRunner.class)
public class MineServicesTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void close() {
        harness.close();
    }

    /**
     * Idling the main looper after the click lets posted work run before the test continues.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IndexActivity mainScreen() {
        return harness.mainScreen();
    }

    private Activity open(Activity from, int entry) {
        tap(from, entry);
        return harness.follow(from);
    }

    /**
     * The test calls the backend through the app's own API provider instead of a separate client.
     */
    private static RalviZaApiService api() {
        return RalviZaApiProvider.getInstance().provideApiService();
    }

    private static String shown(Activity activity) {
        return AppHarness.texts(activity.getWindow().getDecorView()).toString();
    }

    /**
     * Clearing the toasts first ties the checked toast to this click. A refused submit must leave
     * the screen open.
     */
    private static void submit(Activity activity, int button, String refusal) {
        ShadowToast.reset();
        tap(activity, button);
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** The list row (a RecyclerView's child) that shows this text. */
    private static View row(View view, String text) {
        // A match is only a direct child of a RecyclerView that contains the text, so long-clicks
        // land on the whole row item rather than an inner text view.
        if (view.getParent() instanceof RecyclerView && AppHarness.texts(view).contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void favouritesListTheUsersVideosAndOneIsDeleted() {
        IndexActivity index = mainScreen();
        // toBlocking().first() waits for the server's answer, so both favourites exist before the
        // list screen opens.
        api().favor(101).toBlocking().first();
        api().favor(201).toBlocking().first();
        FavorListActivity favor = (FavorListActivity) open(index, R.id.layout_service_collect);
        AppHarness.waitUntil("favourites", () -> shown(favor).contains("星海迷航") && shown(favor).contains("山河故人"));

        // A long press on the row opens the confirm-cancel dialog.
        row(favor.getWindow().getDecorView(), "星海迷航").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHarness.click(AppHarness.dialog(favor, ConfirmCancelFavorFragment.class), R.id.tv_ok);
        AppHarness.waitUntil("deleted", () -> !shown(favor).contains("星海迷航"));
        assertTrue(shown(favor).contains("山河故人"));
        List<Long> kept = new ArrayList<>();
        // The server's favourite list, read with a page size of 100, must have kept 201 and
        // dropped 101.
        for (Movie movie : api().favorList(1, 100).toBlocking().first().getData().getItems()) {
            kept.add(movie.getVideoId());
        }
        assertTrue(kept.contains(201L) && !kept.contains(101L));

        api().favorSubject(4).toBlocking().first();
        TabLayout tabs = favor.findViewById(R.id.tab_layout);
        // The last tab of the favourites screen holds favourite subjects.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        AppHarness.waitUntil("favourite subjects", () -> shown(favor).contains("科幻专题"));
        row(favor.getWindow().getDecorView(), "科幻专题").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHarness.click(AppHarness.dialog(favor, ConfirmCancelFavorSubjectFragment.class), R.id.tv_ok);
        AppHarness.waitUntil("subject deleted", () -> !shown(favor).contains("科幻专题"));
        for (MovieAlbum album : api().favorSubjectList(1, 100).toBlocking().first().getData().getItems()) {
            // No favourite subject on the server may still have album id 4.
            assertNotEquals(4, album.getAlbumId());
        }
    }

    /**
     * Saves a history record for the current user directly in local storage. With lastViewJi set
     * to 1, the history rows read 第2集.
     */
    private static void watched(String videoId, String title) {
        VideoRecord record = new VideoRecord();
        record.setVideoId(videoId);
        record.setTitle(title);
        record.setViewTime(DateUtil.formatDateTime(new Date()));
        record.setUserId(AppInfoSPManager.getInstance().getUserId());
        record.setLastViewJi(1);
        record.setLastPlayUrl("index.m3u8");
        VideoService.getInstance().saveMovie(record);
    }

    @Test
    public void historyShowsTwoWatchedVideosAndOneIsDeleted() {
        IndexActivity index = mainScreen();
        watched("101", "星海迷航");
        watched("201", "山河故人");
        ViewHistoryListActivity history = (ViewHistoryListActivity) open(index, R.id.layout_service_screen);
        // Both titles must show with their episode as "<title>  第2集".
        assertTrue(shown(history).contains("星海迷航  第2集"));
        assertTrue(shown(history).contains("山河故人  第2集"));

        // Deleting with nothing selected is refused.
        submit(history, R.id.tv_left, "请选择要删除的历史记录");
        // tv_right lets rows be selected, the tap on a row selects it, and tv_left deletes the
        // selection.
        tap(history, R.id.tv_right);
        AppHarness.clickText(history.getWindow().getDecorView(), "星海迷航  第2集");
        tap(history, R.id.tv_left);
        AppHarness.waitUntil("deleted", () -> !shown(history).contains("星海迷航  第2集"));
        assertTrue(shown(history).contains("山河故人  第2集"));
        // Exactly one local record remains after the deletion.
        assertEquals(1, VideoService.getInstance().getAllMoviesLimit(10).size());
    }

    @Test
    public void requestAndFeedbackAreSentAndTheReplyIsRead() {
        IndexActivity index = mainScreen();
        Activity request = open(index, R.id.layout_service_request_movie);
        // An empty title is refused before anything is sent.
        submit(request, R.id.tv_submit, "请输入剧名");
        ((EditText) request.findViewById(R.id.et_name)).setText("深空彼岸");
        tap(request, R.id.tv_submit);
        AppHarness.waitUntil("request sent", request::isFinishing);

        Activity feedback = open(index, R.id.layout_service_feedback);
        // Feedback is checked in order: first a problem type must be chosen, then the content must
        // not be empty.
        submit(feedback, R.id.layout_submit, "请选择您遇到的问题");
        AppHarness.clickText(feedback.getWindow().getDecorView(), "播放卡顿");
        submit(feedback, R.id.layout_submit, "反馈内容不能为空");
        ((EditText) feedback.findViewById(R.id.et_content)).setText("第二集卡住");
        tap(feedback, R.id.layout_submit);
        AppHarness.waitUntil("feedback sent", feedback::isFinishing);

        // Starting the main screen again is what shows the unread reply to the feedback.
        IndexActivity again = mainScreen();
        AppHarness.waitUntil("reply shown", () -> AppHarness.dialog(again, ShowUserReplyMsgDialog.class) != null);
        ShowUserReplyMsgDialog reply = AppHarness.dialog(again, ShowUserReplyMsgDialog.class);
        assertEquals("反馈已收到", ((TextView) reply.getDialog().findViewById(R.id.tv_title)).getText().toString());
        AppHarness.click(reply, R.id.tv_apply);
        AppHarness.waitUntil("read", () -> AppHarness.dialog(again, ShowUserReplyMsgDialog.class) == null);
        // After the feedback reply is read, the API's reply message is the one for the earlier
        // movie request.
        assertEquals("求片已收到", api().userReplyMessage().toBlocking().first().getData().getTitle());
    }

    @Test
    public void uploadsShowTheUserAndTheUploadersVideos() {
        IndexActivity index = mainScreen();
        Activity uploads = open(index, R.id.layout_service_upload);
        // The mine tab's view is looked up through the fragment of class IndexMineFragment, to
        // read the displayed name.
        View mine = AppHarness.dialog(index, IndexMineFragment.class).getView();
        String name = ((TextView) mine.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(!name.isEmpty() && shown(uploads).contains(name));
        tap(uploads, R.id.btn_upload);
        // Applying for upload rights is refused with a toast.
        AppHarness.click(AppHarness.dialog((androidx.fragment.app.FragmentActivity) uploads, ApplyOnlineVideoEditorFragment.class), R.id.tv_apply);
        assertEquals("非常抱歉，当前申请用户过多，已暂停申请", ShadowToast.getTextOfLatestToast());

        // On the main screen, et_content is the search entry that opens SearchActivity.
        SearchActivity search = (SearchActivity) open(index, R.id.et_content);
        ((EditText) search.findViewById(R.id.et_content)).setText("猫咪");
        tap(search, R.id.btn_search);
        // The wait requires a list row containing 猫咪小镇, not just the text anywhere on screen.
        AppHarness.waitUntil("result", () -> row(search.getWindow().getDecorView(), "猫咪小镇") != null);
        AppHarness.clickText(search.getWindow().getDecorView(), "猫咪小镇");
        Activity detail = harness.follow(search);
        AppHarness.waitUntil("uploader", () -> shown(detail).contains("测试用户"));
        // layout_upload_info on the detail screen opens the uploader's page, which lists both of
        // the uploader's videos.
        Activity uploader = open(detail, R.id.layout_upload_info);
        AppHarness.waitUntil("uploader's videos", () -> shown(uploader).contains("笑料百出") && shown(uploader).contains("猫咪小镇"));
    }

    @Test
    public void myUploadsListTheLoggedInUsersOwnVideos() {
        IndexActivity index = mainScreen();
        // This list is opened as the device user, before any login.
        Activity none = open(index, R.id.layout_service_upload);

        tap(index, R.id.tv_login);
        // The known backend account logs in, so the next uploads screen shows its own videos.
        Activity login = harness.follow(index);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("pass1234");
        tap(login, R.id.btn_login);
        AppHarness.waitUntil("logged in", login::isFinishing);
        Activity uploads = open(index, R.id.layout_service_upload);
        AppHarness.waitUntil("own uploads", () -> shown(uploads).contains("笑料百出") && shown(uploads).contains("猫咪小镇"));
        // With videos present, the empty-state layout is hidden.
        assertEquals(View.GONE, uploads.findViewById(R.id.layout_upload_empty).getVisibility());

        // The device user's own list (opened before the login) answered empty: its empty state stays.
        assertEquals(View.VISIBLE, none.findViewById(R.id.layout_upload_empty).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.rv_movie_list).getVisibility());
    }

    private Activity messagesFromTheHomeNotice(IndexActivity index) {
        // The notice is clickable only after it is shown inside a list row.
        AppHarness.waitUntil("notice", () -> row(index.getWindow().getDecorView(), "新片每周五更新，详见系统消息") != null);
        AppHarness.clickText(index.getWindow().getDecorView(), "新片每周五更新，详见系统消息");
        return harness.follow(index);
    }

    @Test
    public void theHomeNoticeOpensTheUsersMessages() {
        Activity messages = messagesFromTheHomeNotice(mainScreen());
        AppHarness.waitUntil("messages", () -> shown(messages).contains("系统通知") && shown(messages).contains("欢迎加入，签到可领取金币。"));
    }

    /** After a pull to refresh, scrolling to the end loads page 2, not page 1 again. */
    @Test
    public void aRefreshedMessageListLoadsTheNextPage() throws Exception {
        IndexActivity index = mainScreen();
        // The loop tops the message list up to 21 by filing movie requests, with each filed
        // request counted as one more message. For example, 3 existing messages mean 18 requests
        // named 片名3 to 片名20. With 21 or more already, nothing is added.
        int total = api().messageList(1, 100).toBlocking().first().getData().getItems().size();
        for (; total < 21; total++) {
            api().requestMovie(AppInfoSPManager.getInstance().getUserId(), "", "片名" + total, "").toBlocking().first();
        }
        RefreshRecyclerView list = messagesFromTheHomeNotice(index).findViewById(R.id.view_message_list);
        RecyclerView rows = (RecyclerView) list.getRefreshFrame().getChildAt(0);
        // The first page holds 20 messages, so at least one is left for page 2.
        AppHarness.waitUntil("first page", () -> rows.getAdapter().getItemCount() == 20);
        // A one-element array lets the observer's callback record the change, since a lambda or
        // inner class can only capture effectively final locals.
        boolean[] changed = {false};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        // The private refreshListener field is read by reflection so the refresh runs without a
        // touch gesture. Renaming that field breaks this test.
        java.lang.reflect.Field pulled = RefreshRecyclerView.class.getDeclaredField("refreshListener");
        pulled.setAccessible(true);
        ((RefreshRecyclerView.OnRefreshListener) pulled.get(list)).onRefresh();
        AppHarness.waitUntil("refreshed", () -> changed[0]);
        // Scrolling far past the end triggers loading the next page.
        rows.scrollBy(0, 100000);
        AppHarness.waitUntil("next page", () -> rows.getAdapter().getItemCount() > 20);
        // After the refresh, the next page must bring the list to the full total, not repeat page
        // 1.
        assertEquals(total, rows.getAdapter().getItemCount());
    }
}
