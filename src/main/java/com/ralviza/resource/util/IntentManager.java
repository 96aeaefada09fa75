/*
 * Almost every method funnels through start, which builds an explicit Intent for the target
 * activity, copies the optional extras Bundle into it, and launches it from the given context. The
 * extras keys written here are the contract with each target screen: a target that reads a key
 * under another name or type gets null or the default value instead. openWebUrl,
 * openNicknameEditForResult and gotoPromotion build their own intents and do not go through start.
 */
package com.ralviza.resource.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralviza.resource.App;
import com.ralviza.resource.activity.EditNameActivity;
import com.ralviza.resource.activity.EditPasswordActivity;
import com.ralviza.resource.activity.ExchangeCenterActivity;
import com.ralviza.resource.activity.ExplorerDetailActivity;
import com.ralviza.resource.activity.FavorListActivity;
import com.ralviza.resource.activity.FriendInviteCodeActivity;
import com.ralviza.resource.activity.IndexActivity;
import com.ralviza.resource.activity.LoginActivity;
import com.ralviza.resource.activity.MessageListActivity;
import com.ralviza.resource.activity.MovieDetailActivity;
import com.ralviza.resource.activity.MyDownloadActivity;
import com.ralviza.resource.activity.MyInviteListActivity;
import com.ralviza.resource.activity.MyPromotionListActivity;
import com.ralviza.resource.activity.MyUploadActivity;
import com.ralviza.resource.activity.NewInviteActivity;
import com.ralviza.resource.activity.RegisterActivity;
import com.ralviza.resource.activity.RequestMovieActivity;
import com.ralviza.resource.activity.SearchActivity;
import com.ralviza.resource.activity.SearchTVActivity;
import com.ralviza.resource.activity.SettingActivity;
import com.ralviza.resource.activity.SubjectDetailListActivity;
import com.ralviza.resource.activity.SuggestActivity;
import com.ralviza.resource.activity.UserInfoActivity;
import com.ralviza.resource.activity.UserUploadActivity;
import com.ralviza.resource.activity.VideoDownloadDetailActivity;
import com.ralviza.resource.activity.ViewHistoryListActivity;
import com.ralviza.resource.activity.WebViewActivity;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.bean.VideoDetailUploadUser;
import com.ralviza.resource.event.SelectIndexEvent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/** Opens the app's screens; a Context that is not an Activity starts them in a new task. */
public class IntentManager {

    /**
     * Shared launcher for the screens below. Passing null extras means the intent carries none.
     */
    private static void start(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from an application or service context without
        // FLAG_ACTIVITY_NEW_TASK throws, so any context that is not an Activity gets the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startMain(Activity activity) {
        start(activity, IndexActivity.class, null);
    }

    public static void startDownloadActivity(Context context) {
        start(context, MyDownloadActivity.class, null);
    }

    /**
     * The target reads the id under the key "videoId"; openPlay reuses the same key.
     */
    public static void openVideoDetail(Context context, String videoId) {
        Bundle extras = new Bundle();
        extras.putString("videoId", videoId);
        start(context, MovieDetailActivity.class, extras);
    }

    /**
     * Stores path under "downloadPath" and jishu under "jishu", alongside "videoId" and "title",
     * for VideoDownloadDetailActivity.
     */
    public static void openPlay(Context context, String videoId, String path, String title, int jishu) {
        Bundle extras = new Bundle();
        extras.putString("videoId", videoId);
        extras.putString("downloadPath", path);
        extras.putString("title", title);
        extras.putInt("jishu", jishu);
        start(context, VideoDownloadDetailActivity.class, extras);
    }

    /**
     * Both album methods pass albumId as a long. This one adds name and type for
     * ExplorerDetailActivity; navAlbumDetail adds name, title and image for
     * SubjectDetailListActivity.
     */
    public static void navAlbum(Context context, String name, long albumId, int type) {
        Bundle extras = new Bundle();
        extras.putString("name", name);
        extras.putLong("albumId", albumId);
        extras.putInt("type", type);
        start(context, ExplorerDetailActivity.class, extras);
    }

    public static void navAlbumDetail(Context context, long albumId, String albumName, String albumTitle, String albumImg) {
        Bundle extras = new Bundle();
        extras.putLong("albumId", albumId);
        extras.putString("albumName", albumName);
        extras.putString("albumTitle", albumTitle);
        extras.putString("albumImg", albumImg);
        start(context, SubjectDetailListActivity.class, extras);
    }

    public static void openWebPage(Context context, String title, String url) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("url", url);
        start(context, WebViewActivity.class, extras);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW. It starts from the application context,
     * so the new-task flag is always needed here.
     */
    public static void openWebUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public static void startSearchActivity(Context context) {
        start(context, SearchActivity.class, null);
    }

    public static void openHistory(Context context) {
        start(context, ViewHistoryListActivity.class, null);
    }

    public static void startLogin(Context context) {
        start(context, LoginActivity.class, null);
    }

    public static void startRegister(Context context) {
        start(context, RegisterActivity.class, null);
    }

    public static void startUserInfo(Context context) {
        start(context, UserInfoActivity.class, null);
    }

    /**
     * Bypasses start because a result can only come back to an Activity. requestCode returns to
     * the caller's onActivityResult.
     */
    public static void openNicknameEditForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EditNameActivity.class), requestCode);
    }

    public static void openAccountSafe(Activity activity) {
        start(activity, EditPasswordActivity.class, null);
    }

    public static void startSetting(Context context) {
        start(context, SettingActivity.class, null);
    }

    public static void startInvite(Context context) {
        start(context, NewInviteActivity.class, null);
    }

    /** The promotion page is the main screen's promotion tab (the fourth, TAB_SHARE): that tab, then back to the main screen. */
    public static void gotoPromotion(Context context) {
        // Posted before the intent so that subscribers already registered with EventBus get index
        // 3 right away. The post is not sticky, so an IndexActivity created by this intent, and
        // not yet registered, does not receive it.
        EventBus.getDefault().post(new SelectIndexEvent(3));
        Intent intent = new Intent(context, IndexActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing IndexActivity and hands
        // it this intent instead of creating a new instance. No NEW_TASK flag is added, so unlike
        // start this call needs an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /** The promotion tab's own list of the users it brought in. */
    public static void toInviteList(Context context) {
        start(context, MyPromotionListActivity.class, null);
    }

    public static void startExchangeCenter(Context context) {
        start(context, ExchangeCenterActivity.class, null);
    }

    public static void gotoMyInviteList(Context context) {
        start(context, MyInviteListActivity.class, null);
    }

    public static void startInviteCode(Context context) {
        start(context, FriendInviteCodeActivity.class, null);
    }

    public static void startFeedback(Context context) {
        start(context, SuggestActivity.class, null);
    }

    public static void startRequestMovie(Context context) {
        start(context, RequestMovieActivity.class, null);
    }

    public static void startUploadMovie(Context context) {
        start(context, MyUploadActivity.class, null);
    }

    public static void startFavor(Context context) {
        start(context, FavorListActivity.class, null);
    }

    /**
     * The uploader travels as a Serializable extra, so the target screen gets a deserialised copy
     * rather than the same object.
     */
    public static void startUploaderInfo(Activity activity, VideoDetailUploadUser uploadUser) {
        Bundle extras = new Bundle();
        extras.putSerializable("uploadUser", uploadUser);
        start(activity, UserUploadActivity.class, extras);
    }

    /**
     * The whole play list is serialised into the intent as an ArrayList, together with url, title,
     * source and the int selectPos.
     */
    public static void startScreenCast(Activity activity, String url, String title, String source, ArrayList<VideoDetailPlay> plays, int selectPos) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        extras.putString("title", title);
        extras.putString("source", source);
        extras.putSerializable("plays", plays);
        extras.putInt("selectPos", selectPos);
        start(activity, SearchTVActivity.class, extras);
    }

    public static void toMyMessage(Context context) {
        start(context, MessageListActivity.class, null);
    }
}
